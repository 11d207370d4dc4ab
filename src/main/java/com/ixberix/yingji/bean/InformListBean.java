/*
 * A read-only model of one page of hotline posts. Each ListBean carries a post's text, author,
 * time, state code and kind code, plus lists of FileBean media. A FileBean may point to a
 * PixelBean that holds a width and height. There are no setters, so nothing in these classes
 * changes a value after it is filled.
 */
package com.ixberix.yingji.bean;

import java.util.List;

/**
 * One page of hotline posts (随手拍 / 留言): the posts and the total number on the server.
 */
public class InformListBean {

    /**
     * This is the total number of posts on the server, not the size of list. It can be compared
     * with the number of posts loaded so far to see whether more pages remain.
     */
    private int num;

    private List<ListBean> list;

    public int getNum() {
        return num;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String title;

        private String description;

        private String nickname;

        /**
         * Kept as the string received; no date parsing happens here.
         */
        private String createtime;

        /**
         * "0" waiting, "3" answered.
         */
        private String feedstate;

        /**
         * 0 text, 1 images, 2 video.
         */
        private int sign;

        private String app_url;

        private List<FileBean> imgs;

        private List<FileBean> videos;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getFeedstate() {
            return feedstate;
        }

        public int getSign() {
            return sign;
        }

        public String getApp_url() {
            return app_url;
        }

        public List<FileBean> getImgs() {
            return imgs;
        }

        public List<FileBean> getVideos() {
            return videos;
        }
    }

    /**
     * An image or video of a post; for a video, poster is its first frame and pixel its size.
     */
    public static class FileBean {

        private String url;

        private String poster;

        private PixelBean pixel;

        public String getUrl() {
            return url;
        }

        public String getPoster() {
            return poster;
        }

        public PixelBean getPixel() {
            return pixel;
        }
    }

    /**
     * Width and height are plain ints; for example, 1280 by 720 gives an aspect ratio of 16:9.
     */
    public static class PixelBean {

        private int width;

        private int height;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
