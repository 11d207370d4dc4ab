/*
 * Shows an HTML news channel inside a WebView and keeps it in step with the day/night theme.
 * initView shows a loading overlay, sets up the web view and its clients, and runs the injected
 * GetH5News use case. On success, the first returned item's outer URL is handed to the web view
 * client and loaded. Page progress hides the overlay and the progress bar. File-chooser requests
 * from the page are parked in fields until onActivityResult answers them. setGetH5News must be
 * called before the view is created, and EventBus registration lasts from initView to onDestroy.
 */
package com.ixberix.yingji.module.home.news.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.ChannelHtmlDetailBean;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.NightModeEvent;
import com.ixberix.yingji.module.home.news.detail.NewsDetailContract;
import com.ixberix.yingji.module.home.news.list.usecase.GetH5News;
import com.ixberix.yingji.module.home.news.list.usecase.GetNews;
import com.ixberix.yingji.util.JavaScriptUtil;
import com.ixberix.yingji.widget.MyWebViewChromeClient;
import com.ixberix.yingji.widget.MyWebViewClient;
import com.ixberix.yingji.widget.OutNewsWebView;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.io.IOException;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Of the InternalView callbacks, only showNewsDetail and showToast do anything here; the rest are
 * empty so the fragment can satisfy the shared detail contract.
 */
public class H5ListFragment extends BaseFragment implements NewsDetailContract.InternalView{

    private RelativeLayout rl_container;
    private OutNewsWebView wv_common;
    private ProgressBar pb;
    private NewsDetailContract.Presenter mPresenter;
    private ChannelHtmlDetailBean channelHtmlDetailBean;
    private RelativeLayout rl_loading;

    /**
     * Multi-file callback supplied through onOpen(Intent, ValueCallback); onActivityResult answers
     * it on Lollipop and later and then clears it.
     */
    private ValueCallback<Uri[]> mFilePathCallback = null;
    private String mImagePath;
    /**
     * Single-Uri callback stored by the openFileChooser overloads; onActivityResult answers it
     * only below Lollipop.
     */
    private ValueCallback<Uri> mFilePathCallbacks = null;
    /**
     * Kept in a field so every load path can call setUrl on it before loadUrl; it is only assigned
     * near the end of initView.
     */
    private MyWebViewClient mWebViewClient;

    public ChannelBean getChannelBean() {
        return channelBean;
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
    }

    private ChannelBean channelBean;

    public H5ListFragment() {
        super(R.layout.frg_list_web);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    /**
     * Delivered because initView registers this fragment; it relies on rl_loading already being
     * assigned there. Each night-mode change re-fetches the channel and reloads the page so it
     * picks up the new theme.
     */
    @Subscribe
    public void onNightEvent(NightModeEvent event){
        // The overlay is hidden once a load passes 40% progress. Only in that case is it given the
        // image matching the new mode and shown again; an overlay still on screen keeps its
        // current image.
        if(rl_loading.getVisibility() == View.GONE){
            if (event.isNight) {
                rl_loading.findViewById(R.id.iv_preload).setBackgroundResource(R.mipmap.iv_html_loading_night);
            }else{
                rl_loading.findViewById(R.id.iv_preload).setBackgroundResource(R.mipmap.iv_html_loading);
            }
            rl_loading.setVisibility(View.VISIBLE);
        }
        UseCaseHandler.getInstance().execute(getH5News, new GetNews.RequestValues(false, false), new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
            @Override
            public void onSuccess(GetNews.ResponseValues response) {
                List<ChannelHtmlDetailBean> channelHtmlDetailBeanList = (List<ChannelHtmlDetailBean>) response.getData();
                if (channelHtmlDetailBeanList == null || channelHtmlDetailBeanList.isEmpty()) {
                    showEmpty();
                    return;
                }
                // Only the first entry is used; any further entries are ignored.
                channelHtmlDetailBean = channelHtmlDetailBeanList.get(0);
                mWebViewClient.setUrl(channelHtmlDetailBean.getmNewsOuturl());
                if (wv_common != null) {
                    wv_common.loadUrl(channelHtmlDetailBean.getmNewsOuturl());
                }
            }

            @Override
            public void onError() {
                showNetError();
            }
        });
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        rl_loading = findViewById(R.id.rl_loading);
        // The overlay image follows the application's current night flag at creation time; later
        // changes arrive through onNightEvent.
        if (ProjectApplication.getInstance().isIsnight()) {
            rl_loading.findViewById(R.id.iv_preload).setBackgroundResource(R.mipmap.iv_html_loading_night);
        }else{
            rl_loading.findViewById(R.id.iv_preload).setBackgroundResource(R.mipmap.iv_html_loading);
        }
        rl_loading.setVisibility(View.VISIBLE);
        // The request starts before wv_common and mWebViewClient are assigned below. The success
        // path dereferences mWebViewClient, so it depends on the callback arriving after initView
        // returns. The null check on wv_common covers a reply that lands after onDestroy.
        UseCaseHandler.getInstance().execute(getH5News, new GetNews.RequestValues(false, false), new UseCase.UseCaseCallback<GetNews.ResponseValues>() {
            @Override
            public void onSuccess(GetNews.ResponseValues response) {
                List<ChannelHtmlDetailBean> channelHtmlDetailBeanList = (List<ChannelHtmlDetailBean>) response.getData();
                if (channelHtmlDetailBeanList == null || channelHtmlDetailBeanList.isEmpty()) {
                    showEmpty();
                    return;
                }
                channelHtmlDetailBean = channelHtmlDetailBeanList.get(0);
                 mWebViewClient.setUrl(channelHtmlDetailBean.getmNewsOuturl());
                if (wv_common != null) {
                    wv_common.loadUrl(channelHtmlDetailBean.getmNewsOuturl());
                }
            }

            @Override
            public void onError() {
                showNetError();
            }
        });
        pb = findViewById(R.id.pb);
        rl_container = findViewById(R.id.rl_container);
        wv_common = findViewById(R.id.wv_common);
        // With JavaScript enabled, the JavaScriptUtil instance is exposed to page scripts as the
        // global object "webNews".
        wv_common.getSettings().setJavaScriptEnabled(true);
        JavaScriptUtil javaScriptUtil = new JavaScriptUtil(getContext());
        wv_common.addJavascriptInterface(javaScriptUtil, "webNews");

        wv_common.setWebChromeClient(new MyWebViewChromeClient(){
            @Override
            public void onProgress(int progress) {
             // A progress of 41 already removes the overlay, while the thin bar keeps showing
             // progress until it reaches exactly 100.
             if (progress > 40) {
                    rl_loading.setVisibility(View.GONE);
                }
                if (progress == 100) {
                    pb.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == pb.getVisibility()) {
                        pb.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(progress);
                }
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mFilePathCallbacks = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), Constants.FILE_CHOOSER_RESULT_CODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                mFilePathCallbacks = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
                startActivityForResult(Intent.createChooser(i, "File Chooser"), Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onOpen(Intent intent) {
                // No callback is stored here, so the result only reaches whichever callback is
                // already pending.
                startActivityForResult(Intent.createChooser(intent, "File Browser"), Constants.FILE_CHOOSER_RESULT_CODE);
            }

            @Override
            public void onOpen(Intent intent, ValueCallback<Uri[]> valueCallback) {
                // The intent is started as given, without a chooser wrapper; the result is routed
                // back through onActivityResult with the same request code.
                mFilePathCallback = valueCallback;
                startActivityForResult(intent, Constants.FILE_CHOOSER_RESULT_CODE);
            }


            @Override
            public void onGetImagePath(String imagePath) {
                // The path is kept in the field but is not read anywhere in this class.
                mImagePath = imagePath;
            }

        });


        // Any request whose last path segment contains "SourceHanSerifCN" is answered with the
        // bundled font asset. For example, ".../SourceHanSerifCN-Bold.otf" gets the Medium file.
        // If the asset cannot be opened, the response from super is returned unchanged.
        mWebViewClient = new MyWebViewClient(wv_common) {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
                // 先获取原来的拦截结果
                WebResourceResponse response = super.shouldInterceptRequest(webView, request);
                Uri uri = request.getUrl();
                String fileName = uri.getLastPathSegment();
                if (fileName!=null&&fileName.contains("SourceHanSerifCN")) {
                    try {
                        // 自定义要替换的字体文件
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8",getContext().getAssets().open("fonts/SourceHanSerifCN-Medium-6.otf"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        };
        wv_common.setWebViewClient(mWebViewClient);
        // On API 17 and later, media on the page may start without a user tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wv_common.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        wv_common.setEnabled(true);
        }



    @Override
    public void onDestroy() {
        // Teardown order is: unregister, detach the container's children, then clear and destroy
        // the web view and null the field. Nulling the field makes late use-case callbacks skip
        // loadUrl.
        EventBus.getDefault().unregister(this);
        rl_container.removeAllViews();
        if (this.wv_common != null) {
            wv_common.clearHistory();
            wv_common.clearCache(true);
            wv_common.destroy();
            wv_common = null;
        }
        unbindPresenter();
        super.onDestroy();
   }


    @Override
    public void bindPresenter(NewsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }


    /**
     * Must be set before initView runs, because both fetches pass this field straight to
     * UseCaseHandler.
     */
    public void setGetH5News(GetH5News getH5News) {
        this.getH5News = getH5News;
    }

    private GetH5News getH5News;



    @Override
    public void setCommentLikeState(String pcId, String newFabulousState) {

    }

    @Override
    public void RefreshComment(List allMessage) {

    }

    @Override
    public void setCollectState(boolean collectState) {

    }

    @Override
    public void setLikeState(boolean dig, boolean step, int num) {

    }

    @Override
    public void replaceComment(String pcid) {

    }

    @Override
    public void showSubmitFail() {

    }

    @Override
    public void showNewsDetail(NewsDetailBean newsDetail, boolean isRefresh) {
    // Loads the detail's share URL rather than an outer URL. This requires initView to have run,
    // since mWebViewClient is dereferenced without a check.
    mWebViewClient.setUrl(newsDetail.getShareUrl());
        if (wv_common != null) {
            wv_common.loadUrl(newsDetail.getShareUrl());
        }
    }
    @Override
    public void share(String shareUrl, NewsDetailBean mNewsDetailBean, int flag) {

    }

    @Override
    public void toPic(int position, String picData) {

    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    /**
     * Left empty, so after a failed or empty fetch the loading overlay stays visible with no other
     * feedback.
     */
    @Override
    public void showNetError() {

    }

    @Override
    public void showEmpty() {

    }
    @Override
    public void onResume() {
        // Resumes both the view and the JavaScript timers before the base class resumes.
        if (wv_common != null) {
            wv_common.onResume();
            wv_common.resumeTimers();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (wv_common != null) {
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // From Lollipop on, only the multi-file callback is considered, and parseResult turns the
        // result code and intent into a Uri array. Below Lollipop, a canceled or data-less result
        // passes null. Each callback is cleared after one delivery.
        if (requestCode == Constants.FILE_CHOOSER_RESULT_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                mFilePathCallback = null;
            }
        } else if (requestCode == Constants.FILE_CHOOSER_RESULT_CODE && mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
            mFilePathCallbacks = null;
        }
    }

    @Override
    public void showPics(String newsId, List<String> imgs) {

    }
    /**
     * Valid only between initView and onDestroy; outside that window wv_common is null.
     */
    public void refresh(){
        wv_common.reload();
    }

}
