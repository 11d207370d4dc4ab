/*
 * Fetches the category list and the accounts to display in one synchronous request, and reports
 * both through the use-case callback. The selected category id is the request's SubClassBean id
 * when one is given, otherwise the server's this_area_id, and categories whose id matches are
 * flagged as selected. media_list is an array of groups, and each group is sorted by the area id
 * of its first account: groups matching the selected id are shown, and groups with area id "0" are
 * used only when no group matches.
 */
package com.ixberix.yingji.module.subscription.mysubscription.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cmstop.CmsTopParamsBuilder;
import com.ixberix.yingji.api.cmstop.CmsTopUrl;
import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.http.HttpManager;
import net.obvitra.common.util.LogUtil;

import okhttp3.Response;

public class GetArea extends UseCase<GetArea.RequestValues,GetArea.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        CmsTopParamsBuilder builder = new CmsTopParamsBuilder();
        builder.put("modules","getMediaAreaList");
        builder.put("pagesize",10);
        // Identity parameters are sent only when a user is logged in. memberid takes the uid, or
        // the userId when the uid is null.
        if (ProjectApplication.getCurrentUser() != null) {
            builder.put("device_id",ProjectApplication.getCurrentUser().getUserId());
            builder.put("memberid",ProjectApplication.getCurrentUser().getUid() == null ? ProjectApplication.getCurrentUser().getUserId() : ProjectApplication.getCurrentUser().getUid());

        }
        try {
            Response response = HttpManager.getInstance().getSync(CmsTopUrl.COMMON_URL_CNWEST, builder.build());
            if (response.isSuccessful()) {
                // getSync runs on the calling thread, and string() consumes the body.
                String result = response.body().string();

                Gson gson = new Gson();
                SubClassBean subClassBean=requestValues.getSubClassBean();
                JsonObject jsonResponse = gson.fromJson(result, JsonObject.class);
                // Only code 101 produces onSuccess. An unsuccessful response or any other code
                // ends with onError.
                if (jsonResponse.get("code").getAsInt() == 101) {

                    JsonElement areaListBean=jsonResponse.get("area_list");
                    JsonElement mediaList=jsonResponse.get("media_list");
                    JsonElement showAreaId=jsonResponse.get("this_area_id");
                    String areaArray = areaListBean.getAsJsonArray().toString();
                    String areaId=showAreaId.getAsString();
                    // For example, if this_area_id is "3" but the request carries a bean with id
                    // 5, areaId becomes "5".
                    if(subClassBean!=null){
                        areaId=subClassBean.getId()+"";
                    }

                    List subClassBeanList = gson.fromJson(areaArray, new TypeToken<List<SubClassBean>>() {
                    }.getType());
                    // Ids are compared as strings through id+"", so a numeric 5 matches "5". Every
                    // matching category is flagged, and the log line always reads item 0.
                    for(int i=0;i<subClassBeanList.size();i++){
                        LogUtil.d("subname = "+((SubClassBean)subClassBeanList.get(0)).getSubclassName());
                        if(areaId.equals(((SubClassBean)subClassBeanList.get(i)).getId()+"")){
                            ((SubClassBean)subClassBeanList.get(i)).setSelect(true);
                        }
                    }
                    Type collectionType = new TypeToken<List<SubscriptionBean>>(){}.getType();
                    List subscriptionList1=new ArrayList();
                    List subscrtiptionList2=new ArrayList();
                    // An empty media_list is not logged.
                    if (mediaList.getAsJsonArray().size() > 0) {
                        LogUtil.d("arrayname = "+mediaList.getAsJsonArray().get(0).getAsJsonArray().toString());
                    }
                    // Each element of media_list must itself be an array. getAsJsonArray throws
                    // otherwise, and the catch turns that into onError.
                    for(int i=0;i<mediaList.getAsJsonArray().size();i++){

                        if( mediaList.getAsJsonArray().get(i).getAsJsonArray()!=null &&!mediaList.getAsJsonArray().get(i).getAsJsonArray().toString().equals("")){
                            List subscriptionList = gson.fromJson(mediaList.getAsJsonArray().get(i).getAsJsonArray().toString(), collectionType);
                            // Only the first account's area id decides where the whole group goes.
                            // For example, a group [{area 5},{area 0}] with areaId "5" goes
                            // entirely into subscriptionList1.
                            if(subscriptionList.size()>0){
                                if(((SubscriptionBean)subscriptionList.get(0)).getmAreaId().equals(areaId)){
                                    LogUtil.d("name = "+((SubscriptionBean)subscriptionList.get(0)).getAccountName());
                                    subscriptionList1.addAll(subscriptionList);
                                }
                            }
                            if(subscriptionList.size()>0){
                                if(((SubscriptionBean)subscriptionList.get(0)).getmAreaId().equals("0")){
                                    LogUtil.d("name = "+((SubscriptionBean)subscriptionList.get(0)).getAccountName());
                                    subscrtiptionList2.addAll(subscriptionList);
                                }
                            }
                        }

                    }
                    // Fallback: if no group belongs to area "5" but one has area "0", that group's
                    // accounts are returned instead. If neither exists, the account list is empty.
                    if(subscriptionList1.size()==0){
                        subscriptionList1.addAll(subscrtiptionList2);
                    }
                    // getData holds the categories and getmMediaList holds the accounts.
                    ResponseValues responseValues = new ResponseValues(subClassBeanList,subscriptionList1);
                    getUseCaseCallback().onSuccess(responseValues);
                } else {
                    getUseCaseCallback().onError();
                }
            } else {
                // Closes the response on this path, because the body is never read here.
                response.close();
                getUseCaseCallback().onError();
            }
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    /**
     * The flags are stored, but executeUseCase reads only the SubClassBean.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        /**
         * 是否第一次进入
         */
        private boolean mNeedRefresh = false;
        /**
         * 上拉加载标志
         */
        private boolean mIsLoadMore = false;
        private SubClassBean subClassBean=null;
        public RequestValues( boolean needRefresh, boolean isLoadMore,SubClassBean subClassBean) {
            this.mNeedRefresh = needRefresh;
            this.mIsLoadMore = isLoadMore;
            this.subClassBean=subClassBean;
        }

        public boolean isNeedRefresh() {
            return mNeedRefresh;
        }

        public boolean isLoadMore() {
            return mIsLoadMore;
        }
        public SubClassBean getSubClassBean(){
            return subClassBean;
        }

    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mData;
        private List mMediaList;

        public ResponseValues(List data,List mediaList) {
            mData = data;
            mMediaList=mediaList;
        }

        public List getData() {
            return mData;
        }
        public List getmMediaList(){
            return mMediaList;
        }
    }

}
