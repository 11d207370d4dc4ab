/*
 * Shows the current user's messages in a refreshable list and lets the user reply to comment
 * messages or open the related news. Pull-to-refresh and load-more from BaseRefreshFragment
 * forward to the presenter with the userId read in initView. The presenter renders through the
 * View callbacks: showList, showEmpty, showNoMore, and the error and loading toggles. Each
 * showList also caches at most the first 100 adapter items under the "user_mes" preference. A
 * reply first fetches a user token with HttpManager and hashes it before handing it to the
 * presenter. isSubmitting blocks overlapping replies until a result callback or failure branch
 * resets it.
 */
package com.ixberix.yingji.module.mine.message;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MyMessageAdapter;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.MyMessageBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.bean.UserBean;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.news.detail.NewsDetailForFullActivity;
import com.ixberix.yingji.widget.CommentDialog;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.AvoidDoubleClickUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.Md5Util;
import net.obvitra.common.util.MyViewUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.util.WindowUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

import okhttp3.Call;

public class MessageFragment extends BaseRefreshFragment<MyMessageAdapter> implements
    MessageContract.View, OnCustomClickListener{

  /**
   * Set in onSend before the token request. It is cleared in every failure branch and in
   * showSubmitSuccess, showSubmitFail and showLatestComment. While it is true, further sends are
   * dropped silently.
   */
  private boolean isSubmitting = false;
  private TextView tv_loading_tips;
  private MessageContract.Presenter mPresenter;
  private CommonTitleBar commonTitleBar;
  /**
   * userId is read once in initView; token is overwritten on each reply attempt.
   */
  private String userId,token;
  private SwipeRefreshLayout mSwipeRefreshLayout;

  public MessageFragment() {
    super(R.layout.act_message);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    commonTitleBar = new CommonTitleBar(getActivity());
    // Dereferences getCurrentUser() directly, so this screen expects a logged-in user.
    userId = ProjectApplication.getCurrentUser().getUserId();
    tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);
    commonTitleBar.showTitleText("我的消息");
    commonTitleBar.showLeftImage(R.mipmap.back);
    commonTitleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    // Loads only if bindPresenter has already run; otherwise nothing is requested here.
    if(mPresenter!=null){
      showLoading();
      mPresenter.refreshData(userId);
    }
  }

  @Override
  protected MyMessageAdapter generateAdapter() {
    // Starts empty; rows arrive only through showListData.
    MyMessageAdapter adapter = new MyMessageAdapter(getContext(), new ArrayList());
    adapter.setListener(this);
    return adapter;
  }

  @Override
  protected RecyclerView.LayoutManager getManager() {
    return new LinearLayoutManager(getContext());
  }

  @Override
  public void showLoading() {
    mAdapter.showLoading(true);
  }

  @Override
  protected void onRefreshData() {
    mPresenter.refreshData(userId);
  }

  @Override
  protected void onLoadMore() {
    mPresenter.loadMore(userId);
  }

  @NonNull
  @Override
  protected Refresh getRefresh() {
    // Stores the layout that showList later re-margins, so this must run before the first
    // showList.
    mSwipeRefreshLayout= (SwipeRefreshLayout) rootView.findViewById(R.id.sp);
    return new SwipeRefresh(mSwipeRefreshLayout);
  }

  /**
   * Resets the footer and the full-screen loading state, re-enables pull-to-refresh and stops the
   * spinner.
   */
  @Override
  public void hideLoading() {
    mAdapter.showLoadingFooter(false);
    mAdapter.showLoading(false);
    mRefresh.setCanRefresh(true);
    mRefresh.setRefresh(false);
  }

  @Override
  public void showLoadFailure() {
    mAdapter.showNetError(true);
  }

  /**
   * Only shows the tips and re-enables pulling; showList hides the tips again.
   */
  @Override
  public void showLoadingTips() {
    tv_loading_tips.setVisibility(View.VISIBLE);
    LogUtil.d("set can refresh");
    mRefresh.setCanRefresh(true);
  }

  @Override
  public void showSubmitSuccess() {
    isSubmitting = false;
    ToastUtil.showToast("评论成功");
    // After a successful reply, a refresh is triggered so the new reply appears in the list.
    showLatestComment();
  }

  @Override
  public void showSubmitFail() {
    isSubmitting = false;
    ToastUtil.showToast("评论失败");
  }

  @Override
  public void showLatestComment() {
    isSubmitting = false;
    if (null != mPresenter) {
      // Refreshes only while a presenter is bound, since onRefreshData dereferences mPresenter.
      mRefresh.autoRefresh();//触发自动刷新
    }
  }

  @Override
  public void bindPresenter(MessageContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void showList(boolean isLast, List list) {
    // When a virtual navigation bar exists, the list gets a bottom margin equal to its height.
    // This runs on every showList.
    if (WindowUtil.isNavigationBarExist(getActivity())){//带有虚拟按键得时候
      mSwipeRefreshLayout.setLayoutParams(MyViewUtil.setViewMargin(mSwipeRefreshLayout, 0, 0, 0,WindowUtil.getNavigationHeight(getActivity())));
    }
    tv_loading_tips.setVisibility(View.GONE);
    // Inverts isLast into the base class's "has more" flag, so a last page disables load-more.
    showListData(list, !isLast);
    // Caps the cache at 100 items. With 150 items, subList(0,100) saves indices 0 to 99; with 40
    // items, all 40 are saved.
    if (mAdapter.getData().size()<100){
      PreferencesUtil.setPreferences(ProjectApplication.getInstance(),"user_mes",mAdapter.getData());
    }else{
      PreferencesUtil.setPreferences(ProjectApplication.getInstance(),"user_mes",mAdapter.getData().subList(0,100));
    }
    // Ends the refresh state once the data is shown.
    mRefresh.close();
  }

  @Override
  public void showNetError() {
    super.showNetError();
    mAdapter.showNetError(true);
  }

  @Override
  public void showNoMore() {
    super.showNoMore();
    mAdapter.showLoadingFooter(false);
    ToastUtil.showToast("已经到底了");
  }

  @Override
  public void showEmpty() {
    super.showEmpty();
    mAdapter.showEmptyView(true);
  }

  @Override
  public void unbindPresenter() {
    mPresenter = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onCustomerListener(View view, int position) {
    // A click inside the double-click window is ignored entirely.
    if (AvoidDoubleClickUtil.avoidDouleClick()){

      return;
    }
    final MyMessageBean messageBean = (MyMessageBean) mAdapter.getItem(position);
    // May be null; of the branches below, only the tv_msg branch checks it.
    final NewsListBean newsListBean = messageBean.getNews();
    switch (view.getId()){
      case R.id.ll_user_top:
        // Message type "3" opens the reply dialog; any other type on the header opens the news
        // detail.
        if (TextUtils.equals("3", messageBean.getMsgType())){//评论的消息回复
          CommentDialog commentDialog=new CommentDialog(getContext());
          commentDialog.setListener(new CommentDialog.OnSendCommentListener() {
            @Override
            public void onSend(final String content) {
              // The first put reads the current user directly; the null-checked put below then
              // sets the same user's id again.
              HashMap<String, Object> tokenParams = new HashMap<>();
              tokenParams.put("userId", ProjectApplication.getCurrentUser().getUserId());
              UserBean userBeanNow = ProjectApplication.getCurrentUser();
              if (userBeanNow!=null){
                tokenParams.put("userId",userBeanNow.getUserId());
              }
              tokenParams.put("deviceId", ProjectApplication.getDeviceId_2());
              // A send during an in-flight reply is dropped without feedback.
              if (!isSubmitting) {
                isSubmitting = true;
                HttpManager.getInstance().getAsync(CNWestUrl.GET_USER_TOKEN, tokenParams, new JsonHttpCallBack<ResultBean>("",true){
                  @Override
                  public void onSuccess(Call call, ResultBean resultBean) {
                    if (resultBean != null) {
                      // Only code 101 proceeds. Any other code shows the server message and resets
                      // the flag.
                      if (resultBean.getCode() == 101) {
                        // The token is Md5Util's hash of the returned data string with a fixed
                        // key. An empty result aborts and resets the flag.
                        token = Md5Util.md5(resultBean.getData().toString(),"YOUR_COMMENT_MD5_KEY");
                        if (!TextUtils.isEmpty(token)) {
                          // Replies to the message author on the same news item and comment.
                          // isSubmitting stays true until the presenter calls showSubmitSuccess or
                          // showSubmitFail.
                          mPresenter.replySomeone(token, String.valueOf(newsListBean.getId()),messageBean.getUserId(), content,messageBean.getCommentId());
                        } else {
                          isSubmitting = false;
                        }
                      }else{
                        isSubmitting = false;
                        ToastUtil.showToast(""+resultBean.getMsg());
                      }
                    } else {
                      isSubmitting = false;
                    }
                  }
                  @Override
                  public void onFailure(Call call, Exception e) {
                    super.onFailure(call, e);
                    // On a network failure, the flag is reset after the base handling.
                    isSubmitting = false;
                  }
                  @Override
                  public Type getType() {
                    return new TypeToken<ResultBean>(){}.getType();
                  }
                }, getContext());
              }
            }
          });
          commentDialog.show();
        } else {
          Intent newsDetailIntent;
          // Android 8.0 (O) uses the full-screen detail activity, the same choice as in the tv_msg
          // branch.
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            newsDetailIntent= new Intent(getContext(), NewsDetailForFullActivity.class);
          } else {
            newsDetailIntent= new Intent(getContext(), NewsDetailActivity.class);
          }
          // The news id is sent as a string extra under "newsId".
          newsDetailIntent.putExtra("newsId",""+newsListBean.getId());
          IntentUtil.startIntent(getContext(), newsDetailIntent);
        }
        break;
      case R.id.tv_msg://跳转到新闻详情
        // Navigates only when the message carries a news item.
        if (newsListBean!=null){
          Intent newsDetailIntent;
          if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            newsDetailIntent= new Intent(getContext(), NewsDetailForFullActivity.class);
          } else {
            newsDetailIntent= new Intent(getContext(), NewsDetailActivity.class);
          }
          newsDetailIntent.putExtra("newsId",""+newsListBean.getId());
          IntentUtil.startIntent(getContext(), newsDetailIntent);
        }
        break;
      default:
        break;
    }
  }
}
