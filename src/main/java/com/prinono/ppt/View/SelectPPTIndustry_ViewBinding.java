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

/**
 * Fills SelectPPTIndustry's fields. Clicks on the back row, the industry row and the next-step
 * button all go to doClicks.
 */
public class SelectPPTIndustry_ViewBinding<T extends SelectPPTIndustry> implements Unbinder {
  protected T target;

  private View view2131558600;

  private View view2131558579;

  private View view2131558551;

  @UiThread
  public SelectPPTIndustry_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The id is layout_back but the field is back_layout; the error text uses the field name.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'back_layout' and method 'doClicks'");
    target.back_layout = Utils.castView(view, R.id.layout_back, "field 'back_layout'", LinearLayout.class);
    view2131558600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_industry, "field 'layout_industry' and method 'doClicks'");
    target.layout_industry = Utils.castView(view, R.id.layout_industry, "field 'layout_industry'", RelativeLayout.class);
    view2131558579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_industry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tv_industry'", TextView.class);
    // tv_next_step has no field; the view is stored only so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'doClicks'");
    view2131558551 = view;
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
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back_layout = null;
    target.tv_title = null;
    target.layout_industry = null;
    target.tv_industry = null;

    // Detaching each listener drops its reference to target.
    view2131558600.setOnClickListener(null);
    view2131558600 = null;
    view2131558579.setOnClickListener(null);
    view2131558579 = null;
    view2131558551.setOnClickListener(null);
    view2131558551 = null;

    this.target = null;
  }
}
