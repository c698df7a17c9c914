/*
 * Backs a list of PPTStoreItem rows with an internal copy of the PPTEntity list. setDatas swaps
 * that copy and refreshes the whole list, and deleteItem removes a single entry with position
 * updates. getItem and getItemCount both read the same list, and one row type is created for every
 * position.
 */
package com.prinono.ppt.View.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.prinono.ppt.Common.RecyclerView.BaseItem;
import com.prinono.ppt.Common.RecyclerView.MultiTypeListAdapter;
import com.prinono.ppt.Model.Bean.PPTEntity;
import com.prinono.ppt.View.Adapter.Item.PPTStoreItem;

import java.util.ArrayList;
import java.util.List;

public class PPTStoreAdapter extends MultiTypeListAdapter<PPTEntity> {

    /**
     * An internal copy filled by the constructor and setDatas, so the caller's list is not
     * modified.
     */
    private List<PPTEntity> datas = new ArrayList<>();
    private Context mContext;

    /**
     * mContext is assigned only when a non-null list is passed; a null list leaves the adapter
     * empty.
     */
    public PPTStoreAdapter(Context context, List<PPTEntity> resultsBeans) {
        if (resultsBeans != null) {
            datas.clear();
            datas.addAll(resultsBeans);
            mContext = context;
        }
    }

    public void setDatas(List<PPTEntity> resultsBeans) {
        // A null argument leaves the data as it is, with no refresh.
        if (resultsBeans != null) {
            datas.clear();
            datas.addAll(resultsBeans);
            notifyDataSetChanged();
        }
    }
    //删除指定位置的item
    public void deleteItem(int postion) {
        // Only positions from 0 to size-1 are removed; anything else does nothing.
        if (postion >= 0) {
            if (datas.size() > 0) {
                if (datas.size()-1>=postion){
                    datas.remove(postion);
                    notifyItemRemoved(postion);
                    // After the removal, e.g. 5 items down to 4, rows 0 to 3 are rebound so their
                    // positions stay correct.
                    notifyItemRangeChanged(0, getItemCount());
                }
            }

        }
    }

    @Override
    public PPTEntity getItem(int viewType, int position) {
        return datas.get(position);
    }

    @Override
    public BaseItem<PPTEntity> createItemView(ViewGroup parent, int viewType) {
        // Every row is a PPTStoreItem whatever the viewType.
        return new PPTStoreItem(parent);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


}
