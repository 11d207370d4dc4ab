/*
 * Holds a comment in an older shape and renders it as an HTML fragment with jsoup.
 * getCommentElement builds a div with a header row (avatar, name, date, like control), a content
 * paragraph with an optional reply prefix, and a divider. It stores the like and reply data as
 * JSON strings in json attributes. LIST_TYPE lets Gson read a ResultBean wrapping a list of these.
 */
package com.ixberix.yingji.bean;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import net.obvitra.common.util.StrParseUtil;
import net.obvitra.common.util.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.nodes.Element;

public class CommentBeanOld {

    public static final Type LIST_TYPE = new TypeToken<ResultBean<List<CommentBeanOld>>>() {
    }.getType();

    private String id;

    private String newsId;

    private String userId;

    private String parUserId;

    private String nickName;

    private String facePicurl;

    private String createTime;

    private String comLikeNum;

    private String isLike;

    private String comContent;

    private String parNickName;

    private CommentChildBean replyList;

    public CommentChildBean getReplyList() {
        return replyList;
    }

    public void setReplyList(CommentChildBean replyList) {
        this.replyList = replyList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComContent() {
        return comContent;
    }

    public void setComContent(String comContent) {
        this.comContent = comContent;
    }

    public String getParUserId() {
        return parUserId;
    }

    public void setParUserId(String parUserId) {
        this.parUserId = parUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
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

    public String getParNickName() {
        return parNickName;
    }

    public void setParNickName(String parNickName) {
        this.parNickName = parNickName;
    }

    public String getComLikeNum() {
        return comLikeNum;
    }

    public void setComLikeNum(String comLikeNum) {
        this.comLikeNum = comLikeNum;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }


    /**
     * Builds a new element tree from the current field values on every call; nothing is cached, so
     * setters called beforehand show in the output.
     */
    public Element getCommentElement() {
        Element element = new Element("div").attr("class", "comment");
        Element commentTop = element.appendElement("div").attr("class", "comment-top");
        // The avatar id is "comment-img" plus the comment id; for example, id "42" gives
        // "comment-img42", which differs from the like elements that use the bare id.
        commentTop.appendElement("img").attr("class", "comment-user").attr("id", "comment-img" + id).attr("src", getFacePicurl());
        // A null nickname becomes empty text. text() stores the value as a text node, so any
        // markup in it is escaped when the tree is written out as HTML.
        commentTop.appendElement("p").attr("class", "comment-user-name").text(getNickName() == null ? "" : getNickName());
        commentTop.appendElement("p").attr("class", "comment-date").text(TimeUtil.getShowDate(getCreateTime()));
        // Packs the like action with type "like", the comment id, the like state and the count.
        // Android's JSONObject drops a key whose value is null, and a JSONException only prints a
        // stack trace, leaving a partial object.
        JSONObject likeJson = new JSONObject();
        try {
            likeJson.put("type", "like");
            likeJson.put("commentId", getId());
            likeJson.put("state", getIsLike());
            likeJson.put("num", comLikeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Element likeDiv = commentTop.appendElement("div").attr("class", "comment-like").attr("json", likeJson.toString()).attr("id", getId());
        // TextUtils.equals treats null as unequal to "1", so a missing isLike shows the normal
        // icon; only the exact string "1" selects the liked icon.
        if (TextUtils.equals("1", getIsLike())) {
            likeDiv.appendElement("img").attr("class", "comment-like").attr("src", "file:///android_asset/image/common_like_selected.png").attr("id", id);
        } else {
            likeDiv.appendElement("img").attr("class", "comment-like").attr("src", "file:///android_asset/image/common_like_normal.png").attr("id", id);
        }
        // Only a count of 1 or more is shown, prefixed with a space: "5" gives " 5", while "0"
        // gives a single space.
        int numInt = StrParseUtil.parseInt(comLikeNum);
        likeDiv.appendElement("p").attr("class", "comment-like").attr("id", id).text(numInt>=1?" " + comLikeNum:" ");

        // The reply JSON carries this comment's id, its author's id as hostId and nickname as
        // host, and parUserId as replyId; keys with null values are left out.
        JSONObject replyJson = new JSONObject();
        try {
            replyJson.put("type", "reply");
            replyJson.put("commentId", id);
            replyJson.put("hostId", getUserId());
            replyJson.put("host", nickName);
            replyJson.put("replyId", parUserId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Element content = element.appendElement("p");
        content.attr("class", "comment-content").attr("json", replyJson.toString());
        // With a parent nickname, the content reads "回复", then the name in a span of class reply,
        // then ":", before the comment text; without one, only the text is shown.
        if (!TextUtils.isEmpty(parNickName)) {
            content.appendElement("span").text("回复");
            content.appendElement("span").attr("class", "reply").text(parNickName);
            content.appendElement("span").text(":");
        }
        content.appendElement("span").text(comContent);
        // Appended last, so the divider follows the content paragraph inside the same comment div.
        element.appendElement("div").attr("class", "comment-divider");
        return element;
    }

    private int ShowReply = 0;


    public int getShowReply() {
        return ShowReply;
    }

    public void setShowReply(int showReply) {
        ShowReply = showReply;
    }
}
