/*
 * Renders feedback items whose sign is 0 as a text-only card with title, description, formatted
 * time, author name and a status label, and sends taps on the card to a listener. The flow matches
 * the image and video delegates: isForViewType claims the position, onCreateViewHolder inflates
 * the layout, and onBindViewHolder fills the views from the ListBean at that position. setListener
 * must run before the first tap, or the click handler throws.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.InformListBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.TimeUtil;

public class InformListTextAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public InformListTextAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // Only an item whose runtime class is ListBean, or a supertype of it, reaches the sign
        // test. For example, a ListBean with sign 0 returns true here, while one with sign 1 goes
        // to the image delegate.
        if (obj.getClass().isAssignableFrom(InformListBean.ListBean.class)) {
            InformListBean.ListBean model = (InformListBean.ListBean) obj;
            return model.getSign() == 0;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_text_list_inform, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final List items, final int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payload) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        holder.setIsRecyclable(false);
        // The cast relies on isForViewType having already accepted this position as a ListBean.
        InformListBean.ListBean model = (InformListBean.ListBean) items.get(position);
        myViewHolder.tvTitle.setText(model.getTitle());
        myViewHolder.tvDes.setText(model.getDescription());
        String time = model.getCreatetime();
        myViewHolder.tvTime.setText(TimeUtil.getShowDate(time));
        myViewHolder.tvFrom.setText(model.getNickname());
        String type = model.getFeedstate();
        // Only feedstate "0" and "3" set a label; any other value leaves tvType unchanged. A null
        // value throws NullPointerException in the switch.
        switch (type) {
            case "0":
                myViewHolder.tvType.setText("待处理");
                break;
            case "3":
                myViewHolder.tvType.setText("已回复");
                break;
        }
        myViewHolder.ll_item_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this card was bound, not one read at tap
                // time.
                mListener.onCustomerListener(v, position);
            }
        });
    }

    class MyViewHolder extends AbstractViewHolder {
        @BindView(R.id.ll_item_base)
        LinearLayout ll_item_base;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_des)
        TextView tvDes;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_from)
        TextView tvFrom;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
