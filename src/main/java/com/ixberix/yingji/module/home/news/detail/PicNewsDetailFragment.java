/*
 * Shows a news item as a swipeable gallery of photos, each page with a caption. The item comes
 * from a presenter, and the page also offers a share, like and collect dialog, WeChat shortcuts
 * and commenting. initView wires up the views and immediately asks mPresenter for the detail, so
 * bindPresenter must run first. The presenter answers through showNewsDetail, which fills the
 * pager and stores the share URL and the like, collect and comment switches. Those values later
 * gate the share dialog and the comment button. Sharing is a round trip: a tap calls
 * getShareContent, and the presenter calls share back with the platform name.
 */
package com.ixberix.yingji.module.home.news.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.bean.PicBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.module.comment.news.NewsCommentActivity;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.DragLayout;
import com.ixberix.yingji.widget.DragTextView;
import com.ixberix.yingji.widget.skin.SkinView;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.BaseVPAdapter;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.ToastUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Acts as the presenter's view callback target and as the click listener for the WeChat, Moments
 * and comment views. Several of the callbacks have empty bodies here.
 */
public class PicNewsDetailFragment extends BaseFragment implements NewsDetailContract.InternalView, View.OnClickListener {
    private TextView tv_title, tv_reload, tv_comment;
    private ImageView iv_right, iv_back, iv_share, iv_wechat, iv_moment;
    private RelativeLayout rl_bottom;
    private SkinView divider;
    private DragLayout mDragLayout;
    private DragTextView mDragTextView;
    private ViewPager mViewPager;
    private NewsDetailContract.Presenter mPresenter;
    private DetailDialog detailDialog;
    private NewsDetailBean detailBean;
    private String mDetailId;
    private String postCard;
    private String shareUrl;
    /**
     * isLike and isCollect hold the state last reported by the presenter and seed every new
     * DetailDialog. The three switches stay true until showNewsDetail overwrites them.
     */
    private boolean isLike = false;
    private boolean likeSwitch = true;
    private boolean collectSwitch = true;
    private boolean commentSwitch = true;
    private boolean isCollect = false;
    /**
     * Zero-based index of the visible page, used for the title and caption.
     */
    private int mPosition;
    private ProgressBar pb;
    private CustomAdapter mAdapter;
    /**
     * Keeps the title and caption in step with the visible page. showNewsDetail also calls it
     * directly to refresh the view once data arrives.
     */
    private ViewPager.OnPageChangeListener mListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            mPosition = i;
            // On the third of five pictures, i is 2 and the title reads "3/5".
            tv_title.setText(String.format("%d/%d", mPosition + 1, mAdapter.getCount()));

            // Guards get(i) when the adapter holds fewer items than the index, for example an
            // empty picture list at position 0.
            if (mAdapter.getData().size() > mPosition) {
                PicBean picBean = (PicBean) mAdapter.getData().get(i);
                mDragTextView.setText(picBean.getCaption());
                mDragLayout.toBottom();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    public PicNewsDetailFragment() {
        // BaseFragment receives the layout resource to inflate.
        super(R.layout.frg_pic);
    }

    @Override
    public void bindPresenter(NewsDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        // Handlers that call mPresenter, other than the comment dialog path, need a bound
        // presenter at the time of the click.
        mPresenter = null;
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Requires arguments to be set. The postcard value is forwarded to the comment screen, the
        // share dialog and the share parameters.
        postCard = getArguments().getString("postcard");
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        tv_reload = (TextView) findViewById(R.id.tv_reload);

        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        divider = (SkinView) findViewById(R.id.divider);
        iv_wechat = (ImageView) findViewById(R.id.iv_weChat);
        iv_moment = (ImageView) findViewById(R.id.iv_moment);
        divider.setVisibility(View.GONE);
        tv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reload shows the spinner again and repeats the request; showNetError or
                // showNewsDetail hides it.
                pb.setVisibility(View.VISIBLE);
                mPresenter.getNewsDetail();
            }
        });
        iv_wechat.setOnClickListener(this);
        iv_moment.setOnClickListener(this);
        iv_right = (ImageView) rootView.findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDetailId and detailBean are both set only in showNewsDetail, so the comment
                // screen opens only after the detail has loaded.
                if (!TextUtils.isEmpty(mDetailId)) {
                    Intent intent = new Intent(getActivity(), NewsCommentActivity.class);
                    intent.putExtra("newsDetailBean", detailBean);
                    intent.putExtra("postCard", postCard);
                    intent.putExtra("newsId", "" + detailBean.getId());
                    IntentUtil.startIntent(getActivity(), intent);
                }
            }
        });
        iv_back = (ImageView) rootView.findViewById(R.id.iv_back);
        ((ImageView) rootView.findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        iv_share = (ImageView) rootView.findViewById(R.id.iv_show);
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareUrl stays null until the detail loads, so before then the share button does
                // nothing.
                if (shareUrl != null) {
                    // A fresh dialog is built on each tap from the current collect and like state.
                    // It is kept in detailDialog so setCollectState and setLikeState can update it
                    // while it is open.
                    detailDialog = new DetailDialog(getContext(), shareUrl, postCard, isCollect, isLike);
                    detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                        @Override
                        public void onShare(String type, int mode) {
                            LogUtil.d("click share--" + type);
                            // Like, collect and cancelcollect leave the dialog open and wait for
                            // presenter callbacks. Any other type is treated as a share platform
                            // name: the dialog closes and share content is requested with the
                            // given mode.
                            if (type.equals("like")) {
                                mPresenter.likeNews();
                            } else if (type.equals("collect")) {
                                mPresenter.addNewsCollection();
                            } else if (type.equals("cancelcollect")) {
                                mPresenter.deleteNewsCollection();
                            } else {
                                detailDialog.dismiss();
                                mPresenter.getShareContent(type, mode);
                            }
                        }
                    });
                    if (collectSwitch) {
                        detailDialog.showCollect();
                    } else {
                        detailDialog.hideCollect();
                    }
                    detailDialog.setLikeSwitch(likeSwitch);
                    detailDialog.show();
                }
            }
        });
        tv_comment = (TextView) rootView.findViewById(R.id.tv_comment);
        tv_comment.setOnClickListener(this);
        // The adapter's list is created empty here and appended to in showNewsDetail.
        mAdapter = new CustomAdapter(new ArrayList(), getContext());
        mViewPager = (ViewPager) findViewById(R.id.vp_pic);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(mListener);
        mDragTextView = (DragTextView) findViewById(R.id.dtv);
        mDragLayout = (DragLayout) findViewById(R.id.dl);
        mDragLayout.setDragView(mDragTextView);
        pb = (ProgressBar) findViewById(R.id.pb);
        pb.setVisibility(View.VISIBLE);
        // The first detail request is made as soon as the views are wired.
        mPresenter.getNewsDetail();

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNetError() {
        // On a network error the reload button replaces the spinner.
        tv_reload.setVisibility(View.VISIBLE);
        pb.setVisibility(View.GONE);
    }

    @Override
    public void showNewsDetail(NewsDetailBean newsDetailBean, boolean clean) {
        mDetailId = newsDetailBean.getId();
        tv_reload.setVisibility(View.GONE);
        pb.setVisibility(View.GONE);
        shareUrl = newsDetailBean.getShareUrl();
        likeSwitch = newsDetailBean.LikeSwitch();
        // A switch value of 1 means enabled; any other value disables collecting or commenting.
        collectSwitch = newsDetailBean.getmCollectSwitch() == 1;
        commentSwitch = newsDetailBean.getmCommentSwitch() == 1;
        List<PicBean> picBeans = newsDetailBean.getPicList();
        if (picBeans != null) {
            // Pictures are appended to whatever the adapter already holds. The clean flag is not
            // consulted.
            mAdapter.getData().addAll(picBeans);
            mAdapter.notifyDataSetChanged();
            // Refreshes the caption for the current page after data arrives, using the same path
            // as a swipe.
            mListener.onPageSelected(mPosition);
        }
        // Also runs when the picture list is null. With an empty adapter, mPosition 0 gives the
        // title "1/0".
        tv_title.setText(String.format("%d/%d", mPosition + 1, mAdapter.getCount()));
        detailBean = newsDetailBean;
    }

    @Override
    public void RefreshComment(List RefreshComments) {
    }

    @Override
    public void showPics(String title, List<String> pics) {

    }

    @Override
    public void toPic(int adapter, String url) {

    }

    @Override
    public void showSubmitFail() {
        // Clears isSubmitting so the user can send the comment again.
        ToastUtil.showToast("评论失败");
        isSubmitting = false;
    }

    @Override
    public void setCollectState(boolean collectState) {
        // The value is stored for the next dialog and also pushed into an open one.
        isCollect = collectState;
        if (detailDialog != null) {
            detailDialog.setCollectState(collectState);
        }
    }

    @Override
    public void setCommentLikeState(String commentId, String confirmLikeCount) {

    }

    /**
     * INVISIBLE keeps the layout space, so the pager does not resize when the bars toggle.
     */
    private void hiddenBottom() {
        if (rl_bottom != null && mDragLayout != null) {
            rl_bottom.setVisibility(View.INVISIBLE);
            mDragLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showBottom() {
        if (rl_bottom != null && mDragLayout != null) {
            // Restores full opacity as well as visibility when the bars are shown.
            rl_bottom.setAlpha(1.0f);
            rl_bottom.setVisibility(View.VISIBLE);
            mDragLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setLikeState(boolean state, boolean success, int count) {
        // The success flag is passed to the dialog as its like switch.
        isLike = state;
        if (detailDialog != null) {
            detailDialog.setLike(state);
            detailDialog.setLikeSwitch(success);
        }
    }

    @Override
    public void replaceComment(String commentId) {
        isSubmitting = false;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void share(String platName, NewsDetailBean newsDetailBean, int from) {
        // The platform is looked up by name in ShareSDK; an unknown name yields null, and nothing
        // is shared.
        Platform plat = ShareSDK.getPlatform(platName);
        if (plat != null) {
            // The postcard is attached before the share parameters are built from the bean.
            newsDetailBean.setPostcard(postCard);
            Platform.ShareParams shareParams = newsDetailBean.getShareInfo
                    (platName, from);
            plat.setPlatformActionListener(new CustomShareActionListener());
            plat.share(shareParams);
        }
    }

    @Override
    public void onClick(View v) {
        // The WeChat and Moments shortcuts skip the login check and the comment switch, and they
        // always request mode 1.
        if (v.getId() == R.id.iv_weChat) {
            ToastUtil.showCenterToast("分享中，请稍后..");
            mPresenter.getShareContent(Wechat.NAME, 1);
            return;
        } else if (v.getId() == R.id.iv_moment) {
            ToastUtil.showCenterToast("分享中，请稍后..");
            mPresenter.getShareContent(WechatMoments.NAME, 1);
            return;
        }
        // Any other click reaching here is the comment view. Login is checked only when comments
        // are enabled; a user who is not logged in is sent to LoginActivity with REQUEST_LOGIN and
        // no dialog opens.
        UserBean bean = ProjectApplication.getCurrentUser();
        if (commentSwitch) {
            if (bean == null) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivityForResult(intent, Constants.REQUEST_LOGIN);
                return;
            }
            if (v.getId() == R.id.tv_comment) {
                if (mPresenter != null) {
                    CommentDialog commentDialog = new CommentDialog(getContext());
                    commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
                        @Override
                        public void onSend(String comment) {
                            // isSubmitting blocks a second submission until the presenter reports
                            // back through showSubmitFail or replaceComment.
                            if (!isSubmitting) {
                                mPresenter.submitComment(comment, "", "");
                                isSubmitting = true;
                            }
                        }
                    });
                    commentDialog.show();
                }
            }
        } else {
            ToastUtil.showToast("该文章不允许评论！");
        }
    }

    /**
     * Declared after its users, but it is an ordinary instance field shared by the comment
     * handlers above.
     */
    private boolean isSubmitting = false;

    /**
     * An inner class, so that page taps can reach rl_bottom and the fragment's show and hide
     * helpers.
     */
    class CustomAdapter extends BaseVPAdapter {

        public CustomAdapter(List data, Context mContext) {
            super(data, mContext);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a RelativeLayout filling the container, with a zoomable PhotoView
            // inside; the wrapper is the object returned to the pager.
            RelativeLayout rl = new RelativeLayout(mContext);
            PhotoView photoView = new PhotoView(mContext);
            rl.addView(photoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                    .MATCH_PARENT));
            container.addView(rl, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Every item in the adapter data must be a PicBean, or this cast throws.
            PicBean bean = (PicBean) getData().get(position);
            MyGlideUtils.loadIv(mContext, bean.getUrl(), photoView);
            // A tap on the photo toggles the bottom bar and the caption layout together, based on
            // the bar's current visibility.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if (rl_bottom != null) {
                        if (rl_bottom.getVisibility() == View.VISIBLE) {
                            hiddenBottom();
                        } else {
                            showBottom();
                        }
                    }
                }

                @Override
                public void onOutsidePhotoTap() {

                }
            });
            return rl;
        }
    }
}
