/*
 * Loads one level of the division hierarchy for an id and reports whether a list was found. The id
 * and the isRoot and isParent flags go to CnHotApi.getDivision, and the same flags decide which
 * bean type Gson parses the data array into. JSON code 1 yields the list with hasMore true, and
 * any other code gives an empty list with hasMore false, which the presenter treats as the end of
 * the selection. HTTP failures, exceptions and a missing current user end in onError.
 */
package com.ixberix.yingji.module.home.issue.issuehotphone.usecase;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.api.cnhot.CnHotApi;
import com.ixberix.yingji.bean.DivisionParentBean;
import com.ixberix.yingji.bean.DivisionRootBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.util.LogUtil;

import okhttp3.Response;

public class GetDivisionData extends UseCase<GetDivisionData.RequestValues, GetDivisionData.ResponseValues> {


    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        if (ProjectApplication.getCurrentUser() != null) {
            try {
                // Synchronous call, so executeUseCase blocks until the server answers.
                Response response = CnHotApi.getDivision(requestValues.getId(), requestValues.isRoot(), requestValues.isParent());
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(string, JsonObject.class);
                    if ((jsonObject.get("code").getAsInt()) == 1) {
                        String json = jsonObject.get("data").getAsJsonArray().toString();
                        LogUtil.d(json);
                        // Example: isRoot true and isParent false gives List<DivisionParentBean>;
                        // both false gives List<DivisionRootBean>. The presenter passes the same
                        // isRoot || isParent value to showDivisionDialog, so the view knows which
                        // type it received.
                        List result = gson.fromJson(json, (requestValues.isParent() || requestValues.isRoot()) ?
                                new TypeToken<List<DivisionParentBean>>() {
                                }.getType() :
                                new TypeToken<List<DivisionRootBean>>() {
                                }.getType()
                        );
                        List list = new ArrayList();
                        list.addAll(result);
                        ResponseValues responseValues = new ResponseValues(list);
                        responseValues.setHasMore(true);
                        getUseCaseCallback().onSuccess(responseValues);

                    } else {
                        // A code other than 1 is not an error: the empty list with hasMore false
                        // makes the presenter call showSelectedDivision.
                        List list = new ArrayList();
                        ResponseValues responseValues = new ResponseValues(list);
                        responseValues.setHasMore(false);
                        getUseCaseCallback().onSuccess(responseValues);
                    }
                } else {
                    // Only the body is closed, since it is never read on this path.
                    response.body().close();
                    getUseCaseCallback().onError();
                }

            } catch (Exception e) {
                e.printStackTrace();

                // Covers IO errors, a missing code or data field, and data that is not an array.
                getUseCaseCallback().onError();
            }
        } else {
            getUseCaseCallback().onError();
        }
    }

    /**
     * Holds the id to look up and the two level flags. When both flags are false, the result is
     * parsed as DivisionRootBean.
     */
    public static final class RequestValues implements UseCase.RequestValues {
        private boolean isRoot;
        private boolean isParent;
        private String id;

        public RequestValues(String id, boolean isRoot, boolean isParent) {
            this.id = id;
            this.isRoot = isRoot;
            this.isParent = isParent;
        }


        public String getId() {
            return id;
        }


        public boolean isRoot() {
            return isRoot;
        }

        public boolean isParent() {
            return isParent;
        }
    }

    public static final class ResponseValues implements UseCase.ResponseValue {
        private List mData;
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
