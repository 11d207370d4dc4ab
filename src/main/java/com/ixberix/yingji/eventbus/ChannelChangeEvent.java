/*
 * Event carrying a channel id and an optional name. The no-argument constructor leaves the id at
 * the -1 sentinel and the name null.
 */
package com.ixberix.yingji.eventbus;

/**
 * <p><b>File：</b>ChannelChangeEvent.java</p>
 * <p><b>Description: </b>可以在消息中直接加上频道号或名字，这样减少api调用</p>
 */
public class ChannelChangeEvent {

    public int channelId          = -1;
    public String  name;


    public ChannelChangeEvent(){}

    public ChannelChangeEvent(int channelId)
    {
        this.channelId = channelId;
    }

    /**
     * True only when an id other than -1 was set; for example, new ChannelChangeEvent() is not
     * valid.
     */
    public boolean isValid()
    {
        return channelId != -1;
    }
}
