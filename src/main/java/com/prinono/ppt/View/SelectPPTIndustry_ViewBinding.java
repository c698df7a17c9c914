/*
 * Binds SelectPPTIndustry to its layout. Four views are stored in activity fields, and the back,
 * industry and next-step views get debouncing listeners that forward to doClicks. The next-step
 * view has no field in the activity, so this class holds it only for unbind. unbind nulls the
 * fields, removes the three listeners, and may run only once.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.ppt.R;

public class SelectPPTIndustry_ViewBinding<T extends SelectPPTIndustry> implements Unbinder {
  protected T target;

  private View layout_back_view;

  private View layout_industry_view;

  private View tv_next_step_view;

  @UiThread
  public SelectPPTIndustry_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The view with id layout_back fills the field named back_layout, and the quoted text uses the
    // field name so that lookup errors point to it.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'back_layout' and method 'doClicks'");
    target.back_layout = Utils.castView(view, R.id.layout_back, "field 'back_layout'", LinearLayout.class);
    layout_back_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_industry, "field 'layout_industry' and method 'doClicks'");
    target.layout_industry = Utils.castView(view, R.id.layout_industry, "field 'layout_industry'", RelativeLayout.class);
    layout_industry_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    // Next step needs only a listener, so the view is looked up without a cast.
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
    // A second call throws because target was nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back_layout = null;
    target.tv_title = null;
    target.layout_industry = null;
    target.tv_industry = null;

    // Removing the listeners drops their captured references to the activity. After that, the kept
    // view fields are cleared too.
    layout_back_view.setOnClickListener(null);
    layout_back_view = null;
    layout_industry_view.setOnClickListener(null);
    layout_industry_view = null;
    tv_next_step_view.setOnClickListener(null);
    tv_next_step_view = null;

    this.target = null;
  }
}
