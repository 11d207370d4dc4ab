/*
 * Pairs the live screen's presenter and view on the shared list presenter and list view contracts,
 * adding no methods of their own.
 */
package com.ixberix.yingji.module.media.live;

import net.obvitra.common.CommonListPresenter;
import net.obvitra.common.CommonListView;

public interface LiveContract
{
    public interface Presenter extends CommonListPresenter
    {
    }

    public interface View extends CommonListView<Presenter>
    {

    }
}
