/*
 * Contract for loading TV stations and marking their cache stale.
 */
package com.ixberix.yingji.model.tv;

import net.obvitra.common.Source;

public interface ITVModel extends Source {

    /**
     * 获取电视列表页
     */
    void getTV(final CallBack callback);

    void refreshCache();

}
