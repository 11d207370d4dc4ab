/*
 * Renders a "read more" row in the news detail list: a title beside an icon that NewsListUtil
 * styles for "list". The adapter calls isForViewType to choose this delegate for NewsListBean
 * items whose detail type is 10. onCreateViewHolder then inflates the row, and onBindViewHolder
 * fills it. Tapping the title opens TopicNewsListActivity for show type 11, and otherwise uses the
 * jump that NewsListUtil wires up.
 */
package com.ixberix.yingji.adapter.delegate.news;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.JumpEvent;
import com.ixberix.yingji.module.home.news.detail.NewsDetailNewFragment;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;

/**
 *  详情页  更多条
 */
public class DetailReadDetailDelegate extends AdapterDelegate<List> {

    public DetailReadDetailDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {

        Object o = items.get(position);
        // Null items never match. isAssignableFrom is called on the item's class, so a
        // NewsListBean itself matches but an instance of a subclass of NewsListBean does not. The
        // detail type must then be exactly 10.
        return o != null && o.getClass().isAssignableFrom(NewsListBean.class) && ((NewsListBean) o).getMyDetailType() == 10;

    }
    NewsDetailNewFragment newsDetailNewFragment;

    public void setFragment(NewsDetailNewFragment newsDetailNewFragment) {
        this.newsDetailNewFragment = newsDetailNewFragment;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        return new NewsDetailWebHolder(mInflater.inflate(R.layout.item_newsdetail_readdetail, viewGroup, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        final NewsListBean newsListBean = (NewsListBean) items.get(position);

        NewsDetailWebHolder newsDetailHolder = (NewsDetailWebHolder) holder;

        newsDetailHolder.textView.setText(newsListBean.getTitle());

        NewsListUtil.setDetailSet(newsDetailHolder.iv_readleft,"list",mInflater.getContext());

        // Show type 11 rows set their own listener here; every other value hands the click wiring
        // to NewsListUtil.setNewsJump.
        if(newsListBean.getShowType() == 11){  //推荐的专题走
            newsDetailHolder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.d("beanid  = " + newsListBean.getmMoreNewsClassId());
                    // JumpEvent only carries the id and title here; its fields are read back into
                    // the intent extras below.
                    JumpEvent jumpEvent = new JumpEvent();
                    jumpEvent.id = newsListBean.getmMoreNewsClassId();
                    jumpEvent.name = newsListBean.getTitle();

                    Intent intent = new Intent();
                    intent.setClass(mInflater.getContext(), TopicNewsListActivity.class);
                    // Appending "" turns the id into its string form, so the receiving screen
                    // reads "topicid" as a String extra.
                    intent.putExtra("topicid", jumpEvent.id + "");
                    intent.putExtra("topicname", jumpEvent.name);
                    intent.putExtra("fromMain", "1");
                    IntentUtil.startIntent(mInflater.getContext(), intent);
                }
            });
        }else {

            NewsListUtil.setNewsJump(newsDetailHolder.textView,newsListBean);

        }
    }

    static class NewsDetailWebHolder extends AbstractViewHolder {

        /**
         * These initializers run after super(itemView) returns, so the lookups happen once the
         * base holder has been built with the item view.
         */
        public TextView textView = (TextView) getView(R.id.tv_title);
        public ImageView iv_readleft = (ImageView) getView(R.id.iv_readleft);

        public NewsDetailWebHolder(View itemView) {
            super(itemView);

        }

    }
}
