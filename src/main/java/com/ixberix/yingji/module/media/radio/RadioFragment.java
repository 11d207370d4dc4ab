/*
 * Shows one radio channel's programme list and drives the application-wide radio player. initView
 * reads the arguments, wires the play button through RadioMediaController and, unless a "from"
 * argument is present, resets the player and starts preparing the stream. The presenter loads
 * programmes. showListData then picks the one airing now, scrolls near it and builds the audio
 * notification that is stored on ProjectApplication. The player and notification are shared
 * through ProjectApplication, so what this screen does to them is seen elsewhere.
 */
package com.ixberix.yingji.module.media.radio;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RadioProgramAdapter;
import com.ixberix.yingji.bean.RadioIntentBean;
import com.ixberix.yingji.bean.RadioProgramBean;
import com.ixberix.yingji.player.MediaPlayer;
import com.ixberix.yingji.player.RadioPlayer;
import com.ixberix.yingji.widget.AudioNotification;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.ixberix.yingji.widget.ProgressWheel;
import com.ixberix.yingji.widget.video.MediaController;
import com.ixberix.yingji.widget.video.MediaControllerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.WindowUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

/**
 * 广播收听界面
 */

public class RadioFragment extends BaseRefreshFragment implements RadioContract.View {
    /**
     * Fetched once when the fragment is constructed. It is the same player instance
     * ProjectApplication hands out, so reset, setPath and play here act on shared playback.
     */
    private MediaPlayer mPlayer = ProjectApplication.getRadioPlayer();
    private CommonTitleBar mTitleBar;
    private RelativeLayout mTopRoot;
    private String mChannel;
    private String path;
    private String radioName;
    private String radioPicurl;
    /**
     * Name of the programme airing now, set by showListData. It stays empty until a list arrives
     * and is passed to the notification as its text.
     */
    private String now = "";
    private ImageView iv_image_logo;
    private Bitmap mBitmap;
    private RadioContract.Presenter mPresenter;
    private RadioProgramAdapter radioProgramAdapter;
    /**
     * Starts as whatever notification the application already holds and may be null. It is
     * replaced by a new one in showListData and in the play handler.
     */
    private AudioNotification audioNotification = ProjectApplication.getInstance().getAudioNotification();
    /**
     * Carries path, channel, picture and name into each notification built here.
     */
    private RadioIntentBean radioIntentBean;
    private RadioMediaController radioMediaController;
    private SmartRefreshLayout mSwipeRefreshLayout;

    public RadioFragment() {
        super(R.layout.frg_online_radio);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar = new CommonTitleBar(rootView);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        mTopRoot = (RelativeLayout) rootView.findViewById(R.id.rl_controller);
        // Arguments must be set before initView. RadioActivity sets them in getFragment.
        path = getArguments().getString("path");
        mChannel = getArguments().getString("channel");
        radioPicurl = getArguments().getString("radioPicurl");
        radioName = getArguments().getString("radioName");

        // from == null means a fresh open: the player is reset here and later given the new path.
        // A non-null value keeps current playback and marks the notification as not showing, so
        // the next play click builds a new one.
        String from = getArguments().getString("from");
        if (from == null) {
            mPlayer.reset();
        }
        if (from != null) {
            audioNotification.isShow = false;
        }

        iv_image_logo = (ImageView) findViewById(R.id.iv_image_logo);
        radioIntentBean = new RadioIntentBean();
        // Only non-null arguments are copied; missing ones leave those bean fields as they were.
        if (path != null) {
            radioIntentBean.setPath(path);
        }
        if (mChannel != null) {
            radioIntentBean.setChannel(mChannel);
        }
        if (radioPicurl != null) {
            radioIntentBean.setRadioPicurl(radioPicurl);
        }
        if (radioName != null) {
            radioIntentBean.setRadioName(radioName);
        }

        // The first load only happens if a presenter has been bound by this point. Otherwise the
        // list waits for a pull-to-refresh.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getRadioPrograms();
        }
        radioMediaController = new RadioMediaController(mTopRoot);
        // selected is the button's state before the click. showPlay sets it true, so true means
        // "playing": pause. False means play if prepared, otherwise prepare again.
        radioMediaController.setOnPlayClickListener(new MediaController.OnPlayClickListener() {
            @Override
            public void onClickPlay(boolean selected) {
                if (!selected) {
                    if (mPlayer.isPrepared()) {
                        LogUtil.d("audio =" + audioNotification);
                        // No notification yet (the programme list failed) or isShow false means
                        // none is showing, so a new one is built; otherwise the existing one
                        // switches to its play state.
                        if (audioNotification == null || !audioNotification.isShow) {
                            audioNotification = new AudioNotification(ProjectApplication.getInstance(),
                                    (RadioPlayer) ProjectApplication.getRadioPlayer());
                            audioNotification.setRadioIntentBean(radioIntentBean);
                            audioNotification.initAndNotify(radioPicurl, radioName, now,
                                    RadioActivity.class, 200);
                            ProjectApplication.getInstance().setAudioNotification(audioNotification);
                        } else {
                            audioNotification.showPlay();
                        }
                        mPlayer.play();
                    } else {
                        // Not prepared yet: the player is re-pointed at path and preparation
                        // restarts. This branch never calls play itself.
                        mPlayer.reset();
                        mPlayer.setPath(path);
                        try {
                            mPlayer.prepareAsync();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            mPlayer.reset();
                        }
                    }
                } else {
                    mPlayer.pause();
                    // The application's current notification is paused here, not the local field,
                    // which can differ from it.
                    if (ProjectApplication.getInstance().getAudioNotification() != null) {
                        ProjectApplication.getInstance().getAudioNotification().pausePlayer();
                    }
                }
            }
        });

        // The logo is loaded asynchronously. The bitmap is kept and shown only when Glide delivers
        // it.
        MyGlideUtils.loadIv(getContext(), radioPicurl, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                mBitmap = resource;
                iv_image_logo.setImageBitmap(resource);
            }
        });
        mTitleBar.showTitleText(radioName);
        // The player gets this controller. Its showPlay, showPause and showBufferProgress only
        // change iv_play and pb.
        mPlayer.setController(radioMediaController);

        LogUtil.d("radio fragment path = " + path);

        // Same start-up as the not-prepared click branch. On IllegalStateException the player is
        // reset rather than left half-prepared.
        if (from == null) {
            mPlayer.setPath(path);
            try {
                mPlayer.prepareAsync();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                mPlayer.reset();
            }
        }

        // The receiver is only unregistered when the application holds one.
        if (ProjectApplication.getInstance().getButtonBroadcastReceiver() != null) {
            ProjectApplication.getInstance().unregisterReceiver(ProjectApplication.getInstance().getButtonBroadcastReceiver());
        }


    }


    /**
     * Binds the iv_play_or_pause button and the pb wheel inside rl_controller to the player's
     * controller calls. The button's selected state stands for "playing".
     */
    class RadioMediaController extends MediaControllerAdapter implements View.OnClickListener {

        private View mRootView;

        private ImageView iv_play;
        private ProgressWheel pb;

        private MediaController.OnPlayClickListener mOnPlayClickListener;
        public RadioMediaController(View rootView) {
            mRootView = rootView;
            initView();
        }
        private void initView() {
            // Either view may be absent from the layout, so later calls null-check them.
            iv_play = (ImageView) mRootView.findViewById(R.id.iv_play_or_pause);
            pb = (ProgressWheel) mRootView.findViewById(R.id.pb);
            if (iv_play != null) {
                iv_play.setOnClickListener(this);
            }
        }


        @Override
        public void showPlay() {
            if (iv_play != null) {
                iv_play.setSelected(true);
            }
        }

        @Override
        public void showPause() {
            if (iv_play != null) {
                iv_play.setSelected(false);
            }
        }


        @Override
        public void onClick(View v) {
            // The click does not change the button itself. The listener decides, and the player
            // later updates the state through showPlay or showPause.
            if (v.getId() == R.id.iv_play_or_pause){
                if (mOnPlayClickListener != null) {
                    mOnPlayClickListener.onClickPlay(iv_play.isSelected());
                }
            }
        }

        @Override
        public void setOnPlayClickListener(MediaController.OnPlayClickListener listener) {
            mOnPlayClickListener = listener;
        }

        /**
         * Only the exact values 0 and 100 change anything. For example, 0 hides the button and
         * shows the wheel, 100 does the reverse, and 50 leaves the current view as it is.
         */
        @Override
        public void showBufferProgress(long bufferProgress) {
            if (pb != null) {
                if (bufferProgress == 0L) {
                    iv_play.setVisibility(View.GONE);
                    pb.setVisibility(View.VISIBLE);
                }
                if (bufferProgress == 100L) {
                    pb.setVisibility(View.GONE);
                    iv_play.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Pull-to-refresh reloads the whole list. Without a bound presenter it does nothing.
     */
    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            mPresenter.getRadioPrograms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * There is no paging, so a load-more just switches the footer off.
     */
    @Override
    protected void onLoadMore() {
        showLoadingFooter(false);
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Cached here because showListData changes this layout's margin. getRefresh must have run
        // before a list arrives.
        mSwipeRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.sp);
        return new SmartRefresh(mSwipeRefreshLayout);
    }

    @Override
    protected BaseListRecyclerAdapter generateAdapter() {
        // The adapter starts empty and is filled through showListData.
        radioProgramAdapter = new RadioProgramAdapter(getContext(),new ArrayList<>());
        return radioProgramAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void showListData(List data, boolean loadMore) {
        // A fragment no longer attached to an activity ignores the result entirely.
        if (getActivity() != null) {
            super.showListData(data, loadMore);
            // When a navigation bar exists, its height becomes the list's bottom margin so the
            // last rows stay reachable.
            if (WindowUtil.isNavigationBarExist(getActivity())) {
                mSwipeRefreshLayout.setLayoutParams(MyViewUtil.setViewMargin(mSwipeRefreshLayout, 0, 0, 0, WindowUtil.getNavigationHeight(getActivity())));
            }
            // Programme times carry only hours and minutes, so today's date is prefixed. For
            // example, start "08:00" and end "09:00" become today 08:00 to 09:00, and at 08:30
            // that programme matches.
            Date d = Calendar.getInstance().getTime();
            String date = new SimpleDateFormat("yyyy-MM-dd").format(d);
            long timeMillis = System.currentTimeMillis();
            Date beginDate = null;
            Date endDate = null;
            for (int i = 0; i < data.size(); i++) {
                RadioProgramBean radioProgramBean = (RadioProgramBean) data.get(i);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String begin = String.format("%s %s", date, radioProgramBean.getRamStart());
                String end = String.format("%s %s", date, radioProgramBean.getRamEnd());
                try {
                    beginDate = sdf.parse(begin);
                    endDate = sdf.parse(end);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unparsable time skips only that programme.
                    continue;
                }
                // Both comparisons are strict, so a programme whose end is at or before its start
                // (e.g. "23:00" to "00:00") never matches. If several match, the last one wins.
                if (timeMillis > beginDate.getTime() && timeMillis < endDate.getTime()) {
                    now = radioProgramBean.getRamName();
                    // The list is scrolled so the previous programme sits on top, e.g. a match at
                    // i = 5 puts row 4 first. Matches at 0 or 1 are already near the top, so no
                    // scroll happens.
                    if (i > 1) {
                        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i - 1, 0);
                    }
                }
            }

            // Every successful load builds a new notification with the current programme name. It
            // replaces the field and the application's stored one, then is put in its play state.
            audioNotification = new AudioNotification(ProjectApplication.getInstance(),
                    (RadioPlayer) ProjectApplication.getRadioPlayer());
            audioNotification.setRadioIntentBean(radioIntentBean);
            audioNotification.initAndNotify(radioPicurl, radioName, now, RadioActivity.class, 200);
            ProjectApplication.getInstance().setAudioNotification(audioNotification);
            audioNotification.showPlay();
        }

    }

    @Override
    public void bindPresenter(RadioContract.Presenter presenter) {
        // Set by RadioPresenter's constructor. It must happen before initView for the first load
        // to run.
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter drops its view reference, so callbacks that arrive after destruction are
        // ignored.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }


}
