/*
 * Switches the signed-in user's subscription to one account. It picks subscribe or unsubscribe
 * from the bean's current flag and sends a synchronous request with memberid and accountid. On a
 * true "state" it hands the same bean back in ResponseValues. SubCallBack is a ready-made callback
 * that turns each success into an event for other listeners.
 */
package com.ixberix.yingji.module.subscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.eventbus.SubChangeEvent;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.LogUtil;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SubscribeSubscription extends UseCase<SubscribeSubscription.RequestValues, SubscribeSubscription.ResponseValues> {
    private Gson mGson = new Gson();

    @Override
    public UseCaseCallback<ResponseValues> getUseCaseCallback() {
        return super.getUseCaseCallback();
    }

    @Override
    protected void executeUseCase(RequestValues values) {
        SubscriptionBean subscriptionBean = values.getSubscription();
        CmsTopParamsBuilder builder = new CmsTopParamsBuilder();
        // Requires a signed-in user; without one the request is not sent and onError is called.
        if (ProjectApplication.getCurrentUser() == null) {
            getUseCaseCallback().onError();
            return;
        }
        builder.put("memberid", ProjectApplication.getCurrentUser().getUid() == null ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());

        // The current flag decides the action: a bean that isSubscribed reports as subscribed
        // sends unsubscribe:1 and any other sends subscribe:1, so each call toggles the server
        // state.
        if (SubscriptionBean.isSubscribed(subscriptionBean.getIsSubscribed())) {
            builder.put("modules", "unsubscribe:1");
        } else {
            builder.put("modules", "subscribe:1");
        }

        LogUtil.d("subsrciption =" + subscriptionBean.getAccountId());
        builder.put("accountid", subscriptionBean.getAccountId());

        try {
            Response response = HttpManager.getInstance().getSync(CmsTopUrl.COMMON_URL_HEAD, builder.build());

            if (response.isSuccessful()) {
                String bodyString = response.body().string();
                JsonObject resultObject = mGson.fromJson(bodyString, JsonObject.class);
                JsonElement stateElement = resultObject.get("state");
                // SubscriptionBean.Subscribe runs on the same bean before onSuccess, so a callback
                // such as SubCallBack reads the bean's subscribed value after that call has run.
                if (stateElement.getAsBoolean()) {
                    ResponseValues responseValues = new ResponseValues(subscriptionBean);
                    SubscriptionBean.Subscribe(subscriptionBean);
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError();
                }

            } else {
                response.close();
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            // Exceptions from the request or from parsing, such as a missing "state", become
            // onError, and SubscriptionBean.Subscribe is not called.
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }


    public static final class RequestValues implements UseCase.RequestValues {
        private SubscriptionBean mSubscriptionBean;

        public SubscriptionBean getSubscription() {
            return mSubscriptionBean;
        }

        public RequestValues(SubscriptionBean subscriptionBean) {
            mSubscriptionBean = subscriptionBean;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private SubscriptionBean mSubscriptionBean;

        public SubscriptionBean getSubscription() {
            return mSubscriptionBean;
        }

        public ResponseValues(SubscriptionBean subscriptionBean) {
            mSubscriptionBean = subscriptionBean;
        }
    }

    /**
     * Posts each successful toggle as a SubChangeEvent on the default EventBus, carrying the
     * account id and the bean's subscribed value; failures post nothing.
     */
    public static class SubCallBack implements UseCase.UseCaseCallback<SubscribeSubscription.ResponseValues> {
        @Override
        public void onSuccess(ResponseValues response) {
            SubChangeEvent subChangeEvent = new SubChangeEvent();
            subChangeEvent.id = response.getSubscription().getAccountId();
            subChangeEvent.sub = response.getSubscription().getIsSubscribed();
            EventBus.getDefault().post(subChangeEvent);
        }

        @Override
        public void onError() {

        }
    }
}
