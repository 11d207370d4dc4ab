/*
 * Adds nothing to BaseUI; the list screen's callbacks, such as fail, come from it.
 */
package com.ixberix.yingji.module.hotline;

import com.ixberix.yingji.httpcommon.base.BaseUI;

interface InformListUi extends BaseUI{
}
