/*
 * Renders news items whose listType is 11 as large-picture topic rows. The hosting adapter may
 * call setKeyWord and setShowFrom before binding; onBindViewHolder then reads both fields. It uses
 * them to highlight the keyword in the title and to choose which text view receives the creation
 * date. NewsListUtil handles the read mark, title size, click navigation and collect view, while
 * Glide or MyGlideUtils loads the picture.
 */
package com.ixberix.yingji.adapter.delegate;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 新闻
 */

public class TopicListAdapterDelegate extends AdapterDelegate<List> {

	private String mKeyWord;

	private boolean showFrom = false;

	public TopicListAdapterDelegate(LayoutInflater inflater) {
		super(inflater);
	}

	public void setKeyWord(String token) {
		mKeyWord = token;
	}

	@Override
	protected boolean isForViewType(@NonNull List list, int position) {
		Object object = list.get(position);
		// Both conditions must hold: the runtime class must be exactly NewsListBean, and its
		// listType must be 11, so other NewsListBean items fall through to other delegates.
		return object.getClass().isAssignableFrom(NewsListBean.class)
				&& ((NewsListBean) object).getListType() == 11;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new BigPicViewHolder(
				mInflater.inflate(R.layout.item_newslist_topic, parent, false)
		);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onBindViewHolder(@NonNull List data, int position,
	                                @NonNull RecyclerView.ViewHolder holder,
	                                @NonNull List<Object> payloads) {
		NewsListBean newsListBean = (NewsListBean) data.get(position);
		BigPicViewHolder BigPicViews = (BigPicViewHolder) holder;

		NewsListUtil.setColorKeyWord(BigPicViews.tv_title, newsListBean.getTitle(), mKeyWord);
		// tv_num is hidden on every bind so a recycled holder never keeps it visible from an
		// earlier showFrom bind; only the showFrom branch below makes it visible again.
		BigPicViews.tv_num.setVisibility(View.GONE);

		BigPicViews.tv_from.setText(newsListBean.getFrom());

		// 已阅读文章标记
		LogUtil.d("big mark  =" + (int) newsListBean.getMark());
		NewsListUtil.setNewsListMark(BigPicViews.itemView, newsListBean.getMark());

		// 标题字体大小
		NewsListUtil.setNewsTitleTextSize(BigPicViews.tv_title);

		List<String> listPicUrl = newsListBean.getListPicUrl();
		// Only the first URL is used. A URL ending in ".gif" goes through Glide's animated path,
		// and any other URL gets a rounded bitmap with radius 10.
		if (listPicUrl != null && !listPicUrl.isEmpty()) {
			String url = listPicUrl.get(0);
			if (url.endsWith(".gif")) {
				Glide.with(mInflater.getContext()).asGif().load(url).into(BigPicViews.iv_pic);
			} else {
				MyGlideUtils.loadIvRoundRectBitmapHolder(mInflater.getContext(), listPicUrl.get(0), R.mipmap.topic_list_preload, BigPicViews.iv_pic, 10);
			}
		} else {
			// With no URLs, any pending Glide request on the recycled ImageView is cleared first,
			// so a late load for an earlier item cannot replace the placeholder.
			Glide.with(mInflater.getContext()).clear(BigPicViews.iv_pic);
			BigPicViews.iv_pic.setImageResource(R.mipmap.topic_list_preload);
		}

		//点击新闻 类型判断
		NewsListUtil.setNewsJump(BigPicViews.itemView, newsListBean);
		NewsListUtil.setCollectView(BigPicViews.itemView, position);

		// With showFrom true the date goes into the separate tv_num view; otherwise tv_from, which
		// just received the source text, is passed to setNewsDate instead.
		if (showFrom) {
			BigPicViews.tv_num.setVisibility(View.VISIBLE);
			NewsListUtil.setNewsDate(BigPicViews.tv_num, newsListBean.getCreateTime());
		} else {
			NewsListUtil.setNewsDate(BigPicViews.tv_from, newsListBean.getCreateTime());
		}
	}

	static class BigPicViewHolder extends AbstractViewHolder {
		public TextView tv_title;
		public TextView tv_num;
		public TextView tv_from;
		public TextView tv_state;
		public ImageView iv_pic;

		public BigPicViewHolder(View view) {
			super(view);
			tv_title = (TextView) getView(R.id.tv_title);
			tv_num = (TextView) getView(R.id.tv_num);
			tv_from = (TextView) getView(R.id.tv_from);
			tv_state = (TextView) getView(R.id.tv_state);
			iv_pic = (ImageView) getView(R.id.iv_pic);
		}
	}


	public void setShowFrom(boolean _showfrom) {
		showFrom = _showfrom;
	}
}
