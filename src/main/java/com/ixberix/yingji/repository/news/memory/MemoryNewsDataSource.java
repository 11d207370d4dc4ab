/*
 * Keeps news list items in memory, grouped by class id, and answers list and search requests for
 * the first page only. saveNews files each item under its class id, and a shared id set keeps one
 * copy per id across all classes. refreshNews drops one class and frees its ids, so they can be
 * saved again.
 */
package com.ixberix.yingji.repository.news.memory;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.repository.news.NewsDataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.obvitra.common.Specification;
import net.obvitra.common.util.LogUtil;

public class MemoryNewsDataSource implements NewsDataSource {
    private static MemoryNewsDataSource INSTANCE = null;

    private HashMap<String, List<NewsListBean>> mMemoryData;
    private HashSet<Integer> mNewsId;

    private MemoryNewsDataSource() {
        mMemoryData = new HashMap<>();
        mNewsId = new HashSet<>();
    }

    public static MemoryNewsDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MemoryNewsDataSource();
        }
        return INSTANCE;
    }
    @Override
    public List<NewsListBean> getNews(Specification specification) throws Exception {
            String symbol = specification.getSymbol();
            Map<String, Object> params = specification.getParams();
            String classId = (String) params.get("newsclassid");
            boolean isSearch = TextUtils.equals(symbol, CNWestUrl.GET_SEARCH_NEWS);

            List<NewsListBean> data = getNewsByClassId(classId);
            // Search runs only when the symbol is the search URL and no class id is set; any other
            // request is answered from the class list.
            if (TextUtils.isEmpty(classId) && isSearch) {
                //搜索
                Integer searchPage = (Integer) params.get("page");
                // Pages after the first are not kept in memory, so they return null.
                if (searchPage != null && searchPage != 1) {
                    return null;
                }
                List<NewsListBean> news = new ArrayList<>();
                String keyWord = (String) params.get("keyword");
                // Every class list is scanned, and a page-1 search with no match yields an empty
                // list rather than null.
                for (List<NewsListBean> value : mMemoryData.values()) {
                    for (NewsListBean bean : value) {
                        String title = bean.getTitle();
                        if (!TextUtils.isEmpty(title) && title.contains(keyWord)) {
                            news.add(bean);
                        }
                    }
                }
                return news;
            } else {
                // A missing or empty class list is returned as it is, null or empty, whatever page
                // was asked for.
                if (data == null || data.isEmpty()) {
                    return data;
                } else {
                    Integer pageIndex = (Integer) params.get("page");
                    // Only page 1 is served from memory; a later page, or a request without
                    // "page", gets null even when the class has items.
                    if (pageIndex != null && pageIndex == 1) {
                        return data;
                    }else {
                        return null;
                    }

                }

            }
    }
    private List<NewsListBean> getNewsByClassId(String classId) {
        return mMemoryData.get(classId);
    }
    @Override
    public void saveNews(List<NewsListBean> news) throws Exception {
        if (news == null) {
            LogUtil.e("news is NULL");
            return;
        }
        for (NewsListBean bean : news) {
            String classId = bean.getClassId();
            List<NewsListBean> beans = mMemoryData.get(classId);
            int id = bean.getId();
            // The list is created before the duplicate check, so a class whose items were all
            // duplicates is stored with an empty list.
            if (beans == null) {
                beans = new ArrayList<>();
                mMemoryData.put(classId, beans);
            }
            // HashSet.add returns false for a known id, so an item with id 7 saved under class A
            // and then under class B stays only in A.
            if (mNewsId.add(id)) {
                beans.add(bean);
            }
        }
    }

    @Override
    public void refreshNews(Specification specification) throws Exception {
        String classId = (String) specification.getParams().get("newsclassid");
        // The class is removed first and then its ids, so the next saveNews accepts those ids
        // again.
        List<NewsListBean> beans = mMemoryData.remove(classId);
        if (beans != null) {
            for (NewsListBean bean : beans) {
                int id = bean.getId();
                mNewsId.remove(id);
            }
        }
    }
}
