package com.ixberix.yingji.bean;

/**
 * Reply of the hotline file upload: where the uploaded file can be read.
 */
public class UploadFileBean {

    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
