/*
 * Lays out ColumnBean entries as a grid of icon-and-name cells from frg_column_rv_item, using the
 * single view type 113. getItemCount rounds the count up to a multiple of three so the last row is
 * full. ColumnViewHolder turns cells that have no item into blank, unclickable fillers.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.ColumnBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;

public class ColumnAdapter extends BaseListRecyclerAdapter {
    public ColumnAdapter(Context c, List data) {
        super(c, data);
        // Registers a span of 1 for view type 113 in the base adapter's span map.
        mSpanMap.put(113, 1);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder holder = null;
        if (viewType == 113) {
            holder = new ColumnViewHolder(inflateItemView(R.layout.frg_column_rv_item, null, false));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        int size = super.getItemCount();
        if (size == 0)
            return size;
        // Pads to the next multiple of three: 7 items give 7 % 3 = 1, so 2 cells are added for a
        // total of 9; 6 stays 6, and 0 returns early as 0.
        int div = size % 3;
        if (div != 0)
            size += 3 - div;
        return size;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class ColumnViewHolder extends AbstractViewHolder {
        private LinearLayout ll_base;
        private ImageView iv_logo;
        private TextView tv_name;

        public ColumnViewHolder(View view) {
            super(view);
            ll_base = (LinearLayout) view.findViewById(R.id.ll_base);
            iv_logo = (ImageView) view.findViewById(R.id.iv_logo);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }

        @Override
        public void setData(int position) {
            ColumnBean entity = (ColumnBean) getItem(position);
            // A null item is cleared fully, click included, so a recycled cell shows nothing from
            // its previous binding.
            if (entity != null) {
                MyGlideUtils.loadIv(mContext, entity.getVideoClassIcon(), iv_logo);
                tv_name.setText(entity.getVideoClassName());
                setClickListener(ll_base, position);
            } else {
                cancelClick(ll_base);
                iv_logo.setImageBitmap(null);
                tv_name.setText("");
            }
        }
    }
}
