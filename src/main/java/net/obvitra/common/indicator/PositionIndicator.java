/*
 * Page-number cursor for paged loading. The index starts at a configurable first page, and each
 * successful load moves it one page on. resetIndex returns it to that first page. isLoadMore turns
 * true once at least one page has loaded since the last reset.
 */
package net.obvitra.common.indicator;

import java.util.List;

/**
 * 位置指示器
 */
public class PositionIndicator extends AbstractIndicator {

    private int mPageStartIndex = 1;  // 第一页页码
    private int mPageSize = 10;      // 单页数据量
    private int mTotalCount = 0;      // 全部数据量
    /**
     * Page number to request next. It starts equal to mPageStartIndex and moves only through
     * onLoadSuccess, resetIndex or setCurrentIndex.
     */
    private int mPageIndex;     // 当前查询页码

    public PositionIndicator() {

        mPageIndex = mPageStartIndex;
    }

    /**
     * 自定义第一页页码
     *
     * @param startIndex
     */
    public PositionIndicator(int startIndex) {
        mPageStartIndex = startIndex;
        mPageIndex = mPageStartIndex;
    }

    /**
     * @param startIndex 自定义第一页页码
     * @param pageSize   自定义单页数据量
     */
    public PositionIndicator(int startIndex, int pageSize) {
        mPageStartIndex = startIndex;
        mPageSize = pageSize;
        mPageIndex = mPageStartIndex;
    }

    @Override
    public boolean isLoadMore() {
        // With a start of 1, the index is 1 before any load, so this is false for the first page
        // or a refresh. After one onLoadSuccess the index is 2 and this becomes true.
        return mPageIndex > mPageStartIndex;
    }

    @Override
    public void onLoadSuccess(List result) {
        // Advances whatever the list holds, including an empty or null list, since the argument is
        // not read.
        mPageIndex += 1;
    }

    @Override
    public int getCurrentIndex() {

        return mPageIndex;
    }

    public void resetIndex() {
        mPageIndex = mPageStartIndex;
        // Also zeroes the total, so a refresh starts from a clean count.
        mTotalCount = 0;
    }

    @Override
    public void setCurrentIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

}
