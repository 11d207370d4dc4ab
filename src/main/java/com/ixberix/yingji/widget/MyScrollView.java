/*
 * ScrollView that reports over-scroll events to one optional listener, passing the vertical
 * position and whether it was clamped at a scroll bound.
 */
package com.ixberix.yingji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private OnScrollListener onScrollListener;

	public MyScrollView(Context context) {
		super(context);
	}
	
	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置滚动接口
	 * 
	 * @param onScrollListener
	 */
	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	/**
	 * Only defers to ScrollView; ordinary scroll changes are not forwarded to the listener.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * 将越界滚动的纵向位置与是否触及边界回调给监听者
	 */
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		// Runs after super so the position is already applied; clampedY is true when scrollY was
		// held at the top or bottom limit, e.g. scrollY 0 while pulling down at the top.
		if (onScrollListener != null)
			onScrollListener.onScroll(scrollY, clampedY);
	}

	public interface OnScrollListener {
		/**
		 * scrollY is the vertical offset in pixels, and clampedY tells whether it sits at an edge
		 * of the scroll range.
		 */
		void onScroll(int scrollY, boolean clampedY);
	}


}
