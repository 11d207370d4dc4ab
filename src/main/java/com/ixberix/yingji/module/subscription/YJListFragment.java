/*
 * Shows one news column as a two-column grid, with pull-to-refresh, load-more and inline video
 * play through a ListVideoDelegate; the column named in fragmentName decides which header rows are
 * added on refresh. The presenter is bound through bindPresenter and feeds rows back through
 * showListData, showNetError, refreshComplete and the feedback callbacks. canRefresh, set false
 * when a refresh starts and true in refreshComplete, stops onBegin from starting a second request.
 * isSelectCounty and isSelectSecondary make the next refresh replace only part of the list.
 * totalDy, pagerPosition and viewPager link list scrolling to a pager sent in by
 * RecommendInitEvent, and bus events arrive only while the fragment is visible.
 */
package com.ixberix.yingji.module.subscription;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.YJNormalListAdapter;
import com.ixberix.yingji.adapter.delegate.yj.YJCityAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJSearchAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.yj.YJZhengWuAdapterDelegate;
import com.ixberix.yingji.bean.EmptyBean;
import com.ixberix.yingji.bean.LiveHeaderBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.eventbus.CityNewsEvent;
import com.ixberix.yingji.eventbus.NewListFragmentCurrentItem;
import com.ixberix.yingji.eventbus.NewsBeginEvent;
import com.ixberix.yingji.eventbus.RecommendInitEvent;
import com.ixberix.yingji.eventbus.TextSizeChangeEvent;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.module.home.news.list.NewsListContract;
import com.ixberix.yingji.module.home.news.list.NewsListPresenter;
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

/**
 * 新闻列表 推荐、本地、部门动态等栏目共用
 */
public class YJListFragment extends BaseRefreshFragment<YJNormalListAdapter> implements NewsListContract.View, OnCustomClickListener {

    /**
     * Set by bindPresenter and cleared in onDestroyView; initView starts the first load only if it
     * is already bound, and most event handlers do nothing while it is null.
     */
    private NewsListPresenter mPresenter;
    private NewsFeedBackPopupWindow mPopupWindow;//新闻反馈popwindow
    private LoadingDialog mLoadingDialog;       //feedBack Loading
    private String fragmentId;    //fragment id
    /**
     * Compared with exact column names in showListData to choose header rows; the non-null default
     * lets equals run before setFramgentName is called.
     */
    private String fragmentName = "";   //栏目名
    private ListVideoDelegate mDelegate;
    /**
     * -1 means no pager is linked, which turns off the scroll linkage in onScrolled.
     */
    private int pagerPosition = -1;//the position of recommend viewPager

    /**
     * Sum of negated vertical scroll deltas, so scrolling down makes it negative; reset on every
     * refresh and whenever a RecommendInitEvent with a new id arrives.
     */
    private int totalDy = 0;//滑动距离
    private int nowId = -1;
    private ViewPager viewPager;
    /**
     * False from the start of a refresh by onRefreshData or onBegin until refreshComplete, so
     * onBegin does not stack a second refresh on a pending one.
     */
    private boolean canRefresh = true;

    private TextView tv_loading_tips;               //加载提示UI
    private TextView tv_loading_success;           //加载成功UI

    public YJListFragment() {
        super(R.layout.frg_news_list);
    }

    public void setFramgentId(String fragmentId) {
        this.fragmentId = fragmentId;
    }

    public void setFramgentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }

    @Override
    protected YJNormalListAdapter generateAdapter() {
        YJNormalListAdapter adapter = new YJNormalListAdapter(getContext(), new ArrayList<>());
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        // GridLayoutManager extends LinearLayoutManager, which the cast in the scroll listener
        // relies on.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    protected void onRefreshData() {
        // A pulled refresh replaces the rows, so any inline video is reset and detached from its
        // old row.
        if (mPresenter != null) {
            canRefresh = false;
            mPresenter.refreshData(true);
        }
        if (mDelegate != null) {
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Playback stops fully when the host pauses, not just pauses.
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
        // Built before the first load so clicks and refreshes always find a delegate; it is given
        // the same adapter the list uses.
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(), mAdapter, rootView);
        mDelegate.setOnThumbVideoClickListener(new ListVideoDelegate.OnThumbVideoClickListener() {
            @Override
            public void onClick(int position) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        });
        //直接隐藏悬浮
        mDelegate.setEnableThumb(false);

        tv_loading_tips = rootView.findViewById(R.id.tv_loading_tips);
        tv_loading_success = rootView.findViewById(R.id.tv_loading_success);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Without a linked pager there is nothing to move.
                if (viewPager == null || pagerPosition < 0) return;
                LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                int firstPosition = manager.findFirstVisibleItemPosition();
                int lastPosition = manager.findLastVisibleItemPosition();
                // Upper bound for the linked offset; for example, if dip2px(160) gave 480, max =
                // (480 + 20) * 3 + 3 = 1503.
                int max = (DensityUtil.dip2px(160) + 20) * 3 + 3;
                // The pre-increment only changes the local copy, so this tests firstPosition <=
                // pagerPosition <= lastPosition; while the pager row is off screen, totalDy stops
                // growing and is pinned to -max once its size reaches max.
                if (!(pagerPosition > firstPosition - 1 && pagerPosition < ++lastPosition)) {
                    //超出最大滑动距离时 停止叠加
                    if (Math.abs(totalDy) >= max) {
                        totalDy = -max;
                    }
                    LogUtil.d("else total = " + totalDy);
                    return;
                }
                // Scrolling down by 30 px gives dy = 30 and lowers totalDy by 30.
                totalDy -= dy;

                LogUtil.d("total = " + totalDy + "---srollx =" + viewPager.getScrollX() + "---max =" + max);
                // 只在 0 到 max 的滑动范围内联动viewPager
                if (-totalDy < 0 || -totalDy > max) {
                    return;
                }

                // The pager moves a quarter as far as the list: totalDy = -400 puts its scrollX at
                // 100.
                viewPager.scrollTo(-totalDy / 4, 0);
            }
        });

        LogUtil.d(mPresenter + "-----");
        // First load uses refreshData(false) together with the loading indicator, unlike a pull.
        if (mPresenter != null) {
            showLoading();
            mPresenter.refreshData(false);
        }
    }

    /**
     * 接收该栏目的重播视频播放bus
     */
    @Subscribe
    public void onVideoStartEvent(VideoStartEvent videoStartEvent) {
        String playTime = NewsListUtil.getPlayTime(videoStartEvent.url);
        // A play time of "0" for the URL means no seek; any other value must parse as a long or
        // parseLong throws.
        if (playTime.equals("0")) {
            return;
        }
        if (mDelegate != null) {
            mDelegate.seekToReady(Long.parseLong(playTime));
        }
    }

    /**
     * 接收更新事件
     */
    @Subscribe
    public void onBegin(NewsBeginEvent newsBeginEvent) {
        if (mPresenter != null) {
            // When a refresh is already pending only the scroll to the top happens.
            if (canRefresh) {
                canRefresh = false;
                mPresenter.refreshData(true);
            }
            mRecyclerView.scrollToPosition(0);

        }
    }

    /**
     * 接收主题改变
     */
    @Subscribe
    public void onThemeChange(ThemeChangeEvent themeChange) {
        if (mPresenter != null) {
            // Goes through the refresh widget, which shows the header and calls onRefreshData, so
            // video is reset as for a manual pull.
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onRecommentInit(RecommendInitEvent recommendInitEvent) {
        // A new pager id restarts the linked offset from zero; the same id keeps the offset
        // gathered so far.
        if (nowId != recommendInitEvent.id) {
            totalDy = 0;
        }
        nowId = recommendInitEvent.id;
        viewPager = recommendInitEvent.viewPager;
        // The sticky copy of the event is dropped only once the pager is on screen; until then it
        // stays in EventBus's sticky store.
        if (viewPager.getLocalVisibleRect(new Rect())) {
            EventBus.getDefault().removeStickyEvent(recommendInitEvent);
        }
        pagerPosition = recommendInitEvent.pagerPosition;

    }

    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }


    @Override
    public void showNetError() {
        super.showNetError();
        // The full-screen error state is used only for an empty list, so rows already shown stay
        // visible.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.showNetError(true);
        }
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // Lets the next NewsBeginEvent start a refresh again.
        canRefresh = true;
    }

    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        // Pull-to-refresh is turned back on here, as in showNetError.
        mRefresh.setCanRefresh(true);

    }

    @Override
    public void onNewsFeedBackSuccess(int position) {
        mLoadingDialog.dismiss();
        // If the removed row is the one playing, its video is stopped before the row goes away.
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
        // Rows 0 to 2 are removed and the adapter is re-set so every row rebinds; later rows
        // become EmptyBean, which keeps the list size and the indices of the rows below unchanged.
        if (position < 3) {
            mAdapter.getData().remove(position);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(position, new EmptyBean());
        }
    }

    @Override
    public void onNewsFeedBackError() {
        mLoadingDialog.dismiss();
        ToastUtil.showCenterShortToast("提交失败,请稍后重试");
    }

    @Override
    public void bindPresenter(NewsListContract.Presenter presenter) {
        // Any other Presenter type throws ClassCastException here.
        mPresenter = (NewsListPresenter) presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }


    @Override
    public void showListData(List data, boolean isLoadMore) {
        // data must not be empty here, since its first element is read for the log.
        LogUtil.d("showListData----" + data.get(0).getClass());
        tv_loading_tips.setVisibility(View.GONE);
        // Header markers go only into refreshed data: the search tag at index 0 for "推荐", the city
        // tag at 0 for "本地", and the ZhengWu tag at index 1 for "部门动态", which needs at least one
        // row to be present already.
        if (!isLoadMore) {
            //下拉刷新
            totalDy = 0;
            if (fragmentName.equals("推荐")) {
                data.add(0, YJSearchAdapterDelegate.TAG);
            }
            if (fragmentName.equals("部门动态")) {
                data.add(1, YJZhengWuAdapterDelegate.TAG);
            }
            if (fragmentName.equals("本地")) {
                data.add(0, YJCityAdapterDelegate.TAG);
            }
        }

        // After a county pick the first two rows stay; for example, 12 rows and 8 new ones remove
        // 10 rows from index 2, then insert 8 at index 2.
        if (isSelectCounty && !isLoadMore) {
            List list = mAdapter.getData();
            int removedCount = list.size() - 2;
            list.subList(2, list.size()).clear();//删除除了search和city后的所有数据
            mAdapter.notifyItemRangeRemoved(2, removedCount);
            list.addAll(data);
            mAdapter.notifyItemRangeInserted(2, data.size());

        } else if (isSelectSecondary && !isLoadMore) {
            List list = mAdapter.getData();
            int removedCount = list.size() - 1;
            list.subList(1, list.size()).clear();//删除除了广播后的所有数据
            mAdapter.notifyItemRangeRemoved(1, removedCount);
            list.addAll(data);
            mAdapter.notifyItemRangeInserted(1, data.size());

        } else if (!isLoadMore && TextUtils.equals(fragmentName, "推荐1") && mAdapter.getData().size() > 0) {
            mAdapter.getData().remove("refresh");
            data.add("refresh");
            super.showListBeginData(data, isLoadMore);
            mRecyclerView.smoothScrollToPosition(0);
            // 新闻加载动画
            setAnimation(data.size() - 1);
        } else {
            super.showListData(data, isLoadMore);
        }

        if (!isLoadMore) {
            showItemVideo(null);
        }

    }

    /**
     * 精简动画
     */

    public void setAnimation(int number) {
        tv_loading_success.setText("已为您推荐" + number + "条新闻");
        tv_loading_success.setVisibility(View.VISIBLE);
        // Closing slide: from its own position up by its own height.
        final TranslateAnimation mCloseAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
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

        // Opening slide from one height above down into place over 500 ms; setFillAfter keeps each
        // slide's end position.
        TranslateAnimation showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        showAction.setDuration(500);
        showAction.setFillAfter(true);

        showAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The banner holds for 1000 ms after it slides in, then closes; Handler() binds to
                // the calling thread's Looper, so this must run on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_loading_success.startAnimation(mCloseAction);
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tv_loading_success.startAnimation(showAction);
    }

    @Subscribe
    public void onFontEvent(TextSizeChangeEvent textSizeChangeEvent) {
        // A font-size change rebinds every row so the new size is applied.
        mAdapter.notifyDataSetChanged();
    }

    private boolean mIsVisibleToUser;

    /**
     * fragment页面切换
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        // Any visibility change pauses video; bus events are received only while this page is the
        // visible one, so hidden columns ignore refresh, theme and city events.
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
        // After this, the presenter-checking handlers do nothing until a new bindPresenter.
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
            // Hiding the fragment stops video completely rather than only pausing it.
            if (mDelegate != null) {

                //fragment 切换关闭视频
                mDelegate.reset();
                mDelegate.detach();

            }
        }

    }

    @Override
    protected boolean canLoadMore() {
        // Fewer than 10 rows means the first page was short, so load-more stays off.
        return mAdapter.getData().size() >= 10 && super.canLoadMore();
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        ToastUtil.showToast("已经到底了");
    }

    @Subscribe
    public void showItemVideo(NewListFragmentCurrentItem newListFragmentCurrentItem) {

    }

    //本地栏目 label跳转时
    @Subscribe
    public void initData(CityNewsEvent cityNewsEvent) {
        // The event's id becomes the class id and the county is cleared; the flag is cleared
        // before refreshData, so the resulting showListData replaces the whole list rather than
        // part of it.
        if (isSelectCounty && mPresenter != null) {
            mPresenter.setClassId(cityNewsEvent.getId());
            isSelectCounty = false;
            mPresenter.setCountyId(null);
            mPresenter.refreshData(false);
        }
        if (isSelectSecondary && mPresenter != null) {
            mPresenter.setClassId(cityNewsEvent.getId());
            mPresenter.setCountyId(null);
            isSelectSecondary = false;
            mPresenter.refreshData(false);
        }
    }

    private boolean isSelectCounty = false, isSelectSecondary = false;

    @Override
    public void onCustomerListener(View view, final int position) {
        switch (view.getId()) {
            case R.id.tv_jx:
                // Each of the four tabs sets its fixed class id and refreshes only if that id is
                // not current, so tapping the active tab does nothing.
                if (!mPresenter.getId().equals("45")) {
                    mPresenter.setClassId("45");
                    onRefreshData();
                }
                break;
            case R.id.tv_gz:
                if (!mPresenter.getId().equals("46")) {
                    mPresenter.setClassId("46");
                    onRefreshData();
                }
                break;
            case R.id.tv_sn:
                if (!mPresenter.getId().equals("47")) {
                    mPresenter.setClassId("47");
                    onRefreshData();
                }
                break;
            case R.id.tv_sb:
                if (!mPresenter.getId().equals("48")) {
                    mPresenter.setClassId("48");
                    onRefreshData();
                }
                break;
            case R.id.tv_city_name:
                // The clicked position is sent as the county id, and the flag makes showListData
                // keep the first two rows.
                isSelectCounty = true;
                mPresenter.setCountyId(String.valueOf(position));
                mPresenter.refreshData(false);
                break;
            case R.id.iv_lose:
            case R.id.iv_lose_2:
                // Choosing a reason opens a loading dialog that is closed by either feedback
                // callback; the row at position must be a NewsListBean or the cast throws.
                mPopupWindow = new NewsFeedBackPopupWindow(getActivity(), view, new NewsFeedBackPopupWindow.PopupListener() {
                    @Override
                    public void onPopupListener(String reason) {
                        mLoadingDialog = new LoadingDialog(getActivity());
                        mLoadingDialog.setText("提交中...");
                        mLoadingDialog.show();
                        NewsListBean newsListBean = (NewsListBean) mAdapter.getData().get(position);
                        mPresenter.newsFeedBack(String.valueOf(newsListBean.getId()), reason, position);
                    }
                });

                break;
            case R.id.iv_pic:
                // The player held statically by MainActivity is stopped first so only one video
                // plays at a time.
                if (MainActivity.mPlusDelegate != null) {
                    MainActivity.mPlusDelegate.reset();
                    MainActivity.mPlusDelegate.detach();

                }
                if (mDelegate != null) {
                    // NewsListBean and LiveHeaderBean hold the video URL under different getters;
                    // other row types start no video.
                    if (mAdapter.getItem(position) instanceof NewsListBean) {
                        String videoUrl = ((NewsListBean) mAdapter.getItem(position)).getVideoUrl().getUrl();
                        mDelegate.onItemClick(position, videoUrl);
                    }
                    if (mAdapter.getItem(position) instanceof LiveHeaderBean) {
                        String videoUrl = ((LiveHeaderBean) mAdapter.getItem(position)).getmVideoUrl().getUrl();
                        mDelegate.onItemClick(position, videoUrl);
                    }
                }
                break;
            case R.id.tv_broadcast_city_name:
                // Same as the city tab but for the broadcast list, where showListData keeps only
                // the first row.
                isSelectSecondary = true;
                mPresenter.setCountyId(String.valueOf(position));
                mPresenter.refreshData(false);
                break;
            case R.id.rl_refresh:
                // Starts a pulled refresh without touching canRefresh or the video delegate.
                mPresenter.refreshData(true);
                break;
        }
    }


}
