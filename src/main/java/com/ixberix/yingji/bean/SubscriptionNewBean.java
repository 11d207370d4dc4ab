/*
 * Gson-mapped record for one subscription account in a list: its latest article title and time,
 * logo, verification flag, name, descriptions, member count, subscribe state, block flag, area id,
 * red-dot count and type. The static helpers read and flip the integer subscribe flag. equals and
 * hashCode both depend only on the account id, so beans with the same id collapse in hash sets and
 * compare equal in list lookups.
 */
package com.ixberix.yingji.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 订阅号列表
 */
public class SubscriptionNewBean implements Serializable{

    /**
     * Static and transient, so Gson neither reads nor writes it. It is the reflective type of a
     * single bean, for passing to Gson's fromJson.
     */
    @Expose
    public static final transient Type TYPE = new TypeToken<SubscriptionNewBean>() {

    }.getType();
    /**
     * Generic type of List<SubscriptionNewBean>, for deserializing a JSON array in one call.
     */
    @Expose
    public static final transient Type LIST_TYPE = new TypeToken< List<SubscriptionNewBean>>() {

    }.getType();

    /**
     * Has no serialized-name mapping and starts at -1, so -1 means it was never set.
     */
    private int hasUpdate = -1;
    /**
     * Flips the flag in place. 1 becomes 0, and any other value becomes 1, so 0 → 1 and 2 → 1.
     */
    public static void Subscribe(SubscriptionNewBean bean){
        bean.setIsSubscribed(isSubscribed(bean.getIsSubscribed())?0:1);
    }

    /**
     * Only the value 1 counts as subscribed.
     */
    public static boolean isSubscribed(int hasSubscribed){
        return hasSubscribed==1;
    }
    @SerializedName("contentTitle")
    private String mContentTitle;   //消息文章标题
    @SerializedName("contentTime")
    private String mContentTime;   //消息发布日期
    @SerializedName("avatar")
    private String mAvatar;   //logo图片
    @SerializedName("is_verify")
    private String mIsVerify;   //是否认证
    @SerializedName("account_id")
    private String mAccountId;   //订阅号ID
    @SerializedName("account_name")
    private String mAccountName;   //订阅号名称
    @SerializedName("description")
    private String mDescription;   //订阅号描述
    @SerializedName("desc")
    private String mDesc;   //订阅号描述1
    @SerializedName("subscribeNum")
    private String mSubscribeNum;   //加入探索圈人数
    /**
     * Filled from the JSON key issubscribe. It keeps 0 when the key is absent, because Gson builds
     * the bean through its no-arg constructor, which runs this initializer.
     */
    @SerializedName("issubscribe")
    private int mIsSubscribed = 0;   //1:已加入探索圈，0:未加入
    /**
     * Has no rename annotation, so its JSON key is the field name itself.
     */
    private String isblack;   //1:屏蔽,0:不屏蔽
    @SerializedName("area_id")
    private String mAreaId;   //机构ID
    /**
     * Like isblack, this maps to a key spelled exactly as the field.
     */
    private String dotnum;   //红点
    @SerializedName("type")
    private String mType;   //机构类型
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

    public void setIsSubscribed(int mIsSubscribed) {
        this.mIsSubscribed = mIsSubscribed;
    }

    public String getType() {
        return mType;
    }

    public void setType(String mType) {
        this.mType = mType;
    }

    /**
     * Two beans are equal when their account ids match. This includes the case where both ids are
     * null. All other fields are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof SubscriptionNewBean){
            String otherId = ((SubscriptionNewBean) o).getAccountId();
            return mAccountId == null ? otherId == null : mAccountId.equals(otherId);
        }
        // o is not a SubscriptionNewBean here, so Object's identity check returns false.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same id as equals, and a null id hashes to 0, so equal beans always share a
        // hash.
        return mAccountId == null ? 0 : mAccountId.hashCode();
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

    /**
     * Reads the "description" key, which is separate from mDesc's "desc" key.
     */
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
}
