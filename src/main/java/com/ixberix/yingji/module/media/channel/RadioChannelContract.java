/*
 * Pairs the radio channel list view with its presenter: the presenter loads all stations or one
 * station's live programs, and the view receives program lists.
 */
package com.ixberix.yingji.module.media.channel;

import com.ixberix.yingji.bean.RadioProgramBean;

import java.util.List;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface RadioChannelContract {
    interface View extends CommonListView<Presenter> {

        void showRadioProgramList(List<RadioProgramBean> radioProgramBeanList);
    }

    interface Presenter extends BasePresenter {

        /**
         * 获取所有电台
         * @param isRefresh
         */
        void getRadioChanel(boolean isRefresh);

        /**
         * 获取直播电台节目列表
         */
        void getRadioPrograms(String radioId);

    }


}
