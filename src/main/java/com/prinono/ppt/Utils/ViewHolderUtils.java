package com.prinono.ppt.Utils;

import android.util.SparseArray;
import android.view.View;

public class ViewHolderUtils {
    /**
     * A child of a recycled cell, looked up once and kept in the cell's tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
