/*
 * Screen opened from the discovery page's "更多" link, showing an OnLineVideoListFragment under a
 * title bar with a back button. The presenter is built on a fixed channel, not on the
 * "newsClassId" extra. When it closes and MainActivity was never created, it opens MainActivity
 * first, so the user lands on the main screen instead of leaving the app.
 */
package com.ixberix.yingji.module.discover;

import android.content.Intent;
import android.view.View;

import com.ixberix.yingji.ContainerSliderCloseActivity;
import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.module.online.video.list.OnLineVideoListFragment;
import com.ixberix.yingji.module.online.video.list.OnLineVideoListPresenter;
import com.ixberix.yingji.module.online.video.list.usecase.GetOnLineVideoList;
import com.ixberix.yingji.widget.CommonTitleBar;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.indicator.PositionIndicator;
import net.obvitra.common.leak.LeakManager;
import net.obvitra.common.util.IntentUtil;

/**
 * 发现页中点击更多跳到这里
 */
public class NewsListActivity extends ContainerSliderCloseActivity<OnLineVideoListFragment> {
    private CommonTitleBar commonTitleBar;

    public NewsListActivity() {
        super(R.layout.act_news_list);
    }

    @Override
    protected OnLineVideoListFragment getFragment() {
        return new OnLineVideoListFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        // The title bar is set up here because this is the setup hook the container calls; each
        // call builds it again.
        commonTitleBar = new CommonTitleBar(this);
        commonTitleBar.showTitleText("更多直播活动");
        commonTitleBar.showLeftImage(R.mipmap.back);
        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getIntent().getStringExtra("newsClassId");

        // The channel is fixed, so every caller gets the same list.
        ChannelBean currentChannel = new ChannelBean(1, "", 1, -1);
        // mFragment must already be set when the container calls this, since the presenter is
        // bound to it.
        return new OnLineVideoListPresenter(mFragment, new GetOnLineVideoList(currentChannel, new PositionIndicator()));
    }

    @Override
    protected String getTag() {
        return "news_list";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the activity is destroyed, the input method manager's hold on this activity is
        // released.
        LeakManager.getInstance().fixInputMethodManagerLeak(this);
    }

    /**
     * If MainActivity was never created, this also starts MainActivity brought to the front, so
     * leaving this screen lands on the main screen.
     */
    @Override
    public void finish() {
        if (!MainActivity.isCreate) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            IntentUtil.startIntent(this, intent, true, true);
        }
        super.finish();
    }
}
