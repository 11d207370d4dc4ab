/*
 * Shows one column's videos as a vertical list headed by a banner item built from the column's
 * name and icon. Videos can play inline through a ListVideoDelegate, and a title bar fades in as
 * the banner scrolls away. Loading and paging go through the bound presenter, whose results arrive
 * in showListData. There the banner is prepended on each non-append load, so it sits at position
 * 0, which the scroll listener reads. EventBus events restore a saved play position or trigger a
 * refresh with a jump to the top. When the list is refreshed, the fragment stops or is hidden, or
 * a row is opened, the delegate is reset and detached.
 */
package com.ixberix.yingji.module.media.column.column_details;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.ColumnDetailAdapter;
import com.ixberix.yingji.bean.ColumnDeatilTopBean;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.VideoBeginEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.widget.skin.SkinView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.template.CustomRecyclerScrollListener;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ColumnDetailsFragment extends BaseRefreshFragment<ColumnDetailAdapter> implements ColumnDetailsContract.View, OnCustomClickListener {


    public static final String TAG = "ColumnDetailsFragment";
    private ColumnDetailsContract.Presenter mPresenter;
    private ListVideoDelegate mDelegate;
    private String videoClassName;
    private String videoClassImage;
    private ImageView iv_image_logo;
    private View view_black;
    private SkinView iv_bg;
    private TextView tv_title_bar_title;
    private ImageView iv_left;
    private LinearLayout ll_top_top;
    /**
     * Records whether the fade alpha has reached 1, so the back icon is swapped only when that
     * threshold is crossed.
     */
    private boolean mIsTitleBarOutScreen = false;


    public ColumnDetailsFragment() {
        super(R.layout.frg_column_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the isRegistered-guarded unregister in onDestroyView.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        // Arguments must be set, as both detail activities do. The name and icon are kept for the
        // title bar and for the banner item.
        videoClassImage = (String) bundle.get("videoClassImage");
        videoClassName = (String) bundle.get("videoClassName");
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(), mAdapter, rootView);
        mDelegate.setEnableThumb(false);

        if (null != mPresenter) {
            showLoading();
            // The first load is neither an append nor a refresh, so the presenter resets its page
            // index and sends isRefresh false.
            mPresenter.getVideos(false,false);
        }

        if (ProjectApplication.isInNightMode()) {
            View night_bg = rootView.findViewById(R.id.night_bg);
            night_bg.setVisibility(View.VISIBLE);
        } else {
            View night_bg = rootView.findViewById(R.id.night_bg);
            night_bg.setVisibility(View.GONE);
        }

        //重新设置高度
        RelativeLayout rl_title = (RelativeLayout) rootView.findViewById(R.id.rl_title);
        ViewGroup.LayoutParams layoutParams = rl_title.getLayoutParams();
        // The height is the status bar height plus dip2px(48). The margin set below offsets
        // rl_title_top by the same status bar height.
        layoutParams.height = Constants.STATUS_BAR_HEIGHT + DensityUtil.dip2px(48);
        rl_title.setLayoutParams(layoutParams);

        //下拉刷新、下拉加载的背景顶部margin 距离
        RelativeLayout rl_title_top = (RelativeLayout) rootView.findViewById(R.id.rl_title_top);
        RelativeLayout.LayoutParams layout_title_top = (RelativeLayout.LayoutParams) rl_title_top.getLayoutParams();
        layout_title_top.setMargins(0, Constants.STATUS_BAR_HEIGHT, 0, 0);
        rl_title_top.setLayoutParams(layout_title_top);


        view_black = rootView.findViewById(R.id.view_black);
        iv_bg = (SkinView) rootView.findViewById(R.id.iv_bg);
        iv_left = (ImageView) rootView.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        ll_top_top = (LinearLayout) rootView.findViewById(R.id.ll_top_top);

        tv_title_bar_title = (TextView) rootView.findViewById(R.id.tv_title_bar_title);
        tv_title_bar_title.setText(videoClassName);

        iv_image_logo = (ImageView) rootView.findViewById(R.id.iv_image_logo);
        MyGlideUtils.loadIv(getActivity(), videoClassImage, iv_image_logo);

        mRecyclerView.addOnScrollListener(new CustomRecyclerScrollListener(getActivity()) {
            // The banner height serves as the fade distance; it is converted once, when the
            // listener is created.
            private int mHeaderViewHeight = DensityUtil.dip2px(115);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Starts at 1, so once the banner has scrolled off and findViewByPosition returns
                // null, the bar stays fully opaque. An empty adapter forces 0 instead.
                float alpha = 1;
                if (mAdapter.getItemCount() == 0) {
                    alpha = 0;
                } else {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    View headerView = layoutManager.findViewByPosition(0);
                    if (headerView != null) {
                        // For example, with a fade distance of 300 px, a banner top of -150 gives
                        // 0.5 and -300 gives 1. abs makes a positive top count the same as a
                        // negative one, and the ratio is not capped, so -450 gives 1.5.
                        alpha = (float) Math.abs(headerView.getTop()) / mHeaderViewHeight;
                    }
                }
                ViewCompat.setAlpha(iv_bg, alpha);
                ViewCompat.setAlpha(ll_top_top, alpha);

                // The icon changes only when alpha crosses 1 in either direction. Going from 0.9
                // to 1.2 switches to the black back icon, and a later 0.5 switches it back.
                if (mIsTitleBarOutScreen != alpha >= 1) {
                    mIsTitleBarOutScreen = alpha >= 1;
                    iv_left.setImageResource(mIsTitleBarOutScreen ? R.mipmap.iv_video_back_black : R.mipmap.iv_video_back);
                }
            }
        });
    }

    @Override
    protected void onRefreshData() {
        if (null != mPresenter) {
            // The presenter reloads the first page with isRefresh true. The delegate is then reset
            // and detached, the same as in onStop and on hide.
            mPresenter.refreshData();
        }
        if (mDelegate != null) {
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    @Override
    protected void onLoadMore() {
        if (null != mPresenter) {
            // Appends the next page at the presenter's current index.
            mPresenter.loadMoreData();
        }
    }

    @Override
    protected Refresh getRefresh() {
        SmartRefresh smartRefresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        return smartRefresh;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (mDelegate != null) {
            // Pauses on every visibility hint change, whether the fragment becomes visible or not.
            mDelegate.onPause();
        }
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent event) {
        // The event's url is the key for the saved play time, and "0" means there is nothing to
        // resume. Any other value is parsed with Long.parseLong, so "15000" seeks to 15000.
        String videoIndexId = event.url;
        String videoPostion = NewsListUtil.getPlayTime(videoIndexId);
        if (!videoPostion.equals("0")) {
            if (mDelegate != null) {
                mDelegate.seekToReady(Long.parseLong(videoPostion));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the presenter makes later refresh and load-more calls do nothing through their
        // null checks.
        unbindPresenter();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mDelegate != null) {
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    @Subscribe
    public void onBegin(VideoBeginEvent event) {
        if (mRecyclerView != null) {
            // Starts a refresh through the refresh widget and jumps the list to its first item,
            // the banner.
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected ColumnDetailAdapter generateAdapter() {
        ColumnDetailAdapter columnAdapter = new ColumnDetailAdapter(getActivity(), new ArrayList<>());
        columnAdapter.setListener(this);
        return columnAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        return linearLayoutManager;
    }

    @Override
    public void bindPresenter(ColumnDetailsContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void showListData(List data, boolean isLoadMore) {
        if (!isLoadMore) {
            ColumnDeatilTopBean columnDeatilTopBean = new ColumnDeatilTopBean();
            columnDeatilTopBean.setImageUrl(videoClassImage);
            columnDeatilTopBean.setName(videoClassName);
            // Inserting at index 0 changes the list passed in, so that list must be mutable. Video
            // items therefore start at adapter position 1, and appended pages get no banner.
            data.add(0, columnDeatilTopBean);
        }
        super.showListData(data, isLoadMore);
    }


    @Override
    public void onCustomerListener(View child, int position) {
        switch (child.getId()) {
            case R.id.ll_item:
                VideoBean home_BaseBean = (VideoBean) mAdapter.getItem(position);
                // The play position is stored on the bean only while the player is playing. The
                // intent is built from the bean only after the delegate has been reset and
                // detached.
                if (mDelegate != null && mDelegate.getmPlayer() != null && mDelegate.getmPlayer().isPlaying()) {
                    home_BaseBean.setCurrentTime(mDelegate.getmPlayer().getCurrentPosition());
                }
                if (mDelegate != null) {
                    mDelegate.reset();
                    mDelegate.detach();
                }
                Intent intent = home_BaseBean.getIntent(getActivity());
                IntentUtil.startIntent(getContext(), intent);
                break;
            case R.id.iv_pic:
            case R.id.iv_play:
                VideoBean home_BaseBean1 = (VideoBean) mAdapter.getItem(position);
                // An item without a video URL object is ignored.
                if (home_BaseBean1.getVideoUrl() == null) {
                    return;
                }
                String url = home_BaseBean1.getVideoUrl().getUrl();
                // Starts inline playback at this row, passing along the video's title.
                mDelegate.onItemClick(position, url, home_BaseBean1.getNewsTitle());
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any hide or show pauses playback; hiding also resets and detaches the delegate.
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
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every non-landscape orientation hides view_black.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view_black.setVisibility(View.VISIBLE);
        } else {
            view_black.setVisibility(View.GONE);
        }
    }
}
