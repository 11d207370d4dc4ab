/*
 * Renders the topic banner row of a delegate-based list: isForViewType claims TopicHeaderBean
 * entries, onCreateViewHolder inflates the top-bar layout into a holder that looks up its views
 * once, and onBindViewHolder fills title, summary and picture for each bind.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.TopicHeaderBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.StrParseUtil;

/**
 * 专题顶部栏
 */

public class TopicHeaderAdapterDelegate extends AdapterDelegate<List>
{


	private String mKeyWord;

	public TopicHeaderAdapterDelegate(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	protected boolean isForViewType(@NonNull List list, int position) {
		// getClass().isAssignableFrom runs from the item's class toward the bean class, so only
		// items whose runtime class is exactly TopicHeaderBean match here; a null entry would
		// throw on getClass().
		if (list.get(position).getClass().isAssignableFrom(TopicHeaderBean.class)) {
			return true;
		}
		return false;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new TopicHeaderHolder(mInflater.inflate(R.layout.item_topic_top_bar, parent, false));
	}

	public void setKeyWord(String word) {
		mKeyWord = word;
	}

	@Override
	protected void onBindViewHolder(@NonNull List data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
		TopicHeaderHolder topicHeaderHolder = (TopicHeaderHolder) holder;
		final TopicHeaderBean topicHeaderBean = (TopicHeaderBean) data.get(position);
		topicHeaderHolder.tv_topic_title.setText(topicHeaderBean.getTitle());
		topicHeaderHolder.tv_summary.setText(topicHeaderBean.getSummary());

		//简介为空时不显示
		if (topicHeaderBean.getSummary().equals("")) {
			topicHeaderHolder.tv_summary.setVisibility(View.GONE);
		} else {
			topicHeaderHolder.tv_summary.setVisibility(View.VISIBLE);
		}


		// The picture field can hold several URLs joined by commas; only the first is loaded, with
		// iv_preload_topic as the placeholder while it loads.
		List<String> listPicUrl = StrParseUtil.splitByOperator(topicHeaderBean.getPicUrl(), ",");
		MyGlideUtils.loadIv(mInflater.getContext(), listPicUrl.get(0), R.mipmap.iv_preload_topic, topicHeaderHolder.iv_pic);

	}


	static class TopicHeaderHolder extends AbstractViewHolder {

		private TextView tv_topic_title;
		private TextView tv_summary;
		private ImageView  iv_pic;

		public TopicHeaderHolder(View view) {
			super(view);

			tv_topic_title = getView(R.id.tv_topic_title);
			tv_summary = getView(R.id.tv_summary);
			iv_pic = getView(R.id.iv_pic);
		}

	}


}
