/*
 * Requests VR stream details for a news id through the model and turns the parsed ResultBean into
 * either a countdown or a jump to the player on the view.
 */
package com.ixberix.yingji.module.home.news.vr;

import com.ixberix.yingji.bean.NewsVRVideoBean;
import com.ixberix.yingji.bean.ResultBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import net.obvitra.common.http.JsonHttpCallBack;

import okhttp3.Call;

public class UtoVRGuidePresenter implements UtoVRGuideContract.Presenter {
    private UtoVRGuideContract.Model mModel;
    private UtoVRGuideContract.View mView;


    public UtoVRGuidePresenter(UtoVRGuideContract.View mView,UtoVRGuideContract.Model mModel) {
        this.mView = mView;
        this.mModel=mModel;

    }

    @Override
    public void getDetails(String newsId) {
        mModel.getVRDetail(newsId, new JsonHttpCallBack<ResultBean<NewsVRVideoBean>>("",false) {
            @Override
            public void onSuccess(Call call,ResultBean<NewsVRVideoBean> resultBean) {
                // Stops the refresh indicator on every parsed response, including those where
                // isSuccess is false.
                mView.hideLoading();

                if (resultBean.isSuccess()) {
                    mView.hideLoading();
                    NewsVRVideoBean videoBean = resultBean.getData();
                    // A negative rate means the stream has not begun, and the view gets the
                    // countdown only when timeDifference is non-empty. A zero or positive rate
                    // opens the player with that rate and URL. parseFloat throws on non-numeric
                    // text.
                    if(Float.parseFloat(videoBean.getRate())<0){
                       if(videoBean.getTimeDifference()!=null&&!videoBean.getTimeDifference().equals("")){
                           mView.showDetails(videoBean.getTimeDifference());
                       }
                    }else{
                        mView.JumpToVRDetail(videoBean.getRate(),videoBean.getUrl().getUrl());
                    }
                }
            }

            @Override
            public Type getType() {
                // A TypeToken subclass keeps the full generic type at runtime despite erasure, so
                // Gson can parse the nested bean.
                return new TypeToken<ResultBean<NewsVRVideoBean>>(){}.getType();
            }

        });
    }

}
