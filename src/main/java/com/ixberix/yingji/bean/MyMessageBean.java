/*
 * Carries one message entry: a type string, the target user as a MessageUserInfoBean, the related
 * NewsListBean, and the comment's id, author id, nickname, face picture URL, creation time and
 * content. Every field is a plain property with no checks or defaults, so any of them may be null.
 * It is Serializable, so the nested bean types must also be serializable when an instance is
 * written.
 */
package com.ixberix.yingji.bean;

import java.io.Serializable;

public class MyMessageBean implements Serializable{

    /**
     * Kept as a raw string. This class does not check it against any set of values.
     */
    private String msgType;
    private MessageUserInfoBean toUserInfo;
    private NewsListBean news;
    private String commentId;
    private String userId;
    private String nickName;
    private String facePicurl;
    /**
     * Stored as received. This class does no date parsing.
     */
    private String createTime;
    private String comContent;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public MessageUserInfoBean getToUserInfo() {
        return toUserInfo;
    }

    public void setToUserInfo(MessageUserInfoBean toUserInfo) {
        this.toUserInfo = toUserInfo;
    }

    public NewsListBean getNews() {
        return news;
    }

    public void setNews(NewsListBean news) {
        this.news = news;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getFacePicurl() {
        return facePicurl;
    }

    public void setFacePicurl(String facePicurl) {
        this.facePicurl = facePicurl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getComContent() {
        return comContent;
    }

    public void setComContent(String comContent) {
        this.comContent = comContent;
    }
}
