package com.ixberix.yingji.bean;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * A channel (tab) of the online video page.
 */
public class VideoChannelBean {

    /**
     * Gson type for a ResultBean holding a list of video channels.
     */
    public static final Type LIST_TYPE = new TypeToken<ResultBean<List<VideoChannelBean>>>() {
    }.getType();

    private int id;

    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
