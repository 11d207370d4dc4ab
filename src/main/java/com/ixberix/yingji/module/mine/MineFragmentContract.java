/*
 * Declares the mine screen's pair: the presenter's getData reports to the view's onSuccess or
 * onError.
 */
package com.ixberix.yingji.module.mine;

import com.ixberix.yingji.bean.MineDataBean;

public interface MineFragmentContract {
    interface View {

        void onError();

        void onSuccess(MineDataBean mBean);
    }

    interface Presenter {
        void getData();
    }
}
