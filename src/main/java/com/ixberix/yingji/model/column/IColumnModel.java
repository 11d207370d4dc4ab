/*
 * Contract for loading news columns and marking their cache stale.
 */
package com.ixberix.yingji.model.column;

import net.obvitra.common.Source;

public interface IColumnModel extends Source {

    /**
     * 获取新闻频道
     */
    void getColumns(final CallBack callBack);

    void refreshCache();
}
