/*
 * Serializable pairing of the topic category list with the cos value.
 * TopicDetailBean.getCompositeList builds it as the second entry of its display list.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;
import java.util.List;

public class TopicClassListBean implements Serializable {
    /**
     * Takes the value TopicDetailBean reads from the JSON key classcolnum, and stays 0 until set.
     */
    int cos=0;
    List<TopicDetailClassBean> list;

    public int getCos() {
        return cos;
    }

    public void setCos(int cos) {
        this.cos = cos;
    }

    public List<TopicDetailClassBean> getList() {
        return list;
    }

    public void setList(List<TopicDetailClassBean> list) {
        this.list = list;
    }
}
