/*
 * Builds the query for channel lookups. getParams always carries isMine and the device id, plus a
 * userId when a current user exists, and getSymbol returns the news-class endpoint constant.
 * DiskChannelDataSource reads isMine from these params to pick the subscribed or recommended list.
 */
package com.ixberix.yingji.repository.channel.specification;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestUrl;
import com.ixberix.yingji.bean.UserBean;

import java.util.HashMap;
import java.util.Map;

import net.obvitra.common.Specification;

public class ChannelSpecification implements Specification {
    private boolean isMine;

    public ChannelSpecification(boolean isMine) {
        this.isMine = isMine;
    }

    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("isMine", isMine);
        UserBean userBean = ProjectApplication.getCurrentUser();
        if (userBean != null) {
            params.put("userId",userBean.getUserId());
        }
        params.put("deviceId",ProjectApplication.getDeviceId_2());
        return params;
    }

    @Override
    public String getSymbol() {
        return CNWestUrl.GET_NEWS_CLASS;
    }
}
