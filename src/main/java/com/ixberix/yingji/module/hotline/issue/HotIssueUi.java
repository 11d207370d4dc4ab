/*
 * Callbacks the issue presenter uses to report a finished submit and each parsed upload result.
 */
package com.ixberix.yingji.module.hotline.issue;

import com.ixberix.yingji.bean.UploadFileBean;
import com.ixberix.yingji.httpcommon.base.BaseUI;

interface HotIssueUi extends BaseUI {

    void onSubmit();

    void uploadSuccess(UploadFileBean data, boolean isImage);
}
