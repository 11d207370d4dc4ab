/*
 * Shows a waiting screen for a VR live stream. initView sets up the title bar and then calls
 * initData, which reads the NewsListBean passed under the "data" extra and asks the presenter for
 * the stream's details. The presenter answers through the View callbacks in one of two ways.
 * JumpToVRDetail opens the player, while showDetails toasts a countdown and schedules runnable on
 * handler to close this screen when the time runs out. Pull-to-refresh repeats the same request,
 * and onDestroy cancels any pending close.
 */
package com.ixberix.yingji.module.home.news.vr;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.VRGuideListAdapter;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.model.UtoVRGuideModel;
import com.ixberix.yingji.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseRecyclerActivity;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.QuitOperateUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

public class UtoVRGuideActivity extends BaseRecyclerActivity<VRGuideListAdapter> implements UtoVRGuideContract.View {

    private CommonTitleBar commonTitleBar;
    private UtoVRGuidePresenter mPresenter;
    private String newsid;
    private List<String> rateList;
    private String videourl;
    /**
     * Posts the delayed close from showDetails; it is a field so that onDestroy can remove the
     * same callback.
     */
    final Handler handler = new Handler();
    private Runnable runnable;

    public UtoVRGuideActivity() {
        super(R.layout.act_vr_guide);
    }



    /**
     * Uses mAdapter and mRefresh from the base class and runs as the last step of initView, after
     * the title bar is built.
     */
    protected void initData() {
        mPresenter = new UtoVRGuidePresenter(this,new UtoVRGuideModel());
        // getSerializableExtra returns null when the launching intent has no "data" extra, and
        // data is dereferenced right away.
        NewsListBean data = (NewsListBean) getIntent().getSerializableExtra("data");
        newsid =data.getId()+"";
        videourl = data.getVideoUrl().getUrl()+"";
        mPresenter.getDetails(newsid);
        videourl = data.getVideoUrl().getUrl();
        rateList = new ArrayList<>();
        rateList.add("1");
        // When run, it closes this screen once the countdown posted by showDetails has elapsed.
        runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("rate", 0);
                intent.putExtra("videopath", videourl);
                finish();
            }
        };
        mAdapter.notifyDataSetChanged();


        mRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the detail request when the base class allows a refresh; the presenter's
                // success callback calls hideLoading to close the indicator.
                if(canRefresh()) {
                    mPresenter.getDetails(newsid);
                }
            }
        });
    }



    @Override
    protected Refresh getRefresh() {
        return new SwipeRefresh((SwipeRefreshLayout) findViewById(R.id.sp));
    }



    @Override
    protected void onDestroy() {
        // Removes a close that is still pending, so finish is not called after the activity is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(this);
    }


    @Override
    protected void getData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        super.initCommonView(savedInstanceState);
    }

    @Override
    protected VRGuideListAdapter generateAdapter() {
        // A single placeholder item gives the adapter exactly one row to draw.
        List objects = new ArrayList<>();
        objects.add(new Object());
        return new VRGuideListAdapter(this, objects);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        commonTitleBar=new CommonTitleBar(this);
        commonTitleBar.showTitleText("陕西应急VR直播");
        commonTitleBar.showLeftImage(R.mipmap.back);
        commonTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back hands control to the main activity through QuitOperateUtil before closing
                // this one.
                QuitOperateUtil.startApp(UtoVRGuideActivity.this, MainActivity.class.getName(),"com.ixberix.cnwest","com.ixberix.cnwest.MainActivity");
                finish();
            }
        });
        initData();
    }

    public void onRefreshData() {
        mPresenter.getDetails(newsid);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showDetails(String time) {
        String strTime="";
         //用秒数获取时分秒
            int s=Integer.parseInt(time);
            String unit="秒";
            // Each step moves up a unit only when the value exceeds the limit, so exactly 60 stays
            // in the smaller unit. For example, "3725" leaves 5秒 with s=62, then 2分 with s=1,
            // giving "1小时2分5秒".
            if(s>60){
                strTime=s%60+"秒"+strTime;
                s=s/60;
                unit="分";
            }
            if(s>60){
                strTime=s%60+"分"+strTime;
                s=s/60;
                unit="小时";
            }
            // Days are split off only after the value has reached hours; 90000 seconds becomes
            // "1天1小时0分0秒".
            if(s>24 && unit.equals("小时")){
                strTime=s%24+"小时"+strTime;
                s=s/24;
                unit="天";
            }
            strTime=s+unit+strTime;
        ToastUtil.showToast("请耐心等待，"+strTime+"后将开始直播");
        // The delay is the same number of seconds in milliseconds, so the screen closes when the
        // countdown shown in the toast runs out.
        handler.postDelayed(runnable, Integer.parseInt(time)*1000);
    }

    @Override
    public void JumpToVRDetail(String rate,String videourl) {
        Intent intent = new Intent();
        intent.putExtra("rate", rate);
        intent.putExtra("videopath", videourl);
        // Opens the player with the rate and video path taken from the server response.
        IntentUtil.startIntent(UtoVRGuideActivity.this, intent,true,true);
    }

    @Override
    public void hideLoading() {
        // Closes the pull-to-refresh indicator.
        mRefresh.close();
    }
}
