/*
 * Holds recently used news details in a ten-entry LRU cache keyed by id string. Like and collect
 * change the cached bean in place, so a later getNewsDetail returns the changed object; both
 * return false when the id is empty or not cached.
 */
package com.ixberix.yingji.repository.newsdetail.memory;

import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.ixberix.yingji.bean.NewsDetailBean;
import com.ixberix.yingji.repository.newsdetail.NewsDetailDataSource;

import java.util.ArrayList;
import java.util.List;

public class MemoryNewsDetailDataSource implements NewsDetailDataSource {
    private static MemoryNewsDetailDataSource INSTANCE = null;
    private LruCache<String, NewsDetailBean> mMemoryCache;

    private MemoryNewsDetailDataSource() {
        //内存永远能放10个
        mMemoryCache = new LruCache<>(10);
    }

    public static MemoryNewsDetailDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MemoryNewsDetailDataSource();
        }
        return INSTANCE;
    }

    @Override
    public NewsDetailBean getNewsDetail(String id,String classId, String urlId) {
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            // A hit also marks the entry as most recently used.
            return mMemoryCache.get(id);
        }
    }

    @Override
    public boolean likeNews(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        NewsDetailBean newsDetailBean = mMemoryCache.get(id);
        if (newsDetailBean != null) {
            newsDetailBean.setLike(true);
            // Each call adds one, so 4 becomes 5, even if the bean was already liked.
            newsDetailBean.setLikeNum(newsDetailBean.getLikeNum()+1);
            return true;
        }
        return false;
    }

    @Override
    public boolean collectNews(String id,boolean collect) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        NewsDetailBean newsDetailBean = mMemoryCache.get(id);
        if (newsDetailBean != null) {
            newsDetailBean.setCollect(collect);
            return true;
        }
        return false;
    }

    @Override
    public void refreshAll() {
        mMemoryCache.evictAll();
    }

    @Override
    public void saveNews(NewsDetailBean bean) {
        // Keyed by the bean's id, so saving the same id again replaces the entry.
        mMemoryCache.put(bean.getId(), bean);
    }

    @Override
    public List<NewsDetailBean> getCollections() {
        // Returns every cached detail, ordered from least to most recently used, without checking
        // the collect flag.
        return new ArrayList<>(mMemoryCache.snapshot().values());
    }

    @Override
    public void refreshNews(List<Integer> ids) {
        if (ids != null) {
            for (Integer id : ids) {
                // Integer ids become string keys to match saveNews; for example, 42 becomes "42".
                mMemoryCache.remove(String.valueOf(id));
            }
        }
    }

    @Override
    public void refreshNews(String ids) {
        // The whole string is treated as a single key.
        if (!TextUtils.isEmpty(ids)) {
            mMemoryCache.remove(ids);
        }
    }

}
