/*
 * Connects SelectPhotoActivity's five bound view fields to views in a layout and clears them
 * again. The constructor looks each view up by id in source and stores it, cast to the field's
 * type, in target. unbind nulls those fields and drops target, so a second unbind throws
 * IllegalStateException.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinono.ppt.R;

public class SelectPhotoActivity_ViewBinding<T extends SelectPhotoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelectPhotoActivity_ViewBinding(T target, View source) {
    // Kept so unbind can later clear the same activity's fields.
    this.target = target;

    target.back_layout = Utils.findRequiredViewAsType(source, R.id.back_layout, "field 'back_layout'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.remaining_photo_grid = Utils.findRequiredViewAsType(source, R.id.remaining_photo_grid, "field 'remaining_photo_grid'", GridView.class);
    target.right_layout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'right_layout'", LinearLayout.class);
    target.tv_next_step = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tv_next_step'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target serves as the already-unbound marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back_layout = null;
    target.tv_title = null;
    target.remaining_photo_grid = null;
    target.right_layout = null;
    target.tv_next_step = null;

    this.target = null;
  }
}
