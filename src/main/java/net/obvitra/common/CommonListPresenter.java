/*
 * List presenter contract adding refresh and load-more requests to the lifecycle.
 */
package net.obvitra.common;

public interface CommonListPresenter extends BasePresenter {

    void refreshData();

    void loadMoreData();
}
