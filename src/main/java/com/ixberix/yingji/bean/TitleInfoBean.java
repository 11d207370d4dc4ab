/*
 * Serializable holder for a single news title string, webClassName.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

/*返回新闻标题所需数据*/
public class TitleInfoBean implements Serializable {
    private String webClassName; //标题



    public String getWebClassName() {
        return webClassName;
    }

    public void setWebClassName(String webClassName) {
        this.webClassName = webClassName;
    }
}
