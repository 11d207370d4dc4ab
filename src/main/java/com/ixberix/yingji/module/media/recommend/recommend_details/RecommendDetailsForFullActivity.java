/*
 * Shows a recommended video playing at the top with a list of related videos below it, and lets
 * the user play, like, share, collect or uncollect them. getData reads the top video from the
 * intent (a VideoBean, or a FloatingEvent from the floating player), starts playback through
 * TopVideoDelegate and asks the presenter for the list. showData fills the RecyclerView when that
 * reply comes. The presenter reports like, collect and delete results from worker threads, so each
 * callback posts its work to the RecyclerView and applies it to the video chosen by mPosition
 * through actedVideo. Scrolling switches between showItemVideo and showThumbVideo, and onPause
 * captures a FloatingEvent that onDestroy posts on the event bus.
 */
package com.ixberix.yingji.module.media.recommend.recommend_details;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RecommendDetailsAdapter;
import com.ixberix.yingji.bean.VideoBean;
import com.ixberix.yingji.eventbus.FloatingEvent;
import com.ixberix.yingji.eventbus.VideoStartEvent;
import com.ixberix.yingji.player.RecommendDetailsCustomIjkPlayer;
import com.ixberix.yingji.player.TopVideoDelegate;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.DetailDialog;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.TimeUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 热门推荐 本地视频+顶部播放全屏
 */
@SuppressLint("SetTextI18n")
public class RecommendDetailsForFullActivity extends BaseSlideCloseActivity implements RecommendDetailsContract.view {
    private TopVideoDelegate mDelegate;
    private SmartRefresh smartRefresh;
    private RecommendDetailsContract.presenter mPresenter;
    private RecyclerView recyclerView;
    private RecommendDetailsAdapter mAdapter;
    private RelativeLayout rl_video;//小窗播放
    private LinearLayout ll_video_show;//悬浮小窗
    private String mTopShareUrl;
    /**
     * Playback position to seek to once the player starts, taken from the intent or a
     * FloatingEvent. Both -1 and 0 mean no seek, because onVideoStartEvent only seeks when the
     * value is above 0.
     */
    private long mCurrentPosition = -1;
    /**
     * Built in onPause only while the top video plays, otherwise null; onDestroy posts it.
     */
    private FloatingEvent floatingEvent;//悬浮事件
    /**
     * Rows of the latest list reply, held by the adapter too; null until the first reply arrives,
     * and replaced on every reply.
     */
    private List<VideoBean> mListBeans;
    /**
     * Index of the list item last liked or shared, or -1 after the top share button. The like and
     * collect callbacks update this index, so it must still point at the same item when the reply
     * arrives.
     */
    private int mPosition;
    /**
     * The video at the top. One from the floating player carries only its id, so its dialog offers
     * no collect or like.
     */
    private VideoBean mTopVideoBean;
    private NestedScrollView scrollView;
    private DetailDialog detailDialog;//分享和收藏
    private String mTopNewsCateName;//新闻来源
    private String mTopVideoUrl;//视频url
    private String mTopTitle;//标题
    private String mTopPic;//视频Pic
    private String mTopPostCard;//分享图片
    private String mTopCreateTime;//创建时间
    private String mId;

    public RecommendDetailsForFullActivity() {
        super(R.layout.act_recommend_details);
    }

    @Override
    protected void getData() {
        // The transparent status bar is set on every version except 8.0 (API 26).
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {//8.0 解决方案
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.transparent), true);
        }
        mPresenter = new RecommendDetailsPresenter(this);
        // Needed so onVideoStartEvent receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //视频播放自定义类
        RecommendDetailsCustomIjkPlayer player = new RecommendDetailsCustomIjkPlayer();
        mDelegate = new TopVideoDelegate(player, this, findViewById(R.id.sfl));
        mDelegate.setOnThumbVideoClickListener(new TopVideoDelegate.OnThumbVideoClickListener() {
            @Override
            public void onClick() {
                // Scrolls the page back to the top so the top player area is in view again.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
            }
        });
        player.getmPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {//顶部视频播放完成之后 进行显示小窗口播放操作
                // When the top video ends, this makes the same call the scroll listener makes when
                // the top area comes back into view.
                mDelegate.showItemVideo();
            }
        });
        //夜间模式检测
        findViewById(R.id.night_bg).setVisibility(ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE);//黑色遮盖
        ll_video_show = findViewById(R.id.ll_video_show);
        // The VideoBean extra is read first; if a FloatingEvent extra is also present, its values
        // overwrite these.
        VideoBean videoBean = (VideoBean) getIntent().getSerializableExtra("videoBean");
        mTopVideoBean = videoBean;
        if (videoBean != null) {
            // Defaults to -1, meaning no seek.
            mCurrentPosition = getIntent().getLongExtra("currentPosition", -1);
            mTopNewsCateName = videoBean.getmNewsCateName();
            mTopVideoUrl = videoBean.getVideoUrl().getUrl();
            mTopShareUrl = videoBean.getmShareUrl();
            mTopTitle = videoBean.getNewsTitle();
            mTopPic = videoBean.getVideoUrl().getPicUrl();
            mTopPostCard = videoBean.getmPostCard();
            mTopCreateTime = videoBean.getCreateTime();
            mId = videoBean.getId();
        }
        FloatingEvent floatingRecommendDetailsEvent = (FloatingEvent) getIntent().getSerializableExtra("floatingEvent");
        if (floatingRecommendDetailsEvent != null) {
            mCurrentPosition = floatingRecommendDetailsEvent.getCurrentPosition();
            mTopNewsCateName = floatingRecommendDetailsEvent.getSource();
            mTopVideoUrl = floatingRecommendDetailsEvent.getUrl();
            mTopShareUrl = floatingRecommendDetailsEvent.getShareUrl();
            mTopTitle = floatingRecommendDetailsEvent.getTitle();
            mTopPic = floatingRecommendDetailsEvent.getPicUrl();
            mTopPostCard = floatingRecommendDetailsEvent.getPostCard();
            mTopCreateTime = floatingRecommendDetailsEvent.getCreatTime();
            mId = floatingRecommendDetailsEvent.getLiveId();
            // Only the id is copied into this bean, so its like and collect flags stay at their
            // defaults when showShare reads them.
            mTopVideoBean = new VideoBean();
            mTopVideoBean.setId(mId);
        }
        scrollView = findViewById(R.id.scrollView);
        rl_video = findViewById(R.id.rl_video);
        //刷新组件
        smartRefresh = new SmartRefresh((SmartRefreshLayout) findViewById(R.id.sp));
        smartRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads the list for whichever video is on top now, since mId
                // changes when a row is played.
                mPresenter.getVideoDeatailsList(mId);//根据Id请求推荐列表
            }
        });
        // Must run after the extras are read and mPresenter exists, because it starts playback
        // with mTopVideoUrl and requests the list with mId.
        initTopView();//顶部图片播放器
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_back_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.rv_common);
        // Vertical scrolling is turned off so that the enclosing NestedScrollView scrolls the list
        // together with the rest of the page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);//禁止滑动
        recyclerView.setHasFixedSize(true);//固定大小
        recyclerView.setFocusable(false);//焦点
        // scrollView is assigned in getData, so getData has to have run before this line or the
        // call would fail on null.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                boolean videoTop = isVisibleLocal(rl_video, false);
                // videoTop is true when the top area's local visible rect starts at or below its
                // top edge. If ll_video_show is visible, showItemVideo is called once the top area
                // is back. If it is invisible or gone, showThumbVideo is called once the top area
                // has scrolled away while playing.
                switch (ll_video_show.getVisibility()) {
                    case View.VISIBLE:
                        if (videoTop) {
                            mDelegate.showItemVideo();
                        }
                        break;
                    case View.INVISIBLE:
                        if (!videoTop && mDelegate.isPlay()) {
                            mDelegate.showThumbVideo();
                        }
                        break;
                    case View.GONE:
                        if (!videoTop && mDelegate.isPlay()) {
                            mDelegate.showThumbVideo();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 显示顶部视频控件 并初始化分享视图
     */
    private void initTopView() {
        // Runs again each time a list row is played: it re-binds the header, replaces its click
        // listeners, restarts playback and reloads the list.
        ImageView ivPic = findViewById(R.id.iv_pic_video);
        MyGlideUtils.loadIv(this, mTopPic, R.color.black, ivPic);
        ((TextView) findViewById(R.id.tv_video_title)).setText(mTopTitle);
        ((TextView) findViewById(R.id.tv_time)).setText(mTopNewsCateName + " " + TimeUtil.getShowDataDetailsTop(mTopCreateTime));
        // Reads the fields at click time, so it always replays the current top video rather than
        // the one bound first.
        findViewById(R.id.iv_top_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDelegate.onItemClick(mTopVideoUrl, mTopTitle);
            }
        });
        //顶部分享弹窗
        findViewById(R.id.tv_top_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A value of -1 makes showShare and the result callbacks act on mTopVideoBean
                // instead of a list row.
                mPosition = -1;
                showShare(mTopTitle, mTopShareUrl, mTopPostCard);
            }
        });
        //顶部视频播放
        mDelegate.onItemClick(mTopVideoUrl, mTopTitle);
        //根据id请求推荐列表
        mPresenter.getVideoDeatailsList(mId);
    }

    /**
     * 传入相关View 判断可视状态
     *
     * @param view
     * @param isTop
     * @return
     */
    public static boolean isVisibleLocal(View view, boolean isTop) {
        // With isTop false the check is rect.top >= 0; with isTop true the view's top edge must
        // not be clipped at all. Example: a view whose upper 30 px are scrolled off gives rect.top
        // 30, which passes the first check and fails the second.
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        if (!isTop) {
            return rect.top >= 0;
        } else {
            return rect.top == 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause always runs before this, so floatingEvent holds the playback state from the last
        // pause, or null if nothing was playing then.
        EventBus.getDefault().unregister(this);
        if (floatingEvent != null) {
            EventBus.getDefault().post(floatingEvent);
        }
        mDelegate.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first so that an event from an earlier pause is never posted once playback has
        // stopped.
        floatingEvent = null;
        if (mDelegate.isPlay()) {
            MainActivity.mPlayFragmentName = "RecommendDetailsFragment";
            floatingEvent = new FloatingEvent(true);
            floatingEvent.setSource(mTopNewsCateName);
            floatingEvent.setLiveId(mId);
            floatingEvent.setTitle(mTopTitle);
            floatingEvent.setUrl(mTopVideoUrl);
            floatingEvent.setCreatTime(mTopCreateTime);
            floatingEvent.setPostCard(mTopPostCard);
            floatingEvent.setShareUrl(mTopShareUrl);
            floatingEvent.setPicUrl(mTopPic);
            // The position is read before mDelegate.onPause runs, so the event records where
            // playback stood.
            floatingEvent.setCurrentPosition(mDelegate.getPlayer().getCurrentPosition());
        }
        mDelegate.onPause();
    }

    @Override
    public void showData(List<VideoBean> listBeans) {
        // Every reply, including a refresh or the reply for a newly played row, builds a fresh
        // adapter. mListBeans must stay the list the adapter shows, because clicks and callbacks
        // index into it by position.
        smartRefresh.close();
        mListBeans = listBeans;
        mAdapter = new RecommendDetailsAdapter(mListBeans);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecommendDetailsAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_video://播放视频 直播列表详情推荐播放
                        scrollView.fling(0);
                        scrollView.smoothScrollTo(0, 0);
                        // The row becomes the top video: its fields replace the top ones, and the
                        // saved seek position is dropped. initTopView then plays it and requests
                        // the list for its id, and that reply replaces these rows.
                        VideoBean videoBean = mListBeans.get(position);
                        mTopVideoBean = videoBean;
                        mTopNewsCateName = videoBean.getmNewsCateName();
                        mTopVideoUrl = videoBean.getVideoUrl().getUrl();
                        mTopShareUrl = videoBean.getmShareUrl();
                        mTopTitle = videoBean.getNewsTitle();
                        mTopPic = videoBean.getVideoUrl().getPicUrl();
                        mTopPostCard = videoBean.getmPostCard();
                        mTopCreateTime = videoBean.getCreateTime();
                        mCurrentPosition = -1;// 其他地方播放的 重置操作
                        mId = String.valueOf(videoBean.getId());
                        initTopView();//顶部视频播放器
                        break;
                    case R.id.iv_like://点赞
                        VideoBean likeBean = mListBeans.get(position);
                        // A value of 1 marks an already liked row, and no request is sent for it.
                        if (likeBean.getIsLike() == 1) {
                            ToastUtil.showToast("您已经点过赞了");
                            return;
                        }
                        // Set before the request so that likeNewsSucces updates this row.
                        mPosition = position;
                        mPresenter.likeNews(mListBeans.get(position).getId());
                        break;
                    case R.id.iv_more://分享
                        // Set even when no dialog follows, because an empty share URL skips
                        // showShare.
                        mPosition = position;
                        VideoBean videoMoreBean = mListBeans.get(position);
                        String shareUrl = videoMoreBean.getmShareUrl();
                        String postCard = videoMoreBean.getmPostCard();
                        String title = videoMoreBean.getNewsTitle();
                        if (!TextUtils.isEmpty(shareUrl))
                            showShare(title, shareUrl, postCard);
                        break;
                }
            }
        });
    }

    @Override
    public void showNetError() {
        smartRefresh.close();
    }

    @Override
    public void likeNewsSucces(final String likeNum) {
        // The presenter calls this from a worker thread; posting to recyclerView moves the update
        // onto the main thread. The top video is not an adapter row, so only list rows are
        // refreshed.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                actedVideo().setIsLike(1);
                actedVideo().setLikeNum(likeNum);
                if (mPosition >= 0) mAdapter.notifyItemChanged(mPosition);
                ToastUtil.showToast("点赞成功");
            }
        });
    }

    @Override
    public void likeNewsError(final String error) {
        // Also receives the failure messages from collect and delete, since the presenter routes
        // them here.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(error);
            }
        });
    }

    @Subscribe
    public void onVideoStartEvent(VideoStartEvent event) {
        // Starts the player if it isn't already playing.
        if (mDelegate != null && !mDelegate.isPlay()) {
            mDelegate.getPlayer().play();
        }
        // A saved position above 0 is applied once and then set to -1, so later start events don't
        // seek again. For example, a FloatingEvent with position 45000 seeks there on the first
        // start only.
        if (mCurrentPosition > 0) {
            if (mDelegate != null) {
                mDelegate.seekToReady(mCurrentPosition);
                mCurrentPosition = -1;
            }
        }
    }

    /**
     * The video that the dialog and the like, collect and delete results are for: the top video
     * when mPosition is -1, else the list row at mPosition.
     */
    private VideoBean actedVideo() {
        return mPosition < 0 ? mTopVideoBean : mListBeans.get(mPosition);
    }

    /**
     * 分享和收藏
     */
    public void showShare(final String title, final String sourceUrl, final String imgurl) {
        // Collect and like state come from actedVideo(); for a list item the list must already be
        // loaded. Title, url and image come from the arguments.
        if (mPosition < 0 ? mTopVideoBean == null : mListBeans == null || mPosition >= mListBeans.size()) {
            return;
        }
        final VideoBean videoBean = actedVideo();
        // videoBean is captured when the dialog opens, so collect, like and delete requests use
        // this video's id even if mPosition changes later. The result callbacks, however, look up
        // actedVideo() again when the reply comes.
        detailDialog = new DetailDialog(this, sourceUrl, videoBean.isCollect(), videoBean.LikeSwitch(), imgurl,videoBean.isLike());
        if (videoBean.collectSwitch()) {
            detailDialog.showCollect();
        } else {
            detailDialog.hideCollect();
        }
        detailDialog.setListener(new DetailDialog.OnClickShareListener() {

            @Override
            public void onShare(final String platformName, int type) {
                // "collect", "like" and "cancelcollect" are dialog actions sent to the presenter.
                // Any other name is looked up as a ShareSDK platform, and a name with no platform
                // does nothing.
                if (platformName.equals("collect")) {
                    mPresenter.collect(videoBean.getId());
                }else if(platformName.equals("like")){
                    if (videoBean.isLike()) {
                        ToastUtil.showToast("您已经点过赞了");
                        return;
                    }
                    mPresenter.likeNews(videoBean.getId());
                }else if(platformName.equals("cancelcollect")){
                    mPresenter.delete(videoBean.getId());
                } else {
                    Platform platform = cn.sharesdk.framework.ShareSDK.getPlatform(platformName);

                    if (platform != null) {
                        cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                        sp.setTitle(title);
                        // Sina Weibo gets the title and link in its text and a fixed logo image.
                        // Other platforms get fixed text, and they get the passed image only when
                        // type is 0.
                        if (platform == cn.sharesdk.framework.ShareSDK.getPlatform(SinaWeibo.NAME)) {
                            sp.setText("陕西应急：" + title + " " + sourceUrl);
                            sp.setImageUrl("http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg");
                        } else {
                            sp.setText("来自陕西应急客户端");
                            if (type == 0) {
                                sp.setImageUrl(imgurl);
                            } else {
                                sp.setImageUrl("http://yjt.shaanxi.gov.cn/sxsyjglt/html/public/vi_logo.jpg");
                            }
                        }
                        sp.setUrl(sourceUrl);
                        sp.setTitleUrl(sourceUrl);
                        // Type 0 shares as an image; any other value shares as a web page.
                        if (type == 0) {
                            sp.setShareType(Platform.SHARE_IMAGE);
                        } else {
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                        }
                        platform.setPlatformActionListener(new CustomShareActionListener());
                        platform.share(sp);
                    }
                }
            }
        });
        detailDialog.show();
    }

    @Override
    public void collectNewsSuccess() {
        // Runs on the main thread via post. It also updates the open dialog's collect state so
        // that it matches the new value.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                actedVideo().setIsCollect(1);
                if (mPosition >= 0) mAdapter.notifyItemChanged(mPosition);
                ToastUtil.showToast("收藏成功");
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setCollectState(true);
                }
            }
        });
    }
    @Override
    public void deleteNewsSuccess() {
        // Mirrors collectNewsSuccess with the collect flag set back to 0 and the open dialog's
        // state set to false.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                actedVideo().setIsCollect(0);
                if (mPosition >= 0) mAdapter.notifyItemChanged(mPosition);
                ToastUtil.showToast("取消收藏成功");
                if (detailDialog != null && detailDialog.isShowing()) {
                    detailDialog.setCollectState(false);
                }
            }
        });
    }
}
