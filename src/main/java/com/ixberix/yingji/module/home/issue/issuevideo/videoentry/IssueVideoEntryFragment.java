/*
 * Shows the signed-in user's push entries in a swipe-refresh list and turns a tapped entry into a
 * streaming screen. The presenter bound through bindPresenter loads pages, and its results return
 * through showListData, which chooses between the list, an empty-state text and a create dialog.
 * Tapping an item stores its push URL in PushConfigUtils. On API 23 and above the flow then passes
 * the camera and audio permission checks before goToPublish starts the portrait or landscape push
 * activity. The dialog and the presenter reference are released in onDestroyView.
 */
package com.ixberix.yingji.module.home.issue.issuevideo.videoentry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.PushVideoAdapter;
import com.ixberix.yingji.bean.PushBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.home.issue.issuevideo.CreateVideoActivity;
import com.ixberix.yingji.module.home.issue.issuevideo.IssueVideoSetActivity;
import com.ixberix.yingji.module.home.issue.issuevideo.PortraitPushVideoActivity;
import com.ixberix.yingji.module.home.issue.issuevideo.PushVideoActivity;
import com.ixberix.yingji.util.qk.PushConfigUtils;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

@SuppressLint("ValidFragment")
public class IssueVideoEntryFragment extends BaseRefreshFragment<PushVideoAdapter>
        implements  IssueVideoEntryContract.View, OnCustomClickListener {

    /**
     * Both the camera and the audio requests use this one code, so onRequestPermissionsResult
     * handles them the same way.
     */
    private static final int CAMERA_REQUEST_CODE  = 501;
    private IssueVideoEntryContract.Presenter mPresenter;
    private ImageView iv_add;
    private ImageView iv_set;
    private TextView tv_none;
    private RelativeLayout rl_title;
    /**
     * This holds the create dialog currently shown, if any. It is kept so it can be dismissed when
     * replaced or when the view is destroyed.
     */
    private Dialog dialog;

    public IssueVideoEntryFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_set = (ImageView) findViewById(R.id.iv_set);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        // The add button is shown only to users for whom hasCreateLive is true.
        if (ProjectApplication.hasCreateLive()) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }
        tv_none  = (TextView) findViewById(R.id.tv_none);
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        // The title bar uses the same "themeColor" preference as the activity's status bar,
        // defaulting to blue.
        rl_title.setBackgroundColor(PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE));

        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startIntent(getActivity(), IssueVideoSetActivity.class);
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startIntent(getActivity(), CreateVideoActivity.class);
            }
        });
        //手动刷新一次
        if (mPresenter != null) {
            // The first load runs only if a presenter was bound before initView. Otherwise the
            // first load is skipped here.
            showLoading();
            mPresenter.getPushUrl();
        }
    }

    protected void getData() {

    }

    @Override
    public void showListData(List mListData, boolean isLoadMore) {
        // A null or empty page counts as no data.
        if(mListData != null && mListData.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
            // A load-more page hides the footer spinner, while a first page ends the
            // pull-to-refresh spinner.
            if (isLoadMore) {
                showLoadingFooter(false);
            } else {
                refreshComplete();
            }
            super.showListData(mListData,isLoadMore);
        } else {
            // With no entries, the refresh spinner is stopped first. Users who can create a live
            // entry are then offered the create dialog, and everyone else sees the empty-state
            // text.
            refreshComplete();

            if (ProjectApplication.hasCreateLive()) {
                showCreateDialog();
            } else {
                showNone();
            }
        }
    }

    private void showNone() {
        tv_none.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showCreateDialog() {
        mRecyclerView.setVisibility(View.GONE);
        tv_none.setVisibility(View.GONE);

        // Any dialog already showing is dismissed before the reference is replaced, so the earlier
        // one cannot stay on screen without a handle.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(getActivity(), R.style.TransDialogTheme);
        dialog.setContentView(R.layout.dia_push_create);

        TextView tv_create = (TextView) dialog.findViewById(R.id.tv_create);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.startIntent(getActivity(), CreateVideoActivity.class);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void goToPublish(Intent intent) {

        IntentUtil.startIntent(getContext(), intent);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // The request code is shared, so this branch runs after either the camera request or the
        // audio request.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // Only the first result is read, because each request asks for a single
                // permission.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The push screen starts only once both camera and audio are granted. If audio
                    // is still missing, nothing starts here, and a later tap enters
                    // requestPermission again, which then asks for RECORD_AUDIO.
                    if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                            == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent();
                        PushConfigUtils.putRtmpUrl(getActivity(), PushConfigUtils.getRtmpUrl(getActivity()));
                        // An orientation value of 1 selects PortraitPushVideoActivity, and any
                        // other value selects PushVideoActivity.
                        intent.setClass(getActivity(),
                                PushConfigUtils.getScreenOrientation(getActivity()) == 1 ?
                                        PortraitPushVideoActivity.class : PushVideoActivity.class);
                        intent.putExtra("url",PushConfigUtils.getRtmpUrl(getActivity()));
                        intent.putExtra("screen", PushConfigUtils.getScreenOrientation(getActivity()));
                        goToPublish(intent);
                    }
                }else {
                    // When the camera was refused and the system will not show a rationale again,
                    // the user is told to enable the permission in settings.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                        ToastUtil.showToast("权限已被禁止,请在设置中打开");
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermission() {

        // Permissions are requested one at a time: the camera first, and the audio only after the
        // camera has been granted.
        if(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
        != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ Manifest.permission.CAMERA },
                    CAMERA_REQUEST_CODE);

        } else if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{ Manifest.permission.RECORD_AUDIO },
                    CAMERA_REQUEST_CODE);

        } else {
            // With both permissions already held, the push screen starts at once using the URL
            // stored in PushConfigUtils.
            Intent intent = new Intent();
            PushConfigUtils.putRtmpUrl(getActivity(), PushConfigUtils.getRtmpUrl(getActivity()));
            intent.setClass(getActivity(),
                    PushConfigUtils.getScreenOrientation(getActivity()) == 1 ?
                            PortraitPushVideoActivity.class : PushVideoActivity.class);
            intent.putExtra("url",PushConfigUtils.getRtmpUrl(getActivity()));
            intent.putExtra("screen", PushConfigUtils.getScreenOrientation(getActivity()));

            goToPublish(intent);
        }
    }

    @Override
    protected void onRefreshData() {
        // A pull-to-refresh reloads the first page through the presenter.
        if (mPresenter != null) {
            mPresenter.getPushUrl();
        }
    }

    @Override
    protected void onLoadMore() {
        // The footer spinner is shown before the request. The presenter hides it on an empty page
        // or an error, and showListData hides it on a page with data.
        showLoadingFooter(true);
        if (mPresenter != null) {
            mPresenter.showMore();
        }
    }


    @Override
    public void showNetError() {
        super.showNetError();
        // The adapter's error state is shown only when the list is empty, so items already loaded
        // stay visible. Refresh is then re-enabled so the user can retry.
        if (mAdapter.getData().size() <= 0) {
            mAdapter.showNetError(true);
        }
        mRefresh.setCanRefresh(true);
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // The refresh control wraps the SwipeRefreshLayout with id sp from the inflated layout.
        return new SwipeRefresh((SwipeRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected PushVideoAdapter generateAdapter() {
        // The adapter starts empty, and this fragment receives item taps through
        // onCustomerListener.
        mAdapter = new PushVideoAdapter(getActivity(), new ArrayList());
        mAdapter.setListener(this);
        return mAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void bindPresenter(IssueVideoEntryContract.Presenter p) {
        LogUtil.d("bind success");
        mPresenter = p;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void onDestroyView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroyView();
        // Clearing mPresenter makes onRefreshData, onLoadMore and initView skip the presenter from
        // here on.
        unbindPresenter();
    }

    @Override
    public void onCustomerListener(View view, int position) {

        // The position comes from the adapter, and its items are PushBeans.
        PushBean bean = (PushBean) mAdapter.getData().get(position);

        // A null or empty push URL stops the flow with a toast.
        if (bean.getUrlGroup() != null && bean.getUrlGroup().getPushUrl() != null
                && !bean.getUrlGroup().getPushUrl().equals("")) {
            // The URL is stored before the permission flow because every launch path reads it back
            // with getRtmpUrl.
            PushConfigUtils.putRtmpUrl(getActivity(), bean.getUrlGroup().getPushUrl());

            // Below API 23 there are no runtime permissions, so the push screen starts directly.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                Intent intent = new Intent();
                intent.putExtra("url",PushConfigUtils.getRtmpUrl(getActivity()));
                intent.putExtra("screen", PushConfigUtils.getScreenOrientation(getActivity()));
                intent.setClass(getActivity(),
                        PushConfigUtils.getScreenOrientation(getActivity()) == 1 ?
                                PortraitPushVideoActivity.class : PushVideoActivity.class);
                goToPublish(intent);
            }
        } else {
            ToastUtil.showToast("未获取到推流地址");
        }
    }
}
