/*
 * Loads pages of news items for one news class through the model and pushes them to the view, with
 * the Indicator tracking which page comes next. refreshData resets the indicator, fetches, and
 * hands a successful page to both the view and the indicator. loadMore then asks for the page the
 * indicator reports and shows it with the list flag set to false. requestList always asks for page
 * 1 and leaves the indicator alone. When refreshData or requestList fails, the list cached in
 * preferences under "class" plus the class id is shown if present; otherwise a network error is
 * shown.
 */
package com.ixberix.yingji.module.home.news.hotphone;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.obvitra.common.http.JsonHttpCallBack;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.util.PreferencesUtil;

import okhttp3.Call;

public class HotPhonePresenter implements HotPhoneContract.Presenter {
    private HotPhoneContract.View view;
    private Indicator mIndicator;
    private HotPhoneContract.Model model;

    public HotPhonePresenter( HotPhoneContract.Model model,  HotPhoneContract.View view, Indicator mIndicator) {
        this.model = model;
        this.view = view;
        this.mIndicator = mIndicator;
        // Binding inside the constructor means the view holds this presenter as soon as it is
        // built.
        this.view.bindPresenter(this);
    }

    /**
     * These contract methods have empty bodies; the loading UI is switched on the view directly
     * from the HTTP callbacks below.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadError() {

    }

    @Override
    public void showLoadSuccess() {

    }

    @Override
    public void refreshData(final String newsClassId) {
        // Resetting first means the loadMore after a refresh starts from the index the indicator
        // reaches after this refresh's onLoadSuccess.
        mIndicator.resetIndex();
        model.refreshData(newsClassId,new JsonHttpCallBack<ResultBean<List<NewsListBean>>>("", false){
            @Override
            public void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public void onSuccess(Call  call, ResultBean<List<NewsListBean>> bean) {
               view.hideLoading();
                // Only code 101 shows data; any other code hides the loader but leaves the list
                // unchanged and shows no error.
                if(bean.getCode() == 101) {
                   view.showList(true,bean.getData());
                   // The indicator receives the page, and loadMore later uses its getCurrentIndex
                   // as the page number.
                   mIndicator.onLoadSuccess(bean.getData());
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                super.onFailure(call, e);
                view.hideLoading();
                // The cache key is "class" plus the id, so id "3" reads "class3"; the stored
                // object is cast unchecked to a list of NewsListBean.
                if (PreferencesUtil.getPreferences(ProjectApplication.getInstance(),"class"+newsClassId)!=null){
                    view.showList(true, (List<NewsListBean>) PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "class"+newsClassId));
                }else{
                    view.showNetError();
                }
                // The loading tips are shown in both branches, whether or not cached data was
                // found.
                view.showLoadingTips();
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, ResultBean of List
                // of NewsListBean, which erasure would otherwise drop before JSON parsing.
                return new TypeToken<ResultBean<List<NewsListBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void requestList(final String newsClassId) {
        // The page is fixed at 1, and unlike refreshData there is no index reset, no onStart
        // loader and no indicator update.
        model.getList(newsClassId,1,new JsonHttpCallBack<ResultBean<List<NewsListBean>>>("", false) {

            @Override
            public void onSuccess(Call call, ResultBean<List<NewsListBean>> bean) {
                if(bean.getCode() == 101) {
                    view.showList(true,bean.getData());
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                super.onFailure(call, e);
                view.hideLoading();
                if (PreferencesUtil.getPreferences(ProjectApplication.getInstance(),"class"+newsClassId)!=null){
                    view.showList(true, (List<NewsListBean>) PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "class"+newsClassId));
                }else{
                   view.showNetError();
                }
                view.showLoadingTips();
            }

            @Override
            public Type getType() {
                return new TypeToken<ResultBean<List<NewsListBean>>>() {
                }.getType();
            }
        });
    }

    @Override
    public void loadMore(String newsClassId) {
         // There is no onFailure override here, so a failed page goes only to the base callback
         // and the view is not told.
         model.getList(newsClassId,mIndicator.getCurrentIndex(),new JsonHttpCallBack<ResultBean<List<NewsListBean>>>("", false){
             @Override
             public void onSuccess(Call call, ResultBean<List<NewsListBean>> bean) {
                 if(bean.getCode() == 101) {
                     view.showList(false,bean.getData());
                     mIndicator.onLoadSuccess(bean.getData());
                 }
             }

             @Override
             public Type getType(){
                 return new TypeToken<ResultBean<List<NewsListBean>>>() {
                 }.getType();
             }

         });
    }


}
