/*
 * Models one news item parsed from JSON by Gson, covering articles, picture sets, topics, external
 * links, VR items and nested live lists, and turns it into an Android Intent that opens the
 * matching detail screen. Gson fills the annotated fields by key. The getters cover missing values
 * with empty strings, empty lists and fresh MediaBean objects. getIntent reads the show type, the
 * sub flag and the id to pick the target activity and its extras. The bean is Serializable because
 * getIntent puts the whole object into the intent as an extra, so transient fields are lost on
 * that trip.
 */
package com.ixberix.yingji.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.ixberix.yingji.module.home.news.detail.ExternalLinkNewsDetailFragment;
import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.news.detail.NewsDetailForFullActivity;
import com.ixberix.yingji.module.home.news.detail.NewsDetailFragment;
import com.ixberix.yingji.module.home.news.detail.NewsSubDetailFragment;
import com.ixberix.yingji.module.home.news.detail.PicNewsDetailFragment;
import com.ixberix.yingji.module.home.news.hotphone.NewsOutDetailActivity;
import com.ixberix.yingji.module.home.news.vr.UtoVRGuideActivity;
import com.ixberix.yingji.module.home.topic.TopicDetailActivity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.util.LogUtil;

public class NewsListBean implements Serializable {

    /**
     * Gson Type tokens for parsing a JSON array of items (LIST_TYPE) or a single item (NOR_TYPE);
     * being static, they are never part of an instance's serialized state.
     */
    @Expose
    public static final transient Type LIST_TYPE = new TypeToken<List<NewsListBean>>(){}.getType();
    @Expose
    public static final transient Type NOR_TYPE = new TypeToken<NewsListBean>(){}.getType();

    @Expose
    private String mClassId;
    @Expose
    private boolean mIsBanner;
    @SerializedName("id") //公用
    private int mId;
    @SerializedName("newsTitle")//公用
    private String mTitle;
    @SerializedName("newsSummary")//公用
    private String mSummary;
    @SerializedName("newsOuturl")//外部链接（转第三方）//公用
    private String mOutUrl;
    @SerializedName("userId") //人Id//公用
    private int mUserId;
    @SerializedName("newsFrom")//来源//公用
    private String mFrom;
    /**
     * Defaults to -1 and keeps that value when the JSON has no newsListMark key.
     */
    @SerializedName("newsListMark")//公用
    private byte mMark = -1;
    @SerializedName("newsListType")//公用
    private byte mListType;
    /**
     * Chooses the branch in getIntent: 1 article, 2 pictures, 3 topic, 4 external link, 5 VR; any
     * other value leaves the intent without a target and clears isSupport.
     */
    @SerializedName("newsShowType")//公用
    private byte mShowType;
    @SerializedName("newsPicNum")//公用
    private int mPicNum;
    @SerializedName("readNum")//公用
    private int mReadNum;
    @SerializedName("createTime") //创建时间
    private String mCreateTime;
    @SerializedName("pushTime")
    private String mPushTime;
    @SerializedName("newsContent")//公用
    private String mContent;
    @SerializedName("newsListpicurl")//公用
    private List<String> mListPicUrl;
    @SerializedName("newsState")
    private byte mState;
    @SerializedName("topicClassId")
    private int mTopicClassId;

    /**
     * 是否显示不喜欢
     */
    @SerializedName("newsUnlikeSwitch")
    private int newsUnlikeSwitch;

    /**
     * 是否显示评论数
     */
    @SerializedName("newsCommentNumSwitch")
    private int newsCommentNumSwitch;

    /**
     * 新闻评论数
     */
    @SerializedName("newsCommentNum")
    private int newsCommentNum;

    /**
     * 从哪个详情页进入你的详情页
     */
    private int myDetailType;

    /**
     * Starts at -1 and keeps that value when moreNewsClassId is absent; mMoreTopicClassId below
     * works the same way.
     */
    @SerializedName("moreNewsClassId")
    private int mMoreNewsClassId = -1;

    /**
     * 更多的专题Id
     */
    @SerializedName("moreTopicClassId")
    private int mMoreTopicClassId = -1;

    @SerializedName("newsAudiourl")
    private MediaBean mAudioUrl; //公用
    @SerializedName("newsVideourl")
    private MediaBean mVideoUrl; //公用
    /**
     * transient, so Java serialization drops it: a copy read back from the newsListBean intent
     * extra reports false.
     */
    @Expose
    private transient boolean isFromSub;
    @SerializedName("isrecomment")
    private int mIsRecommend;

    /**
     * Starts as an empty string, which stays when the JSON has no postcard key; getIntent sends it
     * as the postcard extra.
     */
    @SerializedName("postcard")
    private String mPostcard = "";

    @SerializedName("objAvatar")
    private String mIcon;  //专题logo

    /**
     * getIntent reads this for topic items (show type 3), and setId overwrites it when the item is
     * a topic.
     */
    @SerializedName("showTopicId")
    private long mTopicId; //专题ID
    @SerializedName("startTime")
    private String mStartTime; //专题开始时间
    @SerializedName("objName")
    private String mName; //专题的主持人

    /****************************************
     * 正在直播的字段
     ****************************************/
    //正在直播
    @SerializedName("newslist")
    private List<NewsListBean> mNewsList; //直播列表

    public List<NewsListBean> getmNewsList() {
        return mNewsList;
    }

    public void setmNewsList(List<NewsListBean> mNewsList) {
        this.mNewsList = mNewsList;
    }

    public int getmMoreNewsClassId() {
        return mMoreNewsClassId;
    }

    public void setmMoreNewsClassId(int mMoreNewsClassId) {
        this.mMoreNewsClassId = mMoreNewsClassId;
    }

    public int getmMoreTopicClassId() {
        return mMoreTopicClassId;
    }

    public void setmMoreTopicClassId(int mMoreTopicClassId) {
        this.mMoreTopicClassId = mMoreTopicClassId;
    }

    /**
     * Starts true for every instance; getIntent sets it false for an unknown show type and nothing
     * in this class sets it back, so read it after calling getIntent.
     */
    public boolean isSupport = true;//此模板是否支持

    /**
     * True only when newsUnlikeSwitch is exactly 1; 0 or any other value hides the control, and
     * isShowCommentNum below applies the same rule to its own switch.
     */
    public boolean isShowLose() {
        return newsUnlikeSwitch == 1;
    }

    public boolean isShowCommentNum() {
        return newsCommentNumSwitch == 1;
    }

    public int getNewsCommentNum() {
        return newsCommentNum;
    }

    public void setNewsCommentNum(int newsCommentNum) {
        this.newsCommentNum = newsCommentNum;
    }

    /**
     * The explicit no-argument constructor lets Gson run the field initializers, so the -1 and
     * empty-string defaults above hold for parsed items.
     */
    public NewsListBean() {
    }

    public String getmPushTime() {
        return mPushTime;
    }

    public void setmPushTime(String mPushTime) {
        this.mPushTime = mPushTime;
    }

    public int getMyDetailType() {
        return myDetailType;
    }

    public void setMyDetailType(int myDetailType) {
        this.myDetailType = myDetailType;
    }

    /**
     * Returns hashCode() when the parsed id is 0. The class does not override hashCode, so this is
     * Object's identity hash: stable for this instance, but different for another instance with
     * the same data, including a copy rebuilt from the intent extra.
     */
    public int getId() {
        if (mId == 0) {
            return hashCode();
        }
        return mId;
    }

    /**
     * When the show type is already 3, the id is also copied into mTopicId; call setShowType
     * first, or the topic id keeps its old value.
     */
    public void setId(int mId) {
        this.mId = mId;
        if (isTopicNews()) {
            mTopicId = mId;
        }
    }

    /**
     * Never null: a missing title becomes "", so the topicname and title extras in getIntent are
     * never null.
     */
    public String getTitle() {
        return mTitle == null ? "" : mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getSummary() {
        return mSummary;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public String getOutUrl() {
        return mOutUrl;
    }

    public void setOutUrl(String mOutUrl) {
        this.mOutUrl = mOutUrl;
    }

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int mUserId) {
        this.mUserId = mUserId;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public byte getMark() {
        return mMark;
    }

    public void setMark(byte mark) {
        this.mMark = mark;
    }

    public byte getListType() {
        return mListType;
    }

    public void setListType(byte mListType) {
        this.mListType = mListType;
    }

    public byte getShowType() {
        return mShowType;
    }

    public void setShowType(byte mShowType) {
        this.mShowType = mShowType;
    }

    public int getPicNum() {
        return mPicNum;
    }

    public void setPicNum(int mPicNum) {
        this.mPicNum = mPicNum;
    }

    public int getReadNum() {
        return mReadNum;
    }

    public void setReadNum(int mReadNum) {
        this.mReadNum = mReadNum;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    /**
     * A missing list yields a new empty ArrayList that is not stored, so items added to the result
     * are lost; use setListPicUrl to attach a list.
     */
    public List<String> getListPicUrl() {
        return mListPicUrl == null ? new ArrayList<>() : mListPicUrl;
    }

    public void setListPicUrl(List<String> mIamgeUrl) {
        this.mListPicUrl = mIamgeUrl;
    }

    public byte getState() {
        return mState;
    }

    public void setState(byte mState) {
        this.mState = mState;
    }

    public int getTopicClassId() {
        return mTopicClassId;
    }

    public void setTopicClassId(int mTopicClassId) {
        this.mTopicClassId = mTopicClassId;
    }

    /**
     * While the field is null, each call returns a new empty MediaBean without storing it;
     * getVideoUrl behaves the same way.
     */
    public MediaBean getAudioUrl() {
        return mAudioUrl == null ? new MediaBean() : mAudioUrl;
    }

    public void setAudioUrl(MediaBean mAudioUrl) {
        this.mAudioUrl = mAudioUrl;
    }

    public MediaBean getVideoUrl() {
        return mVideoUrl == null ? new MediaBean() : mVideoUrl;
    }

    public void setVideoUrl(MediaBean mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public boolean isBanner() {
        return mIsBanner;
    }

    public void setBanner(boolean banner) {
        mIsBanner = banner;
    }

    public String getClassId() {
        return mClassId;
    }

    public void setClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public boolean isFromSub() {
        return isFromSub;
    }

    public void setFromSub(boolean fromSub) {
        isFromSub = fromSub;
    }

    public void setIsRecommend(int mIsRecommend) {
        this.mIsRecommend = mIsRecommend;
    }

    /**
     * 获取直播类状态图资源
     * @return 图片资源id
     */
    public int getLiveStateLogoResId() {
        // This class has no live state image and always returns 0, the id of no resource.
        return 0;
    }

    /**
     * 获取直播状态文字
     * @param context
     * @param view
     */

    public void getLiveStateText(Context context, TextView view) {}


    /**
     * Reads the same field as getmPushTime; both accessor pairs share mPushTime.
     */
    public String getPushTime() {
        return mPushTime;
    }

    public void setPushTime(String mPushTime) {
        this.mPushTime = mPushTime;
    }


    public boolean isRecommend() {
        return mIsRecommend == 1;
    }

    /**
     * Builds the detail-screen intent from the show type. Every intent carries flag (isFromSub),
     * postcard, and the bean itself under newsListBean. Types 1 and 2, and the second branch of
     * type 4, use NewsDetailForFullActivity only when the device runs exactly API 26 (Android 8.0)
     * and NewsDetailActivity otherwise; the fragment name goes in frg and the id, as a string, in
     * newsId. Example: show type 2, id 57, API 28 gives NewsDetailActivity with frg
     * PicNewsDetailFragment and newsId "57".
     */
    public Intent getIntent(Context context) {
        Intent intent = new Intent();
        intent.putExtra("flag", isFromSub());
        intent.putExtra("postcard", getmPostcard());
        intent.putExtra("newsListBean", this);

        byte showType = getShowType();
        switch (showType) {
            case 1:
                //文章
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    intent.setClass(context, NewsDetailForFullActivity.class);
                } else {
                    intent.setClass(context, NewsDetailActivity.class);
                }
                intent.putExtra("frg", NewsDetailFragment.class.getSimpleName());
                // getId supplies the identity hash when no id was parsed, so an item without an id
                // sends that hash rather than "0".
                intent.putExtra("newsId", String.valueOf(getId()));
                break;
            case 2:
                //图片
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    intent.setClass(context, NewsDetailForFullActivity.class);
                } else {
                    intent.setClass(context, NewsDetailActivity.class);
                }
                intent.putExtra("frg", PicNewsDetailFragment.class.getSimpleName());
                intent.putExtra("newsId", String.valueOf(getId()));
                break;
            case 3:
                //专题
                intent.setClass(context, TopicDetailActivity.class);
                intent.putExtra("topicname", getTitle());
                // Topic screens take their id from mTopicId rather than getId; it stays 0 unless
                // showTopicId was parsed or it was set through setId or setmTopicId.
                intent.putExtra("topicid", String.valueOf(getmTopicId()));
                break;
            case 4:
                //外链
                if (hasId()) {
                    intent.setClass(context, NewsOutDetailActivity.class);
                    intent.putExtra("url", getOutUrl());
                    intent.putExtra("title",getTitle());
                } else {
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                        intent.setClass(context, NewsDetailForFullActivity.class);
                    } else {
                        intent.setClass(context, NewsDetailActivity.class);
                    }
                    intent.putExtra("frg", ExternalLinkNewsDetailFragment.class.getSimpleName());
                    intent.putExtra("newsId", String.valueOf(getId()));
                }
                break;
            case 5:
                //VR
                intent.setClass(context, UtoVRGuideActivity.class);
                // The bean goes in a second time under data, in addition to newsListBean.
                intent.putExtra("data", this);
                break;
            default:
                // No class is set here, so the intent has no component; callers can check
                // isSupport before starting it.
                isSupport = false;
                break;
        }

        LogUtil.d("--- intent = " + intent.getPackage());


        // Runs after the switch, so a subscription item replaces whatever frg the switch set with
        // NewsSubDetailFragment while keeping the chosen activity class.
        if (isFromSub()) {
            intent.putExtra("frg", NewsSubDetailFragment.class.getSimpleName());
        }

        return intent;
    }

    /**
     * 根据index得到图片地址
     *
     * @param index
     * @return
     */
    public String getPicUrlByIndex(int index) {
        // Returns "" rather than throwing when the list is missing, empty or too short; with three
        // URLs, index 2 returns the last one and index 3 returns "".
        String url = "";
        if (mListPicUrl != null && !mListPicUrl.isEmpty() && mListPicUrl.size() > index) {
            url = mListPicUrl.get(index);
        }
        return url;
    }

    /**
     * True when getId fell back to hashCode, which happens when mId is 0, or when mId happens to
     * equal this instance's hashCode.
     */
    private boolean hasId() {
        return getId() == hashCode();
    }

    /**
     * Show type 3 marks a topic; setId relies on this check to copy the id into mTopicId.
     */
    public boolean isTopicNews() {
        return getShowType() == 3;
    }

    public long getmTopicId() {
        return mTopicId;
    }

    public void setmTopicId(long mTopicId) {
        this.mTopicId = mTopicId;
    }

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmPostcard() {
        return mPostcard;
    }

    public void setmPostcard(String mPostcard) {
        this.mPostcard = mPostcard;
    }
}
