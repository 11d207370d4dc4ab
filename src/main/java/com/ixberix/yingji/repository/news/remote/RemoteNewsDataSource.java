/*
 * Fetches news lists from the server with a synchronous form POST, using the specification's
 * symbol as the URL and its params as the form, and returns the data field of the parsed result.
 * It holds no data, so saving and refreshing have no effect.
 */
package com.ixberix.yingji.repository.news.remote;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.ResultBean;
import com.ixberix.yingji.repository.news.NewsDataSource;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import net.obvitra.common.Specification;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.PreferencesUtil;

public class RemoteNewsDataSource implements NewsDataSource {
    private static RemoteNewsDataSource INSTANCE = null;

    private RemoteNewsDataSource() {

    }


    public static RemoteNewsDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RemoteNewsDataSource();
        }
        return INSTANCE;
    }


    @Override
    public List<NewsListBean> getNews(Specification specification) throws Exception {
        // The Gson type token keeps the generic result type, so the response parses into a list of
        // NewsListBean.
        Type result = new TypeToken<ResultBean<List<NewsListBean>>>() {
        }.getType();

        String symbol = specification.getSymbol();
        Map<String, Object> params = specification.getParams();

        // Only for class id "164", the stored "location" preference (or the shown default when
        // unset) is added as "city", written into the map getParams returned.
        if(params.get("newsclassid")!=null&&params.get("newsclassid").toString().equals("164")){
            params.put("city", PreferencesUtil.getStringPreferences(ProjectApplication.getInstance(),"location","西安市"));
        }

        ResultBean<List<NewsListBean>> listResultBean = HttpManager.getInstance().postSyncByForm(symbol, params, result);
        return listResultBean.getData();
    }

    @Override
    public void refreshNews(Specification specification) throws Exception {
        //远程不能刷新
        //DO NOTHING
    }

    @Override
    public void saveNews(List<NewsListBean> news) throws Exception {
        //远程不会缓存
        //DO NOTHING
    }
}
