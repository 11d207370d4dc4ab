/*
 * Shows a recommended news list with pull-to-refresh and paging, built on BaseRefreshFragment and
 * driven by NewsRecommendListPresenter, which calls back into onShowData, showListData,
 * showNetError and the feedback methods. A ListVideoDelegate plays video inside list rows and is
 * reset and detached whenever the list is refreshed, paged, paused or hidden. EventBus events are
 * received only while the fragment is visible to the user. They trigger refreshes and redraws, and
 * they hand over a ViewPager whose horizontal scroll follows the list's vertical scroll. The
 * canRefresh flag is shared between the refresh triggers and the data and error callbacks.
 */
package com.ixberix.yingji.module.home.news.list.recommend;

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

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsListAdapter;
import com.ixberix.yingji.bean.EmptyBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.NewsRecommendBean;
import com.ixberix.yingji.eventbus.CityNewsEvent;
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

/**
 * 新闻列表 fragment
 */

public class NewsRecommendListFragment
        extends BaseRefreshFragment<NewsListAdapter>
        implements NewsRecommendListContract.View,OnCustomClickListener {


    private TextView tv_loading_tips;        //推荐increment隐藏View
    private TextView tv_loading_success;     //推荐increment隐藏View
    /**
     * Compared against a fixed tab title in showListData; only a matching tab takes the
     * marker-and-animation path on refresh.
     */
    private String fragmentName;
    /**
     * Starts at -1; a RecommendInitEvent carrying a different id resets totalDy.
     */
    private int nowId = -1;              //当前的id值用于比较
    /**
     * Cleared when a refresh starts and set again when data or an error arrives, so onBegin
     * won't fire a second refresh while one is running.
     */
    private boolean canRefresh=true;             //是否可以刷新
    /**
     * Kept so onNewsFeedBackSuccess can dismiss the popup after the server accepts the feedback.
     */
    private NewsFeedBackPopupWindow mPopupWindow;
    /**
     * Shown while feedback is being submitted and dismissed in both feedback callbacks.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * Set when a city name is tapped; the next CityNewsEvent consumes it and clears it.
     */
    private boolean isSelectCounty;
    private boolean isSelectSecondary;
    private ListVideoDelegate mDelegate;
    /**
     * Set by bindPresenter from the presenter's constructor and cleared in onDestroyView. It is
     * kept as the concrete class so getId can be called, and most paths check it for null.
     */
    private NewsRecommendListPresenter mPresenter;
    private ViewPager viewPager;                 //viewpager
    /**
     * Adapter position of the row that holds the ViewPager; a value of -1 turns off the
     * scroll-following logic in the scroll listener.
     */
    private int pagerPosition =- 1;              //viewpager的位置
    /**
     * Sum of negated dy while the pager row is on screen, so scrolling down makes it negative;
     * -totalDy/4 becomes the pager's scrollX.
     */
    private int totalDy = 0;                     //RecyclerView累计滚动距离

    public NewsRecommendListFragment() {
        super(R.layout.frg_news_list);
    }


    public void setFramgentName(String fragmentName) {
        this.fragmentName = fragmentName;
    }
    /**
     * The fragment registers itself as the click listener, so every row click arrives in
     * onCustomerListener.
     */
    @Override
    protected NewsListAdapter generateAdapter() {
        NewsListAdapter adapter = new NewsListAdapter(getContext(), new ArrayList<>());
        adapter.setHasStableIds(true);
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * canRefresh is cleared only when a presenter exists to run the request. The video is stopped
     * so that a playing row does not survive a rebuilt list.
     */
    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            canRefresh=false;
            mPresenter.refreshData();
        }
        if(mDelegate!=null){
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mDelegate!=null){
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    /**
     * The playing video is stopped before new rows are appended.
     */
    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            mDelegate.reset();
            mDelegate.detach();
            mPresenter.loadMore();
        }
    }

    /**
     * The delegate is built from mAdapter and rootView, so the base class must have created both
     * before this runs.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // 视频播放代理注册
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(), mAdapter, rootView);
        mDelegate.setOnThumbVideoClickListener(new ListVideoDelegate.OnThumbVideoClickListener() {
            @Override
            public void onClick(int position) {
                mRecyclerView.smoothScrollToPosition(position);
            }
        });
        // Thumbnail mode is off, so the thumbnail click listener above only takes effect if this
        // is turned on later.
        mDelegate.setEnableThumb(false);
        //加载中提示
        tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);
        //加载完成提示
        tv_loading_success = (TextView) rootView.findViewById(R.id.tv_loading_success);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll-following only runs after a RecommendInitEvent has supplied a pager and a
                // non-negative position.
                if (viewPager != null && pagerPosition >= 0) {
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) mRecyclerView.getLayoutManager();
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // Cap for the accumulated scroll. For example, if dip2px(160) returned 480,
                    // the cap would be (480+20)*3+3 = 1503.
                    int viewpagerHeight = (DensityUtil.dip2px(160) + 20) * 3 + 3;
                    // True when pagerPosition lies between the first and last visible positions,
                    // inclusive.
                    if (pagerPosition > firstVisibleItem - 1 &&
                            pagerPosition < lastVisibleItem + 1) {
                        totalDy = totalDy - dy;
                        LogUtil.d("total = "+totalDy+"---srollx ="+viewPager.getScrollX()+"---max ="+viewpagerHeight);
                        // Example: scrolling down by 40 makes totalDy -40, so the pager scrolls to
                        // x=10. The pager is left as it is once totalDy turns positive or passes
                        // the cap.
                        if(-totalDy>=0&&-totalDy<=viewpagerHeight)
                            viewPager.scrollTo(-totalDy/4 , 0);
                    } else {
                        // When the pager row is off screen, an overshoot is clamped to -cap, so
                        // the pager resumes from its end position when the row returns.
                        if(Math.abs(totalDy)>=viewpagerHeight)
                            totalDy = -viewpagerHeight;
                        LogUtil.d("else total = "+totalDy);
                    }

                }
            }
        });
        // The first load only happens if the presenter was constructed, and therefore bound,
        // before initView.
        if (mPresenter != null){
            showLoading();
            mPresenter.refreshData();
        }
    }


    /**
     * 视频开始播放
     *
     * @param videoStartEvent
     */
    @Subscribe
    public void onVideoStartEvent(VideoStartEvent videoStartEvent) {
        // A saved play time of "0" means there is nothing to resume; any other value seeks the
        // ready player to that time.
        String playTime = NewsListUtil.getPlayTime(videoStartEvent.url);
        if (!playTime.equals("0")) {
            if (mDelegate != null){
                mDelegate.seekToReady(Long.parseLong(playTime));
            }
        }
    }

    /**
     * 动画开始
     *
     * @param newsBeginEvent 刷新新闻
     */
    @Subscribe
    public void onBegin(NewsBeginEvent newsBeginEvent) {
        // The list always jumps to the top. A refresh starts only if none is running, which is
        // tracked by canRefresh.
        if (mPresenter != null) {
            if (canRefresh) {
                canRefresh=false;
                mPresenter.refreshData();
            }
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void onThemeChange(ThemeChangeEvent themeChangeEvent) {
        if (mPresenter != null) {
            // Goes through the refresh control rather than calling the presenter directly.
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 对传递过来的id值进行判断，用于执行刷新操作
     *
     * @param recommendInitEven
     */
    @Subscribe
    public void onRecommentInit(RecommendInitEvent recommendInitEven) {
        // A new id resets the accumulated scroll, so the pager starts from zero offset for the new
        // page.
        if (nowId != recommendInitEven.id) {
            totalDy = 0;
        }
        //记录当前id
        nowId = recommendInitEven.id;
        this.viewPager = recommendInitEven.viewPager;
        // The sticky event is removed only once the pager is actually on screen; otherwise it
        // stays in EventBus's sticky store.
        if (viewPager.getLocalVisibleRect(new Rect())) {
            //是否显示该view
            EventBus.getDefault().removeStickyEvent(recommendInitEven);
        }
        this.pagerPosition = recommendInitEven.pagerPosition;
    }

    @Override
    protected Refresh getRefresh() {
        // The same refresh wrapper is shared with the adapter and with the base class.
        SmartRefresh smartRefresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        mAdapter.setRefresh(smartRefresh);
        return smartRefresh;
    }

    @Override
    public void showNetError() {
        super.showNetError();
        // The full-list error state appears only when nothing is loaded; existing items are kept
        // otherwise. Refresh is then enabled again so the user can retry.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.showNetError(true);
        }
        mRefresh.setCanRefresh(true);
        canRefresh=true;
    }

    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void onNewsFeedBackSuccess(int position) {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        // If the dismissed row is the one playing, its video is stopped before the row changes.
        if(mDelegate.getPlayingPosition()==position){
            mDelegate.reset();
            mDelegate.detach();
        }
        if (ProjectApplication.getCurrentUser() == null) {
            ToastUtil.showCenterShortToast("将减少此类内容出现,登录后推荐更精准");
        } else {
            ToastUtil.showCenterShortToast("将减少此类内容出现");
        }
        if(mPopupWindow!=null)
            mPopupWindow.dismiss();
        // Rows 0 to 2 are removed outright, and the adapter is set again to rebuild the list.
        // Later rows are replaced by an EmptyBean placeholder, so the list size and the indexes of
        // the rows after it stay the same. Example: dismissing position 5 turns slot 5 into an
        // EmptyBean and the size does not change.
        if (position<3) {
            mAdapter.getData().remove(position);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(position,new EmptyBean());
        }

    }

    @Override
    public void onNewsFeedBackError() {
        if (mLoadingDialog != null)
            mLoadingDialog.dismiss();
        ToastUtil.showCenterShortToast("提交失败,请稍后重试");
    }

    @Override
    public void onShowData(NewsRecommendBean bean) {
        tv_loading_tips.setVisibility(View.GONE);
        canRefresh=true;
        // The list is top, then news, then, if history is non-empty, a "refresh" marker string
        // followed by history. Example: 2 top, 8 news and 5 history give 16 items, with the marker
        // at index 10.
        List<Object>list=new ArrayList<>();
        List<NewsListBean> top = bean.getTop();
        List<NewsListBean> news = bean.getNews();
        List<NewsListBean> history = bean.getHistory();

        list.addAll(top);
        list.addAll(news);
        if (history.size()>0){
            list.add("refresh");
            list.addAll(history);
        }
        // Calls the base method directly, skipping this class's showListData override. The banner
        // reports only the news count, which is 8 in the example above.
        super.showListData(list,false);
        setAnimation(news.size());
    }

    @Override
    public void bindPresenter(NewsRecommendListContract.Presenter presenter) {
        mPresenter = (NewsRecommendListPresenter) presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void showListData(List data, boolean isLoadMore) {
        tv_loading_tips.setVisibility(View.GONE);
        canRefresh=true;
        // A refresh resets totalDy, because the pager row's position on screen starts over.
        if (!isLoadMore){
            totalDy = 0;
        // For the matching tab with data already shown, the old marker is removed (its first
        // occurrence) and a new marker is appended to the incoming page. Both then go to
        // showListBeginData. The banner count excludes the marker: 8 items plus the marker gives a
        // size of 9 and a count of 8.
        if(TextUtils.equals(fragmentName,"推荐")&&mAdapter.getData().size()>0){
            mAdapter.getData().remove("refresh");
            data.add("refresh");
            super.showListBeginData(data,isLoadMore);
            mRecyclerView.smoothScrollToPosition(0);
            setAnimation(data.size()-1);
        }else{
            super.showListData(data, isLoadMore);
        }
    }else{
        super.showListData(data, isLoadMore);
    }
}

    /**
     *  推荐刷新成功提示动画显示
     * @param newsSize
     */
    public void setAnimation(final int newsSize){
        // The banner slides down from one of its own heights above over 500 ms, stays for 1000 ms,
        // slides back up over 200 ms and is then hidden, about 1.7 s in all.
        tv_loading_success.setText("已为您推荐"+newsSize+"条新闻");
        tv_loading_success.setVisibility(View.VISIBLE);
        //向上移动的动画
        final TranslateAnimation mCloseAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);// 创建位移动画，从自身位置开始移动，移动到自己的上面
        //设置动画的时间
        mCloseAction.setDuration(200);
        mCloseAction.setFillAfter(true);// 保持移动后的位置，否则又回到了初始位置
        mCloseAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //在动画结束后需要移除
                tv_loading_success.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //向下移动的动画
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        //设置动画时间
        mShowAction.setDuration(500);
        //保持动画的结束位置
        mShowAction.setFillAfter(true);
        mShowAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The Handler is created inside an animation callback, so the delayed close runs
                // on that same UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //开始执行after中的动画
                        tv_loading_success.startAnimation(mCloseAction);
                    }
                },1000);

            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //执行当前的动画
        tv_loading_success.startAnimation(mShowAction);
    }

    /**
     * 字体大小变化后刷新列表
     * @param textSizeChangeEven
     */
    @Subscribe
    public void onFontEvent(TextSizeChangeEvent textSizeChangeEven) {
        // Rebinds every row so the new text size is applied.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Video is paused on every visibility change. The EventBus subscription follows
        // visibility, so tabs that are not shown ignore events.
        if (mDelegate != null)
            mDelegate.onPause();
        if (isVisibleToUser) {
            registerEventBus();
        } else {
            unRegisterEventBus();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the event handlers and click paths see a null presenter; the ones that check
        // for null skip their work.
        unbindPresenter();
        unRegisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Video is always paused. Hiding the fragment also resets the player and detaches it from
        // the row.
        if (mDelegate != null)
            mDelegate.onPause();
        if (hidden) {
            if (mDelegate != null){
                mDelegate.reset();
                mDelegate.detach();
            }
        }
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        ToastUtil.showToast("已经到底了");
    }

    @Override
    public void onCustomerListener(View view, final int position) {
        // In several cases below, position is not a list index but a value passed on from the
        // clicked view.
        switch (view.getId()) {
            case R.id.iv_lose:
            case R.id.iv_lose_2:
                // The popup position is captured at click time. When a reason is picked, the item
                // at that index is read as a NewsListBean, and its id is sent along with the
                // position.
                mPopupWindow = new NewsFeedBackPopupWindow(getActivity(), view, new NewsFeedBackPopupWindow.PopupListener() {
                    @Override
                    public void onPopupListener(String s) {
                        mLoadingDialog = new LoadingDialog(getActivity());
                        mLoadingDialog.setText("提交中...");
                        mLoadingDialog.show();
                        NewsListBean data = (NewsListBean) mAdapter.getData().get(position);
                        mPresenter.newsFeedBack(String.valueOf(data.getId()), s, position);
                    }
                });
                break;
            case R.id.iv_pic:
                    // The player owned by MainActivity is stopped first, so only one video plays
                    // at a time.
                    if (MainActivity.mPlusDelegate != null) {
                        MainActivity.mPlusDelegate.reset();
                        MainActivity.mPlusDelegate.detach();
                    }
                    if(mDelegate!=null){
                        String url = ((NewsListBean) mAdapter.getItem(position)).getVideoUrl().getUrl();
                        mDelegate.onItemClick(position, url);
                    }
                break;
            case R.id.rl_refresh:
                // Tapping the refresh marker row shows the loading state and runs the normal
                // refresh path.
                showLoading();
                onRefreshData();
                break;
            case R.id.tv_broadcast_city_name:
                // Here position carries the county value. The flag makes the next CityNewsEvent
                // restore the class id and clear the county filter.
                isSelectSecondary = true;
                mPresenter.setCountyId(String.valueOf(position));
                mPresenter.refreshData();
                break;
            case R.id.tv_city_name:
                isSelectCounty = true;
                mPresenter.setCountyId(String.valueOf(position));
                mPresenter.refreshData();
                break;
            case R.id.tv_sb:
                // The list reloads only when the class actually changes. The presenter's id starts
                // empty, so the first tap always reloads.
                if (!mPresenter.getId().equals("48")){
                    mPresenter.setClassId("48");
                    onRefreshData();
                }
                break;
            case R.id.tv_sn:
                if (!mPresenter.getId().equals("47")){
                    mPresenter.setClassId("47");
                    onRefreshData();
                }
                break;
            case R.id.tv_jx:
                if (!mPresenter.getId().equals("45")){
                    mPresenter.setClassId("45");
                    onRefreshData();
                }
                break;
            case R.id.tv_gz:
                if (!mPresenter.getId().equals("46")){
                    mPresenter.setClassId("46");
                    onRefreshData();
                }
                break;


        }
    }
    @Subscribe
    public void initData(CityNewsEvent cityNewsEvent){
        // The two branches do the same work. If both flags are set, two refreshes are issued.
        if (isSelectCounty) {
            if (mPresenter != null) {
                mPresenter.setClassId(cityNewsEvent.getId());
                isSelectCounty = false;
                mPresenter.setCountyId(null);
                mPresenter.refreshData();
            }
        }
        if (isSelectSecondary) {
            if (mPresenter != null) {
                mPresenter.setClassId(cityNewsEvent.getId());
                mPresenter.setCountyId(null);
                isSelectSecondary = false;
                mPresenter.refreshData();
            }
        }
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is allowed only once at least 10 items are loaded; with 9 items, onLoadMore is
        // never offered.
        return mAdapter.getData().size() >= 10 && super.canLoadMore();
    }

}
