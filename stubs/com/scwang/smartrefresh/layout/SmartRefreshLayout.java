/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh.layout), which no registry
 * serves: pull-to-refresh and pull-up load-more around one list, written from this app's calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one list. A drag down while the list is at its top refreshes; a drag up while it is at its
 * end loads more, while load-more is enabled. Each runs until it is finished.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private final int touchSlop;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only the flag is cleared here; the library also animates its header closed.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            return canRefresh(dy) || canLoadmore(dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            // Any release past the touch slop starts a refresh or load-more at once, and no header
            // or footer is drawn, unlike the library, which shows them and starts only after a
            // pull beyond their height.
            if (canRefresh(dy)) {
                refreshing = true;
                refreshListener.onRefresh(this);
            } else if (canLoadmore(dy)) {
                loading = true;
                loadmoreListener.onLoadmore(this);
            }
        }
        return true;
    }

    private boolean canRefresh(float dy) {
        return dy > touchSlop && !refreshing && refreshListener != null && !listCanScroll(-1);
    }

    private boolean canLoadmore(float dy) {
        return dy < -touchSlop && enableLoadmore && !loading && loadmoreListener != null && !listCanScroll(1);
    }

    private boolean listCanScroll(int direction) {
        View list = getChildAt(0);
        return list != null && list.canScrollVertically(direction);
    }
}
