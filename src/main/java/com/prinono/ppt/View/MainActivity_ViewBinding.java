/*
 * Connects a MainActivity to its layout's views and later undoes that link. The constructor puts
 * six required views into the activity's fields. It gives the user icon and the publish button
 * debounced listeners, and both forward to target.doClicks. Those two views are kept here so that
 * unbind can remove their listeners after nulling the activity's fields.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.ppt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses a null value to detect a second call.
   */
  protected T target;

  /**
   * Stored only so the listener can be detached in unbind.
   */
  private View imv_user_info_view;

  private View floating_btn_publish_view;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The user icon is both a field and a click target, so it is found once, cast for the field
    // and then given a listener.
    view = Utils.findRequiredView(source, R.id.imv_user_info, "field 'imv_user_info' and method 'doClicks'");
    target.imv_user_info = Utils.castView(view, R.id.imv_user_info, "field 'imv_user_info'", ImageView.class);
    imv_user_info_view = view;
    // Repeat taps that arrive together are collapsed into one doClicks call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    target.edt_search_key = Utils.findRequiredViewAsType(source, R.id.edt_search_key, "field 'edt_search_key'", EditText.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SmartRefreshLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.floating_btn_publish, "field 'floating_btn_publish' and method 'doClicks'");
    target.floating_btn_publish = Utils.castView(view, R.id.floating_btn_publish, "field 'floating_btn_publish'", FloatingActionButton.class);
    floating_btn_publish_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClicks(p0);
      }
    });
    // Every lookup here is required, so a missing id anywhere stops binding with an exception
    // before the activity can use a half-filled set of fields.
    target.activity_main = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activity_main'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here rather than touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imv_user_info = null;
    target.edt_search_key = null;
    target.swipe_refresh_layout = null;
    target.recycler_view = null;
    target.floating_btn_publish = null;
    target.activity_main = null;

    // Removing the listeners drops the views' references to target.
    imv_user_info_view.setOnClickListener(null);
    imv_user_info_view = null;
    floating_btn_publish_view.setOnClickListener(null);
    floating_btn_publish_view = null;

    this.target = null;
  }
}
