/*
 * Runs the channel use cases through the shared UseCaseHandler and passes their results to the
 * view. The constructor binds this presenter to the view, so creating it is enough to connect the
 * two. Subscribing and unsubscribing share one use case told apart by a boolean flag. Errors from
 * those two calls and from saving are ignored.
 */
package com.ixberix.yingji.module.home.news.channel;

import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.module.home.news.channel.usecase.GetChannels;
import com.ixberix.yingji.module.home.news.channel.usecase.ResetChannels;
import com.ixberix.yingji.module.home.news.channel.usecase.SubScribeChannel;

import java.util.LinkedList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;

public class ChannelPresenter implements ChannelContract.Presenter {

    /**
     * Set once in the constructor and never cleared in this class; callbacks still check it for
     * null before use.
     */
    private ChannelContract.View mView;
    /**
     * 订阅频道用例
     */
    private SubScribeChannel mSubScribeChannel;
    /**
     * 获取频道用例
     */
    private GetChannels mGetChannels;

    /**
     * Persists the combined channel order after each drag.
     */
    private ResetChannels mResetChannels;

    public ChannelPresenter(ChannelContract.View view, GetChannels useCase,
                            SubScribeChannel channelUseCase, ResetChannels resetChannels) {
        mView = view;
        // Binding here means the view holds this presenter before any request is made.
        mView.bindPresenter(this);

        mGetChannels = useCase;
        mSubScribeChannel = channelUseCase;
        mResetChannels = resetChannels;
    }

    @Override
    public void start() {

    }

    @Override
    public void getData(boolean isInit) {
        // The view always gets the result with needScroll false, so each load replaces what is
        // shown; a failure shows the network error view.
        UseCaseHandler.getInstance().execute(mGetChannels, new GetChannels.RequestValues(isInit),
                new UseCase.UseCaseCallback<GetChannels.ResponseValues>() {
                    @Override
                    public void onSuccess(GetChannels.ResponseValues response) {

                        if (mView != null) {
                            mView.showListData(response.getData(), false);
                        }
                    }

                    @Override
                    public void onError() {
                        if (mView != null) {
                            mView.showNetError();
                        }
                    }
                });
    }

    @Override
    public void subscribeChannel(final ChannelBean channelBean) {
        // true marks a subscribe request. The view moves the bean only on success, so a failed
        // request leaves the list unchanged.
        SubScribeChannel.RequestValues values = new SubScribeChannel.RequestValues(channelBean, true);
        UseCaseHandler.getInstance().execute(mSubScribeChannel, values,
                new UseCase.UseCaseCallback<SubScribeChannel.ResponseValues>() {
                    @Override
                    public void onSuccess(SubScribeChannel.ResponseValues response) {
                        if (mView != null) {
                            mView.subscribe(channelBean);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void unSubscribeChannel(final ChannelBean channelBean) {
        // The same use case with false unsubscribes, and again the view changes only on success.
        SubScribeChannel.RequestValues values = new SubScribeChannel.RequestValues(channelBean, false);
        UseCaseHandler.getInstance().execute(mSubScribeChannel, values,
                new UseCase.UseCaseCallback<SubScribeChannel.ResponseValues>() {
                    @Override
                    public void onSuccess(SubScribeChannel.ResponseValues response) {
                        if (mView != null) {
                            mView.unSubscribe(channelBean);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    @Override
    public void saveLocalData(List mySubscribe, List recommend) {
        // Subscribed channels come first and recommended ones follow, both in their current order;
        // for example [A, B] and [C] are saved as [A, B, C].
        List<ChannelBean> datas = new LinkedList<>();
        datas.addAll(mySubscribe);
        datas.addAll(recommend);
        ResetChannels.RequestValues values = new ResetChannels.RequestValues(datas);
        // Both outcomes are ignored because the view already shows the new order.
        UseCaseHandler.getInstance().execute(mResetChannels, values,
                new UseCase.UseCaseCallback<ResetChannels.ResponseValues>() {
                    @Override
                    public void onSuccess(ResetChannels.ResponseValues response) {
                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    @Override
    public void onDestroy() {

    }
}
