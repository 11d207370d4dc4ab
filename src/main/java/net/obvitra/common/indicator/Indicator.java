/*
 * Contract for a paging cursor that is read, advanced on success, reset or set directly.
 */
package net.obvitra.common.indicator;

import java.util.List;

public interface Indicator<T> {
    boolean isLoadMore();
    void onLoadSuccess(List<T> result);
    int getCurrentIndex();
    void resetIndex();
    void setCurrentIndex(int index);
}
