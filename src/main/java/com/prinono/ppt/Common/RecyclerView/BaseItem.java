package com.prinono.ppt.Common.RecyclerView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row: inflates getRes() into the parent's context, lets onCreateView find its views,
 * shows an entity in onBindView and hears a tap on the row in onClick.
 */
public abstract class BaseItem<T> implements View.OnClickListener {
    private View rootView;

    public BaseItem(ViewGroup parent) {
        rootView = LayoutInflater.from(parent.getContext()).inflate(getRes(), parent, false);
        rootView.setOnClickListener(this);
        onCreateView(rootView);
    }

    public abstract int getRes();

    public abstract void onCreateView(View rootView);

    public abstract void onBindView(T entity);

    public View getRootView() {
        return rootView;
    }

    public Context getContext() {
        return rootView.getContext();
    }
}
