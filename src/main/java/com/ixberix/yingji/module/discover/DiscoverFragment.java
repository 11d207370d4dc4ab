/*
 * Shows the discovery page as a 4-column grid: a banner list, a live item, a fixed "便民服务" title
 * and a block of menu icons, all fetched from GET_DISCOVERY in one request. The reply is parsed
 * into one mixed list, which replaces the adapter's data and is cached in preferences under
 * "discover". A failed request or unparsable reply restores that cache when it exists, and
 * otherwise shows the network error view. Taps come from the adapter through onCustomerListener,
 * except banner taps, which arrive as ClickDiscoveryBannerEvent while the fragment is between
 * onStart and onStop.
 */
package com.ixberix.yingji.module.discover;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.WebActivity;
import com.ixberix.yingji.adapter.DiscoveryAdapter;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.MenuInfoBean;
import com.ixberix.yingji.bean.MoreMenuBean;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.TitleInfoBean;
import com.ixberix.yingji.eventbus.ClickDiscoveryBannerEvent;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.http.HttpCallBack;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.Json2ObjUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DiscoverFragment extends BaseRefreshFragment<DiscoveryAdapter> implements OnCustomClickListener {


    private CommonTitleBar mTitleBar;
    private TextView tv_loading_tips;

    public DiscoverFragment() {
        super(R.layout.frg_discover);

    }


    @Override
    protected void onRefreshData() {
        getData();
    }

    @Override
    protected void onLoadMore() {
        // The feed has a single page, so nothing more is fetched; the footer is just hidden.
        showLoadingFooter(false);
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        return new SwipeRefresh((SwipeRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected DiscoveryAdapter generateAdapter() {
        DiscoveryAdapter discoveryAdapter = new DiscoveryAdapter(getContext(), new ArrayList());
        discoveryAdapter.setListener(this);
        return discoveryAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        // Each row has 4 spans, and the adapter's getItemSpan decides how many spans each item
        // takes, so an item given 4 fills a row and one given 1 takes a quarter of it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemSpan(position);
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The request starts before tv_loading_tips is looked up, and its callbacks use that
        // field, so they must not run before this method finishes.
        getData();
        mTitleBar = new CommonTitleBar(rootView);
        mTitleBar.showTitleText("发现");
        mTitleBar.getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);

        // The night overlay is visible only in night mode and is gone otherwise.
        int i = ProjectApplication.isInNightMode() ? View.VISIBLE : View.GONE;
        rootView.findViewById(R.id.iv_night).setVisibility(i);
    }

    public void getData() {
        HttpManager.getInstance().getAsync(CNWestUrl.GET_DISCOVERY, new HttpCallBack() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResponse(Call call, String unCryptoData, int status, String error) {
                // The refresh indicator is stopped before parsing, so it also stops when the reply
                // turns out to be malformed.
                refreshComplete();
                try {
                    // A raw list, because its entries differ in type; in display order they are
                    // the banner list, the live item, the title, the menu items and an optional
                    // more item.
                    List mData = new ArrayList();
                    JSONObject jsonObject = new JSONObject(unCryptoData);
                    // If "data" is absent, objectData is null and the next line throws. The catch
                    // block then falls back as a failed request does.
                    JSONObject objectData = jsonObject.optJSONObject("data");
                    String bannerList = objectData.optString("bannerlist");
                    // optString gives an empty string for a missing key, so a reply without
                    // banners simply adds no banner entry.
                    if (!TextUtils.isEmpty(bannerList)) {
                        List<NewsListBean> bannerNews = Json2ObjUtil.json2Obj(bannerList, new TypeToken<List<NewsListBean>>() {
                        }.getType());
                        // The whole banner list goes in as a single entry, not one entry per
                        // banner.
                        mData.add(bannerNews);
                    }
                    String live = objectData.optString("live");
                    if (!TextUtils.isEmpty(live)) {
                        NewsListBean liveNewsBean = Json2ObjUtil.json2Obj(live, new TypeToken<NewsListBean>() {
                        }.getType());
                        mData.add(liveNewsBean);
                    }
                    // The section title is always added, even when no menu items follow it.
                    TitleInfoBean titleInfoBean = new TitleInfoBean();
                    titleInfoBean.setWebClassName("便民服务");
                    mData.add(titleInfoBean);
                    String web = objectData.optString("website");
                    // When this yields null, the title stays in the list but no menu items follow
                    // it.
                    List<MenuInfoBean> menuInfoBeans = Json2ObjUtil.json2Obj(web, new TypeToken<List<MenuInfoBean>>() {
                    }.getType());
                    if (menuInfoBeans != null) {
                        // Only the first 12 icons are shown; the rest go into a MoreMenuBean. With
                        // 15 icons, indices 12 to 14 (3 icons) are moved out, 12 stay, and the
                        // more item comes after them.
                        if (menuInfoBeans.size() > 12) {
                            List<MenuInfoBean> bean = new ArrayList<>();
                            for (int i = 12; i < menuInfoBeans.size(); i++) {
                                bean.add(menuInfoBeans.get(i));
                            }
                            // This leaves menuInfoBeans holding only the items that stay visible.
                            menuInfoBeans.removeAll(bean);
                            MoreMenuBean moreMenuBean = new MoreMenuBean();
                            moreMenuBean.setInfoBean(bean);
                            mData.addAll(menuInfoBeans);
                            mData.add(moreMenuBean);
                        } else {
                            mData.addAll(menuInfoBeans);
                        }
                    }

                    // The old contents are cleared first, so a pull-to-refresh replaces the list
                    // instead of appending to it.
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll(mData);
                    mAdapter.notifyDataSetChanged();
                    tv_loading_tips.setVisibility(View.GONE);
                    // The whole mixed list is cached so onFailure can show it when a later request
                    // fails.
                    PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "discover", mData);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure takes the same path as a network failure: the footer is
                    // hidden, the cache is tried and the loading tips are shown.
                    onFailure(call, e);
                }

            }

            @Override
            public void onFailure(Call call, Exception e) {
                refreshComplete();
                showLoadingFooter(false);
                // With a cache, its list replaces the adapter data; without one, the error view
                // appears only when the adapter is empty, so earlier content stays on screen.
                if (PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "discover") != null) {
                    mAdapter.getData().clear();
                    mAdapter.getData().addAll((List) PreferencesUtil.getPreferences(ProjectApplication.getInstance(), "discover"));
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (mAdapter.getData().size() <= 0) {
                        mAdapter.showNetError(true);
                    }
                    mRefresh.setCanRefresh(true);
                }
                // The tips are shown on every failure, including when cached data was restored.
                showLoadingTips();
            }

            @Override
            public boolean isRequesting() {
                return false;
            }
        });
    }

    @Subscribe
    public void onClickBanner(ClickDiscoveryBannerEvent clickDiscoveryBannerEvent) {
        NewsListBean newsListBean = (NewsListBean) clickDiscoveryBannerEvent.obj;
        // The event's obj is cast to NewsListBean, so a banner event must carry one.
        IntentUtil.startIntent(getContext(), newsListBean.getIntent(getContext()));
    }

    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        mRefresh.setCanRefresh(true);

    }


    @Override
    public void onCustomerListener(View view, int position) {

        // The id tells which part of an item was tapped, and position indexes the adapter's data.
        switch (view.getId()) {
            case R.id.iv_logo:
                MenuInfoBean menuInfoBean = (MenuInfoBean) mAdapter.getItem(position);
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", menuInfoBean.getWbtWapurl());
                IntentUtil.startIntent(getContext(), intent);
                break;
            case R.id.iv_more_menu:
                MoreMenuBean moreMenuBean = (MoreMenuBean) mAdapter.getItem(position);
                // The more item is taken out first and added back last, so the overflow icons are
                // added or removed ahead of it. With 12 icons and 3 hidden, expanding gives 12,
                // then 3, then the more item, and collapsing removes those 3 again.
                mAdapter.remove(moreMenuBean);
                if (moreMenuBean.isExpand()) {
                    moreMenuBean.setExpand(false);
                    mAdapter.removeAll(moreMenuBean.getInfoBean());
                } else {
                    moreMenuBean.setExpand(true);
                    mAdapter.addAllData(moreMenuBean.getInfoBean());
                }
                mAdapter.addData(moreMenuBean);
                break;
            case R.id.tv_more:
                Intent newsIntents = new Intent(getActivity(), NewsListActivity.class);
                newsIntents.putExtra("newsClassId", "16");
                IntentUtil.startIntent(getContext(), newsIntents);
                break;
            case R.id.iv_live_pic:
            // The live picture and its text open the same item.
            case R.id.tv_info:
                NewsListBean newsListBean = (NewsListBean) mAdapter.getItem(position);
                IntentUtil.startIntent(getContext(), newsListBean.getIntent(getContext()));
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Banner events are received only while the fragment is started, because onStop
        // unregisters it.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }


}
