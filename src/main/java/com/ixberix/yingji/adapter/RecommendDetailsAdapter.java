/*
 * Plain RecyclerView adapter for recommended videos. Each row is drawn with its cover, title,
 * category name and icon, and a like button whose icon and visibility come from the bean. It keeps
 * the list passed to the constructor, so the item count and binding follow whatever that list
 * holds. Clicks on the more button, the video area and the like icon all go to one
 * OnItemClickListener with the bound position. The receiver tells them apart by the view it is
 * given.
 */
package com.ixberix.yingji.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.VideoBean;

import java.util.List;

import net.obvitra.common.util.MyGlideUtils;

@SuppressLint("SetTextI18n")
public class RecommendDetailsAdapter extends RecyclerView.Adapter {
    private List<VideoBean> listData;
    /**
     * The click handlers call this directly, so it has to be set through setOnItemClickListener
     * before a bound row is clicked.
     */
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        /**
         * v is the child that was clicked (more button, video area or like icon), and position is
         * the index bound into the list.
         */
        void onClickListener(View v, int position);
    }

    public RecommendDetailsAdapter(List<VideoBean> listData) {
        this.listData = listData;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_details_list, parent, false);
        return new MyViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        VideoBean videoBean = listData.get(position);
        // With no video url object there is no cover. The image is cleared so a recycled holder
        // does not keep the previous video's picture.
        if (videoBean.getVideoUrl() != null) {
            String avatorPic = videoBean.getVideoUrl().getPicUrl();
            MyGlideUtils.loadIv(holder.itemView.getContext(), avatorPic, myViewHolder.iv_pic);
        } else {
            myViewHolder.iv_pic.setImageDrawable(null);
        }
        myViewHolder.tv_video_title.setText(videoBean.getNewsTitle());
        myViewHolder.tv_type.setText(videoBean.getmNewsCateName());
        myViewHolder.tv_type.setText(videoBean.getmNewsCateName());
        // A like flag of 0 picks the plain icon, using its night variant when night mode is on.
        // Any other value shows the pressed icon in either mode.
        myViewHolder.iv_like.setImageResource(videoBean.getIsLike() == 0 ? ProjectApplication.isInNightMode() ? R.mipmap.iv_video_like_night : R.mipmap.iv_video_like : R.mipmap.iv_video_like_press);
        MyGlideUtils.loadIv(holder.itemView.getContext(), videoBean.getNewsCateThumb(), myViewHolder.iv_type);
        myViewHolder.tv_like_num.setText(videoBean.getLikeNum());
        // A like switch of 0 hides both the like icon and its count, and any other value shows
        // them.
        if (videoBean.getLikeSwitch() == 0) {
            myViewHolder.iv_like.setVisibility(View.GONE);
            myViewHolder.tv_like_num.setVisibility(View.GONE);
        } else {
            myViewHolder.iv_like.setVisibility(View.VISIBLE);
            myViewHolder.tv_like_num.setVisibility(View.VISIBLE);
        }
        // The position is captured at bind time. The listeners are replaced on every bind, so a
        // recycled row reports the position of its latest bind.
        myViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClickListener(v, position);
            }
        });
        myViewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClickListener(v, position);
            }
        });
        myViewHolder.iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClickListener(v, position);
            }
        });
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_video;
        private ImageView iv_play;
        private ImageView iv_pic;
        private TextView tv_video_title, tv_type, tv_like_num;
        private ImageView iv_type, iv_more, iv_like;

        MyViewHolder(View itemView) {
            super(itemView);
            rl_video = itemView.findViewById(R.id.rl_video);
            iv_play = itemView.findViewById(R.id.iv_play);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            iv_type = itemView.findViewById(R.id.iv_type);
            tv_type = itemView.findViewById(R.id.tv_type);
            iv_like = itemView.findViewById(R.id.iv_like);
            tv_like_num = itemView.findViewById(R.id.tv_like_num);
            iv_more = itemView.findViewById(R.id.iv_more);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list kept by the constructor, so a caller that changes that list must also
        // notify the adapter.
        return listData.size();
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        mOnItemClickListener = onClickListener;
    }
}
