/*
 * Describes one news category and builds the NewsListFragment that shows it. getFragment passes
 * the category name, id and this bean to the fragment, then builds a NewsListPresenter with a
 * normal-news use case and a catalog use case. Calling getFragment also changes state: a category
 * named 本地 has showCity set to true. LIST_TYPE lets Gson parse a ResultBean wrapping a list of
 * categories.
 */
package com.ixberix.yingji.bean;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.ixberix.yingji.module.home.news.list.NewsListFragment;
import com.ixberix.yingji.module.home.news.list.NewsListPresenter;
import com.ixberix.yingji.module.home.news.list.usecase.GetNormalNews;
import com.ixberix.yingji.module.home.news.list.usecase.GetYJNews;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class YjClassBean implements Serializable {

    public final static Type LIST_TYPE = new TypeToken<ResultBean<List<YjClassBean>>>() {
    }.getType();
    private String catalogId;
    private String catalogName;
    private String catalogLink;
    private  boolean  showCity  =  false ;

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public void setCatalogName(String catalogName) {
        this.catalogName = catalogName;
    }

    public String getCatalogLink() {
        return catalogLink;
    }

    public void setCatalogLink(String catalogLink) {
        this.catalogLink = catalogLink;
    }

    /**
     * Needs a non-null catalogName, since name.equals throws NullPointerException when it is null;
     * each call returns a new fragment and presenter.
     */
    public Fragment getFragment() {
        String name = getCatalogName();
        NewsListFragment fragment = new NewsListFragment();
        fragment.setFramgentName(name);
        // Only ever sets true; a later call never resets showCity to false, and setShowCity is the
        // only way back.
        if(name.equals("本地")){
            showCity = true;
        }
        fragment.setYJClassBean(this);
        // String.valueOf turns a null catalogId into the text null, so the fragment gets that
        // string rather than a null id.
        fragment.setFramgentId(String.valueOf(getCatalogId()));
        // Presenter 在构造时与 fragment 绑定，无需保留引用
        if(TextUtils.equals(name,"映射测试")){
            new NewsListPresenter(fragment, new GetNormalNews(new ChannelBean()), new GetYJNews("15334"));
        }else{
            new NewsListPresenter(fragment, new GetNormalNews(new ChannelBean()), new GetYJNews(catalogId));
        }

        return fragment;
    }

    public boolean isShowCity() {
        return showCity;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }
}
