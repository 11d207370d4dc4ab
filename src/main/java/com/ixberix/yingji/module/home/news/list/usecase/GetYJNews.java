/*
 * Chooses a list source by comparing mClassId with a set of fixed ids. Several ids get a complete
 * list from a dedicated helper and return at once. All other ids page through CNWestApi.getYJList,
 * and for two of them a header NewsListBean is built first and put in front of the first page. The
 * indicator is reset on a fresh load and advanced after each fetch. The page index sent to the API
 * is the indicator's index minus one. Exceptions, including a failed weiId fetch, end in onError.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import android.text.TextUtils;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.bean.YJNewsPublishClassBean;
import com.ixberix.yingji.bean.YJPageBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.bean.YJResultBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.util.LogUtil;

public class GetYJNews extends GetNews {

    /**
     * Default id for the weiId list source. setWeiId can replace it before a run.
     */
    private String weiId= "15645";

    public GetYJNews(String classId) {
        super(classId);
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        if (!requestValues.isLoadMore()) {
            mIndicator.resetIndex();
        }
        try {
            // Only the two header ids below replace this bean, and only those ids insert it into
            // the list.
            NewsListBean newsListBean = new NewsListBean();
            List list = new ArrayList<>();
            // Both header builders run before the paged fetch, whatever the page. Their result is
            // used only if that fetch turns out to be the first page.
            if(mClassId.equals("15596")){
                newsListBean = getRecommendFirst();//15612
            } if(mClassId.equals("15613")){
                newsListBean = getBuMenFirst();//15631
            }
            // For this id and the fixed ids that follow, one helper supplies the whole list in a
            // single response. The indicator is advanced after onSuccess has been called, so the
            // callback runs before the index moves.
            if(mClassId.equals("15614")){
                list = getNewsFirst();
                ResponseValues responseValues = new ResponseValues(list);
                getUseCaseCallback().onSuccess(responseValues);
                mIndicator.onLoadSuccess(list);
                return;
            }

            if(mClassId.equals("800000002")){
                list = getYJFirst();
                ResponseValues responseValues = new ResponseValues(list);
                getUseCaseCallback().onSuccess(responseValues);
                mIndicator.onLoadSuccess(list);
                return;
            }

            // getYJWei returns null only when its fetch threw. That becomes onError here rather
            // than an empty list.
            if(mClassId.equals("800000001")){
                list = getYJWei(weiId);
                if (list == null) {
                    getUseCaseCallback().onError();
                    return;
                }
                ResponseValues responseValues = new ResponseValues(list);
                getUseCaseCallback().onSuccess(responseValues);
                mIndicator.onLoadSuccess(list);
                return;
            }

            if(mClassId.equals("800000003")){
                list = getYJVideoFirst();
                ResponseValues responseValues = new ResponseValues(list);
                getUseCaseCallback().onSuccess(responseValues);
                mIndicator.onLoadSuccess(list);
                return;
            }

            if(mClassId.equals("800000004")){
                list = getYJKPFirst();
                ResponseValues responseValues = new ResponseValues(list);
                getUseCaseCallback().onSuccess(responseValues);
                mIndicator.onLoadSuccess(list);
                return;
            }

            // Every item is flagged to show its picture before delivery. If the data is null, the
            // response carries null and the indicator gets the empty list created above.
            if(mClassId.equals("15577")){
                YJResultBean<List<YJListBean>> listYJResultBean = CNWestApi.getYJCXList();
                if(listYJResultBean.getData()!=null) {
                    list = listYJResultBean.getData();
                    for (int i = 0; i < listYJResultBean.getData().size(); i++) {
                        listYJResultBean.getData().get(i).setShowPic(true);
                    }
                }
                ResponseValues responseValues = new ResponseValues(listYJResultBean.getData());
                getUseCaseCallback().onSuccess(responseValues);
                mIndicator.onLoadSuccess(list);
                return;
            }

            List listYJ = new ArrayList<>();
            // The request page is one less than the indicator's index, and the first-page check
            // below applies the same offset.
            YJResultBean<YJPageBean> result = CNWestApi.getYJList(mIndicator.getCurrentIndex()-1,mClassId);
            if (result.isSuccess()) {
                mIndicator.onLoadSuccess(result.getData().getData());
                listYJ.addAll(result.getData().getData());
            }
            // the header item is only put in front of the first page
            if(mIndicator.getCurrentIndex()-1==1){
                // Only these two ids built a header bean above, and it goes at position 0 ahead of
                // the page's items.
                if(mClassId.equals("15613") || mClassId.equals("15596")) {
                    listYJ.add(0, newsListBean);
                }
                if(mClassId.equals("15614")){
                    listYJ.addAll(0,list);
                }

            }
            ResponseValues responseValues = new ResponseValues(listYJ);
            getUseCaseCallback().onSuccess(responseValues);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }

    }

    /**
     * Builds one header bean of list type 103. Its mNewsList holds one entry per item on the first
     * page of a fixed sub-list, copying the title, the id, a one-picture list made from the logo
     * file, and the link as out URL. On an unsuccessful result the bean is returned with no type
     * and no entries.
     */
    private NewsListBean getRecommendFirst() throws Exception {
        YJResultBean<YJPageBean> result = CNWestApi.getYJList(0,"15612");
        List<YJListBean> listYJ = new ArrayList<>();
        NewsListBean newsListBean = new NewsListBean();

        if (result.isSuccess()) {
            listYJ = result.getData().getData();
            newsListBean.setListType((byte) 103);
            List<NewsListBean> list = new ArrayList<>();
            for(YJListBean temp:listYJ){
                LogUtil.d(temp.getTitle()+"-----");
                NewsListBean bean = new NewsListBean();
                bean.setTitle(temp.getTitle());
                bean.setId(temp.getId());
                List<String> pic = new ArrayList<>();
                pic.add(temp.getLogoFile());
                bean.setListPicUrl(pic);
                bean.setOutUrl(temp.getLink());
                list.add(bean);
            }
            newsListBean.setmNewsList(list);
        }

        return newsListBean;
    }

    /**
     * Same construction as getRecommendFirst, run against a different fixed sub-list.
     */
    private NewsListBean getBuMenFirst() throws Exception {
        YJResultBean<YJPageBean> result = CNWestApi.getYJList(0,"15631");
        List<YJListBean> listYJ = new ArrayList<>();
        NewsListBean newsListBean = new NewsListBean();

        if (result.isSuccess()) {
            listYJ = result.getData().getData();
            newsListBean.setListType((byte) 103);
            List<NewsListBean> list = new ArrayList<>();
            for(YJListBean temp:listYJ){
                LogUtil.d(temp.getTitle()+"-----");
                NewsListBean bean = new NewsListBean();
                bean.setTitle(temp.getTitle());
                bean.setId(temp.getId());
                List<String> pic = new ArrayList<>();
                pic.add(temp.getLogoFile());
                bean.setListPicUrl(pic);
                bean.setOutUrl(temp.getLink());
                list.add(bean);
            }
            newsListBean.setmNewsList(list);
        }

        return newsListBean;
    }

    /**
     * Flattens a grouped publish list from a fixed address. The first group's items come first,
     * with the first item typed 1. Each later group then adds its group bean followed by its
     * items. For example, groups A[a1,a2] and B[b1] give a1 (type 1), a2, B, b1.
     */
    private List getNewsFirst() throws Exception {
        YJResultBean<List<YJNewsPublishClassBean>> result = CNWestApi.getYJNewsPublishList("http://portal.example/api/app_zw/xwfb/index.shtml");
        List list = new ArrayList<>();
        LogUtil.d("getNewsFirst" + result.getData()+ "--"+result.getStatus());
        if(result.isSuccess()){
            LogUtil.d("getNewsFirst success" );
            List<YJRecommendFirstBean> temp = result.getData().get(0).getData();
            temp.get(0).setType(1);
            list.addAll(temp);
            for(int i =1;i<result.getData().size();i++){
                YJNewsPublishClassBean bean = result.getData().get(i);
                list.add(bean);
                list.addAll(bean.getData());
            }
        }
        LogUtil.d("getNewsFirst "+list.size());
        return list;
    }

    /**
     * Adds each group bean, typed 2, without expanding its items.
     */
    private List getYJFirst() throws Exception {
        YJResultBean<List<YJNewsPublishClassBean>> result = CNWestApi.getYJNewsPublishList("http://portal.example/api/app_yj/index.shtml");
        List list = new ArrayList<>();
        LogUtil.d("getNewsFirst" + result.getData()+ "--"+result.getStatus());
        if(result.isSuccess()){
            LogUtil.d("getNewsFirst success" );
            for(int i =0;i<result.getData().size();i++){
                YJNewsPublishClassBean bean = result.getData().get(i);
                bean.setType(2);
                list.add(bean);
            }
        }
        LogUtil.d("getNewsFirst "+list.size());
        return list;
    }

    /**
     * Same shape as getYJFirst, read from the video address: one type-2 entry per group.
     */
    private List getYJVideoFirst() throws Exception {
        YJResultBean<List<YJNewsPublishClassBean>> result = CNWestApi.getYJNewsPublishList("http://portal.example/api/app_yj/sptj/index.shtml");
        List list = new ArrayList<>();
        LogUtil.d("getNewsFirst" + result.getData()+ "--"+result.getStatus());
        if(result.isSuccess()){
            LogUtil.d("getNewsFirst success" );
            for(int i =0;i<result.getData().size();i++){
                YJNewsPublishClassBean bean = result.getData().get(i);
                bean.setType(2);
                list.add(bean);
            }
        }
        LogUtil.d("getNewsFirst "+list.size());
        return list;
    }

    /**
     * Every group bean is added as type 2. The group whose catalog id matches the fixed value is
     * retyped 3 and followed by its items typed 0. For example, groups G1 and G2 (matching, [x,y])
     * give G1(2), G2(3), x(0), y(0).
     */
    private List getYJKPFirst() throws Exception {
        YJResultBean<List<YJNewsPublishClassBean>> result = CNWestApi.getYJNewsPublishList("http://portal.example/api/app_yj/kpdm/index.shtml");
        List list = new ArrayList<>();
        LogUtil.d("getNewsFirst" + result.getData()+ "--"+result.getStatus());
        if(result.isSuccess()){
            LogUtil.d("getNewsFirst success" );
            for(int i =0;i<result.getData().size();i++){
                YJNewsPublishClassBean bean = result.getData().get(i);
                bean.setType(2);
                list.add(bean);
                if(TextUtils.equals(bean.getCatalogId(),"15350")){
                    bean.setType(3);
                    for(YJRecommendFirstBean beanSon:bean.getData()){
                        beanSon.setType(0);
                        list.add(beanSon);
                    }
                }

            }
        }
        LogUtil.d("getNewsFirst "+list.size());
        return list;
    }

    /**
     * Returns the page of the weiId list at the indicator's index minus one, or null if anything
     * throws.
     */
    private List<YJListBean> getYJWei(String weiId){
        try{
            YJResultBean<YJPageBean> result = CNWestApi.getYJWeiList(mIndicator.getCurrentIndex()-1,weiId);
            return result.getData().getData();
        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取微列表的Id
     */
    public String getWeiId() {
        return weiId;
    }

    /**
     * 设置微列表的Id
     */
    public void setWeiId(String id){
        // The new id takes effect on the next run that takes the weiId branch.
        weiId = id;
    }
}
