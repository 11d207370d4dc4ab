/*
 * Shows one parent comment at the top of a refreshable list, followed by its replies, and lets the
 * user post a reply. The activity passes the parent in as a serialized CommentBean; initView marks
 * it as in-reply and starts the first load once a presenter is bound. Each load asks the presenter
 * for the reply list of the parent's id, and showListData puts the parent back at index 0 on a
 * fresh page. Sending goes through a CommentDialog, gated by the isSubmitting flag and by the
 * current user being logged in with a bound phone number. A successful send triggers an
 * auto-refresh.
 */
package com.ixberix.yingji.module.comment.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsCommentAdapter;
import com.ixberix.yingji.bean.CommentBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.mine.usercenter.bindphone.BindPhoneActivity;
import com.ixberix.yingji.widget.CommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

public class NewsReplyFragment extends BaseRefreshFragment<NewsCommentAdapter>
        implements NewsCommentContract.View, View.OnClickListener, OnCustomClickListener {
    /**
     * Set by bindPresenter and cleared by unbindPresenter. Refresh and load-more do nothing while
     * it is null.
     */
    private NewsCommentContract.Presenter mPresenter;
    /**
     * Becomes true right after a reply is handed to the presenter, and goes back to false in
     * showSubmitFail or showLatestComment. While it is true, further sends from either dialog are
     * ignored.
     */
    private boolean isSubmitting = false;

    /**下方评论栏的内容*/
    private TextView tv_comment;

    private ImageView iv_back;
    private TextView tv_hint_title;
    /**
     * The parent comment from the "commentBean" argument. Its id keys every reply-list request,
     * and its nickname prefixes the bottom-bar reply text.
     */
    private CommentBean commentBean;
    private TextView tv_tips;
    private ImageView iv_show;

    public NewsReplyFragment() {
        super(R.layout.frg_reply);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The arguments are the activity's intent extras. An absent or empty "title" keeps the
        // layout's own hint text.
        String title = getArguments().getString("title");
        tv_hint_title = findViewById(R.id.tv_hint_title);
        if (title != null && title.length() > 0) {
            tv_hint_title.setText(title);
        }

        commentBean = (CommentBean) getArguments().getSerializable("commentBean");
        // This argument is required: without it commentBean is null and this line throws. This
        // same instance is later inserted by showListData as the first row.
        commentBean.setInReply(true);

        iv_back = rootView.findViewById(R.id.iv_back);
        iv_show = rootView.findViewById(R.id.iv_show);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_comment = rootView.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        mAdapter.setListener(this);
        // The presenter may not be bound yet at this point; if so, no load starts here.
        if (mPresenter != null) {
            showLoading();
            onRefreshData();
        }
    }

    private void initBottomBar() {}

    @Override
    public void showListData(List dataSets, boolean isOnLoadMore) {
        // Only a fresh page gets the parent prepended. For example, a refresh returning 3 replies
        // shows 4 rows with the parent first, while a load-more appends its rows unchanged.
        // dataSets must therefore be mutable.
        if (!isOnLoadMore) {
            dataSets.add(0, commentBean);
        }
        super.showListData(dataSets, isOnLoadMore);
        // refreshComplete runs after every outcome (data, network error, no more data), so the
        // pull-to-refresh indicator is stopped in each case.
        refreshComplete();
    }

    @Override
    public void showNetError() {
        super.showNetError();
        refreshComplete();
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        if (mAdapter != null) {
            mAdapter.showLoadingFooter(false);
            // The "reached the bottom" toast is shown only when rows are already on screen, so an
            // empty list stays silent.
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                ToastUtil.showToast("已经到底了");
            }
        }
        refreshComplete();
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            // The final flag tells the load to replace the list rather than append to it.
            mPresenter.getReplyList(commentBean.getId(), 1, false);
        }
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            mPresenter.getReplyList(commentBean.getId(), 1, true);
        }
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Wraps the SmartRefreshLayout with id sp; the adapter is given the same Refresh wrapper.
        SmartRefresh smartRefresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        mAdapter.setRefresh(smartRefresh);
        return smartRefresh;
    }

    @Override
    protected NewsCommentAdapter generateAdapter() {
        // Rows start empty and are filled by showListData; the fragment itself is the adapter's
        // row click listener.
        NewsCommentAdapter adapter = new NewsCommentAdapter(getContext(), new ArrayList<>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void bindPresenter(NewsCommentContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void onClick(View v) {
        ProjectApplication.getCurrentUser();
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_comment:
                CommentDialog dialog = new CommentDialog(getContext());
                // The dialog text is prefilled with "回复：" followed by the parent's nickname.
                dialog.setEtText("回复：" + commentBean.getNickname());
                dialog.setListener(new CommentDialog.OnSendCommentListener() {
                    @Override
                    public void onSend(String msg) {
                        // Send order: nothing happens while a submit is pending. Otherwise, a user
                        // with a phone number submits against the parent's id and user id. A
                        // missing user opens LoginActivity, and a user without a phone opens
                        // BindPhoneActivity, both with REQUEST_LOGIN.
                        if (!isSubmitting) {
                            UserBean currentUser = ProjectApplication.getCurrentUser();
                            if (currentUser != null && !TextUtils.isEmpty(currentUser.getPhoneNum())) {
                                mPresenter.submitComment(commentBean.getId(), commentBean.getUserId(), msg);
                                isSubmitting = true;
                            } else if (currentUser == null) {
                                Intent intent = new Intent(getActivity(), LoginActivity.class);
                                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                            } else if (TextUtils.isEmpty(currentUser.getPhoneNum())) {
                                Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                            }
                        }
                    }
                });
                dialog.show();
                break;
        }
    }

    @Override
    public void showSubmitFail() {
        isSubmitting = false;
        ToastUtil.showToast("评论失败");
    }

    @Override
    public void showLatestComment() {
        // Clears the pending flag first, then auto-refreshes so the list reloads with the new
        // reply under the parent.
        isSubmitting = false;
        if (mPresenter != null) {
            mRefresh.autoRefresh();
        }
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setCollectState(boolean state) {

    }

    @Override
    public void setLikeState(boolean state, int number) {

    }

    @Override
    public void showCommentChanged() {
        // Redraws all rows after the presenter has changed comment data in place.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onCustomerListener(View view, int position) {
        ProjectApplication.getCurrentUser();
        // This local shadows the field, so a reply sent from a row goes to that row's comment, not
        // to the thread's parent; the replies (YJCommentBean rows, which carry no id) answer the parent.
        final CommentBean commentBean = mAdapter.getItem(position) instanceof CommentBean
                ? (CommentBean) mAdapter.getItem(position) : this.commentBean;
        // ll_reply closes the screen. tv_comment opens the same send flow as the bottom bar, but
        // aimed at the comment chosen above.
        switch (view.getId()) {
            case R.id.ll_reply:
                getActivity().finish();
                break;
            case R.id.tv_comment:
                if (mPresenter != null) {
                    CommentDialog dialog = new CommentDialog(getContext());
                    dialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String msg) {
                            if (!isSubmitting) {
                                UserBean currentUser = ProjectApplication.getCurrentUser();
                                if (currentUser != null && !TextUtils.isEmpty(currentUser.getPhoneNum())) {
                                    mPresenter.submitComment(commentBean.getId(), commentBean.getUserId(), msg);
                                    isSubmitting = true;
                                } else if (currentUser == null) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    startActivityForResult(intent, Constants.REQUEST_LOGIN);
                                } else if (TextUtils.isEmpty(currentUser.getPhoneNum())) {
                                    Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                                    startActivityForResult(intent, Constants.REQUEST_LOGIN);
                                }
                            }
                        }
                    });
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After login or phone binding returns RESULT_OK, the first page of replies is reloaded.
        if (requestCode == Constants.REQUEST_LOGIN && getActivity().RESULT_OK == resultCode) {
            showLoading();
            mPresenter.getReplyList(commentBean.getId(), 1, false);
        }
    }
}
