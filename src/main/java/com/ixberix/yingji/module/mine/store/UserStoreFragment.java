/*
 * Fragment version of the favourites screen, built on BaseRefreshFragment, which owns the list,
 * the refresh spinner and the load-more footer. onFavorites converts the presenter's favourites
 * into NewsListBean rows so that NewsListAdapter can show them. It then passes them to
 * showListData, which treats any page above 0 as an append. onLoadMore raises mPage and
 * onRefreshData resets it before each request, and fail lowers it so the failed page is requested
 * again.
 */
package com.ixberix.yingji.module.mine.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsListAdapter;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.UserStoreNewBean;
import com.ixberix.yingji.module.mine.store.usecase.UserStoreNewPresenter;
import com.ixberix.yingji.module.mine.store.usecase.UserStoreUi;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.ixberix.yingji.widget.skin.SkinRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.WindowUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

import org.greenrobot.eventbus.EventBus;

public class UserStoreFragment extends BaseRefreshFragment<NewsListAdapter> implements UserStoreUi {
	private CommonTitleBar commonTitleBar;
	private UserStoreNewPresenter presenter;
	private int mPage = 0;
	private SkinRelativeLayout rl_collect;
	private TextView tv_loading_tips;
	private ImageView iv_back;

	public UserStoreFragment() {
		super(R.layout.act_user_store);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		presenter = new UserStoreNewPresenter(this, getActivity());
		commonTitleBar = new CommonTitleBar(getActivity());
		rl_collect = (SkinRelativeLayout) rootView.findViewById(R.id.rl_collect);
		// The night overlay is set once, from the mode current at view creation; nothing here
		// updates it later.
		rootView.findViewById(R.id.iv_night).setVisibility(ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE);
		tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);
		iv_back = (ImageView) rootView.findViewById(R.id.iv_left);
		iv_back.setVisibility(View.VISIBLE);
		iv_back.setOnClickListener(view -> getActivity().finish());
		commonTitleBar.showTitleText("我的收藏");
		// The first page is requested directly with the loading view shown, without going through
		// onRefreshData.
		showLoading();
		presenter.getFavorites(mPage);
	}

	@Override
	protected NewsListAdapter generateAdapter() {
		return new NewsListAdapter(getContext(), new ArrayList<>());
	}

	@Override
	protected RecyclerView.LayoutManager getManager() {
		return new LinearLayoutManager(getContext());
	}

	@Override
	protected void onRefreshData() {
		mPage = 0;
		presenter.getFavorites(mPage);
	}

	@Override
	protected void onLoadMore() {
		// Incremented before the request so that onFavorites sees mPage > 0 and appends.
		mPage++;
		presenter.getFavorites(mPage);
	}

	@NonNull
	@Override
	protected Refresh getRefresh() {
		SwipeRefreshLayout srl_common = (SwipeRefreshLayout) rootView.findViewById(R.id.sp);
		return new SwipeRefresh(srl_common);
	}

	@Override
	public void showNoMore() {
		super.showNoMore();
		ToastUtil.showToast("已经到底了");
	}

	@Override
	public void showListData(List data, boolean isLoadMore) {
		super.showListData(data, isLoadMore);
		// The loading tip is hidden only when a navigation bar exists; otherwise its visibility is
		// left unchanged.
		if (WindowUtil.isNavigationBarExist(getActivity())) {
			tv_loading_tips.setVisibility(View.GONE);
		}
		if (!isLoadMore) {
			// A fresh first page re-runs the item decorations so that offsets are recomputed for
			// the replaced rows.
			mRecyclerView.invalidateItemDecorations();
		}
		// An empty page is read by its source: if page 2 returns no rows, the no-more footer and
		// the toast appear, while an empty page 0 shows the empty view.
		if (data == null || data.isEmpty()) {
			if (isLoadMore) {
				showNoMore();
			} else {
				showEmpty();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy, so the fragment stops being an EventBus subscriber
		// before teardown continues.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onFavorites(UserStoreNewBean userStoreNewBean) {
		// NewsListAdapter shows NewsListBean rows only: each favourite becomes a text row (list
		// type 1) that opens its link, as UserStoreAdapter's rows do.
		List<NewsListBean> rows = new ArrayList<>();
		for (UserStoreNewBean.DataBean item : userStoreNewBean.getData()) {
			NewsListBean row = new NewsListBean();
			row.setListType((byte) 1);
			row.setId(item.getId());
			row.setTitle(item.getName());
			row.setCreateTime(item.getAddTime());
			row.setOutUrl(item.getJsonLink());
			rows.add(row);
		}
		// Page 0 replaces the rows, later pages append to them.
		refreshComplete();
		showListData(rows, mPage > 0);
	}

	@Override
	public void fail(String msg) {
		if (mPage > 0) {
			mPage--;
		}
		// Ends the loading view, footer and spinner; an empty list shows the retry view.
		refreshComplete();
		showLoadingFooter(false);
		showNetError();
		ToastUtil.showToast(msg);
	}
}
