/*
 * Abstract base for the news-list use cases, holding the channel settings and paging state that
 * each subclass's executeUseCase reads. Both constructors point mSource at the NewsRepository
 * singleton built over the remote and in-memory sources. Each instance gets its own
 * PositionIndicator, so the paging position is kept per use-case object. The ChannelBean
 * constructor copies the channel's flags on top of the id. setNewsClassId and setCountyId change
 * what the next run queries.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.repository.news.NewsDataSource;
import com.ixberix.yingji.repository.news.NewsRepository;
import com.ixberix.yingji.repository.news.memory.MemoryNewsDataSource;
import com.ixberix.yingji.repository.news.remote.RemoteNewsDataSource;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.indicator.Indicator;
import net.obvitra.common.indicator.PositionIndicator;

public abstract class GetNews extends UseCase<GetNews.RequestValues, GetNews.ResponseValues> {
    /**
     * 新闻栏目ID
     */
    protected String mClassId;
    /**
     * 县市栏目ID
     */
    protected String mCountyId;
    /**
     * Only set by the ChannelBean constructor. GetNormalNews passes it to the weather lookup.
     */
    protected String mClassName;
    /**
     * These flags default to false and stay false when the String constructor is used, so
     * GetNormalNews then adds no weather header, county selector or live header.
     */
    protected boolean mIsCityClass = false;
    protected boolean mIsBroadcastCityClass = false;
    protected int subNewsClassTypeId;
    protected boolean mIsLive = false;

    /**
     * Subclasses reset this cursor on a fresh load and advance it through onLoadSuccess once a
     * page has arrived, so a failed page is requested again on the next load-more.
     */
    protected Indicator mIndicator;

    protected NewsDataSource mSource;


    public GetNews(String id) {
        mClassId = id;
        mSource = NewsRepository.getInstance(RemoteNewsDataSource.getInstance(), MemoryNewsDataSource.getInstance());
        mIndicator = new PositionIndicator();
    }

    public GetNews(ChannelBean channelBean) {
        // The numeric channel id becomes the same string key that the String constructor takes.
        this(String.valueOf(channelBean.getId()));
        mClassName = channelBean.getClassName();
        mIsLive = channelBean.isLiveClass();
        mIsBroadcastCityClass = channelBean.isBroadcastClass();
        subNewsClassTypeId = channelBean.getSubNewsClassTypeId();
        mIsCityClass = channelBean.isCityClass();
    }

    public void setNewsClassId(String  id) {
        mClassId = id;
    }

    public void setCountyId(String  id) {
        mCountyId = id;
    }


    /**
     * isLoadMore false marks a first load: subclasses reset the index, and GetNormalNews also
     * fetches its headers. needRefresh makes GetNormalNews call refreshNews on the source before
     * reading.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private boolean mNeedRefresh = false;
        private boolean mIsLoadMore = false;

        public RequestValues(boolean needRefresh, boolean isLoadMore) {
            mNeedRefresh = needRefresh;
            mIsLoadMore = isLoadMore;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }
    }

    /**
     * Uses a raw List because the items have mixed bean types, such as header beans placed ahead
     * of news rows.
     */
    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mData;

        public ResponseValues(List data) {
            mData = data;
        }

        public List getData() {
            return mData;
        }
    }

}
