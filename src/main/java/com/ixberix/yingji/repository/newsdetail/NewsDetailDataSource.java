/*
 * Contract for news detail stores, implemented by a database source and an LRU memory cache;
 * collect and like report success as a boolean.
 */
package com.ixberix.yingji.repository.newsdetail;

import com.ixberix.yingji.bean.NewsDetailBean;

import java.util.List;

public interface NewsDetailDataSource {
    NewsDetailBean getNewsDetail(String id,String classId, String urlId);

    boolean collectNews(String news,boolean isCollect);

    void refreshAll();

    void saveNews(NewsDetailBean bean);

    List<NewsDetailBean> getCollections();

    void refreshNews(List<Integer> ids);

    void refreshNews(String ids);
    boolean likeNews(String id);
}
