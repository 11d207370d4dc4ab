/*
 * Renders one comment line in the news detail list: the nickname and a colon in a colored span,
 * followed by the comment text. Below it, a reply area is shown, hidden or made clickable
 * depending on the comment's showReply and openMore values. When it is clickable, a tap opens
 * NewsReplyActivity with the parent comment, the host comment id and a news id. ReplyDelegate
 * handles the showReply value this delegate leaves out.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.module.comment.news.NewsReplyActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

/**
 * 详情页 评论条目 Delegate
 */
public class DetailReplyDelegate extends AdapterDelegate<List> {

    public DetailReplyDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    /**
     * Handles comments with showReply 0 (a top-level comment) to 3. ReplyDelegate handles
     * showReply 4, and values outside 0 to 4 match neither.
     */
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        boolean b = false;
        Object o = items.get(position);
        if (o != null && o.getClass().isAssignableFrom(CommentBean.class) && ((CommentBean) o).getShowReply() >= 0 && ((CommentBean) o).getShowReply() <= 3) {

            b = true;
        }
        return b;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new NewsDetailTitleHolder(mInflater.inflate(R.layout.item_newsdetail_reply, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        NewsDetailTitleHolder newsDetailHolder = (NewsDetailTitleHolder) holder;

        final CommentBean commentBean = (CommentBean) items.get(position);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(commentBean.getNickname() + ":" + commentBean.getComContent());

        // The span runs from 0 to the nickname length plus one, which covers the colon. A nickname
        // "Amy" gives end 4, coloring "Amy:" and leaving the content in the default color.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3B89FF"));
        //字体颜色
        builder.setSpan(foregroundColorSpan, 0, commentBean.getNickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        newsDetailHolder.tv_comment.setText(builder);

        // Holders are recycled, so the old listener is cleared first; only the showReply 2 with
        // openMore 1 path sets a new one.
        newsDetailHolder.ll_reply.setOnClickListener(null);
        // showReply 1 hides the whole reply area, 2 shows it with an optional reply count, and 0
        // or 3 show the area without the count text.
        if(commentBean.getShowReply() == 1){
            newsDetailHolder.ll_reply.setVisibility(View.GONE);
            newsDetailHolder.tv_reply.setVisibility(View.GONE);
        }else if(commentBean.getShowReply() == 2){
            newsDetailHolder.ll_reply.setVisibility(View.VISIBLE);
            newsDetailHolder.tv_reply.setVisibility(View.VISIBLE);

            // When openMore is not 1, ll_reply stays visible from the step above, but tv_reply is
            // hidden and no listener is attached.
            if(commentBean.getOpenMore() == 1){  // 0不需要跳转页面  1 需要
                newsDetailHolder.ll_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentBean commentParent = commentBean.getCommentParent();
                        String commentId = commentBean.getHostCommentId();

                        Intent intent = new Intent();
                        intent.putExtra("commentBean",commentParent);
                        intent.putExtra("commentId",commentId);

                        //拿到newsId
                        if(commentParent.getNewsId() != null && commentParent.getNewsId().length() > 0){
                            intent.putExtra("newsId",commentParent.getNewsId());
                            intent.putExtra("title",commentBean.getCount() + "条回复");
                        }else {
                            intent.putExtra("newsId","123445");
                        }

                        intent.setClass(mInflater.getContext(), NewsReplyActivity.class);
                        IntentUtil.startIntent(mInflater.getContext(), intent);
                    }
                });
                newsDetailHolder.ll_reply.setVisibility(View.VISIBLE);
                // For a count of 5 this reads "共5条回复 >".
                newsDetailHolder.tv_reply.setText("共" + commentBean.getCount() + "条回复 >");
            }else {
                newsDetailHolder.tv_reply.setVisibility(View.GONE);
            }

        }else {
            newsDetailHolder.ll_reply.setVisibility(View.VISIBLE);
            newsDetailHolder.tv_reply.setVisibility(View.GONE);
        }
    }

    static class NewsDetailTitleHolder extends AbstractViewHolder {

        LinearLayout ll_reply;
        TextView tv_comment;
        TextView tv_reply;

        public NewsDetailTitleHolder(View itemView) {
            super(itemView);

            ll_reply = itemView.findViewById(R.id.ll_reply);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            tv_reply = itemView.findViewById(R.id.tv_reply);

        }

    }
}
