/*
 * Holds one comment with its author, content, like data and reply links, as Gson parses it through
 * LIST_TYPE. Replies nest through replyList, a CommentChildBean whose data is again a list of
 * CommentBean, so a thread forms a tree, and commentParent can point back up it. ShowReply,
 * isInReply and hasReply are local display state with defaults.
 */
package com.ixberix.yingji.bean;

import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class CommentBean implements Serializable {

    public static final Type LIST_TYPE = new TypeToken<ResultBean<List<CommentBean>>>() {
    }.getType();

    private String id;

    private String userId;

    /**
     * Defaults to an empty string. The class has only the implicit no-arg constructor, so Gson
     * keeps "" when nickname is absent from the JSON; only an explicit JSON null makes it null.
     */
    private String nickname = "";

    private String facePicurl;

    private String comContent;

    private int comState;

    /**
     * Like counts and isLike arrive as strings, not numbers, so parse them before doing any
     * arithmetic.
     */
    private String comLikeNum;

    private String createTime;

    private String parUserId;

    private String parUserfacePicurl;

    private String parUsernickanme;

    /**
     * Holds paging info and the list of child replies. Because it is Serializable, serializing a
     * comment also writes its whole reply subtree.
     */
    private CommentChildBean replyList;

    private String isLike;

    private String newsId;

    private int count;

    private int openMore;

    /**
     * hostCommentId and parCommentId are ids kept as strings; this class never resolves them to
     * comment objects.
     */
    private String hostCommentId;

    private String parCommentId;

    /**
     * Capitalised name kept as it stands; Gson would read it from a key ShowReply, and it starts
     * at 0.
     */
    private int ShowReply = 0;

    private boolean isInReply = false;

    /**
     * A back-reference to the parent comment. Java serialization writes it along with this object
     * and handles the parent–child cycle by reference.
     */
    private CommentBean commentParent;

    private boolean hasReply = false;

    private String text;


    public void setShowReply(int showReply) {
        ShowReply = showReply;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getFacePicurl() {
        return facePicurl;
    }

    public void setFacePicurl(String facePicurl) {
        this.facePicurl = facePicurl;
    }

    public String getComContent() {
        return comContent;
    }

    public void setComContent(String comContent) {
        this.comContent = comContent;
    }

    public int getComState() {
        return comState;
    }

    public void setComState(int comState) {
        this.comState = comState;
    }

    public String getComLikeNum() {
        return comLikeNum;
    }

    public void setComLikeNum(String comLikeNum) {
        this.comLikeNum = comLikeNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getParUserId() {
        return parUserId;
    }

    public void setParUserId(String parUserId) {
        this.parUserId = parUserId;
    }

    public String getParCommentId() {
        return parCommentId;
    }

    public void setParCommentId(String parCommentId) {
        this.parCommentId = parCommentId;
    }

    public String getParUserfacePicurl() {
        return parUserfacePicurl;
    }

    public void setParUserfacePicurl(String parUserfacePicurl) {
        this.parUserfacePicurl = parUserfacePicurl;
    }

    public String getParUsernickanme() {
        return parUsernickanme;
    }

    public void setParUsernickanme(String parUsernickanme) {
        this.parUsernickanme = parUsernickanme;
    }

    public CommentChildBean getReplyList() {
        return replyList;
    }

    public void setReplyList(CommentChildBean replyList) {
        this.replyList = replyList;
    }


    public int getShowReply() {
        return ShowReply;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getOpenMore() {
        return openMore;
    }

    public void setOpenMore(int openMore) {
        this.openMore = openMore;
    }

    public String getHostCommentId() {
        return hostCommentId;
    }


    public void setHostCommentId(String hostCommentId) {
        this.hostCommentId = hostCommentId;
    }

    public CommentBean getCommentParent() {
        return commentParent;
    }

    public void setCommentParent(CommentBean commentParent) {
        this.commentParent = commentParent;
    }

    public boolean isInReply() {
        return isInReply;
    }

    public void setInReply(boolean inReply) {
        isInReply = inReply;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public boolean isHasReply() {
        return hasReply;
    }

    public void setHasReply(boolean hasReply) {
        this.hasReply = hasReply;
    }
}
