/*
 * Loads the HTML-channel item for the channel id in mClassId and reports it as a list. A
 * successful result gives a one-element list.
 */
package com.ixberix.yingji.module.home.news.list.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.ResultBean;

import java.util.ArrayList;
import java.util.List;

public class GetH5News extends GetNews {
    public GetH5News(String id) {
        super(id);
    }


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ResultBean result = CNWestApi.getHtmlChannelBean(mClassId);

            // An unsuccessful result still reaches onSuccess, with an empty list. Only a thrown
            // exception reaches onError.
            List list = new ArrayList<>();
            if (result.isSuccess()) {
                list.add(result.getData());
            }
            ResponseValues responseValues = new ResponseValues(list);
            getUseCaseCallback().onSuccess(responseValues);
        } catch (Exception e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }

    }
}
