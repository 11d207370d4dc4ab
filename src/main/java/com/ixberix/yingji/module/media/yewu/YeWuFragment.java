/*
 * Shows a pull-to-refresh list of YeWuAdapter items under a title bar whose title comes from the
 * fragment arguments. initView reads the arguments, wires the buttons and requests the first load,
 * relying on a presenter already bound through bindPresenter. Refresh and load-more gestures are
 * forwarded to that presenter, whose callbacks fill the list through the base class. Only when the
 * title is exactly 问题咨询 are the consultation entry and the more link shown, and the more link
 * opens YeWuMoreActivity with a fixed id and that same title.
 */
package com.ixberix.yingji.module.media.yewu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.YeWuAdapter;
import com.ixberix.yingji.module.hotline.issue.HotIssueActivity;
import com.ixberix.yingji.module.mine.login.LoginActivity;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.ShareDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

@SuppressLint("ValidFragment")
public class YeWuFragment extends BaseRefreshFragment<YeWuAdapter> implements YeWuContract.View, View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    private String mId = "";
    private String title = "";
    private YeWuContract.Presenter mPresenter;
    private LinearLayout ll_zixun;
    private RelativeLayout rl_more;

    public YeWuFragment() {
        super(R.layout.frg_yewu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // getArguments must be non-null, and title must be non-null too, because title.equals is
        // called on it below.
        mId = (String) bundle.get("id");
        title = (String) bundle.get("title");
        iv_back = rootView.findViewById(R.id.iv_back);
        tv_title = rootView.findViewById(R.id.tv_title);
        ll_zixun = rootView.findViewById(R.id.ll_zixun);
        rl_more = rootView.findViewById(R.id.rl_more);
        iv_back.setOnClickListener(this);
        ll_zixun.setOnClickListener(this);
        tv_title.setText(title);

        // Exact string match; any other title, including an empty one, hides both controls.
        if (title.equals("问题咨询")) {
            rl_more.setVisibility(View.VISIBLE);
            ll_zixun.setVisibility(View.VISIBLE);
            rl_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), YeWuMoreActivity.class);
                    // Fixed id and title for the more page, independent of this fragment's own
                    // mId.
                    intent.putExtra("id", "15286");
                    intent.putExtra("title", "问题咨询");
                    IntentUtil.startIntent(getContext(), intent);
                }
            });
        } else {
            rl_more.setVisibility(View.GONE);
            ll_zixun.setVisibility(View.GONE);
        }


        showLoading();

        // Triggers the first load; this throws if no presenter was bound before initView.
        mPresenter.refreshData();

    }

    @Override
    protected YeWuAdapter generateAdapter() {
        return new YeWuAdapter(getContext(), new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void bindPresenter(YeWuContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        // Lets the presenter drop its view reference before this side forgets the presenter.
        mPresenter.onDestroy();
        mPresenter = null;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_zixun:
                // A null login bean means no user is signed in, so the login screen opens and a
                // toast asks the user to sign in first; otherwise HotIssueActivity opens with type
                // 2.
                if (ProjectApplication.getCurrentLoginBean() == null) {
                    IntentUtil.startIntent(getActivity(), LoginActivity.class);
                    ToastUtil.showToast("请先登录");
                } else {
                    IntentUtil.startIntent(getActivity(), new Intent(getActivity(), HotIssueActivity.class)
                            .putExtra("type", 2));
                }
                break;
        }
    }

    /**
     * Builds share parameters per platform when the user picks a target in ShareDialog. Weibo gets
     * the title and link in the text plus a fixed logo image. Other platforms get a fixed text
     * and, for position 0, the item's image, otherwise the logo. Position 0 also selects share
     * type 2, and other positions select type 4.
     */
    private void showShareDialog(final String shareUrl, final String imageUrl, final String newsTitle) {
        ShareDialog dialog = new ShareDialog(getContext(), shareUrl, imageUrl);
        dialog.setListener(new ShareDialog.OnClickShareListener() {
            @Override
            public void onShare(String name, int position) {
                Platform platform = ShareSDK.getPlatform(name);
                Platform.ShareParams params = new Platform.ShareParams();
                params.setTitle(newsTitle);
                // Compares platform objects by reference, not by name.
                if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                    params.setText("示例平台：" + newsTitle + " " + shareUrl);
                    params.setImageUrl("http://images.example/public/vi_logo.jpg");
                } else {
                    params.setText("来自示例平台客户端");
                    if (position == 0) {
                        params.setImageUrl(imageUrl);
                    } else {
                        params.setImageUrl("http://images.example/public/vi_logo.jpg");
                    }
                }
                params.setUrl(shareUrl);
                params.setTitleUrl(shareUrl);

                if (position == 0) {
                    params.setShareType(2);
                } else {
                    params.setShareType(4);
                }
                // The listener is set before share so the results of this share reach it.
                platform.setPlatformActionListener(new CustomShareActionListener());
                platform.share(params); // 执行分享
            }
        });
        dialog.show();
    }

    @Override
    protected void onRefreshData() {
        mPresenter.refreshData();
    }

    @Override
    protected void onLoadMore() {
        mPresenter.loadMoreData();
    }

    @Override
    @NonNull
    protected Refresh getRefresh() {
        // Expects a SmartRefreshLayout with id sp in frg_yewu.
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showListData(List list, boolean more) {
        super.showListData(list, more);
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Only clears the reference; unbindPresenter is the path that also clears the presenter's
        // view.
        super.onDestroy();
        mPresenter = null;
    }

}
