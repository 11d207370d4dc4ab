/*
 * Connects the issue view to three use cases, running each through the shared UseCaseHandler and
 * turning their callbacks into view calls. Division and column lookups open dialogs on success. A
 * failure in either posts IssueHotEvent(4) on the default EventBus instead of touching the view.
 */
package com.ixberix.yingji.module.home.issue.issuehotphone;

import com.ixberix.yingji.bean.HotPhoneBean;
import com.ixberix.yingji.eventbus.IssueHotEvent;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.GetColumnData;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.GetDivisionData;
import com.ixberix.yingji.module.home.issue.issuehotphone.usecase.IssueHotPhoneData;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

import org.greenrobot.eventbus.EventBus;

public class IssueHotPhonePresenter implements IssueHotPhoneContract.Presenter {

    private GetDivisionData mGet;
    private GetColumnData mColumn;
    private IssueHotPhoneContract.View mView;
    private IssueHotPhoneData mIssue;

    @Override
    public void getDivision(final String id, final boolean isRoot, final boolean isParent) {
        GetDivisionData.RequestValues requestValues = new GetDivisionData.RequestValues(id, isRoot, isParent);
        UseCaseHandler.getInstance().execute(mGet, requestValues, new UseCase.UseCaseCallback<GetDivisionData.ResponseValues>() {

            @Override
            public void onSuccess(GetDivisionData.ResponseValues response) {
                if (mView != null) {
                    // hasMore is true only when the server answered code 1. Any other code arrives
                    // as an empty list, and the drill-down ends with showSelectedDivision.
                    if (response.isHasMore()) {
                        // The flag tells the dialog which bean type the list holds.
                        // GetDivisionData parses DivisionParentBean when isRoot or isParent is
                        // set, and DivisionRootBean otherwise.
                        mView.showDivisionDialog(response.getData(), isRoot || isParent);
                    } else {
                        mView.showSelectedDivision();
                    }
                }

            }

            @Override
            public void onError() {
                // Errors go out as an event, not through mView, so whatever subscribes to
                // IssueHotEvent has to handle code 4.
                EventBus.getDefault().post(new IssueHotEvent(4));
            }

        });
    }

    @Override
    public void getColumn() {
        UseCaseHandler.getInstance().execute(mColumn, null, new UseCase.UseCaseCallback<GetColumnData.ResponseValues>() {
            @Override
            public void onSuccess(GetColumnData.ResponseValues response) {
                // hasMore is not checked here, so a code other than 1 reaches the view as an empty
                // list.
                if (mView != null) {
                    mView.showCateDialog(response.getData());
                }

            }

            @Override
            public void onError() {
                EventBus.getDefault().post(new IssueHotEvent(4));
            }
        });
    }

    @Override
    public void issueData(List pics, HotPhoneBean hotPhoneBean) {
        IssueHotPhoneData.RequestValues requestValues = new IssueHotPhoneData.RequestValues(pics, hotPhoneBean);
        UseCaseHandler.getInstance().execute(mIssue, requestValues, new UseCase.UseCaseCallback<IssueHotPhoneData.ResponseValues>() {
            @Override
            public void onSuccess(IssueHotPhoneData.ResponseValues response) {
            }

            @Override
            public void onError() {
            }
        });
    }

    public IssueHotPhonePresenter(GetDivisionData get, GetColumnData column,
                                  IssueHotPhoneData issue, IssueHotPhoneContract.View view) {
        mGet = get;
        mIssue = issue;
        mView = view;
        mColumn = column;
        // bindPresenter comes last, after every use case is stored, so any call the view makes
        // back into the presenter finds them set.
        mView.bindPresenter(this);
    }


}
