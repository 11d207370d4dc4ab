/*
 * Renders one VideoBean of type 6 as a video card with a 16:9 thumbnail, title, category icon and
 * name, duration and a like button. Taps on the picture, play icon, more icon, bottom bar, name
 * area and like area, and a like on the star button, all go to one OnCustomClickListener together
 * with the bound position. The caller sets that listener through setClickListener before items
 * bind. Night mode picks different icons for the unliked star and the more button.
 */
package com.ixberix.yingji.adapter.delegate.RecommendVideo;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.sackcentury.shinebuttonlib.ShineButton;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

public class RecommendVideoNormalAdapterDelegate extends AdapterDelegate<List> {
    protected OnCustomClickListener mClickListener;
    private String mKeyWord;

    public RecommendVideoNormalAdapterDelegate(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // Only items whose runtime class is exactly VideoBean pass; a subclass fails
        // isAssignableFrom, so the cast below cannot fail.
        if (!o.getClass().isAssignableFrom(VideoBean.class)) {
            return false;
        }
        return ((VideoBean) o).getmType() == 6;
    }

    public void setClickListener(OnCustomClickListener clickListener) {
        mClickListener = clickListener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ItemVideoHolder(mInflater.inflate(R.layout.frg_recommend_video_rv_item, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        final VideoBean videoListBean = (VideoBean) items.get(position);


        final ItemVideoHolder normalHolder = (ItemVideoHolder) holder;

        // Ratio and picture are applied only when getVideoUrl is non-null; setViewRatio fixes
        // rl_video to 16:9 before the image loads into it.
        if (videoListBean.getVideoUrl() != null) {
            String pic = videoListBean.getVideoUrl().getPicUrl();
            MyViewUtil.setViewRatio(mInflater.getContext(), normalHolder.rl_video, 16, 9);
            MyGlideUtils.loadIv(mInflater.getContext(), pic, normalHolder.iv_pic);
        }
        normalHolder.tv_video_title.setText(videoListBean.getNewsTitle());
        // The more icon reports to the listener with the bind-time position, like the other click
        // targets set further down.
        setClickListener(normalHolder.iv_more, position);
        normalHolder.star_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                mClickListener.onCustomerListener(likeButton, position);
                likeButton.setEnabled(false);
            }

            @Override
            public void unLiked(LikeButton likeButton) {

            }
        });
        // Duration falls back to an empty string when there is no video data.
        normalHolder.tv_time.setText(videoListBean.getVideoUrl() != null ? videoListBean.getVideoUrl().getTime() : "");
        normalHolder.tv_type.setText(videoListBean.getmNewsCateName());
        normalHolder.star_button.setUnlikeDrawableRes(ProjectApplication.isInNightMode() ? R.mipmap.iv_video_like_night : R.mipmap.iv_video_like);
        normalHolder.star_button.setLikeDrawableRes(R.mipmap.iv_video_like_press);
        // isLike works as a flag: any non-zero value shows the liked state and disables the
        // button, while zero leaves it enabled for a new like.
        normalHolder.star_button.setLiked(videoListBean.getIsLike() != 0);
        if (videoListBean.getIsLike() != 0) {
            normalHolder.star_button.setEnabled(false);
        } else {
            normalHolder.star_button.setEnabled(true);
        }
        normalHolder.iv_more.setImageResource(ProjectApplication.isInNightMode() ? R.mipmap.iv_detail_show_night : R.mipmap.iv_detail_show);
        MyGlideUtils.loadIv(mInflater.getContext(), videoListBean.getNewsCateThumb(), normalHolder.iv_type);
        // The play icon is shown on every card of this type.
        normalHolder.iv_play.setVisibility(View.VISIBLE);
        setClickListener(normalHolder.iv_play, position);
        setClickListener(normalHolder.iv_pic, position);
        setClickListener(normalHolder.ll_bottom, position);
        setClickListener(normalHolder.ll_name, position);
        setClickListener(normalHolder.rl_like, position);

    }

    /**
     * Does nothing when the view is absent from the layout or no listener is set yet, so a
     * listener set later only takes effect on the next bind. The position is fixed at bind time
     * and is reported with the tapped view, which lets the caller tell the targets apart.
     */
    protected void setClickListener(View view, final int position) {
        if (view == null || mClickListener == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onCustomerListener(view, position);
                }
            }
        });
    }

    /**
     * Looks up every child view once per inflated row, so each bind reuses these references.
     */
    class ItemVideoHolder extends AbstractViewHolder {
        public ShineButton iv_like;
        public TextView tv_like_num, tv_type, tv_time, tv_video_title;
        public RelativeLayout rl_like, rl_video;
        public LikeButton star_button;
        public ImageView iv_play, iv_type, iv_pic, iv_more;
        public LinearLayout ll_name, ll_bottom;

        public ItemVideoHolder(View itemView) {
            super(itemView);

            rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            rl_like = (RelativeLayout) itemView.findViewById(R.id.rl_like);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            iv_like = (ShineButton) itemView.findViewById(R.id.iv_like);
            ll_name = (LinearLayout) itemView.findViewById(R.id.ll_name);
            star_button = (LikeButton) itemView.findViewById(R.id.star_button);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_more = (ImageView) itemView.findViewById(R.id.iv_more);
            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_like_num = (TextView) itemView.findViewById(R.id.tv_like_num);
            tv_video_title = (TextView) itemView.findViewById(R.id.tv_video_title);
        }
    }
}
