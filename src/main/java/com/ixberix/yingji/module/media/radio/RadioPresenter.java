/*
 * Loads one channel's programme list from IRadioProgramModel and passes the outcome to the bound
 * view. The constructor binds itself to the view, and onDestroy unbinds the view by nulling the
 * reference the callbacks check.
 */
package com.ixberix.yingji.module.media.radio;

import com.ixberix.yingji.bean.RadioProgramBean;
import com.ixberix.yingji.model.program.radio.IRadioProgramModel;

import java.util.List;

import net.obvitra.common.Source;

/**
 * 广播列表presenter
 */

public class RadioPresenter implements RadioContract.Presenter {
    private RadioContract.View mView;
    private IRadioProgramModel mModel;
    private String mChannel;
    public RadioPresenter(String channelId, RadioContract.View mView, IRadioProgramModel mModel){
        this.mChannel = channelId;
        this.mView = mView;
        this.mModel = mModel;
        // Binding in the constructor means the view has its presenter as soon as this object
        // exists.
        this.mView.bindPresenter(this);
    }

    @Override
    public void getRadioPrograms() {
        // With a null model, the request is silently skipped and the view's loading state is left
        // as is.
        if (mModel != null) {
            Source.CallBack<List<RadioProgramBean>> callBack = new Source.CallBack<List<RadioProgramBean>>() {
                @Override
                public void onSuccess(List<RadioProgramBean> data) {
                    // mView is null after onDestroy, so a late result is dropped.
                    if(mView!=null){
                        // refreshComplete runs for both empty and non-empty results. A null or
                        // empty list shows the empty state instead of the list.
                        mView.refreshComplete();
                        if(data==null || data.isEmpty()){
                            mView.showEmpty();
                        }else{
                            mView.showListData(data,false);
                        }
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    if(mView!=null) {
                        // Failure only reports the network error; refreshComplete is not called on
                        // this path.
                        mView.showNetError();
                    }
                }
            };
            // The channel comes from the intent extra and may be null if it was missing.
            mModel.getRadioProgram(mChannel, callBack);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void onDestroy() {
        // Only the view reference is released. A request already in flight still completes but
        // reaches no view.
        mView = null;
    }
}
