/*
 * Renders feedback items whose sign is 2 as a card with title, description, time, author, status
 * label and the poster image of the item's first video. onBindViewHolder fills the text views,
 * sizes the cover from the first video's pixel dimensions and the window width, then loads the
 * poster with Glide. Taps on the card go to the listener from setListener, which must be set
 * before the first tap.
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

import com.bumptech.glide.Glide;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.InformListBean;
import com.ixberix.yingji.util.CustomRoundAngleImageView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.TimeUtil;

public class InformListVideoAdapterDelegate extends AdapterDelegate<List> {
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    public InformListVideoAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object obj = items.get(position);
        // Passes only for an item whose runtime class is ListBean or a supertype of it, and a null
        // item throws at getClass. A ListBean with sign 0 belongs to the text delegate and one
        // with sign 1 to the image delegate.
        if (obj.getClass().isAssignableFrom(InformListBean.ListBean.class)) {
            InformListBean.ListBean model = (InformListBean.ListBean) obj;
            return model.getSign() == 2;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new MyViewHolder(mInflater.inflate(R.layout.item_video_list_inform, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull final List items, final int position, @NonNull final RecyclerView.ViewHolder holder, @NonNull List<Object> payload) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        holder.setIsRecyclable(false);
        InformListBean.ListBean model = (InformListBean.ListBean) items.get(position);
        myViewHolder.tvTitle.setText(model.getTitle());
        myViewHolder.tvDes.setText(model.getDescription());
        String time = model.getCreatetime();
        myViewHolder.tvTime.setText(TimeUtil.getShowDate(time));
        myViewHolder.tvFrom.setText(model.getNickname());
        String type = model.getFeedstate();
        // A null feedstate throws NullPointerException here. Values other than "0" and "3" leave
        // tvType's text untouched.
        switch (type) {
            case "0":
                myViewHolder.tvType.setText("待处理");
                break;
            case "3":
                myViewHolder.tvType.setText("已回复");
                break;
        }

        //加载视频的初始资讯图
        List<InformListBean.FileBean> videoLists = model.getVideos();
        // Only the first video is shown. An empty list throws IndexOutOfBoundsException and a null
        // list throws NullPointerException, so each sign-2 item needs at least one video.
        InformListBean.FileBean videolistBean = videoLists.get(0);
        int windowWidth = MyViewUtil.getWindowWidth(mInflater.getContext());

        // A taller-than-wide video gets half of (windowWidth-32) at 3:4; with windowWidth 1080
        // that passes 524 and 3:4. A wide video passes 1048 and 16:9, and equal height and width
        // also takes the else branch.
        if(videolistBean.getPixel().getHeight() > videolistBean.getPixel().getWidth()) {//竖版视频
            MyViewUtil.setViewRatio(myViewHolder.ivImage, (windowWidth-32)/2, 3, 4);
        } else {
            MyViewUtil.setViewRatio(myViewHolder.ivImage, windowWidth-32, 16, 9);
        }
        // Glide loads the poster into the view whose ratio was just set, using the inflater's
        // context.
        Glide.with(mInflater.getContext()).load(videolistBean.getPoster()).into(myViewHolder.ivImage);

        myViewHolder.ll_item_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the tapped card and the position captured at bind time.
                mListener.onCustomerListener(v, position);
            }
        });
    }


    class MyViewHolder extends AbstractViewHolder {
        @BindView(R.id.ll_item_base)
        LinearLayout ll_item_base;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_image)
        CustomRoundAngleImageView ivImage;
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
