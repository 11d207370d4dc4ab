/*
 * Describes one subscribable account parsed from JSON by Gson: its identity, avatar, verification
 * and description text, latest content details, and the subscription and update flags. equals and
 * hashCode use only the account id, so lists and sets treat two beans for the same account as one
 * item. The static helpers Subscribe and isSubscribed read and flip mIsSubscribed, where 1 means
 * subscribed and every other value counts as not subscribed. SubscriptionListBean calls Subscribe
 * to toggle an entry by account id.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class SubscriptionBean implements Serializable {

    /**
     * Gson Type tokens for parsing one bean (TYPE) or a JSON array of beans (LIST_TYPE).
     */
    @Expose
    public final static transient Type TYPE = new TypeToken<SubscriptionBean>() {}.getType();
    @Expose
    public final static transient Type LIST_TYPE = new TypeToken<List<SubscriptionBean>>() {}.getType();

    @SerializedName("account_id")
    private String mAccountId;
    @SerializedName("is_verify")
    private String mIsVerify;
    @SerializedName("desc")
    private String mDesc; //简介
    @SerializedName("avatar")
    private String mAvatar;
    @SerializedName("account_name")
    private String mAccountName;
    @SerializedName("content_title")
    private String mContentTitle;
    @SerializedName("content_time")
    private String mContentTime;
    @SerializedName("type")
    private String mType;
    @SerializedName("subscribeNum")
    private String mSubscribeNum; //被订阅数量
    @SerializedName("description")
    private String mDescription; //用户描述
    @SerializedName("area_id")
    private String mAreaId;
    /**
     * Starts at 0 and stays 0 when the JSON has no issubscribe key; only the value 1 counts as
     * subscribed in isSubscribed.
     */
    @SerializedName("issubscribe")
    private int mIsSubscribed = 0; //是否订阅 1 是, //0否

    private String contentId;
    private String contentThumb;
    private String title;
    @SerializedName("createTime")
    private String createTime;
    private String isblack;
    private String dotnum; //是否显示红点


    @SerializedName("is_update")
    private int hasUpdate; //是否显示红点


    /**
     * Flips the state in place: 1 becomes 0, and any other value, such as 0 or 2, becomes 1. A
     * null bean throws NullPointerException.
     */
    public static void Subscribe(SubscriptionBean bean) {
        int isSubscribe = bean.getIsSubscribed();
        boolean isS = isSubscribed(isSubscribe);
        bean.setIsSubscribed(isS ? 0 : 1);
    }

    public String getContentTitle() {
        return mContentTitle;
    }

    public void setContentTitle(String mContentTitle) {
        this.mContentTitle = mContentTitle;
    }

    public String getContentTime() {
        return mContentTime;
    }

    public void setContentTime(String mContentTime) {
        this.mContentTime = mContentTime;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getIsVerify() {
        return mIsVerify;
    }

    public void setIsVerify(String mIsVerify) {
        this.mIsVerify = mIsVerify;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String mAccountId) {
        this.mAccountId = mAccountId;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String mAccountName) {
        this.mAccountName = mAccountName;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getSubscribeNum() {
        return mSubscribeNum;
    }

    public void setSubscribeNum(String mSubscribeNum) {
        this.mSubscribeNum = mSubscribeNum;
    }

    public int getIsSubscribed() {
        return mIsSubscribed;
    }

    public void setIsSubscribed(int isSubscribe) {
        this.mIsSubscribed = isSubscribe;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * Only the exact value 1 returns true; 0, 2 and -1 all return false.
     */
    public static boolean isSubscribed(int isSubscribe) {
        return (isSubscribe == 1);
    }

    @Override
    public boolean equals(Object obj) {
        // Two beans are equal when their account ids are equal, including when both are null. Any
        // other object type goes to Object.equals, which is true only for this same instance.
        if (obj instanceof SubscriptionBean) {
            SubscriptionBean bean = (SubscriptionBean) obj;
            return Objects.equals(bean.getAccountId(), mAccountId);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes only the account id so the result matches equals; a null id gives 0. Changing the
        // account id of a bean that is already a HashSet member or HashMap key leaves it filed
        // under the old hash.
        return Objects.hashCode(mAccountId);
    }

    public String getIsblack() {
        return isblack;
    }

    public void setIsblack(String isblack) {
        this.isblack = isblack;
    }

    public String getDotnum() {
        return dotnum;
    }

    public void setDotnum(String dotnum) {
        this.dotnum = dotnum;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getmAreaId() {
        return mAreaId;
    }

    public void setmAreaId(String mAreaId) {
        this.mAreaId = mAreaId;
    }

    public String getContentThumb() {
        return contentThumb;
    }

    public void setContentThumb(String contentThumb) {
        this.contentThumb = contentThumb;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
