/*
 * Shows an external news page in an OutNewsWebView, with a progress bar, back and share buttons,
 * and a share path through ShareSDK. The setters must run before initView, because that is where
 * the stored url is loaded. Full-screen video arrives as ShowVideoEvent on EventBus and swaps the
 * root layout for a video container. File-chooser requests from the page go out through
 * startActivityForResult and are answered in onActivityResult. Lifecycle overrides pause, resume
 * and finally destroy the web view.
 */
package com.ixberix.yingji.module.home.news.hotphone;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.ShowVideoEvent;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.MyWebViewChromeClient;
import com.ixberix.yingji.widget.MyWebViewClient;
import com.ixberix.yingji.widget.OutNewsWebView;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsOutDetailFragment extends BaseFragment {

    private OutNewsWebView wv_common;

    private ImageView iv_back;
    private ImageView iv_refresh;
    private ImageView iv_share;
    private ProgressBar pb;

    /**
     * The page's pending file-chooser callback is held from onOpen until onActivityResult delivers
     * the result and clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback=null;
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    private RelativeLayout rl_root;
    private FrameLayout mVideoContainer;
    private RelativeLayout rl_container;
    private ImageView iv_collect;

    private String mImagePath;
    private MyWebViewClient mWebViewClient;
    private String url = "";
    private String postcard = "";
    private String title = "";
    /**
     * Kept from the show event so the later hide event can tell the web client the custom view was
     * dismissed.
     */
    private IX5WebChromeClient.CustomViewCallback mCallBack;


    public NewsOutDetailFragment(){
        super(R.layout.frg_web);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPostcard(String postcard) {
        this.postcard = postcard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration here is paired with unregister in onDestroy; without it onShowEvent would
        // never be called.
        EventBus.getDefault().register(this);
        // Any audio playing through the application's notification player is paused when the page
        // opens.
        if(ProjectApplication.getInstance().getAudioNotification() !=null) {
            ProjectApplication.getInstance().getAudioNotification().pausePlayer();
        }
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setBackgroundColor(Color.TRANSPARENT);
        pb.setVisibility(View.GONE);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        mVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);

        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        iv_back.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_collect = (ImageView) findViewById(R.id.iv_collect);
        iv_collect.setVisibility(View.GONE);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        iv_share.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                LogUtil.d("postcard = "+ postcard);
                DetailDialog detailDialog = new DetailDialog(getContext(),url,postcard);
                detailDialog.hideLikeAndCollect();
                detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                    @Override
                    public void onShare(String platform, int shareType) {
                        // The title, url and postcard used are the values current when the user
                        // picks a platform.
                        share(platform,title, url,shareType);

                    }
                });
                detailDialog.show();
            }
        });

        rl_container = (RelativeLayout) findViewById(R.id.rl_container);
        wv_common = (OutNewsWebView) findViewById(R.id.wv_common);
        MyWebViewChromeClient mMyWebViewChromeClient = new MyWebViewChromeClient() {
            @Override
            public void onProgress(int progress) {
                // At 100 the bar hides; any other value, e.g. 40, makes it visible if it was gone
                // and sets it to 40.
                if(progress==100){
                    pb.setVisibility(View.GONE);
                }else{
                    if(View.GONE==pb.getVisibility()){
                        pb.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(progress);
                }
            }

            @Override
            public void onOpen(Intent intent) {
                // Request code FILE_CHOOSER_RESULT_CODE is the one onActivityResult matches to deliver the chosen file.
                startActivityForResult(Intent.createChooser(intent, "File Browser"),Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onOpen(Intent intent, ValueCallback<Uri[]> filePathCallback) {
                // Stored so onActivityResult can return the chosen files to the page.
                mFilePathCallback = filePathCallback;
                startActivityForResult(intent,Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onGetImagePath(String imagePath) {
                mImagePath = imagePath;
            }
        };


        wv_common.setWebChromeClient(mMyWebViewChromeClient);
        mWebViewClient = new MyWebViewClient(wv_common);
        wv_common.setWebViewClient(mWebViewClient);
        // The client is given the url before loadUrl starts the first load.
        mWebViewClient.setUrl(url);
        wv_common.loadUrl(url);
        wv_common.setEnabled(true);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }
    private void fullScreen(){
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            LogUtil.d("fullScreen 设置横屏");
        }
    }

    @Subscribe
    public void onShowEvent(final ShowVideoEvent showEvent) {
        LogUtil.d("屏幕变化");
        fullScreen();
        // Showing hides the whole normal layout and puts the event's view alone in the video
        // container; hiding reverses this.
        if(showEvent.show){
            LogUtil.d("设置横屏");
            mCallBack = showEvent.customViewCallback;
            rl_root.setVisibility(View.GONE);
            mVideoContainer.setVisibility(View.VISIBLE);
            mVideoContainer.addView(showEvent.view);
        }else{
            // Guards against a hide event arriving before any show event stored a callback.
            if(mCallBack !=null){
                mCallBack.onCustomViewHidden();
            }
            rl_root.setVisibility(View.VISIBLE);
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
        }
    }



    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The container's views are removed before the web view is destroyed.
        rl_container.removeAllViews();
        if (wv_common != null) {
            wv_common.clearHistory();
            wv_common.clearCache(true);

            wv_common.pauseTimers();
            wv_common.destroy();
            // Nulling the field makes the null checks in onResume and onPause skip the destroyed
            // view.
            wv_common = null;
        }
        super.onDestroy();
    }

    public void share(String platform, String title, String url, int shareType){
        Platform plat = ShareSDK.getPlatform(platform);
        if(plat!=null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            sp.setTitle(title);
            // The platform instance is compared with the Weibo one: Weibo gets title and url in
            // its text plus a fixed logo image. Other platforms get fixed text, with the postcard
            // image only when shareType is 0.
            if(plat==ShareSDK.getPlatform(SinaWeibo.NAME)) {
                sp.setText("陕西应急：" + title + " " + url);
                sp.setImageUrl("http://app-host.example/public/logo.jpg");
            }else{
                sp.setText("来自陕西应急客户端");
                if(shareType ==0) {
                    sp.setImageUrl(postcard);
                }else{
                    sp.setImageUrl("http://app-host.example/public/logo.jpg");
                }
            }
            sp.setUrl(url);
            sp.setTitleUrl(url);
            // shareType 0 shares as an image and any other value shares as a web page.
            if(shareType ==0) {
                sp.setShareType(Platform.SHARE_IMAGE);
            }else{
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            plat.setPlatformActionListener(mShareActionListener);
            plat.share(sp);
        }

    }

    /**
     * 刷新
     */
    public void refresh() {

            wv_common.reload();


    }

    @Override
    public void onResume() {
        // After onDestroy the field is null, so resuming skips the web view.
        if(wv_common!=null){
            wv_common.onResume();
            wv_common.resumeTimers();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(wv_common!=null){
            wv_common.onPause();
            wv_common.pauseTimers();
        }
    }






    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.FILE_CHOOSER_RESULT_CODE:
                // FileChooserParams.parseResult exists only from Lollipop on; it turns the result
                // code and Intent into the Uri array the page waits for, which is null when
                // nothing was picked.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    // Clearing it keeps a later result from reusing a callback that has already
                    // been answered.
                    mFilePathCallback = null;
                }

                break;
        }
    }
}
