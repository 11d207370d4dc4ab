/*
 * Declares the view, presenter and model roles for the VR stream lookup: the presenter asks the
 * model by news id and drives the view's callbacks.
 */
package com.ixberix.yingji.module.home.news.vr;

import net.obvitra.common.http.HttpCallBack;

public interface UtoVRGuideContract {
    interface View {
        void JumpToVRDetail(String rate,String videoPath);
        void showDetails(String time);
        void hideLoading();

    }

    interface Presenter {
        void getDetails(String newsId);
    }

    interface Model {
        void getVRDetail(String newsId,HttpCallBack callBack);
    }
}
