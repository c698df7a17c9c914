/*
 * Connects a PPTWebviewActivity to its inflated layout. The constructor looks up each required
 * view by id under the source view, casts it, and stores it in the activity's fields, then routes
 * clicks on the back layout to the activity's doClicks. unbind reverses this: it nulls the fields
 * and detaches the click listener, and it may run only once per binding.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.ppt.R;
import com.prinono.ppt.Widget.ScrollWebview;

import de.hdodenhof.circleimageview.CircleImageView;

public class PPTWebviewActivity_ViewBinding<T extends PPTWebviewActivity> implements Unbinder {
  /**
   * Activity whose fields get filled. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * The back layout is kept here only so that unbind can remove its click listener, because the
   * activity has no field for it.
   */
  private View back_layout_view;

  @UiThread
  public PPTWebviewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent under source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.scrollWebview = Utils.findRequiredViewAsType(source, R.id.scrollWebview, "field 'scrollWebview'", ScrollWebview.class);
    target.tv_ppt_name = Utils.findRequiredViewAsType(source, R.id.tv_ppt_name, "field 'tv_ppt_name'", TextView.class);
    target.tv_ppt_author = Utils.findRequiredViewAsType(source, R.id.tv_ppt_author, "field 'tv_ppt_author'", TextView.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.imv_1star = Utils.findRequiredViewAsType(source, R.id.imv_1star, "field 'imv_1star'", ImageView.class);
    target.imv_2star = Utils.findRequiredViewAsType(source, R.id.imv_2star, "field 'imv_2star'", ImageView.class);
    target.imv_3star = Utils.findRequiredViewAsType(source, R.id.imv_3star, "field 'imv_3star'", ImageView.class);
    target.imv_4star = Utils.findRequiredViewAsType(source, R.id.imv_4star, "field 'imv_4star'", ImageView.class);
    target.imv_5star = Utils.findRequiredViewAsType(source, R.id.imv_5star, "field 'imv_5star'", ImageView.class);
    target.imv_header = Utils.findRequiredViewAsType(source, R.id.imv_header, "field 'imv_header'", CircleImageView.class);
    target.tv_publish_time = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tv_publish_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_layout, "method 'doClicks'");
    back_layout_view = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a burst of taps on back reaches doClicks once.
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
    // A null target means unbind already ran, so the second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.scrollWebview = null;
    target.tv_ppt_name = null;
    target.tv_ppt_author = null;
    target.right_layout = null;
    target.tv_title = null;
    target.imv_1star = null;
    target.imv_2star = null;
    target.imv_3star = null;
    target.imv_4star = null;
    target.imv_5star = null;
    target.imv_header = null;
    target.tv_publish_time = null;

    // Clearing the listener drops its captured reference to target, so this view no longer holds
    // the activity.
    back_layout_view.setOnClickListener(null);
    back_layout_view = null;

    this.target = null;
  }
}
