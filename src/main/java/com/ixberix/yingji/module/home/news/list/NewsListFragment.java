/*
 * Shows one news channel as a refreshable, paged RecyclerView, fed by NewsListPresenter, which
 * calls back into showListData, refreshComplete, showNetError and the feedback callbacks. A
 * ListVideoDelegate plays videos inside the list and is reset and detached whenever the list is
 * refreshed, the fragment pauses or it is hidden. EventBus is registered only while the page is
 * visible to the user and unregistered when it is not or its view is destroyed; events scroll back
 * to the top, reload, redraw for font size, seek a starting video, and tie a horizontal ViewPager
 * row to vertical scrolling. The canRefresh flag is cleared when a refresh is requested and set
 * again in refreshComplete, so a NewsBeginEvent cannot start a second overlapping refresh.
 */
package com.ixberix.yingji.module.home.news.list;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.YJListAdapter;
import com.ixberix.yingji.adapter.delegate.yj.YJCityAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJSearchAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJZhengWuAdapterDelegate;
import com.ixberix.yingji.bean.EmptyBean;
import com.ixberix.yingji.bean.YjClassBean;
import com.ixberix.yingji.eventbus.CityNewsEvent;
import com.ixberix.yingji.eventbus.NewListFragmentCurrentItem;
import com.ixberix.yingji.eventbus.NewsBeginEvent;
import com.ixberix.yingji.eventbus.RecommendInitEvent;
import com.ixberix.yingji.eventbus.TextSizeChangeEvent;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.util.NewsFeedBackPopupWindow;
import com.ixberix.yingji.util.NewsListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.LoadingDialog;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsListFragment
        extends BaseRefreshFragment<YJListAdapter>
        implements NewsListContract.View, OnCustomClickListener {
    private String fragmentName;
    private String fragmentId;


    private ViewPager viewPager;

    private LoadingDialog mLoadingDialog;
    /**
     * Both setters are meant to run before the view loads its data: showListData picks header rows
     * by fragmentName, and the constructor sets it to an empty string so those equals checks never
     * see null.
     */
    public void setFramgentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setFramgentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    public NewsListFragment() {
        super(R.layout.frg_news_list);
        fragmentName = "";
    }

    @Override
    protected YJListAdapter generateAdapter() {
        // Stable ids let the RecyclerView keep views and video state matched to items across the
        // notify calls made below.
        YJListAdapter adapter = new YJListAdapter(getContext(),new ArrayList<>());

        adapter.setHasStableIds(true);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void onRefreshData() {
        // Clearing canRefresh here makes onBegin skip its own refresh until refreshComplete sets
        // the flag again.
        if (mPresenter != null) {
            canRefresh = false;
            mPresenter.refreshData(true);
        }
        if (mDelegate != null) {

            // The data may be replaced, so any playing video is stopped and its view detached
            // before new rows are bound.
            mDelegate.reset();
            mDelegate.detach();

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mDelegate != null) {

            mDelegate.reset();
            mDelegate.detach();

        }
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.loadMore();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The delegate needs the adapter and root view to find and host the player for a row;
        // clicking the thumbnail scrolls that row back into view.
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(),
                mAdapter, rootView);
        mDelegate.setOnThumbVideoClickListener(new ListVideoDelegate.OnThumbVideoClickListener() {
            @Override
            public void onClick(int position) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        });
        mDelegate.setEnableThumb(false);
        tv_loading_tips = rootView.findViewById(R.id.tv_loading_tips);
        tv_loading_success = rootView.findViewById(R.id.tv_loading_success);
        // Moves the ViewPager sideways in step with vertical scrolling while its row is on screen.
        // totalDy accumulates -dy, so scrolling down makes it negative, and the pager is moved by
        // a quarter of that distance. For example, if dip2px(160) returns 480, maxDy is (480 + 20)
        // * 3 + 3 = 1503; after 400 px of downward scrolling totalDy is -400 and the pager is
        // scrolled to 100.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (viewPager != null && pagerPosition >= 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    int maxDy = (DensityUtil.dip2px(160) + 20) * 3 + 3;
                    // True when firstVisiblePosition <= pagerPosition <= lastVisiblePosition, that
                    // is when the pager row is visible.
                    if (pagerPosition > firstVisiblePosition - 1 && pagerPosition < lastVisiblePosition + 1) {
                        totalDy -= dy;
                        LogUtil.d("total = " + totalDy + "---srollx =" + viewPager.getScrollX() + "---max =" + maxDy);
                        if (((-totalDy) >= 0) && (-totalDy) <= maxDy){
                            viewPager.scrollTo(-totalDy / 4, 0);
                        }
                    } else {
                        // While the pager row is off screen, an offset that has grown past maxDy
                        // in either direction is set to -maxDy, the far end of the range used
                        // above.
                        if (Math.abs(totalDy) >= maxDy)  {
                            totalDy = -maxDy;
                        }
                        LogUtil.d("else total = " + totalDy);
                    }
                }
            }
        });
        // The first load is not a pull-to-refresh, so it passes false and shows the loading state
        // instead; it only runs if bindPresenter has already been called.
        if (mPresenter != null) {
            showLoading();
            mPresenter.refreshData(false);
        }
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent event) {
       final String url = event.url;
        // A play time of "0" means no stored position; any other value is parsed as
        // milliseconds-like long and passed to seekToReady, so a non-numeric string would throw
        // here.
        String time = NewsListUtil.getPlayTime(url);
        if (!time.equals("0") && mDelegate != null) {
            mDelegate.seekToReady(Long.parseLong(time));
        }
    }

    @Subscribe
    public void onBegin(NewsBeginEvent event) {
        // The refresh is started only if no refresh is already in progress, but the list is
        // scrolled to the top either way.
        if (mPresenter != null) {
            if (canRefresh){
                canRefresh = false;
                mPresenter.refreshData(true);
            }
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onThemeChange(ThemeChangeEvent event) {
        if (mPresenter != null) {
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onRecommentInit(RecommendInitEvent event) {
        // A different id means a different pager row, so the stored scroll offset no longer
        // applies and starts again from zero.
        if (nowId != event.id) {
            totalDy = 0;
        }
        nowId = event.id;
        viewPager = event.viewPager;
        Rect rect = new Rect();
        // The event is dropped from EventBus's sticky store only once the pager is actually shown
        // on screen; until then it stays stored.
        boolean visible = viewPager.getLocalVisibleRect(rect);
        if (visible) {
            EventBus.getDefault().removeStickyEvent(event);
        }
        pagerPosition = event.pagerPosition;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void setYJClassBean(YjClassBean yjClassBean) {
        this.yjClassBean = yjClassBean;
    }

    @Override
    protected Refresh getRefresh() {
        // The same refresh wrapper is handed to the adapter so that both control the one
        // SmartRefreshLayout.
        SmartRefresh refresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        mAdapter.setRefresh(refresh);
        return refresh;
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // The error view replaces the list only when nothing has been loaded yet; existing rows
        // are kept on a failed reload, and pull-to-refresh stays enabled so the user can retry.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.showNetError(true);
        }
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        canRefresh = true;
    }

    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void onNewsFeedBackSuccess(int position) {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }

        // If the item being removed is the one playing video, playback is stopped before the row
        // changes.
        if (mDelegate.getPlayingPosition() == position) {
            mDelegate.reset();
            mDelegate.detach();
        }
        if (ProjectApplication.getCurrentUser() == null) {
            ToastUtil.showCenterShortToast("将减少此类内容出现,登录后推荐更精准");
        } else {
            ToastUtil.showCenterShortToast("将减少此类内容出现");
        }
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        // The first three rows are removed outright and the adapter is set again so every row
        // rebinds; later rows are replaced by an EmptyBean so the item count and the positions
        // below stay the same.
        if (position < 3) {
            mAdapter.getData().remove(position);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(position, new EmptyBean());
        }
    }

    @Override
    public void onNewsFeedBackError() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        ToastUtil.showCenterShortToast("提交失败,请稍后重试");

    }




    private NewsFeedBackPopupWindow mPopupWindow;

    @Override
    public void bindPresenter(NewsListContract.Presenter presenter) {
        mPresenter = (NewsListPresenter) presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    /**
     * Set by bindPresenter from the presenter's constructor and cleared in onDestroyView; every
     * use outside the click handler checks for null.
     */
    private NewsListPresenter mPresenter;
    private ListVideoDelegate mDelegate;
    private boolean mIsVisibleToUser;
    private boolean isSelectCounty;
    private boolean isSelectSecondary;

    private YjClassBean yjClassBean;

    @Override
    public void showListData(List list, boolean append) {
        tv_loading_tips.setVisibility(View.GONE);
        // A fresh page gets its header tag rows inserted ahead of the news. The city tag is
        // inserted last at index 0, so for "推荐" with a city row the list begins [city, search,
        // news...]. Inserting at index 1 for "部门动态" needs at least one element, which holds
        // because the presenter sends empty results to showEmpty instead.
        if (!append) {
            totalDy = 0;
            if (fragmentName.equals("推荐")) {
                list.add(0, YJSearchAdapterDelegate.TAG);
            }
            if (fragmentName.equals("部门动态")) {
                list.add(1, YJZhengWuAdapterDelegate.TAG);
            }
            if (!fragmentName.equals("本地")) {
                if (yjClassBean != null) {
                    if (yjClassBean.isShowCity()) {
                        list.add(0, YJCityAdapterDelegate.TAG);
                    }
                }
            } else {
                list.add(0, YJCityAdapterDelegate.TAG);
            }

        }
        // A county or secondary selection keeps the first two rows or the first row respectively,
        // clears everything after them through the subList view, and appends the new page there.
        if (isSelectCounty && !append) {
            List data = mAdapter.getData();
            List sub = data.subList(2, data.size());
            sub.clear();
            data.addAll(list);
            mAdapter.notifyItemRangeChanged(2, data.size());
        } else if (isSelectSecondary && !append) {
            List data = mAdapter.getData();
            List sub = data.subList(1, data.size());
            sub.clear();
            data.addAll(list);
            mAdapter.notifyItemRangeChanged(1, data.size());
        } else if (!append && TextUtils.equals(fragmentName, "推荐1") && mAdapter.getData().size() > 0) {
            mAdapter.getData().remove("refresh");
            list.add("refresh");
            super.showListBeginData(list, append);
            mRecyclerView.smoothScrollToPosition(0);
            setAnimation(list.size() - 1);
        } else {
            super.showListData(list, append);
        }

        if (!append) {
            showItemVideo(null);
        }
        if ((list == null || list.size() == 0) && !append) {
            mAdapter.showEmptyView(true);
        }
    }

    private TextView tv_loading_tips;
    private TextView tv_loading_success;

    /**
     * Slides the banner down from one view height above its place over 500 ms, waits 1000 ms, then
     * slides it back up over 200 ms and hides it when that ends; fillAfter keeps each end position
     * between steps.
     */
    public void setAnimation(int count) {
        tv_loading_success.setText("已为您推荐" + count + "条新闻");
        tv_loading_success.setVisibility(View.VISIBLE);

        TranslateAnimation mCloseAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1);
        mCloseAction.setDuration(200);
        mCloseAction.setFillAfter(true);
        mCloseAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_loading_success.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        anim.setDuration(500);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        tv_loading_success.startAnimation(mCloseAction);
                    }
                };
                handler.postDelayed(runnable, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        tv_loading_success.startAnimation(anim);
    }

    @Subscribe
    public void showItemVideo(NewListFragmentCurrentItem item) {
    }

    @Subscribe
    public void onFontEvent(TextSizeChangeEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Any change in visibility pauses video; the subscribers above receive events only while
        // the page is visible.
        mIsVisibleToUser = isVisibleToUser;
        if (mDelegate != null) {

            mDelegate.onPause();

        }
        if (isVisibleToUser) {
            registerEventBus();

            showItemVideo(null);
        } else {
            unRegisterEventBus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the presenter stops later events and clicks from sending requests for a
        // destroyed view.
        unbindPresenter();
        unRegisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (mDelegate != null) {

            mDelegate.onPause();

        }

        if (hidden) {

            if (mDelegate != null) {
                mDelegate.reset();
                mDelegate.detach();

            }
        }
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is offered only once at least ten rows are loaded, so a short first page never
        // triggers loadMore.
        return mAdapter.getData().size() >= 10  && super.canLoadMore();
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        ToastUtil.showToast("已经到底了");
    }

    @Override
    public void onCustomerListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv_weibo:
                // Each icon switches the YJ source id and reloads the list from its first page.
                mPresenter.setWeiId("15644");
                mPresenter.refreshData(false);
                break;
            case R.id.iv_weixin:
                mPresenter.setWeiId("15645");
                mPresenter.refreshData(false);
                break;
        }
    }



    /**
     * pagerPosition of -1 means no pager row has been reported, which turns off the scroll link;
     * nowId tracks which pager row totalDy belongs to.
     */
    private int pagerPosition = -1;
    private int totalDy = 0;
    private int nowId = -1;

    private boolean canRefresh = true;

    @Subscribe
    public void initData(CityNewsEvent event) {
        // Acts only while a county or secondary selection is active: it switches to the event's
        // class, clears the county filter, clears the flag and reloads. The flag is cleared first,
        // so showListData then takes its plain path.
        if (isSelectCounty) {
            if (mPresenter != null) {
                mPresenter.setClassId(event.getId());
                isSelectCounty = false;
                mPresenter.setCountyId(null);
                mPresenter.refreshData(false);
            }
        }
        if (isSelectSecondary) {
            if (mPresenter != null) {
                mPresenter.setClassId(event.getId());
                mPresenter.setCountyId(null);
                isSelectSecondary = false;
                mPresenter.refreshData(false);
            }
        }

    }


}
