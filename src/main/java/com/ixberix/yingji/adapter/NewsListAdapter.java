/*
 * RecyclerView adapter for news feeds that registers one delegate per item shape in mManager:
 * text-only, small, big and three-picture news, H5, online and in-list video, hotlines,
 * recommended, scrolling and topic lists, paging, live video, banner, weather, broadcast, no-data
 * and refresh rows. The base class calls the three getCustom/onCreateCustom/onBindCustom hooks,
 * and each hands the whole mList and a position to mManager, which picks the delegate. Delegates
 * that need the search keyword or the click listener are kept in fields so setKeyWord, setListener
 * and setRefresh can push values to them after construction. Subclasses call this constructor and
 * then add their own delegates to the same manager.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.adapter.delegate.BannerAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.BigPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.BroadcastCountyListDelegate;
import com.ixberix.yingji.adapter.delegate.CountyListDelegate;
import com.ixberix.yingji.adapter.delegate.H5AdapterDelegate;
import com.ixberix.yingji.adapter.delegate.HotPhoneAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.HotPhoneHeaderAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.ListVideoAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.LiveAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.NewsListScrollPageAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.NoDataAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.NoPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.OnLineVideoAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.RecommendNewsListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.RefreshAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.ScrollNewsListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.SmallPicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.ThreePicAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.TopicListAdapterDelegate;
import com.ixberix.yingji.adapter.delegate.WeatherDelegate;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.widget.refresh.Refresh;

/**
 * Description:新闻列表adapter
 */

public class NewsListAdapter extends BaseListRecyclerAdapter {

    /**
     * 搜索关键字
     */
    private String mKeyWord = "";

    /**
     * Kept as a field so that later keyword and listener changes reach it; delegates created as
     * locals in the constructor receive neither.
     */
    private NoPicAdapterDelegate noPicAdapterDelegate;

    private SmallPicAdapterDelegate smallPicAdapterDelegate;

    private BigPicAdapterDelegate bigPicAdapterDelegate;

    private ThreePicAdapterDelegate threePicAdapterDelegate;

    private H5AdapterDelegate mH5AdapterDelegate;

    private OnLineVideoAdapterDelegate onLineVideoAdapterDelegate;

    private ListVideoAdapterDelegate newsListVideoAdapterDelegate;

    private HotPhoneAdapterDelegate hotPhoneAdapterDelegate;

    private HotPhoneHeaderAdapterDelegate hotPhoneHeaderAdapterDelegate;

    private LiveAdapterDelegate mLiveAdapterDelegate;

    private CountyListDelegate countyListDelegate;

    private BroadcastCountyListDelegate broadcastCountyListDelegate;

    private NoDataAdapterDelegate noDataAdapterDelegate;

    private RefreshAdapterDelegate refreshAdapterDelegate;

    /**
     * Registers each delegate once, in the order below; a subclass adds its delegates after this
     * constructor returns.
     */
    public NewsListAdapter(Context context, List list) {
        super(context, list);
        LayoutInflater inflater = LayoutInflater.from(context);
        //无图
        noPicAdapterDelegate = new NoPicAdapterDelegate(inflater);
        mManager.addDelegate(noPicAdapterDelegate);
        //小图
        smallPicAdapterDelegate = new SmallPicAdapterDelegate(inflater);
        mManager.addDelegate(smallPicAdapterDelegate);
        //大图
        bigPicAdapterDelegate = new BigPicAdapterDelegate(inflater);
        mManager.addDelegate(bigPicAdapterDelegate);
        //三图
        threePicAdapterDelegate = new ThreePicAdapterDelegate(inflater);
        mManager.addDelegate(threePicAdapterDelegate);
        //h5
        mH5AdapterDelegate = new H5AdapterDelegate(inflater);
        mManager.addDelegate(mH5AdapterDelegate);
        //在线视频
        onLineVideoAdapterDelegate = new OnLineVideoAdapterDelegate(inflater);
        mManager.addDelegate(onLineVideoAdapterDelegate);
        //新闻列表中加载视频
        newsListVideoAdapterDelegate = new ListVideoAdapterDelegate(inflater);
        mManager.addDelegate(newsListVideoAdapterDelegate);
        //热线电话
        hotPhoneAdapterDelegate = new HotPhoneAdapterDelegate(inflater);
        mManager.addDelegate(hotPhoneAdapterDelegate);
        //推荐新闻列表
        RecommendNewsListAdapterDelegate recommendNewsListAdapterDelegate = new RecommendNewsListAdapterDelegate(inflater);
        mManager.addDelegate(recommendNewsListAdapterDelegate);
        //滚动新闻列表
        ScrollNewsListAdapterDelegate scrollNewsListAdapterDelegate = new ScrollNewsListAdapterDelegate(inflater);
        mManager.addDelegate(scrollNewsListAdapterDelegate);
        //新闻列表话题文章
        TopicListAdapterDelegate topicListAdapterDelegate = new TopicListAdapterDelegate(inflater);
        mManager.addDelegate(topicListAdapterDelegate);
        //新闻列表滚动翻页
        NewsListScrollPageAdapterDelegate newsListScrollPageAdapterDelegate = new NewsListScrollPageAdapterDelegate(inflater);
        mManager.addDelegate(newsListScrollPageAdapterDelegate);
        //热线电话头部
        hotPhoneHeaderAdapterDelegate = new HotPhoneHeaderAdapterDelegate(inflater);
        mManager.addDelegate(hotPhoneHeaderAdapterDelegate);
        //视频直播
        mLiveAdapterDelegate = new LiveAdapterDelegate(inflater);
        mManager.addDelegate(mLiveAdapterDelegate);
        //轮播图
        BannerAdapterDelegate bannerAdapterDelegate = new BannerAdapterDelegate(inflater);
        mManager.addDelegate(bannerAdapterDelegate);
        //天气
        WeatherDelegate weatherDelegate = new WeatherDelegate(inflater);
        mManager.addDelegate(weatherDelegate);
        //广播
        broadcastCountyListDelegate = new BroadcastCountyListDelegate(inflater);
        mManager.addDelegate(broadcastCountyListDelegate);
        //无数据
        noDataAdapterDelegate = new NoDataAdapterDelegate(inflater);
        mManager.addDelegate(noDataAdapterDelegate);
        //刷新
        refreshAdapterDelegate = new RefreshAdapterDelegate(inflater);
        mManager.addDelegate(refreshAdapterDelegate);
    }

    @Override
    protected int getCustomItemViewType(int position) {
        // The manager decides the item type from the item at this position in mList.
        return mManager.getItemViewType(mList, position);
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // Each registered delegate must produce an AbstractViewHolder, or this cast throws
        // ClassCastException.
        return (AbstractViewHolder) mManager.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        // The manager receives the whole list plus the position, so the delegate reads its own
        // item out of mList.
        mManager.onBindViewHolder(mList, position, holder);
    }

    /**
     * Returns the keyword last set, or the empty string if setKeyWord was never called.
     */
    public String getKeyWord() {
        return mKeyWord;
    }

    /**
     * Stores the keyword and passes it unchanged, null included, to seven delegates: text-only,
     * small, big and three-picture news, online video, hotline and hotline header. H5, in-list
     * video, live, broadcast and the rest do not receive it.
     */
    public void setKeyWord(String mKeyWord) {
        this.mKeyWord = mKeyWord;
        noPicAdapterDelegate.setKeyWord(mKeyWord);
        smallPicAdapterDelegate.setKeyWord(mKeyWord);
        bigPicAdapterDelegate.setKeyWord(mKeyWord);
        threePicAdapterDelegate.setKeyWord(mKeyWord);
        onLineVideoAdapterDelegate.setKeyWord(mKeyWord);
        hotPhoneAdapterDelegate.setKeyWord(mKeyWord);
        hotPhoneHeaderAdapterDelegate.setKeyWord(mKeyWord);
    }

    @Override
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        // Looks up the shared loading layout by name in the app package; getIdentifier returns 0
        // when it is absent.
        String pkg = mContext.getPackageName();
        int layout = mContext.getResources().getIdentifier("common_list_loading_rv_item", "layout", pkg);
        View view = LayoutInflater.from(mContext).inflate(layout, parent, false);
        // The loading row only displays its layout and binds no data.
        return new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
            }
        };
    }


    @Override
    public void setListener(OnCustomClickListener listener) {
        // Lets the base adapter keep the listener before it is forwarded to the delegates below.
        super.setListener(listener);
        // The null checks let the listener be set even when a delegate field holds no instance;
        // for example, the county delegate is only called if it is non-null.
        if (null != refreshAdapterDelegate) {
            refreshAdapterDelegate.setListener(listener);
        }
        if (null != smallPicAdapterDelegate) {
            smallPicAdapterDelegate.setListener(listener);
        }
        if (null != noPicAdapterDelegate) {
            noPicAdapterDelegate.setListener(listener);
        }
        if (null != bigPicAdapterDelegate) {
            bigPicAdapterDelegate.setListener(listener);
        }
        if (null != threePicAdapterDelegate) {
            threePicAdapterDelegate.setListener(listener);
        }
        // Hotline, hotline header, H5 and online video delegates are not given the listener here.
        if (null != newsListVideoAdapterDelegate) {
            newsListVideoAdapterDelegate.setListener(listener);
        }
        if (null != mLiveAdapterDelegate) {
            mLiveAdapterDelegate.setListener(listener);
        }
        if (null != countyListDelegate) {
            countyListDelegate.setListener(listener);
        }
        if (null != broadcastCountyListDelegate) {
            broadcastCountyListDelegate.setListener(listener);
        }
    }

    /**
     * Passes the refresh widget only to the county and broadcast county delegates, and only to
     * whichever of them is non-null.
     */
    public void setRefresh(Refresh refresh) {
        if (null != countyListDelegate) {
            countyListDelegate.setRefresh(refresh);
        }

        if (null != broadcastCountyListDelegate) {
            broadcastCountyListDelegate.setRefresh(refresh);
        }
    }
}
