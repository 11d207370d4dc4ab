/*
 * Fetches the column list for the signed-in user and parses it into HotColumnBean objects.
 * CnHotApi.getColumn runs synchronously inside executeUseCase. A successful HTTP answer with JSON
 * code 1 gives a filled list with hasMore set, and any other code gives an empty list with hasMore
 * cleared. HTTP failures, parse exceptions and a missing user all end in onError.
 */
package com.ixberix.yingji.module.home.issue.issuehotphone.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cnhot.CnHotApi;
import com.ixberix.yingji.bean.HotColumnBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.util.LogUtil;

import okhttp3.Response;

public class GetColumnData extends UseCase<GetColumnData.RequestValues, GetColumnData.ResponseValues> {


    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // Without a current user no request is made and only onError fires.
        if (ProjectApplication.getCurrentUser() != null) {
            try {
                Response response = CnHotApi.getColumn();
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(string, JsonObject.class);
                    // A missing code field or a body that is not a JSON object throws, and the
                    // catch turns that into onError.
                    if ((jsonObject.get("code").getAsInt()) == 1) {
                        String json = jsonObject.get("data").getAsJsonArray().toString();
                        LogUtil.d(json);
                        List result = gson.fromJson(json, new TypeToken<List<HotColumnBean>>() {
                        }.getType());
                        List list = new ArrayList();
                        list.addAll(result);
                        ResponseValues responseValues = new ResponseValues(list);
                        responseValues.setHasMore(true);
                        getUseCaseCallback().onSuccess(responseValues);

                    } else {
                        // A code other than 1 still counts as success: the caller gets an empty
                        // list with hasMore false.
                        List list = new ArrayList();
                        ResponseValues responseValues = new ResponseValues(list);
                        responseValues.setHasMore(false);
                        getUseCaseCallback().onSuccess(responseValues);
                    }
                } else {
                    // The response is closed here because its body is never read on this path.
                    response.close();
                    getUseCaseCallback().onError();
                }

            } catch (Exception e) {
                e.printStackTrace();

                getUseCaseCallback().onError();
            }
        } else {
            getUseCaseCallback().onError();
        }
    }

    /**
     * Carries nothing; the presenter passes null in its place.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mData;
        /**
         * Defaults to false and is set explicitly on both success paths.
         */
        private boolean hasMore;

        public ResponseValues(List mData) {
            this.mData = mData;
        }

        public List getData() {
            return mData;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }
}
