/*
 * Shows the comment and reply list for one news item in a pull-to-refresh list, with a bottom bar
 * for sharing, collecting and opening a comment dialog. initView reads the NewsDetailBean from the
 * fragment arguments, wires the views, applies the item's collect and comment switches and, when a
 * presenter is already bound, asks it for the first batch of replies. The presenter attaches
 * itself through bindPresenter and reports back through showListData, showNoMore, showEmpty,
 * showLatestComment and the collect and like setters. Posting a comment needs a logged-in user
 * with a phone number; otherwise login or phone binding is started, and an OK result from either
 * makes the presenter reload the comments.
 */
package com.ixberix.yingji.module.comment.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsCommentAdapter;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.bean.YJCommentBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.mine.usercenter.bindphone.BindPhoneActivity;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.util.ShareUtils;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.DetailDialog;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

/**
 * Acts as the contract's View for presenter callbacks, as the click listener for the comment
 * entry, and as the row-click listener that the adapter reports to.
 */
public class NewsCommentFragment extends BaseRefreshFragment<NewsCommentAdapter> implements NewsCommentContract.View, View
        .OnClickListener, OnCustomClickListener {

    private ImageView iv_back;
    private ImageView iv_show;
    private ImageView tab_share;
    private LikeButton tab_like;
    private LikeButton tab_collect;
    private ImageView tab_comment;
    private RelativeLayout rl_bottom;
    private DetailDialog detailDialog;
    /**
     * Stops a second comment from being sent while one is in flight; it is set after submitComment
     * and cleared by showSubmitFail or showLatestComment.
     */
    private boolean isSubmitting = false;
    /**
     * Assigned in initView from the arguments; initCommentBar, the refresh callbacks and the share
     * button dereference it, so it must be non-null from then on.
     */
    private NewsDetailBean detail;
    private CustomShareActionListener mShareActionListener = new CustomShareActionListener();
    private TextView tv_tips, tv_comment;
    private boolean isCollect = false;
    private String shareUrl;
    private NewsCommentContract.Presenter mPresenter;
    /**
     * Both switches default to on and are overwritten in initCommentBar from the detail's flags.
     */
    private boolean collectSwitch = true;
    private boolean commentSwitch = true;
    /**
     * Stays false for comments posted from the dialog; showLatestComment uses it to choose between
     * a plain redraw and a full list reload.
     */
    private boolean isReply = false;

    public NewsCommentFragment() {
        super(R.layout.frg_comment);
    }

    @Override
    protected void initView(Bundle saveState) {

        // The arguments must hold a serializable NewsDetailBean under this key; without it the
        // next line throws a NullPointerException.
        detail = (NewsDetailBean) getArguments().getSerializable("newsDetailBean");
        shareUrl = detail.getShareUrl();
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        iv_show = (ImageView) rootView.findViewById(R.id.iv_show);
        tab_share = (ImageView) rootView.findViewById(R.id.tab_share);
        tab_like = (LikeButton) rootView.findViewById(R.id.tab_like);
        // The like button stays hidden, so setLikeState only updates the bean and nothing on
        // screen.
        tab_like.setVisibility(View.GONE);
        tab_collect = (LikeButton) rootView.findViewById(R.id.tab_collect);
        tab_comment = (ImageView) rootView.findViewById(R.id.tab_comment);
        rl_bottom = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        // Must run after detail is set, because it reads the switches and collect state from it.
        initCommentBar();
        // The initial load happens only if the presenter was constructed, and so bound, before the
        // view was initialised; otherwise the list waits for a pull-to-refresh.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getReplyList(detail.getId(), 1, false);
        }
    }

    /**
     * Lets the base class show or append the rows, then stops the refresh animation whichever way
     * the data arrived.
     */
    public void showListData(List data, boolean isMore) {
        super.showListData(data, isMore);
        refreshComplete();
    }

    /**
     * A network failure is shown as the empty state.
     */
    public void showNetError() {
        showEmpty();
        refreshComplete();
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        if (mAdapter != null) {
            mAdapter.showLoadingFooter(false);
            // The bottom-of-list toast appears only when rows already exist, so an empty list
            // reaching its end shows nothing.
            if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                ToastUtil.showToast("已经到底了");
            }
        }
        refreshComplete();
    }

    private void initBottomBar() {

    }

    private void initCommentBar() {

        // Only a flag value of 1 turns a feature on; for example getmCollectSwitch() returning 0
        // hides the collect button.
        collectSwitch = detail.getmCollectSwitch() == 1;
        commentSwitch = detail.getmCommentSwitch() == 1;
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = shareUrl;
            }
        });
        tab_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share does nothing when the detail had no share URL.
                if (shareUrl != null) {
                    ShareUtils.showShareDialog(getContext(), detail.getTitle(), shareUrl);
                }
            }
        });

        if (collectSwitch) {
            tab_collect.setLikeDrawableRes(R.mipmap.iv_me_favor_press);
            tab_collect.setUnlikeDrawableRes(R.mipmap.iv_me_favor);
            // Starts from the detail's collect state; toggling calls the presenter, whose success
            // callbacks call setCollectState to keep detail in step.
            tab_collect.setLiked(detail.isCollect());
            tab_collect.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    mPresenter.addNewsCollection();
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    mPresenter.deleteNewsCollection();
                }
            });

        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the other bar items do not
            // shift.
            tab_collect.setVisibility(View.INVISIBLE);
        }

        if (commentSwitch) {
            // When comments are allowed, the comment icon closes the activity and returns to the
            // screen below.
            tab_comment.setBackgroundResource(R.mipmap.iv_comment_show);
            tab_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        // The bar is hidden only when both collecting and commenting are switched off.
        if (!commentSwitch && !collectSwitch) {
            rl_bottom.setVisibility(View.GONE);
        } else {
            rl_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null) {
            // The false flag tells the presenter to replace the list rather than append to it.
            mPresenter.getReplyList(detail.getId(), 1, false);
        }
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null) {
            // The true flag makes the presenter append results and report showNoMore when nothing
            // comes back.
            mPresenter.getReplyList(detail.getId(), 1, true);
        }
    }

    @Override
    protected NewsCommentAdapter generateAdapter() {
        // The adapter starts empty and reports row clicks to this fragment through
        // onCustomerListener.
        NewsCommentAdapter newsCommentAdapter = new NewsCommentAdapter(getContext(), new ArrayList());
        newsCommentAdapter.setListener(this);
        return newsCommentAdapter;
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

    @NonNull
    @Override
    protected Refresh getRefresh() {
        // Wraps the layout with id sp; calling setRefresh here requires mAdapter to exist already
        // when the base class asks for the refresh.
        SmartRefresh refresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        mAdapter.setRefresh(refresh);
        return refresh;
    }

    @Override
    public void onClick(View v) {
        UserBean user = ProjectApplication.getCurrentUser();
        switch (v.getId()) {
            case R.id.tv_comment:
                // With comments disabled the dialog never opens and a toast is shown instead.
                if (commentSwitch) {
                    CommentDialog dialog = new CommentDialog(getContext());
                    dialog.setEtText("审核通过的优质评论将优先展示");
                    dialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String str) {
                            // While a submission is pending, further sends from the dialog are
                            // ignored.
                            if (!isSubmitting) {
                                UserBean currentUser = ProjectApplication.getCurrentUser();
                                if (currentUser != null && !TextUtils.isEmpty(currentUser.getPhoneNum())) {
                                    isReply = false;
                                    // The hosting activity's result is set to OK as soon as a
                                    // submission starts.
                                    getActivity().setResult(Activity.RESULT_OK);
                                    // Sends empty strings for id and replyId together with the
                                    // typed text.
                                    mPresenter.submitComment("", "", str);
                                    isSubmitting = true;
                                } else if (currentUser == null) {
                                    //未登录，需要去登录
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    // Login and phone binding share REQUEST_LOGIN, so
                                    // onActivityResult treats both the same way.
                                    startActivityForResult(intent, Constants.REQUEST_LOGIN);
                                } else if (TextUtils.isEmpty(currentUser.getPhoneNum())) {
                                    //提示绑定手机
                                    Intent intent = new Intent(getActivity(), BindPhoneActivity.class);
                                    startActivityForResult(intent, Constants.REQUEST_LOGIN);
                                }
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.showToast("该文章不允许评论！！！");
                }

                break;
            case R.id.iv_back:
                getActivity().finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSubmitFail() {
        //评论失败
        isSubmitting = false;
        ToastUtil.showToast("评论失败");
    }


    @Override
    public void showLatestComment() {
        // Clearing the flag here and in showSubmitFail allows the next submission whatever the
        // outcome.
        isSubmitting = false;
        // A reply, or a missing presenter, only redraws the current rows; a new top-level comment
        // calls autoRefresh, which goes through onRefreshData to reload the list.
        if (mPresenter == null || isReply) {
            mAdapter.notifyDataSetChanged();
        } else {
            //刷新列表
            mRefresh.autoRefresh();
        }
    }


    @Override
    public void showMessage(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void showCommentChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCollectState(boolean collected) {
        // Updates the bean in place so later reads of detail.isCollect match the server result.
        if (detail != null) {
           detail.setCollect(collected);
        }
    }

    @Override
    public void showToast(String toast) {
        ToastUtil.showToast(toast);
    }

    @Override
    public void setLikeState(boolean isLiked, int likeNum) {
        // likeNum is not used; only the bean's flag changes.
        if (detail != null) {
            detail.setLike(isLiked);
        }
    }

    @Override
    public void onCustomerListener(View view, int position) {
        UserBean user = ProjectApplication.getCurrentUser();
        YJCommentBean commentBean = (YJCommentBean) mAdapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_like:
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the login or phone-binding request it started itself.
        if (requestCode == Constants.REQUEST_LOGIN) {
            if (resultCode == getActivity().RESULT_OK) {
            	//登录成功，刷新评论
                showLoading();
                // Reloads through refreshData, which runs the news-comment use case instead of the
                // reply list.
                mPresenter.refreshData();
            }
        }
    }
}
