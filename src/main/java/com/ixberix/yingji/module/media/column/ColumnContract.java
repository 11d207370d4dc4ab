/*
 * Contract pairing the column list view with a presenter that loads columns, optionally forcing a
 * cache refresh first.
 */
package com.ixberix.yingji.module.media.column;

import net.obvitra.common.BasePresenter;
import net.obvitra.common.CommonListView;

public interface ColumnContract {
    interface View extends CommonListView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void getColumns(boolean needFresh);
    }
}
