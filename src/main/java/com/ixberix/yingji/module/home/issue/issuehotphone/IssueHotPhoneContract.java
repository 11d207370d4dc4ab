/*
 * Pairs the hot-phone issue screen with its presenter: the presenter loads divisions and columns
 * and submits the post, and the view shows the resulting pickers or the chosen division.
 */
package com.ixberix.yingji.module.home.issue.issuehotphone;

import com.ixberix.yingji.bean.HotPhoneBean;

import java.util.List;

import net.obvitra.common.BaseView;

public interface IssueHotPhoneContract {
    interface Presenter {
        void getDivision(String id, boolean isRoot, boolean isParent);

        void getColumn();

        void issueData(List pics, HotPhoneBean hotPhoneBean);
    }

    interface View extends BaseView<Presenter> {

        /**
         * isRootOrdinary is true when the list was requested for the root or parent level.
         */
        void showDivisionDialog(List data, boolean isRootOrdinary);

        void showCateDialog(List data);

        void showSelectedDivision();

        void selectPics();
    }
}
