/*
 * Loads the program schedule for one live channel id from a program model and pushes the result to
 * the live view. The constructor binds itself to the view. refreshData asks the model for the id's
 * programs; its callback ends the refresh indicator, then shows the list, an empty state or a
 * network error. loadMoreData never requests more; it only ends the refresh and hides the footer.
 */
package com.ixberix.yingji.module.media.live;

import com.ixberix.yingji.bean.VideoProgramBean;
import com.ixberix.yingji.model.program.video.IVideoProgramModel;

import java.util.List;

import net.obvitra.common.Source;

public class LivePresenter implements LiveContract.Presenter
{
    private LiveContract.View mView;
    private IVideoProgramModel mModel;

    private String            mId;

    public LivePresenter(LiveContract.View view, String vId,IVideoProgramModel model)
    {
        mView = view;
        mId = vId;
        mModel = model;
        mView.bindPresenter(this);
    }

    @Override
    public void start()
    {

    }

    @Override
    public void refreshData()
    {
        // With no model, no request is made and the view keeps whatever loading state it had.
        if (mModel!=null)
        {
            Source.CallBack<List<VideoProgramBean>> callBack = new Source.CallBack<List<VideoProgramBean>>() {
                @Override
                public void onSuccess(List<VideoProgramBean> data)
                {
                    if (mView != null)
                    {
                        mView.refreshComplete();
                        // Only a null result shows the empty state; an empty but non-null list
                        // still goes to showListData.
                        if (data != null)
                        {
                            mView.showListData(data, false);
                        } else
                        {
                            mView.showEmpty();
                        }
                    }
                }

                @Override
                public void onFail(Throwable throwable)
                {
                    if (mView != null)
                    {
                        mView.refreshComplete();
                        // Any failure from the model is shown as a network error, whatever its
                        // cause.
                        mView.showNetError();
                    }
                }
            };
            mModel.getVideoProgram(mId,callBack);
        }
    }

    @Override
    public void loadMoreData()
    {
        if (mView!=null)
        {
            mView.refreshComplete();
            mView.showLoadingFooter(false);
        }
    }

    @Override
    public void onDestroy()
    {

    }
}
