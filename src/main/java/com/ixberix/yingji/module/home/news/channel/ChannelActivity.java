/*
 * Hosts the channel-editing fragment inside a container activity and wires it to a presenter built
 * from three use cases. The subscribe and reset use cases share the disk channel data source
 * returned by its getInstance accessor, while GetChannels is built without one.
 */
package com.ixberix.yingji.module.home.news.channel;

import com.ixberix.yingji.ContainerActivity;
import com.ixberix.yingji.module.home.news.channel.usecase.GetChannels;
import com.ixberix.yingji.module.home.news.channel.usecase.ResetChannels;
import com.ixberix.yingji.module.home.news.channel.usecase.SubScribeChannel;
import com.ixberix.yingji.repository.channel.disk.DiskChannelDataSource;

import net.obvitra.common.BasePresenter;

/**
 * 订阅频道容器页面
 */
public class ChannelActivity extends ContainerActivity<ChannelFragment> {
    @Override
    protected ChannelFragment getFragment() {
        return new ChannelFragment();
    }

    @Override
    protected BasePresenter getPresenter() {
        DiskChannelDataSource dataSource = DiskChannelDataSource.getInstance();
        // The ChannelPresenter constructor calls bindPresenter on the view passed here, so
        // mFragment must already be set when this runs or that call fails.
        return new ChannelPresenter(mFragment, new GetChannels(),
                new SubScribeChannel(dataSource), new ResetChannels(dataSource));
    }

    @Override
    protected String getTag() {
        return "subscribe";
    }
}
