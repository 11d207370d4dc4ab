/*
 * Describes a paged keyword search against the search URL, carrying page, size, keyword and type,
 * plus the user and device ids.
 */
package com.ixberix.yingji.repository.news.specification;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;

import net.obvitra.common.Specification;

public class KeyWordNewsSpecification implements Specification {
    private  String mKeyWord;
    private int mPageIndex;
    private int mPageSize;
    private int mType;

    public KeyWordNewsSpecification(int pageIndex, int pageSize, String keyWord,int type) {
        mPageIndex = pageIndex;
        mPageSize = pageSize;
        mKeyWord = keyWord;
        mType=type;
    }

    /**
     * A fresh map is built on each call, so callers may add to it. With no "newsclassid" key, the
     * memory source treats this as a search and, for page 1, matches the keyword against cached
     * titles.
     */
    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", mPageIndex);
        params.put("size", mPageSize);
        params.put("keyword", mKeyWord);
        params.put("type", mType);
        UserBean currentUser = ProjectApplication.getCurrentUser();
        if (currentUser != null) {
            params.put("userId", currentUser.getUserId());
        }
        params.put("deviceId", ProjectApplication.getDeviceId_2());
        return params;
    }

    @Override
    public String getSymbol() {
        return CNWestUrl.GET_SEARCH_NEWS;
    }
}
