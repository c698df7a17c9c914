/*
 * Binds StorePublishActivity's views: the constructor looks up four views by id in the source view
 * and stores them in the target's fields, and unbind sets those fields back to null.
 * findRequiredViewAsType throws if a view is missing or has another type, naming the field in its
 * message. unbind may run only once; a second call throws.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinono.ppt.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Fills StorePublishActivity's view fields from its layout. The back row's click is set by the
 * activity itself.
 */
public class StorePublishActivity_ViewBinding<T extends StorePublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StorePublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.back_layout = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'back_layout'", LinearLayout.class);
    target.recycle_content = Utils.findRequiredViewAsType(source, R.id.recycle_content, "field 'recycle_content'", RecyclerView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SmartRefreshLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_layout = null;
    target.recycle_content = null;
    target.swipe_refresh_layout = null;
    target.tv_title = null;

    // Clearing the target marks the binding as cleared, which the check at the start of unbind
    // relies on.
    this.target = null;
  }
}
