/*
 * Plays a live stream at the top of the screen and lists its program schedule below. The same
 * TextureView is switched between an inline 16:9 area and a full-screen view attached to the
 * window. initView starts a presenter refresh, builds the TextureView and two controllers, and
 * begins preparing the player from the "path" argument. showItemVideo and showFullVideo each move
 * the video into one container and give the player the matching controller. The presenter delivers
 * programs through showListData, which scrolls toward the one airing now. onResume re-attaches a
 * playing video, and onDestroy detaches the full-screen view and releases the player.
 */
package com.ixberix.yingji.module.media.live;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.LiveProgramAdapter;
import com.ixberix.yingji.bean.VideoProgramBean;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.MediaPlayer;
import com.ixberix.yingji.util.ViewHelper;
import com.ixberix.yingji.widget.video.FullScreenMediaController;
import com.ixberix.yingji.widget.video.FullScreenView;
import com.ixberix.yingji.widget.video.ItemMediaController;
import com.ixberix.yingji.widget.video.MediaController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

public class LiveFragment extends BaseRefreshFragment implements LiveContract.View
{

    private LiveContract.Presenter mPresenter;

    /**
     * Created with the fragment, so it exists before initView. initView casts it to
     * CustomIjkPlayer, so it has to stay that type.
     */
    private MediaPlayer                 mPlayer            = new CustomIjkPlayer();
    private TextureView                 mVideoView;
    private View                        mTopControllerView;
    private View                        mFullScreenControllerView;
    private ItemMediaController         mItemMediaController;
    private FullScreenMediaController   mFullScreenMediaController;


    private FullScreenView mFullView;

    private RelativeLayout mTopRoot;

    private ImageView      iv_back;
    /**
     * One match-parent params object is shared by every view placed in the inline root or the
     * full-screen view.
     */
    private RelativeLayout.LayoutParams rl_params     = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                        RelativeLayout.LayoutParams.MATCH_PARENT);

    private String mPath;
    private String mId;
    private String dar;



    public LiveFragment()
    {
        super(R.layout.frg_live);
    }


    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // mPresenter is only set here if the presenter was bound before the views were built, as
        // the LivePresenter constructor does.
        if (mPresenter != null)
        {
            showLoading();
            mPresenter.refreshData();
        }

        mVideoView = new TextureView(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Both controller layouts are inflated once and kept. Switching modes only moves them
        // between parents, and live playback hides the seek bar in both.
        mTopControllerView = inflater.inflate(R.layout.common_live_video_controller, null);
        mItemMediaController = new ItemMediaController(mTopControllerView);
        mItemMediaController.setOnFullClickListener(clickFullListener);
        mItemMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mItemMediaController.showSeekBar(false);


        mFullScreenControllerView = inflater.inflate(R.layout.common_full_screen_video_controller, null);
        mFullScreenMediaController = new FullScreenMediaController(mFullScreenControllerView);
        mFullScreenMediaController.setOnFullClickListener(clickFullListener);
        mFullScreenMediaController.setOnPlayClickListener(mOnPlayClickListener);
        mFullScreenMediaController.showSeekBar(false);
        mFullScreenMediaController.setShare(false);

        mTopRoot = (RelativeLayout) rootView.findViewById(R.id.rl_controller);

        MyViewUtil.setViewRatio(getContext(), mTopRoot, 16, 9);

        mFullView = new FullScreenView(getContext());
        // Pressing back in full screen returns the video to the inline area instead of closing the
        // screen.
        mFullView.setPressedListener(new FullScreenView.OnBackPressedListener()
        {
            @Override
            public void OnPressed()
            {
                showItemVideo();
            }
        });

        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });


        // Arguments are expected to exist, as LiveActivity always sets them, but each value can be
        // null.
        Bundle bundle = getArguments();

        mPath = (String) bundle.get("path");
        mId = (String) bundle.get("id");

        dar = (String) bundle.get("dar");

        ((CustomIjkPlayer) mPlayer).setmUpdate(true, dar);
        mPlayer.setPath(mPath);


        // When both the radio player and the audio notification exist, that audio is paused so it
        // does not play over the live stream.
        if (ProjectApplication.getRadioPlayer() != null && ProjectApplication.getInstance().getAudioNotification() != null)
        {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }

        // prepareAsync only starts preparation, and the inline view is attached meanwhile. If the
        // player is in the wrong state it is reset, and the video is not attached.
        try
        {
            mPlayer.prepareAsync();
            showItemVideo();
        } catch (IllegalStateException e)
        {
            e.printStackTrace();
            mPlayer.reset();
        }
    }

    @Override
    protected BaseListRecyclerAdapter generateAdapter()
    {
        // The list starts empty, and showListData fills it.
        return new LiveProgramAdapter(getContext(), new ArrayList());
    }

    @Override
    protected RecyclerView.LayoutManager getManager()
    {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void bindPresenter(LiveContract.Presenter presenter)
    {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter()
    {
        mPresenter = null;
    }

    @Override
    protected void onRefreshData()
    {
        if (mPresenter != null)
        {
            mPresenter.refreshData();
        }
    }

    /**
     * Each program's start and end times are joined to today's date and parsed as "yyyy-MM-dd
     * HH:mm". A program is current when now falls strictly between them: at 20:30, a 20:00 to
     * 21:00 program matches, but one ending at 00:30 the next day never does because its end
     * parses earlier than its start. A row whose time fails to parse is skipped.
     */
    @SuppressLint("SimpleDateFormat")
    @Override
    public void showListData(List data, boolean addData)
    {
        super.showListData(data, addData);

        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());

        long currentTimeMillis = System.currentTimeMillis();

        for (int i = 0; i < data.size(); i++)
        {
            VideoProgramBean program = (VideoProgramBean) data.get(i);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            String stateTime  = String.format("%s %s",nowDate,program.getOlmStart());
            String endTime    = String.format("%s %s",nowDate,program.getOlmEnd());

            try
            {
                if (currentTimeMillis > sdf.parse(stateTime).getTime() && currentTimeMillis < sdf.parse(endTime).getTime())
                {

                    // A match at index 3 scrolls index 2 to the top, keeping the previous program
                    // visible. Matches at index 0 or 1 cause no scroll, and when several rows
                    // match, the last scroll wins.
                    if (i>1)
                    {
                        LinearLayoutManager lm = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                        lm.scrollToPositionWithOffset((i-1),0);
                    }

                }
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

        }

    }

    @Override
    protected void onLoadMore()
    {
        // The schedule has no further pages, so a load-more request only hides the footer.
        showLoadingFooter(false);
    }

    @NonNull
    @Override
    protected Refresh getRefresh()
    {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }


    @Override
    public void onDestroy()
    {
        // The full-screen view is detached from the window manager first, so it does not stay
        // attached after the fragment is gone. The player then releases its display, stops and
        // releases.
        ViewHelper.detachViewFromWindow(getActivity().getWindowManager(), mFullView);
        super.onDestroy();
        if (mPlayer != null)
        {
            mPlayer.releaseDisplay();
            mPlayer.stop();
            mPlayer.release();
        }
    }

    /**
     * Requests landscape, attaches the full-screen view to the window with immersive,
     * hidden-navigation flags, then adds the video and the full-screen controller on top of it.
     * Finally it points the player at the full-screen controller.
     */
    private void showFullVideo()
    {
        ViewHelper.requestFullLandScapeScreen(getActivity());

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        ViewHelper.addViewToWindow(getActivity().getWindowManager(), mFullView, lp);
        ViewHelper.addViewToParent(mFullView, mVideoView, rl_params);
        ViewHelper.addViewToParent(mFullView, mFullScreenControllerView, rl_params);

        mPlayer.setController(mFullScreenMediaController);
        mPlayer.setTexture(mVideoView);
        mVideoView.setOnClickListener(null);
    }

    /**
     * Reverses showFullVideo. It requests portrait, detaches the window view, moves the video and
     * the inline controller back into mTopRoot, and points the player at the inline controller.
     */
    private void showItemVideo()
    {
        ViewHelper.requestPortraitScreen(getActivity());
        ViewHelper.detachViewFromWindow(getActivity().getWindowManager(), mFullView);
        ViewHelper.addViewToParent(mTopRoot, mVideoView, rl_params);
        ViewHelper.addViewToParent(mTopRoot, mTopControllerView, rl_params);

        mPlayer.setTexture(mVideoView);
        mPlayer.setController(mItemMediaController);
        mVideoView.setOnClickListener(null);
    }

    /**
     * 点击全屏与非全屏按钮
     */
    MediaController.OnFullClickListener clickFullListener = new MediaController.OnFullClickListener()
    {
        @Override
        public void onChange(boolean isFullVideo)
        {
            // false switches to full screen and true returns to the inline view.
            if (!isFullVideo)
            {
                showFullVideo();
            } else
            {
                showItemVideo();
            }
        }
    };

    /**
     * 点击播放暂停按钮
     */
    MediaController.OnPlayClickListener mOnPlayClickListener = new MediaController.OnPlayClickListener()
    {
        @Override
        public void onClickPlay(boolean playOrPause)
        {
            // false means play. A prepared player resumes, while an unprepared one gets its path
            // again and restarts preparation. Either way the video is re-placed to match the
            // current orientation. true pauses.
            if (!playOrPause)
            {
                if (mPlayer.isPrepared())
                {
                    mPlayer.play();
                } else
                {
                    mPlayer.setPath(mPath);
                    mPlayer.prepareAsync();
                }

                if (ViewHelper.isLandScape(getContext()))
                {
                    showFullVideo();
                } else
                {
                    showItemVideo();
                }

            } else
            {
                mPlayer.pause();
            }
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // Only a playing video is re-attached. The requested orientation decides the container:
        // landscape uses the full-screen view, anything else uses the inline root. The full-screen
        // view is not re-added to the window here.
        if (mPlayer.isPlaying())
        {

            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                ViewHelper.addViewToParent(mFullView, mVideoView, rl_params);
                ViewHelper.addViewToParent(mFullView, mFullScreenControllerView, rl_params);
                mPlayer.setTexture(mVideoView);
                mPlayer.setController(mFullScreenMediaController);
            } else
            {
                ViewHelper.addViewToParent(mTopRoot, mVideoView, rl_params);
                ViewHelper.addViewToParent(mTopRoot, mTopControllerView, rl_params);
                mPlayer.setTexture(mVideoView);
                mPlayer.setController(mItemMediaController);
            }
        }
    }
}
