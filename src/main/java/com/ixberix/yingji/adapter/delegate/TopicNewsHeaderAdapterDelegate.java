/*
 * Renders the header row of a topic section for TopicNewsHeaderBean entries. It shows the topic
 * name and has NewsListUtil configure the settings icon for "topic". The "more" view opens
 * TopicNewsListActivity for that topic. The holder looks up its three views once, and each bind
 * replaces the click listener so it always refers to the currently bound bean.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.TopicNewsHeaderBean;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;

public class TopicNewsHeaderAdapterDelegate extends AdapterDelegate<List> {



	private String mKeyWord;

	public TopicNewsHeaderAdapterDelegate(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	protected boolean isForViewType(@NonNull List list, int position) {
		if (list.get(position).getClass().isAssignableFrom(TopicNewsHeaderBean.class)) {
			return true;
		}
		return false;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new TopicNewsHeaderHolder(mInflater.inflate(R.layout.item_topic_class_header, parent, false));
	}

	public void setKeyWord(String keyword) {
		mKeyWord = keyword;
	}

	@Override
	protected void onBindViewHolder(@NonNull List data, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
		final TopicNewsHeaderHolder headerHolder = (TopicNewsHeaderHolder) holder;
		final TopicNewsHeaderBean topicHeaderBean = (TopicNewsHeaderBean) data.get(position);
		headerHolder.tv_topic_title.setText(topicHeaderBean.getName());
		// The context comes from the inflater passed to the constructor, so the icon setup and the
		// launched activity both use that inflater's context.
		NewsListUtil.setNewsSet(headerHolder.iv_set, "topic", mInflater.getContext());
		headerHolder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				Intent intent = new Intent();
				intent.setClass(mInflater.getContext(), TopicNewsListActivity.class);
				// Concatenating with "" turns the id into a String extra, so the receiving
				// activity must read "topicid" as a string, not as a number.
				intent.putExtra("topicid", "" + topicHeaderBean.getId());
				intent.putExtra("topicname", topicHeaderBean.getName());
				IntentUtil.startIntent(mInflater.getContext(), intent);
			}
		});
	}


	static class TopicNewsHeaderHolder extends AbstractViewHolder {

		private TextView tv_topic_title;
		private TextView tv_more;
		private ImageView  iv_set;

		public TopicNewsHeaderHolder(View view) {
			super(view);

			tv_topic_title = getView(R.id.tv_topic_title);
			tv_more = getView(R.id.tv_more);
			iv_set = getView(R.id.iv_set);
		}

	}


}
