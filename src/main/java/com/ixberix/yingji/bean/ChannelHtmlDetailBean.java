/*
 * Holds the details of one channel page as Gson reads them: id, type, name, booking code, an
 * outside URL, a share URL, creation time and a postcard string. TYPE describes a ResultBean
 * wrapping a single object rather than a list, so it fits a response that carries one channel.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class ChannelHtmlDetailBean implements Serializable {

    /**
     * This token wraps one ChannelHtmlDetailBean, unlike the list tokens of the other beans, so
     * Gson yields a ResultBean whose payload is an object.
     */
    public static final Type TYPE=new TypeToken<ResultBean<ChannelHtmlDetailBean>>(){}.getType();

    /**
     * 频道ID
     */
    @SerializedName("id")
    private int mId;
    /**
     * 频道类型
     */
    @SerializedName("newsClassTypeId")
    private int mNewsClassTypeId;
    /**
     * 频道名字
     */
    @SerializedName("newsClassName")
    private String mClassName;


    /**
     * Kept as the raw integer from the isbook key; this class has no helper that interprets it, so
     * callers read the code directly.
     */
    @SerializedName("isbook")
    private int mIsBook;

    @SerializedName("newsOuturl")
    private String mNewsOuturl;

    @SerializedName("shareUrl")
    private String mShareUrl;

    /**
     * Kept as the string received; nothing in this class parses it into a date.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    @SerializedName("postcard")
    private String mPostcard;
    public int getmId() {
        return mId;
    }

    public void setmId(int mId) {
        this.mId = mId;
    }

    public int getmNewsClassTypeId() {
        return mNewsClassTypeId;
    }

    public void setmNewsClassTypeId(int mNewsClassTypeId) {
        this.mNewsClassTypeId = mNewsClassTypeId;
    }

    public String getmClassName() {
        return mClassName;
    }

    public void setmClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public int getmIsBook() {
        return mIsBook;
    }

    public void setmIsBook(int mIsBook) {
        this.mIsBook = mIsBook;
    }

    public String getmNewsOuturl() {
        return mNewsOuturl;
    }

    public void setmNewsOuturl(String mNewsOuturl) {
        this.mNewsOuturl = mNewsOuturl;
    }

    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getmCreateTime() {
        return mCreateTime;
    }

    public void setmCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getmPostcard() {
        return mPostcard;
    }

    public void setmPostcard(String mPostcard) {
        this.mPostcard = mPostcard;
    }
}
