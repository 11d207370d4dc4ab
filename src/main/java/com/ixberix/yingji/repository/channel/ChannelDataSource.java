/*
 * Declares what a channel store offers: reading channels for a Specification, moving a channel
 * between subscribed and recommended (optionally after a position), adding one, replacing or
 * synchronizing the whole list, and refreshing.
 */
package com.ixberix.yingji.repository.channel;

import com.ixberix.yingji.bean.ChannelBean;

import java.io.IOException;
import java.util.List;

import net.obvitra.common.Specification;

public interface ChannelDataSource {

    List<ChannelBean> getChannel(Specification spec) throws IOException;

    void subscribeChannel(ChannelBean channelBean);
    
    void subscribeChannel(ChannelBean channelBean,int position);
    
    void unSubscribeChannel(ChannelBean channelBean);

    void saveChannel(ChannelBean channelBean);

    void resetChannels(List<ChannelBean> channels);

    void synchronizeChannels(List<ChannelBean> channels);

    void refresh();
}
