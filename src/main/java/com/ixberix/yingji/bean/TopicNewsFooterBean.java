/*
 * Marks the end of one category section in TopicDetailBean's composite list, carrying the category
 * it closes.
 */
package com.ixberix.yingji.bean;

public class TopicNewsFooterBean {
    /**
     * The footer keeps a reference to the same category object that got its header position set,
     * so both point at one instance.
     */
    public TopicNewsFooterBean(TopicDetailClassBean topicClassBean) {
        this.topicClassBean = topicClassBean;
    }

    private TopicDetailClassBean topicClassBean;

    public TopicDetailClassBean getTopicClassBean() {
        return topicClassBean;
    }

    public void setTopicClassBean(TopicDetailClassBean topicClassBean) {
        this.topicClassBean = topicClassBean;
    }
}
