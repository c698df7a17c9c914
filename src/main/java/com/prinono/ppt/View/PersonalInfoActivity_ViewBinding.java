/*
 * Wires a PersonalInfoActivity to its layout. The constructor finds each required view by id and
 * stores it in the matching activity field. The stars, publishs and avatar views also get a
 * debouncing listener that forwards to doClicks. These three clickable views are kept in fields of
 * this class so that unbind can detach their listeners after nulling the activity's fields, and a
 * second unbind throws.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * Null after unbind, and that null is what the double-unbind check tests.
   */
  protected T target;

  private View layout_ppt_stars_view;

  private View layout_ppt_publishs_view;

  private View imv_user_header_view;

  @UiThread
  public PersonalInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // For clickable fields the view is found once and then type-checked by castView, so one lookup
    // serves both the field and the listener. A missing id or wrong class throws with the quoted
    // description.
    view = Utils.findRequiredView(source, R.id.layout_ppt_stars, "field 'layout_ppt_stars' and method 'doClicks'");
    target.layout_ppt_stars = Utils.castView(view, R.id.layout_ppt_stars, "field 'layout_ppt_stars'", RelativeLayout.class);
    layout_ppt_stars_view = view;
    // Debouncing ignores further clicks until the main thread has handled this one, so a quick
    // double tap starts one screen rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_ppt_publishs, "field 'layout_ppt_publishs' and method 'doClicks'");
    target.layout_ppt_publishs = Utils.castView(view, R.id.layout_ppt_publishs, "field 'layout_ppt_publishs'", RelativeLayout.class);
    layout_ppt_publishs_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // layout_back is bound as a plain field with no listener, because the activity sets its own
    // click handler in setupView.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_user_header, "field 'imv_user_header' and method 'doClicks'");
    target.imv_user_header = Utils.castView(view, R.id.imv_user_header, "field 'imv_user_header'", CircleImageView.class);
    imv_user_header_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.layout_ppt_stars = null;
    target.layout_ppt_publishs = null;
    target.tv_title = null;
    target.layout_back = null;
    target.imv_user_header = null;
    target.tv_user_name = null;

    // Listeners are cleared through the views kept in this class, because the activity fields
    // pointing to them were nulled just above.
    layout_ppt_stars_view.setOnClickListener(null);
    layout_ppt_stars_view = null;
    layout_ppt_publishs_view.setOnClickListener(null);
    layout_ppt_publishs_view = null;
    imv_user_header_view.setOnClickListener(null);
    imv_user_header_view = null;

    this.target = null;
  }
}
