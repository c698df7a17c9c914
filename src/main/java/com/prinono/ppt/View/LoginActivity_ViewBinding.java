/*
 * Connects a LoginActivity to the views of its inflated layout and later undoes that link. The
 * constructor looks up each required view by id inside the source view and casts six of them into
 * the activity's fields. It also attaches debounced click listeners to four views, and each
 * listener forwards to target.doClicks. Those four listener views are kept here, since two of them
 * have no field on the activity, so that unbind can detach every listener, null the activity
 * fields and then drop the target.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.ppt.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view also goes into the activity's
   * layout_get_verification_code field.
   */
  private View layout_get_verification_code_view;

  private View tv_login_view;

  private View layout_select_country_code_view;

  private View layout_back_view;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type stops binding with an exception that names the
    // field.
    target.edt_input_phone = Utils.findRequiredViewAsType(source, R.id.edt_input_phone, "field 'edt_input_phone'", EditText.class);
    target.edt_input_verification_code = Utils.findRequiredViewAsType(source, R.id.edt_input_verification_code, "field 'edt_input_verification_code'", EditText.class);
    // This view is both a field and a click target, so it is fetched once, cast for the field and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.layout_get_verification_code, "field 'layout_get_verification_code' and method 'doClicks'");
    target.layout_get_verification_code = Utils.castView(view, R.id.layout_get_verification_code, "field 'layout_get_verification_code'", RelativeLayout.class);
    layout_get_verification_code_view = view;
    // The debouncing listener collapses rapid repeat taps into a single doClicks call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tv_login' and method 'doClicks'");
    target.tv_login = Utils.castView(view, R.id.tv_login, "field 'tv_login'", TextView.class);
    tv_login_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_get_verification_code = Utils.findRequiredViewAsType(source, R.id.tv_get_verification_code, "field 'tv_get_verification_code'", TextView.class);
    target.tv_select_country_code = Utils.findRequiredViewAsType(source, R.id.tv_select_country_code, "field 'tv_select_country_code'", TextView.class);
    // Only a click target: the activity has no field for this view, so the binding keeps the sole
    // reference to it.
    view = Utils.findRequiredView(source, R.id.layout_select_country_code, "method 'doClicks'");
    layout_select_country_code_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'doClicks'");
    layout_back_view = view;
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
    // A second unbind call finds target already null and throws instead of touching views that
    // were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edt_input_phone = null;
    target.edt_input_verification_code = null;
    target.layout_get_verification_code = null;
    target.tv_login = null;
    target.tv_get_verification_code = null;
    target.tv_select_country_code = null;

    // Each listener captures target, so removing it stops the views from reaching the activity
    // after unbinding.
    layout_get_verification_code_view.setOnClickListener(null);
    layout_get_verification_code_view = null;
    tv_login_view.setOnClickListener(null);
    tv_login_view = null;
    layout_select_country_code_view.setOnClickListener(null);
    layout_select_country_code_view = null;
    layout_back_view.setOnClickListener(null);
    layout_back_view = null;

    // Cleared last; this null is what the guard at the start of unbind checks.
    this.target = null;
  }
}
