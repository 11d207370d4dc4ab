/*
 * Loads the column list from an IColumnModel and pushes the outcome to the bound view. Null or
 * empty data shows the empty state, a failure shows the network error, and otherwise the list is
 * shown as a full replacement. The constructor binds itself to the view, and each callback still
 * checks mView for null before touching it.
 */
package com.ixberix.yingji.module.media.column;

import com.ixberix.yingji.bean.ColumnBean;
import com.ixberix.yingji.model.column.IColumnModel;

import java.util.List;

import net.obvitra.common.Source;

public class ColumnPresenter implements ColumnContract.Presenter{

    private ColumnContract.View mView;
    private IColumnModel mModel;

    public ColumnPresenter(ColumnContract.View view, IColumnModel model){
        mView = view;
        mModel = model;
        mView.bindPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void getColumns(boolean needFresh) {
        if(null != mModel){
            // A forced refresh first calls the model's refreshCache and then requests as usual;
            // with needFresh false the request goes straight to the model.
            if(needFresh){
                mModel.refreshCache();
            }
            Source.CallBack<List<ColumnBean>> callBack = new Source.CallBack<List<ColumnBean>>() {
                @Override
                public void onSuccess(List<ColumnBean> data) {
                    if(mView != null) {
                        mView.refreshComplete();
                        if(null == data || data.isEmpty()){
                            mView.showEmpty();
                        }else{
                            // false marks this as a full list rather than an appended page.
                            mView.showListData(data,false);
                        }
                    }
                }

                @Override
                public void onFail(Throwable throwable) {
                    if(null != mView) {
                        mView.showNetError();
                        mView.refreshComplete();
                    }
                }
            };
            mModel.getColumns(callBack);
        }
    }

    @Override
    public void onDestroy() {
        
    }
}
