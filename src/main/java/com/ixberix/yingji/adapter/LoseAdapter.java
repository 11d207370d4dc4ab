/*
 * Shows LoseBean items as one kind of selectable text row. Each row's selected look follows its
 * bean's flag, and taps report the row position through the base class.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.LoseBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public class LoseAdapter extends BaseListRecyclerAdapter {

    public LoseAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new CityBarHolder(inflateItemView(R.layout.layout_item_lose,parent,false));
    }

    @Override
    protected int getCustomItemViewType(int pos) {
        // One fixed view type, so every row uses CityBarHolder.
        return 113;
    }
    class CityBarHolder extends AbstractViewHolder{
        TextView tv_lose;
        public CityBarHolder(View view) {
            super(view);
            tv_lose = getView(R.id.tv_lose);
        }
        @Override
        public void setData(int position) {
            // Reads mList directly. The selected state is taken from the bean on each bind, so
            // toggling the flag shows only after the row is rebound.
            LoseBean loseBean=(LoseBean)mList.get(position);
            tv_lose.setText(loseBean.getName());
            tv_lose.setSelected(loseBean.isSelect());
            setClickListener(tv_lose,position);
        }
    }
}
