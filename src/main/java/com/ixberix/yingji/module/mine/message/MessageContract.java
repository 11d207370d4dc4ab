/*
 * MVP contract for the user's message list. The View calls Presenter actions such as refresh, load
 * more and reply. The Model performs the matching HTTP calls and reports back through an
 * HttpCallBack. The View interface lists the rendering and loading-state callbacks that the
 * presenter drives, which MessageFragment implements.
 */
package com.ixberix.yingji.module.mine.message;

import java.util.List;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;
import net.obvitra.common.http.HttpCallBack;

public interface MessageContract {
  interface Presenter extends BasePresenter {
    void replySomeone(String token,String newsId,String replyUserId,String content,String commentId);
    void refreshData(String userId);
    void loadMore(String userId);
    void showLoadError();
    void showLoading();
    void showLoadSuccess();
    void requestList(String userId);
  }

  interface Model {
    /**
     * Takes the same arguments as the Presenter's replySomeone plus the callback that receives the
     * result.
     */
    void replySomeone(String token,String newsId,String replyUserId,String content,String commentId,HttpCallBack callBack);
    void getList(String userId, int page, HttpCallBack callBack);
    void refreshData(String userId,HttpCallBack callBack);
  }

  interface View extends CommonListView<Presenter> {
    /**
     * isLast true means no further page exists; MessageFragment passes !isLast as its "has more"
     * flag.
     */
    void showList(boolean isLast, List list);

    @Override
    void showNetError();

    @Override
    void showNoMore();

    @Override
    void showEmpty();

    void showLoadFailure();

    void hideLoading();

    void showLoading();

    void showLoadingTips();

    void showSubmitSuccess();

    void showSubmitFail();

    void bindPresenter(Presenter presenter);

    void showLatestComment();
  }
}
