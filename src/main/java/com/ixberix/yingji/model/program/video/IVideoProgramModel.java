/*
 * Contract for loading the TV program list of one live channel.
 */
package com.ixberix.yingji.model.program.video;

import net.obvitra.common.Source;

public interface IVideoProgramModel extends Source {
    /**
     * 直播节目
     */
    void getVideoProgram(final String onlineId, final CallBack callBack);
}
