/*
 * Renders feedback items whose sign is 1 as a card with title, description, time, status label,
 * author name and a three-column grid of attached images. isForViewType claims the position,
 * onCreateViewHolder inflates the card, and onBindViewHolder fills it and attaches a fresh grid
 * adapter over the item's image list. Taps anywhere on the card go to the listener given through
 * setListener, which must be set before the first tap. Items with sign 0 go to the text delegate
 * and items with sign 2 go to the video delegate.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.InformListImageAdapterAdapter;
import com.ixberix.yingji.bean.InformListBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.TimeUtil;

public class InformListImageAdapterDelegate extends AdapterDelegate<List> {
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public InformListImageAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // Passes only when the item's runtime class is ListBean or one of its supertypes. A
        // subclass of ListBean fails here, and a null item throws at getClass.
        if (obj.getClass().isAssignableFrom(InformListBean.ListBean.class)) {
            InformListBean.ListBean model = (InformListBean.ListBean) obj;
            return model.getSign() == 1;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_image_list_inform, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final List items, final int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payload) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The holder is kept out of the recycled pool, so it is not handed to a different position
        // after scrolling off.
        holder.setIsRecyclable(false);
        InformListBean.ListBean model = (InformListBean.ListBean) items.get(position);
        myViewHolder.tvTitle.setText(model.getTitle());
        myViewHolder.tvDes.setText(model.getDescription());
        String time = model.getCreatetime();
        // createtime is passed through TimeUtil.getShowDate before display instead of being shown
        // as stored.
        myViewHolder.tvTime.setText(TimeUtil.getShowDate(time));
        String type = model.getFeedstate();
        // Switching on a null feedstate throws NullPointerException. Any value other than "0" or
        // "3" matches no case and leaves tvType's text as it was.
        switch (type) {
            case "0":
                myViewHolder.tvType.setText("待处理");
                break;
            case "3":
                myViewHolder.tvType.setText("已回复");
                break;

        }
        myViewHolder.tvFrom.setText(model.getNickname());
        List<InformListBean.FileBean> urls = model.getImgs();

        // The grid shows three images per row; for example, seven images fill rows of 3, 3 and 1.
        myViewHolder.rv_iamge.setLayoutManager(new GridLayoutManager(mInflater.getContext(), 3));
        // A new adapter is built on every bind over the list from getImgs, so the grid reflects
        // the item at this position.
        InformListImageAdapterAdapter informListImageAdapterAdapter =
                new InformListImageAdapterAdapter(R.layout.inform_list_image_item, urls);
        myViewHolder.rv_iamge.setAdapter(informListImageAdapterAdapter);
        myViewHolder.ll_item_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped card view and the position captured at bind time.
                mListener.onCustomerListener(v, position);
            }
        });
    }

    class MyViewHolder extends AbstractViewHolder {
        @BindView(R.id.rv_iamge)
        RecyclerView rv_iamge;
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
