package com.prinono.ppt.Common.RecyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter whose rows are BaseItems: createItemView makes one for a view type and
 * getItem gives the entity that a position shows.
 */
public abstract class MultiTypeListAdapter<T> extends RecyclerView.Adapter<MultiTypeListAdapter.ItemHolder<T>> {

    public abstract BaseItem<T> createItemView(ViewGroup parent, int viewType);

    public abstract T getItem(int viewType, int position);

    @Override
    public ItemHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder<>(createItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ItemHolder<T> holder, int position) {
        holder.item.onBindView(getItem(getItemViewType(position), position));
    }

    public static class ItemHolder<T> extends RecyclerView.ViewHolder {
        final BaseItem<T> item;

        ItemHolder(BaseItem<T> item) {
            super(item.getRootView());
            this.item = item;
        }
    }
}
