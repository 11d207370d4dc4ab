/*
 * Contract for one column's video list: a paging list presenter that fetches videos as a load-more
 * or refresh request.
 */
package com.ixberix.yingji.module.media.column.column_details;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface ColumnDetailsContract {
    interface Presenter extends CommonListPresenter {
        void getVideos(boolean isLoadMore,boolean isRefresh);
    }

    interface View extends CommonListView<Presenter> {
    }
}
