/*
 * Inflates an item_vr_guide row for every position, all with the single view type 113. The holder
 * looks up a location layout and a text view, but setData binds nothing, so each row shows only
 * what the layout itself defines.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public class VRGuideListAdapter extends BaseListRecyclerAdapter {

    public VRGuideListAdapter(Context context, List dataList) {
        super(context, dataList);
    }


    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // viewType is not checked here, so every type gets a VRHolder.
        return new VRHolder(inflateItemView(R.layout.item_vr_guide, parent, false));
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class VRHolder extends AbstractViewHolder {

        LinearLayout ll_location;
        TextView tv_text;

        public VRHolder(View itemView) {
            super(itemView);
            // Views are found through AbstractViewHolder.getView, whereas the other adapters call
            // itemView.findViewById directly.
            ll_location = (LinearLayout) getView(R.id.ll_location);
            tv_text = (TextView) getView(R.id.tv_text);
        }

        @Override
        public void setData(int position) {
        }
    }
}
