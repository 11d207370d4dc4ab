/*
 * Declares fetching a news list for a Specification, saving lists, and clearing cached news for a
 * specification. Each method may throw any Exception.
 */
package com.ixberix.yingji.repository.news;

import com.ixberix.yingji.bean.NewsListBean;

import java.util.List;

import net.obvitra.common.Specification;

public interface NewsDataSource {
    List<NewsListBean> getNews(Specification specification) throws Exception;

    void saveNews(List<NewsListBean> news) throws Exception;

    void refreshNews(Specification specification) throws Exception;
}
