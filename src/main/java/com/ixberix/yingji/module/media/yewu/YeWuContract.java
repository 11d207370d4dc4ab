/*
 * Ties the YeWu list view and presenter to the shared list contracts, adding no members of their
 * own.
 */
package com.ixberix.yingji.module.media.yewu;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface YeWuContract {
    interface View extends CommonListView<Presenter>{

    }

    interface Presenter extends CommonListPresenter{
    }
}
