/*
 * Groups recommended news into three lists, top, news and history, each holding NewsListBean items
 * of any show type; a list that was never set stays null.
 */
package com.ixberix.yingji.bean;

import java.util.List;

public class NewsRecommendBean {

    //各种类型的可以推荐新闻的bean,有可能是文字/图片/专题/直播/广播
    private List<NewsListBean> top;//置顶
    private List<NewsListBean> news; //最新信息
    private List<NewsListBean> history;//历史信息

    public List<NewsListBean> getTop() {
        return top;
    }

    public void setTop(List<NewsListBean> top) {
        this.top = top;
    }

    public List<NewsListBean> getNews() {
        return news;
    }

    public void setNews(List<NewsListBean> news) {
        this.news = news;
    }

    public List<NewsListBean> getHistory() {
        return history;
    }

    public void setHistory(List<NewsListBean> history) {
        this.history = history;
    }
}
