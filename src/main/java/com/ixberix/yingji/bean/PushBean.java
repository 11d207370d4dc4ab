package com.ixberix.yingji.bean;

/**
 * A live push address of the user: its name, schedule (epoch milliseconds) and RTMP URLs.
 * startRemain is the time left before the start; zero or less means live now.
 */
public class PushBean {

    private String name;

    private long startTime;

    private long endTime;

    private long startRemain;

    private UrlGroupBean urlGroup;

    public String getName() {
        return name;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartRemain() {
        return startRemain;
    }

    public UrlGroupBean getUrlGroup() {
        return urlGroup;
    }

    public static class UrlGroupBean {

        private String pushUrl;

        public String getPushUrl() {
            return pushUrl;
        }
    }
}
