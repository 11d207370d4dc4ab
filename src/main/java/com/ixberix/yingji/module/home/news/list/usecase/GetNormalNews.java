/*
 * Builds the item list for an ordinary news channel. On a first load it puts header items ahead of
 * one page of repository news: weather, a broadcast county selector, and a banner or live header.
 * On load-more it adds only the next page. mList is recreated at the start of each run and filled
 * in order, so headers always precede news. A header failure is caught and logged without failing
 * the run. Only an exception while reading the news page reports onError.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.BroadcastCountyBean;
import com.ixberix.yingji.bean.BroadcastCountyListBean;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.CountyBean;
import com.ixberix.yingji.bean.CountyListBean;
import com.ixberix.yingji.bean.LiveHeaderBean;
import com.ixberix.yingji.bean.NewsBannerBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.repository.news.specification.NewsSpecification;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.StrParseUtil;

public class GetNormalNews extends GetNews {

    /**
     * The header helpers append to this list directly, so they must run only after executeUseCase
     * has recreated it.
     */
    private List mList;
    private NewsSpecification newsSpec;
    public GetNormalNews(String id) {
        super(id);
    }
    public GetNormalNews(ChannelBean channelBean) {
        super(channelBean);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        mList = new ArrayList();
        try {
            if (!requestValues.isLoadMore()) {
                mIndicator.resetIndex();
                // The weather and county-selector headers appear only while no county is chosen.
                // Once setCountyId has set a county, the list shows that county's news without
                // them.
                if (TextUtils.isEmpty(mCountyId) && mIsCityClass) {
                    getWeatherData();
                }
                if (TextUtils.isEmpty(mCountyId) && mIsBroadcastCityClass) {
                    getNewsClassListCountyData(subNewsClassTypeId);
                }
                getBannerData();
            }
            LogUtil.d("RequestParams pageindex = " + mIndicator.getCurrentIndex());
            // Pages hold 10 items. When a county id is set it replaces the channel id as the query
            // key. For example, mCountyId empty and mClassId "12" gives key "12"; with mCountyId
            // "30" the key is "30".
            newsSpec = new NewsSpecification(mIndicator.getCurrentIndex(),10,TextUtils.isEmpty(mCountyId)?mClassId:mCountyId);
            if(requestValues.isNeedRefresh()){
                mSource.refreshNews(newsSpec);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A header exception skips the spec assignment above, so the spec is built again here
            // before the news read below uses it.
            newsSpec = new NewsSpecification(mIndicator.getCurrentIndex(),10,TextUtils.isEmpty(mCountyId)?mClassId:mCountyId);
        }
        try {
            List<NewsListBean> list = mSource.getNews((newsSpec));
            if (list != null) {
                // The indicator advances only when a non-null page arrives.
                mIndicator.onLoadSuccess(list);
                mList.addAll(list);
            }
        } catch (Exception e) {
            getUseCaseCallback().onError();
            e.printStackTrace();
            return;
        }

        ResponseValues responseValues = new ResponseValues(mList);
        getUseCaseCallback().onSuccess(responseValues);
    }

    private void getBannerData() throws Exception {
        ResultBean<List<NewsListBean>> result = CNWestApi.getNewsBanner(mClassId);
        if (result.isSuccess() && result.getData() != null && !result.getData().isEmpty()) {
            // A live channel keeps only the first banner entry, turned into a playable header. Its
            // select value is parsed from the channel id.
            if (mIsLive) {
                LogUtil.d("setlive "+result.getData().get(0).getTitle());
                LiveHeaderBean liveHeaderBean = new LiveHeaderBean();
                liveHeaderBean.setmVideoUrl(result.getData().get(0).getVideoUrl());
                liveHeaderBean.setSelect(StrParseUtil.parseInt(mClassId));
                liveHeaderBean.setTitle(result.getData().get(0).getTitle());
                mList.add(liveHeaderBean);
            } else {
                NewsBannerBean newsBannerBean = new NewsBannerBean();
                newsBannerBean.setBanners(result.getData());
                mList.add(newsBannerBean);
            }

        }
    }

    private void getWeatherData() throws Exception {
        ResultBean result = CNWestApi.getWeatherData(mClassName);

        // The weather payload becomes a single list item of its own. Only the result object is
        // checked for null before adding.
        if (result != null)
            mList.add(result.getData());
    }

    /**
     * Wraps the channel's county list in one CountyListBean header when it has at least one entry.
     */
    private void getCountyData() throws Exception {
        ResultBean<List<CountyBean>> result = CNWestApi.getCountyListData(mClassId);
        if (result != null && result.getData().size() > 0)
            mList.add(new CountyListBean(result.getData()));
    }

    private void getNewsClassListCountyData(int subNewsClassTypeId) throws Exception {
        ResultBean<List<BroadcastCountyBean>> result = CNWestApi.getNewsClassListData(String.valueOf(subNewsClassTypeId));
        if (result != null && result.getData().size() > 0) {
            // The first county is marked selected so the selector starts with a default choice.
            result.getData().get(0).setSelect(true);
            mList.add(new BroadcastCountyListBean(result.getData()));
        }
    }
}
