/*
 * Source of radio channels with a cache that callers can mark stale.
 */
package com.ixberix.yingji.model.channel;

import net.obvitra.common.Source;

/**
 * 广播频道列表
 */
public interface IRadioChannelModel extends Source {

    /**
     * 获取频道
     */
    void getChannels(CallBack callBack);

    void refreshCache();
}
