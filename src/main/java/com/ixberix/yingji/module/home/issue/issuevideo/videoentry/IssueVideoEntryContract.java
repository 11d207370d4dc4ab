/*
 * Pairs the push-list view with a presenter that loads the first page, loads more pages and
 * refreshes.
 */
package com.ixberix.yingji.module.home.issue.issuevideo.videoentry;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.BaseView;

public interface IssueVideoEntryContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {

        void getPushUrl();

        void showMore();

        void refresh();

    }
}
