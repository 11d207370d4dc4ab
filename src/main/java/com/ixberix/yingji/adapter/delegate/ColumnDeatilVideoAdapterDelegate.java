/*
 * Renders each VideoBean entry of a mixed RecyclerView list as a video card on the column detail
 * page. isForViewType claims the position, and onCreateViewHolder inflates the card through
 * inflateItemView. onBindViewHolder fills ItemVideoHolder from the bean and turns the creation
 * time into a short form with getTimeString. It also sends taps on four views of the card to the
 * listener given to setOnCustomClickListener. That setter must be called before the first tap,
 * because the click handlers call the listener without a null check.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

/**
 * 类描述：频道详情页适配器
 */
public class ColumnDeatilVideoAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener onCustomClickListener;

    public ColumnDeatilVideoAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Matches when the element's runtime class is VideoBean or a supertype of it, so elements
        // of a VideoBean subclass are not claimed here.
        if (items.get(position).getClass().isAssignableFrom(VideoBean.class)) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new ItemVideoHolder(inflateItemView(R.layout.frg_column_details_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ItemVideoHolder videoHolder = (ItemVideoHolder) holder;
        VideoBean videoBean = (VideoBean) items.get(position);
        // The cover size and image are only set when the bean carries video data; otherwise the
        // placeholder shows.
        if (videoBean.getVideoUrl() != null) {
            String imageUrl = videoBean.getVideoUrl().getPicUrl();
            MyViewUtil.setViewRatio(mInflater.getContext(), videoHolder.rl_video, 15, 16, 9);
            MyGlideUtils.loadIv(mInflater.getContext(), imageUrl, R.mipmap.bg_preloadbig, videoHolder.iv_pic);
        } else {
            // Runs when the bean has no video data. The recycled holder may still show or be
            // loading the previous bean's cover, so its image is cleared before the placeholder is
            // set.
            MyGlideUtils.clear(mInflater.getContext(), videoHolder.iv_pic);
            videoHolder.iv_pic.setImageResource(R.mipmap.bg_preloadbig);
        }
        videoHolder.tv_video_title.setText(videoBean.getNewsTitle());
        if (videoBean.getVideoUrl() != null) {
            videoHolder.tv_video_time.setText(videoBean.getVideoUrl().getTime());
        } else {
            // Empty text is set explicitly because the holder is reused, and the previous card's
            // duration would otherwise stay visible.
            videoHolder.tv_video_time.setText("");
        }

        videoHolder.tv_name_type.setText(videoBean.getmNewsCateName());
        // Turns a full timestamp into month, day, hour and minute, for example "2020-03-05
        // 14:07:09" becomes "03-05 14:07".
        videoHolder.tv_time.setText(getTimeString(videoBean.getCreateTime()));
        //加载头像
        MyGlideUtils.loadIv(mInflater.getContext(), videoBean.getNewsCateThumb(), videoHolder.iv_image_type);

        videoHolder.iv_play.setVisibility(View.VISIBLE);
        // All four handlers report the position captured at bind time. The listener can only tell
        // them apart by the view passed in.
        videoHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCustomClickListener.onCustomerListener(view, position);
            }
        });
        videoHolder.iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
        videoHolder.rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
        videoHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomClickListener.onCustomerListener(v, position);
            }
        });
    }

    /**
     * 转换时间格式
     */
    private String getTimeString(String time) {
        // Parses with a ParsePosition starting at index 0, which reads a leading "yyyy-MM-dd
        // HH:mm:ss" prefix. It then reformats it without the year and seconds. Both formats use
        // the device's default locale and time zone, so the clock time is kept unchanged.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = df.parse(time, new ParsePosition(0));
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(date);
    }

    public void setOnCustomClickListener(OnCustomClickListener onCustomClickListener) {
        this.onCustomClickListener = onCustomClickListener;
    }

    protected View inflateItemView(int layoutResId, ViewGroup parent,
                                   boolean attachToParent) {
        // Builds an inflater from mInflater's context rather than using mInflater directly.
        // Passing attachToParent as false is required for RecyclerView items, since RecyclerView
        // attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(mInflater.getContext());
        return inflater.inflate(layoutResId, parent, attachToParent);
    }


    /**
     * Looks up every child view once, when the holder is created, so that binding does no view
     * lookups.
     */
    class ItemVideoHolder extends AbstractViewHolder {

        private LinearLayout ll_item;
        private RelativeLayout rl_video;
        private ImageView iv_play;
        private ImageView iv_pic;
        private ImageView iv_image_type;
        private TextView tv_name_type;
        private TextView tv_time;

        private TextView tv_video_title;
        private TextView tv_video_time;

        public ItemVideoHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_image_type = (ImageView) itemView.findViewById(R.id.iv_image_type);
            tv_name_type = (TextView) itemView.findViewById(R.id.tv_name_type);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
        }
    }


}
