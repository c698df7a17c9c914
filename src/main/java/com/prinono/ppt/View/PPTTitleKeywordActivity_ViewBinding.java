/*
 * Connects a PPTTitleKeywordActivity to its inflated layout. The constructor finds each required
 * view under the source root and stores it in the target's fields. Clicks on the back row and on
 * the next-step view go to the target's doClicks through debouncing listeners. unbind undoes this
 * by clearing the fields and listeners, and it can run only once: a second call finds target null
 * and throws.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.ppt.R;

public class PPTTitleKeywordActivity_ViewBinding<T extends PPTTitleKeywordActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  protected T target;

  private View layout_back_view;

  private View tv_next_step_view;

  @UiThread
  public PPTTitleKeywordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'back_layout' and method 'doClicks'");
    target.back_layout = Utils.castView(view, R.id.layout_back, "field 'back_layout'", LinearLayout.class);
    // The back view is also kept here, so unbind can remove its listener after the target's field
    // has been cleared.
    layout_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.edt_key_word = Utils.findRequiredViewAsType(source, R.id.edt_key_word, "field 'edt_key_word'", EditText.class);
    target.edt_shares = Utils.findRequiredViewAsType(source, R.id.edt_shares, "field 'edt_shares'", EditText.class);
    // The next-step view has no field on the target, so only this binding holds it, for unbind to
    // detach.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'doClicks'");
    tv_next_step_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_layout = null;
    target.tv_title = null;
    target.edt_title = null;
    target.edt_key_word = null;
    target.edt_shares = null;

    layout_back_view.setOnClickListener(null);
    layout_back_view = null;
    tv_next_step_view.setOnClickListener(null);
    tv_next_step_view = null;

    this.target = null;
  }
}
