/*
 * Pages through the topic list. The indicator is reset on a first load and advanced only by a
 * successful result. An unsuccessful result reports success with an empty list. On an exception it
 * falls back to a list stored in preferences, and reports onError only when nothing is stored
 * there.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.util.PreferencesUtil;

public class GetTopicList extends GetNews {

    public GetTopicList(String classId) {
        super(classId);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (!requestValues.isLoadMore()) {
            mIndicator.resetIndex();
        }
        try {
            ResultBean<List<NewsListBean>> result = CNWestApi.getTopicList(mIndicator.getCurrentIndex());
            List<NewsListBean> list = new ArrayList<>();
            if (result.isSuccess()) {
                mIndicator.onLoadSuccess(result.getData());
                list.addAll(result.getData());
            }
            ResponseValues responseValues = new ResponseValues(list);
            getUseCaseCallback().onSuccess(responseValues);
        } catch (Exception e) {
            e.printStackTrace();
            // The preference key is "class" followed by the channel id; for example, id 12 reads
            // key "class12".
            List<NewsListBean> list = (List<NewsListBean>) PreferencesUtil.getPreferences(ProjectApplication.getInstance(),"class"+mClassId);
            if(list != null) {
                ResponseValues responseValues = new ResponseValues(list);
                getUseCaseCallback().onSuccess(responseValues);
            }else {
                getUseCaseCallback().onError();
            }
        }
    }
}
