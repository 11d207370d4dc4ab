package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.YJCommentBean;
import com.ixberix.yingji.util.CircleImageView;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 热门评论  item
 */
public class DetailCommentDelegate extends AdapterDelegate<List> {

    public DetailCommentDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        // The article's own hot comments (GET_NEWS_DETAIL) are CommentBean rows; replies go to
        // DetailReplyDelegate.
        if (item instanceof CommentBean && ((CommentBean) item).getShowReply() == 0) {
            return true;
        }
        // Any non-null YJCommentBean is claimed, with no check of its fields.
        if(item != null && item.getClass().isAssignableFrom(YJCommentBean.class)){
            YJCommentBean yjCommentBean = (YJCommentBean) item;
            return true;
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new NewsDetailTitleHolder(mInflater.inflate(R.layout.item_newsdetail_comment, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final NewsDetailTitleHolder newsDetailTitleHolder = (NewsDetailTitleHolder) holder;
        if (items.get(position) instanceof CommentBean) {
            CommentBean commentBean = (CommentBean) items.get(position);
            MyGlideUtils.loadIv(mInflater.getContext(), commentBean.getFacePicurl(), R.mipmap.iv_user_face_pic, newsDetailTitleHolder.iv_face);
            newsDetailTitleHolder.tv_comment.setText(commentBean.getComContent());
            newsDetailTitleHolder.tv_name.setText(commentBean.getNickname());
            NewsListUtil.setNewsDate(newsDetailTitleHolder.tv_time, commentBean.getCreateTime());
        } else {
        final YJCommentBean yjCommentBean = (YJCommentBean) items.get(position);
        MyGlideUtils.loadIv(mInflater.getContext(),yjCommentBean.getAvatar(),R.mipmap.iv_user_face_pic,newsDetailTitleHolder.iv_face);
        newsDetailTitleHolder.tv_comment.setText(yjCommentBean.getContent());
        // Name and reply status are fixed texts for every YJ comment. Only the avatar, content
        // and time come from the bean.
        newsDetailTitleHolder.tv_name.setText("匿名网友");
        newsDetailTitleHolder.tv_reply.setText("已发送");
        NewsListUtil.setNewsDate(newsDetailTitleHolder.tv_time,yjCommentBean.getAddTime());
        }
        // The click reports tv_comment rather than the tapped item view, together with the
        // position from this bind. setOnCustomListener must be called before the first tap.
        newsDetailTitleHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCustomListener.onCustomerListener(newsDetailTitleHolder.tv_comment,position);
            }
        });
    }

    private OnCustomClickListener onCustomListener;

    public void setOnCustomListener(OnCustomClickListener onCustomListener) {
        this.onCustomListener = onCustomListener;
    }

    /**
     * viewholder
     */
    static class NewsDetailTitleHolder extends AbstractViewHolder {
        CircleImageView iv_face;
        LinearLayout ll_top,ll_reply;
        TextView tv_name,tv_time,tv_comment,tv_reply;
        public NewsDetailTitleHolder(View view) {
            super(view);
            iv_face = (CircleImageView) view.findViewById(R.id.iv_face);
            ll_top = (LinearLayout) view.findViewById(R.id.ll_top);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_comment = (TextView) view.findViewById(R.id.tv_comment);
            tv_reply = (TextView) view.findViewById(R.id.tv_reply);
            ll_reply = (LinearLayout) view.findViewById(R.id.ll_reply);
        }
    }

}
