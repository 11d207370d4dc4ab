/*
 * Binds a list of pushed news items to rows that show push time, title, source and an optional
 * thumbnail, and opens a news detail screen when a row is tapped. The base adapter creates a
 * PushViewHolder for each row and calls setData with the row's position, which reads the matching
 * entry from the shared mList. A full-size preload image stands in as the loading view.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.MediaBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.news.detail.NewsDetailForFullActivity;
import com.ixberix.yingji.widget.skin.SkinImageView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;

public class PushHistoryAdapter extends BaseListRecyclerAdapter {

    /**
     * Each element of list must be a NewsListBean, because setData casts mList entries to that
     * type without checking.
     */
    public PushHistoryAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        return new PushViewHolder(inflateItemView(R.layout.item_push_history,
                parent, false));
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {

        // The loading placeholder is a single image that fills its parent, not an inflated layout.
        SkinImageView imageView = new SkinImageView(mContext);
        imageView.setImageResource(R.mipmap.preload_homepage);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        return new AbstractViewHolder(imageView);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // Every row returns view type 0, so all rows are built from item_push_history.
        return 0;
    }

    private class PushViewHolder extends AbstractViewHolder {
        private TextView tv_time;
        private TextView tv_title;
        private TextView tv_come;
        private ImageView iv_news;

        public PushViewHolder(View itemView) {
            super(itemView);
            tv_time = (TextView) getView(R.id.tv_time);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_come = (TextView) getView(R.id.tv_come);
            iv_news = (ImageView) getView(R.id.iv_news);
        }

        @Override
        public void setData(int position) {
            // Declared final so the click listener created below can capture this row's item.
            final NewsListBean pushBean= (NewsListBean) mList.get(position);
            String time = pushBean.getPushTime();
            time = TimeUtil.getShowDate(time);
            tv_time.setText(time);
            tv_title.setText(pushBean.getTitle());
            tv_come.setText(pushBean.getFrom());
            // The thumbnail is picked in order: the first list picture, then the video's picture,
            // then the audio's picture. For example, an item with an empty picture list, no video
            // and an audio cover shows the audio cover.
            String url = "";
            if (pushBean.getListPicUrl() != null && pushBean.getListPicUrl().size() != 0) {
                url = pushBean.getListPicUrl().get(0);
            } else {
                MediaBean videoUrl = pushBean.getVideoUrl();
                if (videoUrl != null) {
                    url = videoUrl.getPicUrl();
                } else {
                    url = "";
                }

                // The audio cover is used when there is no video or the video's picture URL is
                // empty.
                if (TextUtils.isEmpty(url)) {
                    MediaBean audioUrl = pushBean.getAudioUrl();
                    if (audioUrl != null) {
                        url = audioUrl.getPicUrl();
                    } else {
                        url = "";
                    }
                }
            }
            // Visibility is set in both branches because rows are recycled, and a reused row could
            // otherwise keep the image state of an earlier item.
            if(!TextUtils.isEmpty(url)){
                iv_news.setVisibility(View.VISIBLE);
                MyGlideUtils.loadIv(mContext,url,iv_news);
            }else{
                iv_news.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind, so a recycled row opens the item it
            // currently shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // API 26 opens the full-screen detail page
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                        intent = new Intent(mContext, NewsDetailForFullActivity.class);
                    }else {
                        intent = new Intent(mContext, NewsDetailActivity.class);
                    }
                    // The id is sent as a string under the key newsId by appending an empty
                    // string.
                    intent.putExtra("newsId", pushBean.getId() + "");
                    IntentUtil.startIntent(mContext, intent);
                }
            });
        }
    }
}
