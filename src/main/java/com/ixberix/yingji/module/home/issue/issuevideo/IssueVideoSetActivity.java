/*
 * Shows the live push settings as a list of rows built once from the values saved in
 * PushConfigUtils and from the external storage directory. initView reads the storage size into
 * sds first because initDataTree uses it for the storage row and saves that path as the recording
 * location. The rows go to a PushSetAdapter; when a PushSetChangeEvent arrives on the EventBus the
 * adapter is told to redraw, but the row labels are not rebuilt here. Registration happens in
 * initView and is undone in onDestroy.
 */
package com.ixberix.yingji.module.home.issue.issuevideo;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.PushSetAdapter;
import com.ixberix.yingji.bean.SdCardBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.PushSetChangeEvent;
import com.ixberix.yingji.util.qk.PushConfigUtils;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.BaseSecondaryRecyclerAdapter;
import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.OSUtil;
import net.obvitra.common.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IssueVideoSetActivity extends BaseSlideCloseActivity {
    private RecyclerView rv_common;
    /**
     * Rows in display order, ten entries after initDataTree; some carry a one-item child list
     * holding the current value.
     */
    private List<BaseSecondaryRecyclerAdapter.DataTree<String, String>> datas = new ArrayList<>();
    private LinearLayout ll_container;
    private PushSetAdapter pushSetAdapter;
    private List<SdCardBean> sds = new ArrayList<>();
    private RelativeLayout rl_title_bar;

    public IssueVideoSetActivity() {
        super(R.layout.act_video_set);
    }

    /**
     * The order of the adds is the order shown; the frame rate, bit rate and sound gain rows carry
     * their value as a single child, while every other row has no children.
     */
    private void initDataTree() {
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeSetMode =
                new BaseSecondaryRecyclerAdapter.DataTree<>("推流模式", null);
        datas.add(dataTreeSetMode);
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeSetUrl =
                new BaseSecondaryRecyclerAdapter.DataTree<>("url", null);
        datas.add(dataTreeSetUrl);
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeSetResolution =
                new BaseSecondaryRecyclerAdapter.DataTree<>("直播视频", null);
        datas.add(dataTreeSetResolution);
        String desStrResolution = "";
        int resolution = PushConfigUtils.getVideoCameraSize(this);
        // Maps the saved size code to a resolution label; codes 2, 3, 4 and 7 each have one, and
        // any other code, such as 5, shows the same 640x480 label as code 2. Example: code 7 gives
        // the 1024x576 label.
        switch (resolution) {
            case 2:
                desStrResolution = "分辨率" + "640x480";
                break;
            case 3:
                desStrResolution = "分辨率" + "320x180";
                break;
            case 4:
                desStrResolution = "分辨率" + "512x288";
                break;
            case 7:
                desStrResolution = "分辨率" + "1024x576";
                break;
            default:
                desStrResolution = "分辨率" + "640x480";
                break;
        }
        // The final locals are needed because the anonymous list initializers below capture them;
        // these three values are read through the application instance rather than this activity.
        final int frameRate = PushConfigUtils.getVideoFrameRate(ProjectApplication.getInstance());
        final int bitRate = PushConfigUtils.getVideoBitRate(ProjectApplication.getInstance());
        final int sound = PushConfigUtils.getAudioGainRatio(ProjectApplication.getInstance());
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeResolution =
                new BaseSecondaryRecyclerAdapter.DataTree<>(desStrResolution, null);
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeFrameFrate =
                new BaseSecondaryRecyclerAdapter.DataTree<>("帧率" + frameRate + "帧/秒", new ArrayList<String>() {
                    {
                        // Only the frame rate child keeps its unit; the bit rate and sound
                        // children below hold the bare number, so a bit rate of 800 becomes "800".
                        add(frameRate + "帧/秒");
                    }
                });
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeFrameRate =
                new BaseSecondaryRecyclerAdapter.DataTree<>("码率" + bitRate + "kbps", new ArrayList<String>() {
                    {
                        add(bitRate + "");
                    }
                });
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeSound =
                new BaseSecondaryRecyclerAdapter.DataTree<>("声音增益" + sound + "%", new ArrayList<String>() {
                    {
                        add(sound + "");
                    }
                });

        datas.add(dataTreeResolution);
        datas.add(dataTreeFrameFrate);
        datas.add(dataTreeFrameRate);
        datas.add(dataTreeSound);
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeCache =
                new BaseSecondaryRecyclerAdapter.DataTree<>("存储设置", null);
        datas.add(dataTreeCache);
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeParentLocation =
                new BaseSecondaryRecyclerAdapter.DataTree<>("直播时保存录像", null);

        String substring = "未获取到存储路径";
        // The last entry is used; with the single entry added by initSdCard that is index 0. Free
        // and total sizes are shown as the raw numbers OSUtil returns, and an empty list leaves
        // the saved path untouched and shows the fallback label.
        if (sds != null && sds.size() > 0) {
            substring = "Sdcard1  " + sds.get(sds.size() - 1).getFree() + "/" + sds.get(sds.size() - 1).getAll();
            PushConfigUtils.putSdCardPath(this,sds.get(sds.size() - 1).getPath());
        }
        BaseSecondaryRecyclerAdapter.DataTree<String, String> dataTreeLocation =
                new BaseSecondaryRecyclerAdapter.DataTree<>("存储位置" + substring, null);

        datas.add(dataTreeParentLocation);
        datas.add(dataTreeLocation);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clears the system UI flags on the decor view before the status bar is recolored.
        getWindow().getDecorView().setSystemUiVisibility(0);
        int statusBarColor = PreferencesUtil.getIntPreferences(IssueVideoSetActivity.this, "themeColor", Constants.THEME_COLOR_BLUE);
        StatusBarCompat.setStatusBarColor(this, statusBarColor);
        // Registered before the adapter exists, which is why onAdapterChangeEvent checks for null.
        EventBus.getDefault().register(this);
        rv_common = findViewById(R.id.rv_common);
        rl_title_bar = findViewById(R.id.rl_title_bar);
        rl_title_bar.setBackgroundColor(statusBarColor);
        ll_container = findViewById(R.id.ll_container);
        rv_common.setLayoutManager(new LinearLayoutManager(this));
        rv_common.setOverScrollMode(View.OVER_SCROLL_NEVER);//去除阴影
        // With no offscreen view cache, rows scrolled back into view are rebound by the adapter
        // instead of being reused as they were.
        rv_common.setItemViewCacheSize(0);
        // Must run before initDataTree, which reads sds for the storage row.
        initSdCard();
        initDataTree();
        pushSetAdapter = new PushSetAdapter(this);
        pushSetAdapter.setData(datas);
        rv_common.setAdapter(pushSetAdapter);
    }

    /**
     * Records the path, free size and total size of the primary external storage as one entry;
     * each call appends another.
     */
    private void initSdCard() {
        SdCardBean sdCard = new SdCardBean();
        sdCard.setPath(Environment.getExternalStorageDirectory().getPath());
        long sdFreeSize = OSUtil.getSDFreeSize(Environment.getExternalStorageDirectory().getPath());
        long sdAllize = OSUtil.getSDAllSize(Environment.getExternalStorageDirectory().getPath());
        sdCard.setFree(sdFreeSize);
        sdCard.setAll(sdAllize);
        sds.add(sdCard);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The guard skips unregistering when this instance is not on the bus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Switches the container background between the t15000000 and mytransparent color resources.
     */
    public void setBack(boolean isShow) {
        if (isShow) {
            ll_container.setBackgroundColor(getResources().getColor(R.color.t15000000));
        } else {
            ll_container.setBackgroundColor(getResources().getColor(R.color.mytransparent));
        }
    }

    /**
     * Only redraws the existing rows in datas; the labels built in initDataTree keep the values
     * read when the screen opened.
     */
    @Subscribe
    public void onAdapterChangeEvent(PushSetChangeEvent event) {
        if (pushSetAdapter != null) {
            pushSetAdapter.notifyDataSetChanged();
        }
    }
}
