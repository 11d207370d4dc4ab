/*
 * Supplies a fixed list of city channels to the view and runs the subscribe use case for a chosen
 * channel. Its constructor binds itself to the view, so the fragment can call it as soon as the
 * view initialises. getCityChannels works synchronously and hands the list straight back through
 * showListData. subscribeChannel goes through UseCaseHandler and reports back to the view only on
 * success.
 */
package com.ixberix.yingji.module.home.news.channel.city;

import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.module.home.news.channel.usecase.GetCityChannel;
import com.ixberix.yingji.module.home.news.channel.usecase.SubscribeNewChannel;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.util.LogUtil;

/**
 * CityChannelActivity Presenter.
 *
 */

public class CityChannelPresenter implements CityChannelContract.Presenter {

    private CityChannelContract.View mView;

    private GetCityChannel mGetChannels;
    private SubscribeNewChannel mSubscribeNewChannel;

    public CityChannelPresenter(CityChannelContract.View view, GetCityChannel channels,
                                SubscribeNewChannel subscribeNewChannel) {
        mView = view;
        // Calling bindPresenter here is what gives the view its mPresenter, so the view must not
        // use it before this constructor runs.
        mView.bindPresenter(this);
        mGetChannels = channels;
        mSubscribeNewChannel = subscribeNewChannel;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {

    }

    @Override
    public void getCityChannels() {

        // The cities are built in memory with class name equal to city name, since the view
        // matches the located city against getClassName. It is an ArrayList because the view
        // removes the matched bean from it.
        List list = new ArrayList();
        ChannelBean bean;

        bean = new ChannelBean();
        bean.setCity("西安");
        bean.setClassName("西安");
        bean.setId(15618);
        // Only the first entry is marked selected here, but the view clears every selection and
        // selects its own match, so this flag does not reach the screen.
        bean.setSelect(true);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("宝鸡");
        bean.setClassName("宝鸡");
        bean.setId(15619);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("咸阳");
        bean.setClassName("咸阳");
        bean.setId(15620);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("铜川");
        bean.setClassName("铜川");
        bean.setId(15621);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("渭南");
        bean.setClassName("渭南");
        bean.setId(15622);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("延安");
        bean.setClassName("延安");
        bean.setId(15623);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("榆林");
        bean.setClassName("榆林");
        bean.setId(15624);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("汉中");
        bean.setClassName("汉中");
        bean.setId(15625);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("安康");
        bean.setClassName("安康");
        bean.setId(15626);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("商洛");
        bean.setClassName("商洛");
        bean.setId(15627);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("杨凌");
        bean.setClassName("杨凌");
        bean.setId(15628);
        bean.setSelect(false);
        list.add(bean);

        bean = new ChannelBean();
        bean.setCity("西咸");
        bean.setClassName("西咸");
        bean.setId(15629);
        bean.setSelect(false);
        list.add(bean);

        if (mView != null) {
            // refreshComplete runs before the rows are handed over, ending a pull-to-refresh the
            // fragment may have started.
            mView.refreshComplete();

            mView.showListData(list,false);
            LogUtil.d("!!@@##");
        }
    }

    @Override
    public void subscribeChannel(final ChannelBean bean, final int id) {
        // The bean's id is read before the asynchronous call and is what the view receives on
        // success; the id argument goes only into the request values.
        final int channelId = bean.getId();
        UseCaseHandler.getInstance().execute(mSubscribeNewChannel, new SubscribeNewChannel.RequestValues(bean, id),
                new UseCase.UseCaseCallback<SubscribeNewChannel.ResponseValues>() {
                    @Override
                    public void onSuccess(SubscribeNewChannel.ResponseValues responseValues) {
                        // Only success reaches the view, which then posts the change event and
                        // closes the screen.
                        if (mView != null) {
                            mView.subscribeSuccess(channelId);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
