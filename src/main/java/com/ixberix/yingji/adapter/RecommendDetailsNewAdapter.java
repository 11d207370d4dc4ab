/*
 * Binds recommended videos as cards with a 16:9 cover, a title, the category and creation time, a
 * play button and a share action, on top of the shared list adapter base. It replaces the base
 * loading row with the common loading layout, given a transparent background. Clicks on share, the
 * play button and the cover go through the base setClickListener with the item position. Each card
 * shows or hides a top image according to the bean's play flag.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

public class RecommendDetailsNewAdapter extends BaseListRecyclerAdapter {

    public RecommendDetailsNewAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new ItemVideoHolder(inflateItemView(R.layout.frg_recommend_details_item, parent, false));
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // The layout is found by name at run time. If the package has no layout called
        // common_list_loading_rv_item, the id is 0 and inflation throws.
        int layoutId = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", mContext.getPackageName());
        View convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        // The loading layout must contain list_loding_base, which is given a transparent
        // background instead of its own.
        convertView.findViewById(R.id.list_loding_base).setBackgroundResource(R.color.transparent);
        // The loading row has no data to bind, so its setData does nothing.
        return new AbstractViewHolder(convertView) {
            @Override
            public void setData(int position) {

            }
        };
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class ItemVideoHolder extends AbstractViewHolder {
        private RelativeLayout rl_video, rl_base;
        private ImageView iv_top_image, iv_play, iv_pic;
        private TextView tv_share, tv_type, tv_video_title;

        public ItemVideoHolder(View convertView) {
            super(convertView);
            rl_base = convertView.findViewById(R.id.rl_base);
            rl_video = convertView.findViewById(R.id.rl_video);
            iv_top_image = convertView.findViewById(R.id.iv_top_image);
            iv_play = convertView.findViewById(R.id.iv_play);
            iv_pic = convertView.findViewById(R.id.iv_pic);
            tv_share = convertView.findViewById(R.id.tv_share);
            tv_type = convertView.findViewById(R.id.tv_type);
            tv_video_title = convertView.findViewById(R.id.tv_video_title);
        }


        @Override
        public void setData(final int position) {
            VideoBean item = (VideoBean) getItem(position);
            if (item.getVideoUrl() != null) {
                String avatorPic = item.getVideoUrl().getPicUrl();
                // Only cards with a video url object get the 16:9 ratio. Other cards keep whatever
                // size the container already has.
                MyViewUtil.setViewRatio(mContext, rl_video, 16, 9);
                MyGlideUtils.loadIv(mContext, avatorPic, R.mipmap.bg_preloadbig, iv_pic);
            } else {
                // With no picture url, only the placeholder image is shown.
                MyGlideUtils.loadIv(mContext, null, R.mipmap.bg_preloadbig, iv_pic);
            }

            tv_video_title.setText(item.getNewsTitle());
            setClickListener(tv_share, position);
            tv_type.setText(item.getmNewsCateName() + " " + item.getCreateTime());
            iv_play.setVisibility(View.VISIBLE);
            setClickListener(iv_play, position);
            setClickListener(iv_pic, position);
            // The top image is hidden while the item is marked as playing and shown otherwise.
            iv_top_image.setVisibility(item.isPlay()?View.GONE:View.VISIBLE);
        }
    }
}
