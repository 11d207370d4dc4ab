/*
 * Starts publishing a hot-phone post. For a signed-in user, the picture list and the HotPhoneBean
 * go to CnHotApi.upLoadBegin; otherwise a login prompt toast is posted to the main thread.
 */
package com.ixberix.yingji.module.home.issue.issuehotphone.usecase;

import android.os.Handler;
import android.os.Looper;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cnhot.CnHotApi;
import com.ixberix.yingji.bean.HotPhoneBean;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.util.ToastUtil;

public class IssueHotPhoneData extends UseCase<IssueHotPhoneData.RequestValues, IssueHotPhoneData.ResponseValues> {


    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        if(ProjectApplication.getCurrentUser() != null) {
            // Neither branch calls the use-case callback, so the presenter's onSuccess and onError
            // are not reached from this method.
            CnHotApi.upLoadBegin(requestValues.getPics(), requestValues.getmHotPhoneBean());
        }
        else {
            new Handler(Looper.getMainLooper()).post(() -> ToastUtil.showToast("登录账号,体验更多功能"));
        }
    }

    /**
     * Carries the pictures and the post details unchanged to CnHotApi.upLoadBegin.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private List pics;
        private HotPhoneBean mHotPhoneBean;

        public RequestValues(List pics, HotPhoneBean hotPhoneBean) {
            this.pics = pics;
            this.mHotPhoneBean = hotPhoneBean;
        }

        public List getPics() {
            return pics;
        }

        public HotPhoneBean getmHotPhoneBean() {
            return mHotPhoneBean;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mData;

        public ResponseValues(List mData) {
            this.mData = mData;
        }

        public List getData() {
            return mData;
        }
    }
}
