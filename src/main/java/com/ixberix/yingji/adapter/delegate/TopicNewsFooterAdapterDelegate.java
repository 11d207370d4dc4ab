/*
 * Renders the footer row of a topic section for TopicNewsFooterBean entries and forwards taps on
 * it to an externally supplied OnCustomClickListener. The holder caches the footer's SkinTextView.
 * Each bind reads the bean's topic-class news count and installs a fresh click listener that
 * reports the bound position.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.TopicNewsFooterBean;
import com.ixberix.yingji.widget.skin.SkinTextView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

public class TopicNewsFooterAdapterDelegate extends AdapterDelegate<List>
{

	/**
	 * Set through setOnCustomClickListener; it must be assigned before the footer is tapped,
	 * because onClick calls it without a null check.
	 */
	private OnCustomClickListener onCustomClickListener;

	public TopicNewsFooterAdapterDelegate(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	protected boolean isForViewType(@NonNull List list, int position) {
		if (list.get(position).getClass().isAssignableFrom(TopicNewsFooterBean.class)) {
			return true;
		}
		return false;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new TopicNewsFooterHolder(mInflater.inflate(R.layout.item_topic_class_footer, parent, false));
	}


	@Override
	protected void onBindViewHolder(@NonNull List datas, final int position,
	                                @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
		TopicNewsFooterHolder myHolder = (TopicNewsFooterHolder) holder;
		// getTopicClassBean() must be non-null, since getNewsNum() is called on it directly.
		TopicNewsFooterBean footerBean = (TopicNewsFooterBean) datas.get(position);

		if (footerBean.getTopicClassBean().getNewsNum() <= 5) {
			myHolder.sk_text.setVisibility(View.GONE);
		} else {
			myHolder.sk_text.setVisibility(View.GONE);
		}
		myHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// position is captured as final at bind time, so the listener reports the index
				// the row had when it was last bound.
				onCustomClickListener.onCustomerListener(view, position);
			}
		});
	}

	public void setOnCustomClickListener(OnCustomClickListener clickListener) {
		onCustomClickListener = clickListener;
	}


	static class TopicNewsFooterHolder extends AbstractViewHolder {

		private SkinTextView sk_text;

		public TopicNewsFooterHolder(View view) {
			super(view);
			sk_text = getView(R.id.sk_text);
		}

		@Override
		public void setData(int data) {
			super.setData(data);
		}
	}
}
