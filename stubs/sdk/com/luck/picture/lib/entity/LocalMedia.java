/*
 * Stand-in for PictureSelector 2.x's LocalMedia (the only served builds of PictureSelector need
 * AndroidX): a picked file. The path is a file path, or the content Uri string for media the
 * system picker hands over by content Uri; the picture type is its mime type.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String compressPath;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getPictureType() {
        return pictureType;
    }
}
