/*
 * Renders one reply on the comment reply page for CommentBean items whose showReply is 4, the
 * value DetailReplyDelegate does not take. Binding loads the avatar through MyGlideUtils with a
 * default mipmap resource, then sets the comment text, the nickname and the formatted time.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.util.CircleImageView;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 评论界面 回复页 Delegate
 */
public class ReplyDelegate extends AdapterDelegate<List> {

    public ReplyDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // Null items never match, and only a CommentBean itself, not a subclass instance, with
        // showReply exactly 4 is accepted.
        return o != null && o.getClass().isAssignableFrom(CommentBean.class) && ((CommentBean) o).getShowReply() == 4;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new NewsDetailTitleHolder(mInflater.inflate(R.layout.item_reply, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        NewsDetailTitleHolder newsDetailHolder = (NewsDetailTitleHolder) holder;

        CommentBean commentBean = (CommentBean) items.get(position);

        // Called on every bind, so a recycled row's avatar is requested again for the new comment.
        MyGlideUtils.loadIv(mInflater.getContext(),commentBean.getFacePicurl(),R.mipmap.iv_user_face_pic,newsDetailHolder.iv_face);

        newsDetailHolder.tv_comment.setText(commentBean.getComContent());

        newsDetailHolder.tv_name.setText(commentBean.getNickname());

        // A null or empty createTime skips formatting and leaves tv_time unchanged.
        if(commentBean.getCreateTime() != null && commentBean.getCreateTime().length() > 0){
            NewsListUtil.setNewsDate(newsDetailHolder.tv_time,commentBean.getCreateTime());
        }

    }

    static class NewsDetailTitleHolder extends AbstractViewHolder {

        CircleImageView iv_face;
        TextView tv_comment;
        TextView tv_reply;
        TextView tv_name;
        TextView tv_time;

        public NewsDetailTitleHolder(View itemView) {
            super(itemView);

            // Each view is looked up once here, so later binds reuse these references instead of
            // searching the layout again.
            iv_face = itemView.findViewById(R.id.iv_face);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_reply = itemView.findViewById(R.id.tv_reply);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);

        }

    }
}
