/*
 * Shows a looping horizontal gallery of radio channels, the programme list of the selected
 * channel, and a play button that streams that channel through the application's radio player with
 * a notification. Channels come from the presenter at start and on pull-to-refresh. Selecting a
 * gallery item stores it in radioChannelBean and path, asks the presenter for its programmes, and
 * restarts playback while isPlay is set. onPlay resets and prepares the player and rebuilds the
 * notification. The EventBus handlers then hide the spinner once the stream is prepared and keep
 * isPlay, the button and the wave view in step with play state posted elsewhere.
 */
package com.ixberix.yingji.module.media.channel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.RadioChannelTopAdapter;
import com.ixberix.yingji.adapter.RadioProgramNewAdapter;
import com.ixberix.yingji.bean.RadioChannelBean;
import com.ixberix.yingji.bean.RadioIntentBean;
import com.ixberix.yingji.bean.RadioProgramBean;
import com.ixberix.yingji.eventbus.AudioPlay;
import com.ixberix.yingji.eventbus.NightModeEvent;
import com.ixberix.yingji.eventbus.VideoPreparedEvent;
import com.ixberix.yingji.model.channel.RadioChannelModelImpl;
import com.ixberix.yingji.player.MediaPlayer;
import com.ixberix.yingji.player.RadioPlayer;
import com.ixberix.yingji.widget.AudioNotification;
import com.ixberix.yingji.widget.ProgressWheel;
import com.ixberix.yingji.widget.video.MediaController;
import com.ixberix.yingji.widget.video.MediaControllerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import github.hellocsl.layoutmanager.gallery.GalleryLayoutManager;

import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RadioChannelNewFragment extends BaseFragment implements RadioChannelContract.View, OnCustomClickListener {
    public static final String TAG = "radio_channel";
    private SmartRefresh smartRefresh;
    private RadioChannelContract.Presenter mPresenter;
    private TextView tv_name, tv_play_name;
    private RecyclerView rvTop, rv_radio_program;
    private RadioChannelTopAdapter radioChannelTopAdapter;
    private ImageView iv_play;
    private LinearLayout ll_waveview, ll_base;
    /**
     * Fetched once when the fragment instance is constructed, so every play, pause and reset here
     * acts on the player the application hands out.
     */
    private MediaPlayer mPlayer = ProjectApplication.getRadioPlayer();
    private AudioNotification audioNotification;
    private RadioChannelBean radioChannelBean;
    private RadioProgramNewAdapter radioProgramNewAdapter;
    private RadioIntentBean radioIntentBean;
    /**
     * Stream URL of the selected channel, written by the gallery selection listener and read by
     * onPlay; it stays null until a channel has been selected.
     */
    private String path;
    private ProgressBar progress;
    private RelativeLayout rv_top_bg;
    private boolean isPlay = false;//音频是不是播放  默认是false

    public RadioChannelNewFragment() {
        super(R.layout.frg_radio_new_channel);
    }


    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        mPresenter = new RadioChannelPresenter(this, new RadioChannelModelImpl());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);

        ll_waveview = (LinearLayout) rootView.findViewById(R.id.ll_waveview);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        rv_top_bg = (RelativeLayout) rootView.findViewById(R.id.rv_top_bg);
        if (ProjectApplication.isInNightMode()) {
            rv_top_bg.setBackgroundResource(R.drawable.shape_444_7);
        } else {
            rv_top_bg.setBackgroundResource(R.drawable.shape_f8_8);
        }

        ll_base = (LinearLayout) rootView.findViewById(R.id.ll_base);
        iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
        // One RadioIntentBean per view setup, handed to every notification that onPlay builds.
        radioIntentBean = new RadioIntentBean();
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the player is prepared, the button toggles between resuming and pausing.
                // Before that, a tap only starts loading, and only after a channel has been
                // selected; with no channel selected the tap does nothing.
                if (mPlayer.isPrepared()) {
                    if (!isPlay) {
                        isPlay = true;
                        // The existing notification is reused only when it is still shown and
                        // shows this channel's programme; otherwise onPlay builds it again and
                        // gives the player the path.
                        if (audioNotification != null && audioNotification.isShow && audioNotification.getNow().equals(radioChannelBean.getNowPlayingName())) {
                            audioNotification.showPlay();
                            mPlayer.play();
                        } else {
                            onPlay();
                        }
                        iv_play.setSelected(true);
                        ll_waveview.setVisibility(View.VISIBLE);
                    } else {
                        isPlay = false;
                        iv_play.setSelected(false);
                        if (audioNotification != null) {
                            // Pausing goes through the notification rather than mPlayer directly;
                            // with no notification yet, only the button and wave view change.
                            audioNotification.pausePlayer();
                        }
                        ll_waveview.setVisibility(View.GONE);
                    }
                } else if (radioChannelBean != null) {
                    iv_play.setSelected(true);
                    // onPlay sets isPlay to true itself, so this branch does not touch the flag.
                    onPlay();
                }
            }
        });

        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        tv_play_name = (TextView) rootView.findViewById(R.id.tv_play_name);

        rvTop = (RecyclerView) rootView.findViewById(R.id.rv_top);
        // The gallery scales side items through Transformer and reports the centred item to the
        // listener below.
        GalleryLayoutManager layoutManager = new GalleryLayoutManager(GalleryLayoutManager.HORIZONTAL);
        layoutManager.attach(rvTop);
        layoutManager.setItemTransformer(new Transformer());
        layoutManager.setOnItemSelectedListener((recyclerView, item, position) -> {
            // the gallery loops, so map the position back onto the channel list
            int p = position % radioChannelTopAdapter.getData().size();
            LogUtil.d("position = " + p);
            radioChannelBean = (RadioChannelBean) radioChannelTopAdapter.getData().get(p);
            mPresenter.getRadioPrograms(radioChannelBean.getRadioChannel());
            path = radioChannelBean.getRadioUrlForandroid();
            tv_name.setText(radioChannelBean.getRadioName());
            tv_play_name.setText("正在播放:" + radioChannelBean.getNowPlayingName());
            // Changing channel while playing swaps the stream at once, with a fresh player reset
            // and a new notification.
            if (isPlay) {
                onPlay();
            }
        });
        rv_radio_program = (RecyclerView) rootView.findViewById(R.id.rv_radio_program);
        rv_radio_program.setLayoutManager(new LinearLayoutManager(getContext()));
        smartRefresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        smartRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passes false, so the model cache is not cleared; the channel list is reloaded
                // and the gallery rebuilt through showListData.
                mPresenter.getRadioChanel(false);
            }
        });
        mPresenter.getRadioChanel(false);
        rvTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the parent view from taking over the gallery's horizontal swipes.
                // Returning false still lets the RecyclerView handle the event normally.
                rvTop.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    @Subscribe
    public void videoPreparedEvent(VideoPreparedEvent event) {
        // Undoes the loading state set by onPlay: the spinner goes and the play button returns
        // once the stream is prepared.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
        if (iv_play != null)
            iv_play.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onAudioPlay(AudioPlay audioPlay) {
        // Takes play state from the event, so the button and wave view follow pauses and resumes
        // started outside this fragment.
        isPlay = audioPlay.isPlay;
        iv_play.setSelected(isPlay);
        if (ll_waveview != null)
            ll_waveview.setVisibility(isPlay ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isNight(NightModeEvent event) {
        if (rv_top_bg != null) {
            if (event.isNight) {
                rv_top_bg.setBackgroundResource(R.drawable.shape_444_7);
            } else {
                rv_top_bg.setBackgroundResource(R.drawable.shape_f8_8);
            }
        }
        // Rebinds the visible programme rows so they pick up the new theme.
        if (radioProgramNewAdapter != null) {
            radioProgramNewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requires radioChannelBean to be set, since the notification is built from its picture, name
     * and current programme.
     */
    private void onPlay() {
        progress.setVisibility(View.VISIBLE);
        iv_play.setVisibility(View.GONE);
        ll_waveview.setVisibility(View.VISIBLE);
        // Reset comes before setPath so the player accepts a new source even while it is playing
        // or already prepared.
        mPlayer.reset();
        mPlayer.setPath(path);
        try {
            mPlayer.prepareAsync();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mPlayer.reset();
        }
        isPlay = true;

        // A new notification is built on every call and registered with the application, replacing
        // the one that the play button's reuse check compares against.
        audioNotification = new AudioNotification(ProjectApplication.getInstance(), (RadioPlayer) ProjectApplication.getRadioPlayer());
        audioNotification.setRadioIntentBean(radioIntentBean);
        audioNotification.initAndNotify(radioChannelBean.getRadioPicurl(),
                radioChannelBean.getRadioName(),
                radioChannelBean.getNowPlayingName(),
                MainActivity.class, 200);
        ProjectApplication.getInstance().setAudioNotification(audioNotification);
        audioNotification.showPlay();
    }

    @Override
    public void showListData(List list, boolean hasMore) {
        // Ends the pull-to-refresh animation, since refreshComplete leaves it running.
        smartRefresh.close();
        radioChannelTopAdapter = new RadioChannelTopAdapter(getActivity(), list);
        rvTop.setAdapter(radioChannelTopAdapter);
        // Scrolls to index list.size() * 2, which the selection listener maps back to channel 0.
        // For example, with 5 channels, position 10 gives 10 % 5 = 0. Landing there selects that
        // item and loads its programmes.
        rvTop.smoothScrollToPosition(list.size() * 2);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoadingFooter(boolean loading) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showNoMore() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter drops its view first, so model callbacks that arrive later never reach
        // this destroyed fragment; then the presenter reference and the bus registration made in
        // initView are released.
        mPresenter.onDestroy();
        unbindPresenter();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyGlideUtils.pauseRequests(this);
    }

    @Override
    public void bindPresenter(RadioChannelContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    public void setNowPlay(String nowPlay) {

    }

    @Override
    public void showRadioProgramList(List<RadioProgramBean> data) {
        smartRefresh.close();
        if (data.size() > 0) {
            // The first programme of the list replaces the now-playing text that the selection
            // listener took from the channel bean.
            tv_play_name.setText("正在播放:" + data.get(0).getRamName());
        }
        // A new adapter is made for each channel, and isNight refreshes whichever one is current.
        radioProgramNewAdapter = new RadioProgramNewAdapter(getActivity(), data);
        rv_radio_program.setAdapter(radioProgramNewAdapter);

    }

    @Override
    public void refreshComplete() {

    }

    @Override
    public void onErrorClick() {

    }

    /**
     * Play button and buffering wheel for a media controller: clicks report the button's current
     * selected state to the listener.
     */
    class RadioMediaController extends MediaControllerAdapter implements View.OnClickListener {
        private MediaController.OnPlayClickListener mOnPlayClickListener;
        private View mRootView;
        private ImageView iv_play;
        private ProgressWheel pb;

        public RadioMediaController(View itemView) {
            mRootView = itemView;
            initView();
        }

        private void initView() {
            iv_play = (ImageView) mRootView.findViewById(R.id.iv_play);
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
            int id = v.getId();
            if (id == R.id.iv_play) {
                if (mOnPlayClickListener != null) {
                    mOnPlayClickListener.onClickPlay(iv_play.isSelected());
                }
            }
        }

        @Override
        public void setOnPlayClickListener(MediaController.OnPlayClickListener listener) {
            mOnPlayClickListener = listener;
        }

        @Override
        public void showBufferProgress(long bufferPercentage) {
            if (pb != null) {
                // Only the bounds switch views: at 0 the wheel replaces the button, and at 100 the
                // button returns. Values in between leave whichever is showing.
                if (bufferPercentage == 0) {
                    iv_play.setVisibility(View.GONE);
                    pb.setVisibility(View.VISIBLE);
                }
                if (bufferPercentage == 100) {
                    pb.setVisibility(View.GONE);
                    iv_play.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    @Override
    public void onCustomerListener(View view, int tag) {

    }

    public class Transformer implements GalleryLayoutManager.ItemTransformer {

        @Override
        public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
            item.setPivotX(item.getWidth() / 2f);
            item.setPivotY(item.getHeight() / 2f);
            // The centred item (fraction 0) keeps scale 1.0, an item one slot away (fraction ±1)
            // shrinks to 0.7, and half a slot gives 0.85. The pivots set above make it shrink
            // around its centre.
            float scale = 1 - 0.3f * (Math.abs(fraction));
            item.setScaleX(scale);
            item.setScaleY(scale);
        }
    }
}
