package com.ixberix.yingji.repository.news;

import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.repository.news.specification.KeyWordNewsSpecification;

import java.util.List;

import net.obvitra.common.Specification;

/**
 * Serves news from the memory source and falls back to the remote one when memory is empty or
 * marked dirty.
 */
public class NewsRepository implements NewsDataSource {

    private static NewsRepository INSTANCE;

    private NewsDataSource mRemoteSource;
    private NewsDataSource mMemorySource;
    private boolean mIsMemoryCacheDirty = false;

    private NewsRepository() {

    }

    private NewsRepository(NewsDataSource remoteSource, NewsDataSource memorySource) {
        mRemoteSource = remoteSource;
        mMemorySource = memorySource;
    }

    /**
     * The sources are used only on the first call. Later calls return the first instance
     * unchanged.
     */
    public static NewsRepository getInstance(NewsDataSource remoteSource, NewsDataSource memorySource) {
        if (INSTANCE == null) {
            INSTANCE = new NewsRepository(remoteSource, memorySource);
        }
        return INSTANCE;
    }

    @Override
    public List<NewsListBean> getNews(Specification specification) throws Exception {
        List<NewsListBean> newsListBeen = null;

        newsListBeen = mMemorySource.getNews(specification);
        boolean isLocalDataAvailable = (null != newsListBeen) && !newsListBeen.isEmpty();

        if (!isLocalDataAvailable || mIsMemoryCacheDirty) {
            try {
                newsListBeen = mRemoteSource.getNews(specification);
            } catch (Exception e) {
                e.printStackTrace();
                // On remote failure, non-empty cached data is returned instead. The dirty flag
                // stays set, so the next call tries the remote again.
                if (isLocalDataAvailable)
                    return newsListBeen;
                throw e;
            }
            // The memory source is refreshed for this specification before the fresh list is
            // saved. The flag clears only after success. Search results are not saved: the memory
            // source files beans under their classes, where they would stand for a class page.
            if (mIsMemoryCacheDirty) {
                mMemorySource.refreshNews(specification);
            }
            if (!(specification instanceof KeyWordNewsSpecification)) {
                mMemorySource.saveNews(newsListBeen);
            }
            mIsMemoryCacheDirty = false;
            return newsListBeen;
        } else {
            return newsListBeen;
        }
    }

    @Override
    public void saveNews(List<NewsListBean> news) throws Exception {
        mMemorySource.saveNews(news);
    }

    @Override
    public void refreshNews(Specification specification) throws Exception {
        // Clears the cached news for this specification and marks the cache dirty. Nothing is
        // fetched until the next getNews.
        mMemorySource.refreshNews(specification);
        mIsMemoryCacheDirty = true;
    }
}
