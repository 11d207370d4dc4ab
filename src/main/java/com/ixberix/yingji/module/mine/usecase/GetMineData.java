/*
 * Fetches MineDataBean data with one blocking CNWestApi call and wraps it in ResponseValues for
 * the use-case callback. RequestValues carries nothing because the call takes no arguments.
 */
package com.ixberix.yingji.module.mine.usecase;

import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.MineDataBean;
import com.ixberix.yingji.bean.ResultBean;

import java.io.IOException;

import net.obvitra.common.UseCase;

public class GetMineData extends UseCase<GetMineData.RequestValues, GetMineData.ResponseValues> {
    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            ResultBean<MineDataBean> mineDataBeanResultBean = CNWestApi.getMineData();
            // A reply whose code is not the success code is reported as an error.
            if (mineDataBeanResultBean.isSuccess()) {
                getUseCaseCallback().onSuccess(new ResponseValues(mineDataBeanResultBean.getData()));
            } else {
                getUseCaseCallback().onError();
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError();
        }
    }

    public static class RequestValues implements UseCase.RequestValues {

    }

    public static class ResponseValues implements UseCase.ResponseValue {
        /**
         * Set once in the constructor from the data of a successful reply.
         */
        private MineDataBean bean;

        public ResponseValues(MineDataBean bean) {
            this.bean = bean;
        }

        public MineDataBean getBean() {
            return bean;
        }
    }
}
