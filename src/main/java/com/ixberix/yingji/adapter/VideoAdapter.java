/*
 * Binds a list of VideoBean rows into a RecyclerView, using one view type and one item layout for
 * every row. The holder's setData restyles each row by two flags, whether the item is marked
 * playing and whether the app is in night mode, then fills in the title, the formatted creation
 * time, the duration and the thumbnail. Binding a playing row also writes that item into the
 * adapter's currentVideoBean, which callers read or replace through the getter and setter.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MediaBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.widget.skin.SkinRelativeLayout;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;

public class VideoAdapter extends BaseListRecyclerAdapter{


    /**
     * Set either through the setter or by setData when it binds a row whose isPlay() is true.
     * Binding a non-playing row never clears it, so it holds the last playing item bound or
     * assigned.
     */
    private VideoBean currentVideoBean;

    public VideoAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, matching the single fixed type returned below.
        return new VideoViewHolder(inflateItemView(R.layout.frg_video_rv_item, null, false));
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // 所有条目使用同一个自定义类型
        return 113;
    }

    public VideoBean getCurrentVideoBean() {
        return currentVideoBean;
    }

    public void setCurrentVideoBean(VideoBean currentVideoBean) {
        this.currentVideoBean = currentVideoBean;
    }

    class VideoViewHolder extends AbstractViewHolder {

        private TextView tv_video_name;
        private TextView tv_source;
        private TextView tv_duration;
        private ImageView iv_play;
        private ImageView iv_logo;
        private SkinRelativeLayout srl;

        VideoViewHolder(View itemView) {
            super(itemView);
            tv_video_name = (TextView) itemView.findViewById(R.id.tv_video_name);
            tv_source = (TextView) itemView.findViewById(R.id.tv_source);
            tv_duration = (TextView) itemView.findViewById(R.id.tv_duration);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_logo =  (ImageView) itemView.findViewById(R.id.iv_logo);
            srl =  (SkinRelativeLayout) itemView.findViewById(R.id.srl);
        }

        @Override
        public void setData(int position) {
            // Items are cast straight to VideoBean, so the list given to the constructor must hold
            // only VideoBean objects.
            final VideoBean data = (VideoBean)getItem(position);
            // Recycled holders keep the previous row's styling, so each branch sets all three
            // colours, the duration background and the play icon visibility again.
            if(data.isPlay()){
                if(ProjectApplication.isInNightMode()){
                    tv_video_name.setTextColor(mContext.getResources().getColor(R.color.color_222));
                    tv_source.setTextColor(mContext.getResources().getColor(R.color.color_222));
                    srl.setBackgroundColor(mContext.getResources().getColor(R.color.color_2c2c2c));
                }else{
                    srl.setBackgroundColor(mContext.getResources().getColor(R.color.tededed));
                    tv_video_name.setTextColor(mContext.getResources().getColor(R.color.color_999));
                    tv_source.setTextColor(mContext.getResources().getColor(R.color.color_999));
                }
                tv_duration.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                iv_play.setVisibility(View.VISIBLE);
                // Binding has a side effect here: the adapter's current item follows whichever
                // playing row was bound most recently.
                currentVideoBean = data;
            }else{
                if(ProjectApplication.isInNightMode()){
                    tv_video_name.setTextColor(mContext.getResources().getColor(R.color.t808080));
                    tv_source.setTextColor(mContext.getResources().getColor(R.color.t808080));
                    srl.setBackgroundColor(mContext.getResources().getColor(R.color.t373737));
                }else{
                    srl.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tv_video_name.setTextColor(mContext.getResources().getColor(R.color.item_video_title_text_color));
                    tv_source.setTextColor(mContext.getResources().getColor(R.color.t939393));
                }
                tv_duration.setBackgroundColor(mContext.getResources().getColor(R.color.color_66000000));
                iv_play.setVisibility(View.GONE);
            }
            tv_video_name.setText(data.getNewsTitle());
            tv_source.setText(TimeUtil.getShowDateNew(data.getCreateTime()));
            MediaBean thumbnailBean = data.getVideoUrl();
            // Hidden up front so that a row without a thumbnail bean, or with no usable time,
            // never shows a duration left over from a recycled row.
            tv_duration.setVisibility(View.GONE);
            if (null != thumbnailBean) {
                String videoTime = thumbnailBean.getTime();
                // Both an empty time and the literal text "null" count as missing; for example,
                // "null" hides the label while "03:25" shows it.
                if (!TextUtils.isEmpty(videoTime) && !TextUtils.equals(videoTime, "null")) {
                    tv_duration.setVisibility(View.VISIBLE);
                    tv_duration.setText(videoTime);
                }else{
                    tv_duration.setVisibility(View.GONE);
                }
                MyGlideUtils.loadIvCenterCrop(mContext, thumbnailBean.getPicUrl(), iv_logo, R.mipmap.bg_preloadmiddle);
                // Only rows with media get click handling. The else branch drops the listener so
                // that a recycled view cannot react for a row it no longer shows.
                setClickListener(itemView, position);
            } else {
                // Without media, the placeholder image stands in for the thumbnail.
                iv_logo.setImageResource(R.mipmap.bg_preloadmiddle);
                itemView.setOnClickListener(null);
            }
        }
    }
}
