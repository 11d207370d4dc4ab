/*
 * Shows recommended videos in a refreshable list and plays them inline through a
 * PlusListVideoDelegate. Like, collect and uncollect requests go to the presenter, whose replies
 * come back on worker threads and are posted onto the RecyclerView to update the row at mPosition.
 * Playback state is shared with other screens through MainActivity's static fields, and
 * showItemVideo uses them to hand a running player back to this list. The presenter must be bound
 * before initView runs, because only then is the first page requested. EventBus is registered in
 * initView and unregistered in onDestroyView; its events refresh the list, seek to a saved time or
 * reattach the player.
 */
package com.ixberix.yingji.module.media.recommend;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RecommendVideoAdapter;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.eventbus.RecommendFragmentEvent;
import com.ixberix.yingji.eventbus.VideoBeginEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.PlusListVideoDelegate;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.video.MediaController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class  RecommendFragment extends BaseRefreshFragment<RecommendVideoAdapter> implements RecommendContract.View, OnCustomClickListener {

    private RecommendContract.Presenter mPresenter;

    /**
     * Built in initView. Calling reset followed by detach is the pair used throughout to stop
     * inline playback and release the row's view.
     */
    private PlusListVideoDelegate mDelegate;

    public static final String TAG = "recommend";

    /**
     * Set by setUserVisibleHint. onRefreshData clears the shared playback state only while this is
     * true.
     */
    private boolean mIsVisibleToUser;

    /**
     * The last menu dialog opened. Result callbacks update its like and collect state only while
     * it is still showing.
     */
    private DetailDialog detailDialog;

    /**
     * Index of the item whose like button or menu was last clicked, or -1 before any such click.
     * Like, collect and delete results are applied to this index, so a like or menu click on
     * another row before the reply arrives redirects the update there.
     */
    private int mPosition;

    private long currentTime;

    private String lastPlay = "";

    /**
     * Passes the layout to the base fragment and marks that no row has been clicked yet.
     */
    public RecommendFragment() {
        super(R.layout.frg_recommend_video);
        mPosition = -1;
    }

    @Override
    public void onPause() {
        // Inline playback is stopped on every pause, so a video never keeps playing behind another
        // screen.
        super.onPause();
        if (mDelegate != null) {
            mDelegate.reset();
            mDelegate.detach();
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering here lets the VideoStartEvent, VideoBeginEvent and RecommendFragmentEvent
        // subscribers run for the lifetime of the view.
        EventBus.getDefault().register(this);
        //播放器初始化
        mDelegate = new PlusListVideoDelegate(new CustomIjkPlayer(), getActivity(), mAdapter, rootView, mOnPlayOutClickListener);
        mDelegate.setFragmentId("2-0");
        // The first load keeps the normal order (isNeedRandom false), whereas a pull-to-refresh
        // asks for a random order.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getVideos(false, false);
        }
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            mPresenter.refreshData();
        }
        // Shared playback is torn down only when this list is visible and is the screen that owns
        // the playing video. Clearing the static fields keeps showItemVideo from later restoring a
        // row that the refresh has replaced.
        if (mDelegate != null && mIsVisibleToUser && TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName)) {
            mDelegate.reset();
            mDelegate.detach();
            MainActivity.mPlayingPosition = -1;
            MainActivity.mPlayFragmentName = null;
            MainActivity.mPlusDelegate = null;
        }
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.loadMoreData();
        }
    }

    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }


    @Override
    protected RecommendVideoAdapter generateAdapter() {
        // The list starts empty. The fragment is the click listener for every row control, so
        // onCustomerListener dispatches on the clicked view's id.
        RecommendVideoAdapter adapter = new RecommendVideoAdapter(getActivity(), new ArrayList<VideoBean>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }


    @Override
    public void bindPresenter(RecommendContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void showListData(List list, boolean isLoadMore) {
        super.showListData(list, isLoadMore);
        // A fresh first page may place rows under a video that is still playing for this screen,
        // so the player is reattached. Appended pages leave it alone.
        if (!isLoadMore) {
            showItemVideo(null);
        }
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent event) {
        // A play time of "0" means there is no saved position. Any other value is parsed as
        // milliseconds and passed to seekToReady, so playback resumes where it stopped.
        String time = NewsListUtil.getPlayTime(event.url);
        if (!time.equals("0")) {
            if (mDelegate != null) {
                mDelegate.seekToReady(Long.parseLong(time));
            }
        }

    }

    MediaController.OnPlayOutClickListener mOnPlayOutClickListener = new MediaController.OnPlayOutClickListener() {

        @Override
        public void onClickPlayOut() {
        }
    };

    @Override
    public void onDestroyView() {
        // The isRegistered check keeps unregister from running when registration never happened.
        // unbindPresenter clears only this fragment's reference; the presenter still holds the
        // view.
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unbindPresenter();
    }

    @Subscribe
    public void onBegin(VideoBeginEvent event) {
        if (mRecyclerView != null) {
            mRefresh.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Subscribe
    public void showItemVideo(RecommendFragmentEvent event) {
        if (mAdapter != null && TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName) && MainActivity.mPlusDelegate != null) {
            mDelegate.setmPlayer(MainActivity.mPlusDelegate.getmPlayer());
            final int position = MainActivity.mPlayingPosition;
            if (position >= 0 && position < mAdapter.getData().size()) {
                mRecyclerView.scrollToPosition(position);
                mDelegate.showItemVideo();
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        mDelegate.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible tries to reattach the shared video; becoming invisible stops inline
        // playback.
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            showItemVideo(null);
        } else if (mDelegate != null) {
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding needs handling. Showing again relies on setUserVisibleHint or the events to
        // restore playback.
        if (hidden) {
            mDelegate.reset();
            mDelegate.detach();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCustomerListener(View view, int position) {
        // Recorded before the switch, only for actions that can send a request, so later presenter
        // callbacks know which row to update.
        if (view.getId() == R.id.star_button || view.getId() == R.id.iv_more) {
            mPosition = position;
        }
        switch (view.getId()) {
            case R.id.ll_bottom:
                VideoBean rvideobean = (VideoBean) mAdapter.getItem(position);
                // The current playback position is saved on the bean before the detail intent is
                // built from it, but only while a video is actually playing.
                if (mDelegate != null && mDelegate.getmPlayer() != null && mDelegate.getmPlayer().isPlaying()) {
                    rvideobean.setCurrentTime(mDelegate.getmPlayer().getCurrentPosition());
                    LogUtil.d(mDelegate.getmPlayer().getCurrentPosition() + "---");
                }

                IntentUtil.startIntent(getContext(), rvideobean.getIntent(getActivity()));
                break;
            case R.id.star_button:
                //是否点过赞
                if (((VideoBean) mAdapter.getItem(position)).isLike()) {
                    ToastUtil.showToast("您已经点过赞了");
                } else {
                    mPresenter.likeNews(((VideoBean) mAdapter.getItem(position)).getId());
                }
                break;
            // This control never sends a request; it only shows the toast for items already liked.
            case R.id.rl_like:
                //是否点过赞
                if (((VideoBean) mAdapter.getItem(position)).isLike()) {
                    ToastUtil.showToast("您已经点过赞了");
                }
                break;
            case R.id.iv_more:
                final VideoBean bean = (VideoBean) mAdapter.getItem(position);
                final String shareUrl = bean.getmShareUrl();
                final String postCard = bean.getmPostCard();
                final String title = bean.getNewsTitle();
                // Without a share URL the menu does not open at all. The like entry is always
                // hidden, and the collect entry follows the bean's collectSwitch.
                if (!TextUtils.isEmpty(shareUrl)) {
                    detailDialog = new DetailDialog(getContext(), shareUrl, bean.isCollect(), bean.LikeSwitch(), postCard, bean.isLike());
                    detailDialog.hideLike();
                    if (bean.collectSwitch()) {
                        detailDialog.showCollect();
                    } else {
                        detailDialog.hideCollect();
                    }

                    detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                        @Override
                        public void onShare(String platform, int postCardtype) {
                            // The platform string holds either an action keyword ("collect",
                            // "like" or "cancelcollect") or a sharing platform name passed on to
                            // share.
                            if (platform.equals("collect")) {
                                mPresenter.collect(bean.getId());
                            } else if (platform.equals("like")) {
                                if (bean.isLike()) {
                                    ToastUtil.showToast("您已经点过赞了");
                                } else {
                                    mPresenter.likeNews(bean.getId());
                                }
                            } else if (platform.equals("cancelcollect")) {
                                mPresenter.delete(bean.getId());
                            } else {
                                detailDialog.dismiss();
                                share(platform, title, shareUrl, postCardtype, postCard);
                            }
                        }
                    });
                    detailDialog.show();
                }
                break;
            case R.id.iv_pic:
            case R.id.iv_play:
                VideoBean videoBean = (VideoBean) mAdapter.getItem(position);
                // The playing position and its owning screen are recorded before the URL check, so
                // they are set even when the item has no video URL.
                MainActivity.mPlayingPosition = position;
                MainActivity.mPlayFragmentName = MainActivity.mShowFragmentName;
                if (videoBean.getVideoUrl() != null) {
                    lastPlay = videoBean.getVideoUrl().getUrl();
                    mDelegate.onItemClick(position, videoBean.getVideoUrl().getUrl(), videoBean.getNewsTitle());
                }
                break;
            case R.id.ll_name:
                VideoBean bean2 = (VideoBean) mAdapter.getItem(position);
                IntentUtil.startIntent(getContext(), bean2.getColumnIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    @Override
    public void deleteNewsSuccess() {
        // The presenter calls this from a worker thread, so posting moves the adapter and dialog
        // updates onto the UI thread. The row at mPosition is marked as not collected.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                VideoBean news = (VideoBean) mAdapter.getItem(mPosition);
                news.setIsCollect(0);
                mAdapter.setData(mPosition, news);
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setCollectState(false);
                }
            }
        });
    }

    @Override
    public void collectNewsSuccess() {
        // Same threading as deleteNewsSuccess, but marks the row at mPosition as collected and
        // turns the dialog's collect state on.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                VideoBean news = (VideoBean) mAdapter.getItem(mPosition);
                news.setIsCollect(1);
                mAdapter.setData(mPosition, news);
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setCollectState(true);
                }
            }
        });
    }

    @Override
    public void likeNewsSucces(final String likeNum) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                final VideoBean news = (VideoBean) mAdapter.getItem(mPosition);
                news.setIsLike(1);
                news.setLikeNum(likeNum);

                mAdapter.setData(mPosition, news);

                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setLikeState(true);
                } else {
                    ToastUtil.showToast("点赞成功");
                }
            }
        });
    }

    @Override
    public void likeNewsError(String msg) {
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Does nothing when ShareSDK knows no platform by that name. For Weibo the text is the title
     * followed by the URL, with a fixed logo image. Other platforms get fixed text and use the
     * postcard image only when postCardType is 0. Type 0 shares an image and any other value
     * shares a webpage; for example, type 1 on a non-Weibo platform shares a webpage with the
     * logo.
     */
    public void share(String platform, String title, String shareUrl, int postCardType, String postCard) {

        Platform plat = ShareSDK.getPlatform(platform);

        if (plat != null) {
            Platform.ShareParams params = new Platform.ShareParams();
            params.setTitle(title);
            // The two platform objects returned by ShareSDK are compared by reference.
            if (plat == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                params.setText("陕西应急：" + title + " " + shareUrl);
                params.setImageUrl("http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg");
            } else {
                params.setText("来自陕西应急客户端");
                if (postCardType == 0) {
                    params.setImageUrl(postCard);
                } else {
                    params.setImageUrl("http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg");
                }
            }
            params.setUrl(shareUrl);
            params.setTitleUrl(shareUrl);
            if (postCardType == 0) {
                params.setShareType(Platform.SHARE_IMAGE);
            } else {
                params.setShareType(Platform.SHARE_WEBPAGE);
            }
            plat.setPlatformActionListener(new CustomShareActionListener());
            // 执行图文分享
            plat.share(params);
        }
    }

}
