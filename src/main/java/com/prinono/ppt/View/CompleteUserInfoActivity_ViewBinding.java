/*
 * Connects CompleteUserInfoActivity to its layout by looking up the views it needs, storing them
 * in the activity's fields and sending clicks on three views to doClicks. The constructor does all
 * the lookups and listener setup at once. unbind reverses each step, and it may be called only
 * once.
 */
package com.prinono.ppt.View;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinono.ppt.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * target is the activity being bound; the three View fields keep the clickable views so that
 * unbind can detach their listeners.
 */
public class CompleteUserInfoActivity_ViewBinding<T extends CompleteUserInfoActivity> implements Unbinder {
    protected T target;

    private View tv_complete_user_info_view;

    private View layout_back_view;

    private View imv_circle_select_header_view;

    @UiThread
    public CompleteUserInfoActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the view is missing from the
        // layout, so a layout without this id fails at bind time rather than later.
        view = Utils.findRequiredView(source, R.id.imv_circle_select_header, "field 'imv_circle_select_header' and method 'doClicks'");
        target.imv_circle_select_header = Utils.castView(view, R.id.imv_circle_select_header, "field 'imv_circle_select_header'", CircleImageView.class);
        imv_circle_select_header_view = view;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // calls doClicks only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doClicks(p0);
            }
        });
        // The name field gets no listener; it is only looked up and cast to EditText.
        target.edt_user_name = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edt_user_name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_complete_user_info, "method 'doClicks'");
        tv_complete_user_info_view = view;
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
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imv_circle_select_header = null;
        target.edt_user_name = null;

        // Detaching each listener before dropping the reference keeps the views from holding the
        // activity through their click handlers.
        imv_circle_select_header_view.setOnClickListener(null);
        imv_circle_select_header_view = null;
        tv_complete_user_info_view.setOnClickListener(null);
        tv_complete_user_info_view = null;
        layout_back_view.setOnClickListener(null);
        layout_back_view = null;

        this.target = null;
    }
}
