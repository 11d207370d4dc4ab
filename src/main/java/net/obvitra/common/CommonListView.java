/*
 * List view contract: show data appended or replacing, a loading footer, no-more, and refresh
 * completion.
 */
package net.obvitra.common;

import java.util.List;

public interface CommonListView<T> extends BaseView<T> {

    void showListData(List datas, boolean clearPreviousData);

    void showLoadingFooter(boolean isShowLoading);

    void showNoMore();

    void refreshComplete();

}
