/*
 * Contract for loading a radio channel's program list asynchronously.
 */
package com.ixberix.yingji.model.program.radio;

import net.obvitra.common.Source;

public interface IRadioProgramModel extends Source {
    /**
     * 直播节目
     */
    void getRadioProgram(String channels, CallBack callBack);
}
