/*
 * Records a storage path with its free and total sizes in megabytes and formats both sizes as
 * display strings.
 */
package com.ixberix.yingji.bean;

import java.text.DecimalFormat;

public class SdCardBean {

    private String path;//路径
    private long free;//可用
    /**
     * Public, so code can assign it directly without going through setAll.
     */
    public long all;//总容量

    public SdCardBean() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Values below 1024 get an M suffix as they are; larger values are divided by 1024 and shown
     * with one decimal and a G suffix, so 512 gives "512M" and 1536 gives "1.5G". getAll formats
     * the same way.
     */
    public String getFree() {
        DecimalFormat df = new DecimalFormat("##0.0");
        return free < 1024 ? free + "M" : df.format(free / 1024f) + "G";
    }

    public void setFree(long free) {
        this.free = free;
    }

    public String getAll() {
        DecimalFormat df = new DecimalFormat("##0.0");
        return all < 1024 ? all + "M" : df.format(all / 1024f) + "G";
    }

    public void setAll(long all) {
        this.all = all;
    }
}
