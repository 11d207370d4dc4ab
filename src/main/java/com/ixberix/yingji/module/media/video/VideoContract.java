/*
 * Binds the video list view to the generic list presenter without adding any methods.
 */
package com.ixberix.yingji.module.media.video;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface VideoContract {

    interface Presenter extends CommonListPresenter {
    }

    interface View extends CommonListView<Presenter> {
    }
}
