/*
 * Represents one news article: Gson fills it from the server response, and Room stores the fields
 * that are not marked @Ignore in the "news_detail" table. The first call to getContent runs
 * transferRawHtmlToCustom once. That call parses the raw HTML with Jsoup and rebuilds it through
 * NewsHtml.Builder. As side effects it fills the share abstract, the speak text, the image URL
 * list and the hasPic flag, so getShareInfo, getSpeakContext, getmNewsPicUrls and isHasPic only
 * see those values after getContent has been called. getRecommendIntent and the two share builders
 * read the parsed fields to build navigation intents and ShareSDK parameters.
 */
package com.ixberix.yingji.bean;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.module.home.news.detail.NewsDetailActivity;
import com.ixberix.yingji.module.home.news.detail.NewsDetailForFullActivity;
import com.ixberix.yingji.module.home.news.detail.NewsHtml;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.obvitra.common.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@Entity(tableName = NewsDetailBean.TABLE_NAME)
public class NewsDetailBean implements Serializable {
    @Ignore
    @Expose
    public static final transient String TABLE_NAME = "news_detail";

    @Ignore
    @SerializedName("newsVideourl")
    private List<MediaBean> videoMediaBeanList;

    @Ignore
    @SerializedName("newsAudiourl")
    private List<MediaBean> audioMediaBeanList;

    /**
     * When true, transferRawHtmlToCustom leaves the title out of the rebuilt HTML.
     */
    @Ignore
    private boolean isSub = false;

    /**
     * Set to true during the HTML transfer when a video container or an image element is found;
     * the transfer never sets it back to false.
     */
    @Ignore
    private boolean hasPic = false;

    /**
     * Values stored in mIsCollect; isCollect and setCollect map them to and from a boolean.
     */
    @Ignore
    public static final int NOT_COLLECTED = 0;
    @Ignore
    public static final int COLLECTED = 1;
    /**
     * Gson type for the ResultBean envelope that wraps this bean in the detail response.
     */
    @Ignore
    @Expose
    public static final transient Type TYPE = new TypeToken<ResultBean<NewsDetailBean>>() {
    }.getType();

    /**
     * Filled from text paragraphs during the HTML transfer and capped at about 100 characters; it
     * stays empty until getContent has run.
     */
    @Expose
    @Ignore
    private StringBuilder mShareAbstract = new StringBuilder();
    /**
     * Room primary key, also passed to NewsHtml.Builder as the identifier of the rebuilt page.
     */
    @PrimaryKey
    @NonNull
    @SerializedName("id")
    private String mId;

    @SerializedName("newsTitle")
    private String mTitle;

    @Ignore
    @SerializedName("likeNum")
    private int mLikeNum;
    @Ignore
    @SerializedName("likeSwitch")
    private int likeSwitch;

    @Ignore
    private int commentStartPosition;

    @Ignore
    private int commentEndPosition;


    @SerializedName("newsFrom")
    private String mSource;

    @SerializedName("shareUrl")
    private String mShareUrl;

    @SerializedName("createTime")
    private String mCreateTime;

    /**
     * Holds the server's raw HTML until the first getContent call replaces it with the HTML built
     * by NewsHtml.Builder.
     */
    @SerializedName("newsContent")
    private String mContent;

    @SerializedName("newsListpicurl")
    private List<String> mPicUrls = new ArrayList<>();

    /**
     * Created lazily during the transfer, it collects image src values in document order; it stays
     * null when there are no images or before getContent is called.
     */
    @Ignore
    private List<String> mNewsPicUrls;

    /**
     * Guards transferRawHtmlToCustom so the rewrite and its side effects run only once per
     * instance.
     */
    @Ignore
    @Expose
    private transient boolean mIsTransfer = false;

    @SerializedName("isLike")
    private int mIsLike;

    @SerializedName("isCollect")
    private int mIsCollect;

    @Ignore
    @SerializedName("isComment")
    private int mIsComment;

    @Ignore
    @SerializedName("commentNum")
    private int mCommentNum;

    @Ignore
    @SerializedName("commentSwitch")
    private int mCommentSwitch;

    @Ignore
    @SerializedName("collectNum")
    private int mCollectNum;

    @Ignore
    @SerializedName("collectSwitch")
    private int mCollectSwitch;

    @Ignore
    @SerializedName("commentList")
    private List<CommentBean> mComments;

    @Ignore
    @SerializedName("recommendlist")
    private List<NewsListBean> mRecommendNews;

    @Ignore
    @SerializedName("newsPicurl")
    private List<PicBean> mPicList;

    @Ignore
    @SerializedName("traceId")
    private String mTraceId;

    @Ignore
    @SerializedName("bhvAmt")
    private String mBhvAmt;

    /**
     * Defaults to -1 when the JSON has no newsListMark.
     */
    @SerializedName("newsListMark")
    private byte mMark = -1;

    /**
     * When non-empty, getShareInfo with type 0 uses it as the WeChat image and switches the share
     * type to 2.
     */
    @Ignore
    private String postcard;

    @SerializedName("newsListType")
    private byte mListType;

    @SerializedName("newsShowType")
    private byte mShowType;

    /**
     * Paragraph texts joined with no separator, in document order.
     */
    @Ignore
    private String speakContext = "";


    public boolean isIsSub() {
        return isSub;
    }

    public void setIsSub(boolean sub) {
        isSub = sub;
    }

    public List<MediaBean> getVideoMediaBeanList() {
        return videoMediaBeanList;
    }


    public List<MediaBean> getAudioMediaBeanList() {
        return audioMediaBeanList;
    }

    public void setPicUrls(List<String> picUrls) {
        this.mPicUrls = picUrls;
    }

    public int getIsLike() {
        return mIsLike;
    }

    public int getIsCollect() {
        return mIsCollect;
    }

    /**
     * Only the value 1 counts as liked; any other number reads as not liked.
     */
    public boolean isLike() {
        return mIsLike == 1;
    }

    public void setLike(boolean like) {
        this.mIsLike = like ? 1 : 0;
    }


    public int getLikeNum() {
        return mLikeNum;
    }

    public void setLikeNum(int likeNum) {
        this.mLikeNum = likeNum;
    }


    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    /**
     * The first call rewrites mContent in place, so callers never see the raw server HTML after
     * this getter has run.
     */
    public String getContent() {
        transferRawHtmlToCustom();
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public List<String> getPicUrls() {
        return mPicUrls;
    }

    public boolean isCollect() {
        return mIsCollect == COLLECTED;
    }

    public void setCollect(boolean isCollect) {
        this.mIsCollect = isCollect ? COLLECTED : NOT_COLLECTED;
    }

    public List<CommentBean> getComments() {
        return mComments;
    }

    public void setComments(List<CommentBean> comments) {
        mComments = comments;
    }

    public List<NewsListBean> getRecommendNews() {
        return mRecommendNews;
    }

    /**
     * Returns a fresh empty list when the field is null, so anything added to that list is not
     * kept.
     */
    public List<PicBean> getPicList() {
        return mPicList == null ? new ArrayList<PicBean>() : mPicList;
    }

    public String getTraceId() {
        return mTraceId;
    }

    public void setTraceId(String traceId) {
        mTraceId = traceId;
    }

    public String getBhvAmt() {
        return mBhvAmt;
    }

    /**
     * Walks every element of the body, sends recognised parts to NewsHtml.Builder and replaces
     * mContent with the builder's output. It also gathers the share abstract, the speak text and
     * the image list along the way.
     */
    private void transferRawHtmlToCustom() {
        if (!mIsTransfer) {
            Document doc = Jsoup.parse(mContent);
            Element bodyElement = doc.body();
            NewsHtml.Builder builder = new NewsHtml.Builder(getId());
            if (!isIsSub()) {
                builder.setTitle(getTitle());
            }
            LogUtil.d(getCreateTime() + "---");
            builder.setDate(getCreateTime());
            builder.setSource(getSource());
            builder.setShare(true);
            // getAllElements includes the body itself and all nested descendants in document
            // order, so imagePosition follows reading order.
            Elements elements = bodyElement.getAllElements();
            int imagePosition = 0;
            for (Element e : elements) {
                String tag = e.tagName();
                Set<String> cls = e.classNames();

                //正文
                if (cls.contains("text") && (TextUtils.equals("p", tag))) {
                    builder.addText(e);

                    // The abstract grows only while shorter than 100 characters. For example, with
                    // p = 80 and a 30-character paragraph, 80 + 30 > 100, so only the first 20
                    // characters plus "..." are appended, giving 103 characters. Every later
                    // paragraph is then skipped because p is no longer below 100.
                    int p = mShareAbstract.length();
                    String text = e.text();
                    // The speak text takes every text paragraph in full, unaffected by the
                    // abstract cap.
                    speakContext += text;
                    if (p < 100) {
                        if (text.length() + p > 100) {
                            mShareAbstract.append(text.substring(0, 100 - p));
                            mShareAbstract.append("...");
                        } else {
                            mShareAbstract.append(text);
                        }
                    }
                }
                //图片描述
                if (cls.contains("image-title") && (TextUtils.equals("p", tag))) {
                    builder.addDescription(e.text());
                }
                //作者
                if (cls.contains("editor") && (TextUtils.equals("p", tag))) {
                    builder.setAuthor(e.text());
                }

                //表格
                if (TextUtils.equals("table", tag)) {
                    // Every table is passed on, whatever its classes.
                    builder.addTable(e);
                }

                //音频
                if (cls.contains("audio-container") && TextUtils.equals("div", tag)) {
                    // The audio-info attribute carries JSON with duration, src and title fields.
                    String info = e.attr("audio-info");
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            String totalTime = jsonObject.optString("duration");
                            // Strips a single leading "00:", so "00:03:25" becomes "03:25", while
                            // "01:03:25" stays as it is.
                            if (totalTime.startsWith("00:")) {
                                totalTime = totalTime.substring("00:".length());
                            }
                            builder.addAudio(jsonObject.optString("src"),
                                    jsonObject.optString("title"),
                                    totalTime);

                        } catch (Exception exception) {
                            // Malformed audio JSON is printed and that audio is skipped; the loop
                            // goes on with the next element.
                            exception.printStackTrace();
                        }

                    }
                }
                //视频处理(视频图片占位)
                if (cls.contains("video-container") && TextUtils.equals("div", tag)) {
                    // Flagged before the attribute is checked, so a video container with empty or
                    // bad info still counts as a picture.
                    hasPic = true;
                    String info = e.attr("video-info");
                    LogUtil.d("videoInfo = " + info);
                    if (!TextUtils.isEmpty(info)) {
                        try {
                            JSONObject jsonObject = new JSONObject(info);
                            if (TextUtils.isEmpty(jsonObject.optString("picurl"))) {//图片地址为空了
                                // A missing cover picture is replaced by a bundled asset image, so
                                // addVideo always gets a non-empty picurl.
                                jsonObject.put("picurl", "file:///android_asset/image/bg_preloadbig.png");
                            }
                            builder.addVideo(jsonObject.optString("picurl"), jsonObject.optString("url"));

                        } catch (JSONException exception) {
                            exception.printStackTrace();
                        }
                    }
                }
                //图片
                if (cls.contains("image") && TextUtils.equals("img", tag)) {
                    String src = e.attr("src");
                    hasPic = true;
                    JsonObject obj = new JsonObject();
                    obj.addProperty("type", "image");
                    // Post-increment gives the first image position 0 and the next one 1, matching
                    // the order of entries added to mNewsPicUrls.
                    obj.addProperty("position", imagePosition++);
                    obj.addProperty("src", src);
                    builder.addPic(src, obj.toString());
                    if (getmNewsPicUrls() == null) {
                        setmNewsPicUrls(new ArrayList<String>());
                    }
                    getmNewsPicUrls().add(src);
                }
            }
            // The flag is set only after the content has been replaced, so later getContent calls
            // return the generated HTML without parsing it again.
            setContent(builder.create().html());
            mIsTransfer = true;
        }

    }

    /**
     * 获取推荐新闻的Intent
     */
    public Intent getRecommendIntent(Context context, String recommendId) {
        // The ids are compared as strings, so a recommendation's id is matched through
        // String.valueOf. A match returns that item's own intent.
        if (mRecommendNews != null) {
            for (NewsListBean recommend : mRecommendNews) {
                if (TextUtils.equals(recommendId, String.valueOf(recommend.getId()))) {
                    return recommend.getIntent(context);
                }
            }
        }
        Intent intent;
        // Only API level 26 exactly (Android O) opens the full-screen detail activity; every other
        // level uses the normal one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
             intent = new Intent(context, NewsDetailForFullActivity.class);
        }else{
             intent = new Intent(context, NewsDetailActivity.class);
        }
        // Fallback intent for an id not found in the recommendations; the detail activity reads it
        // under "newsId".
        intent.putExtra("newsId", recommendId);
        return intent;
    }

    /**
     * Returns an empty string when the list is null or empty.
     */
    public String getFirstPic() {
        return mPicUrls != null && mPicUrls.size() > 0 ?
                mPicUrls.get(0) : "";
    }

    public byte getMark() {
        return mMark;
    }

    public void setMark(byte mark) {
        mMark = mark;
    }

    public byte getListType() {
        return mListType;
    }

    public void setListType(byte listType) {
        mListType = listType;
    }

    public byte getShowType() {
        return mShowType;
    }

    public void setShowType(byte showType) {
        mShowType = showType;
    }

    public void setIsCollect(int isCollect) {
        mIsCollect = isCollect;
    }

    public void setIsLike(int isLike) {
        mIsLike = isLike;
    }

    /**
     * Builds ShareSDK parameters. Weibo gets the abstract plus the share URL as text and always
     * the logo image. Other platforms get fixed text, and they get the postcard image only when
     * type is 0, the postcard is non-empty and the platform is WeChat or WeChat Moments.
     */
    public Platform.ShareParams getShareInfo(String platform, int type) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        if (TextUtils.equals(platform, SinaWeibo.NAME)) {
            // The abstract is empty unless getContent has already run the HTML transfer.
            sp.setText("陕西应急：" + mShareAbstract.toString() + mShareUrl);
            sp.setImageUrl("http://static.example/html/public/vi_logo.jpg");
        } else {
            sp.setText("来自陕西应急户端");
            if (type == 0) {
                if (postcard != null && !postcard.equals("")) {
                    if (TextUtils.equals(platform, Wechat.NAME) || TextUtils.equals(platform, WechatMoments.NAME)) {
                        sp.setImageUrl(postcard);
                    } else {
                        sp.setImageUrl("http://static.example/html/public/vi_logo.jpg");
                    }
                } else {
                    sp.setImageUrl("http://static.example/html/public/vi_logo.jpg");
                }

            } else {
                sp.setImageUrl("http://static.example/html/public/vi_logo.jpg");
            }
        }
        sp.setUrl(mShareUrl);
        sp.setTitleUrl(mShareUrl);
        // Share type 2 depends only on type and postcard, not on the platform, so a Weibo share
        // with a postcard also gets type 2.
        if (type == 0 && postcard != null && !postcard.equals("")) {
            sp.setShareType(2);
        } else {
            sp.setShareType(4);
        }
        return sp;
    }

    /**
     * The postcard parameter hides the field of the same name. Only null falls back to the logo;
     * an empty string is passed to setImageUrl as it is. The share type is always 4.
     */
    public Platform.ShareParams getSubShareInfo(String platform, String postcard,String name) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(mTitle);
        if (TextUtils.equals(platform, SinaWeibo.NAME)) {
            sp.setText("来自"+name+"陕西号" + mShareUrl);
            if (postcard != null) {
                sp.setImageUrl(postcard);
            } else {
                sp.setImageUrl("http://static.example/html/public/vi_logo.jpg");
            }
        } else {
            sp.setText("来自"+name+"陕西号");
            if (postcard != null) {
                sp.setImageUrl(postcard);
            } else {
                sp.setImageUrl("http://static.example/html/public/vi_logo.jpg");
            }
        }
        sp.setUrl(mShareUrl);
        sp.setTitleUrl(mShareUrl);
        sp.setShareType(4);
        return sp;
    }

    /**
     * Null until a transfer finds at least one image.
     */
    public List<String> getmNewsPicUrls() {
        return mNewsPicUrls;
    }

    public void setmNewsPicUrls(List<String> mNewsPicUrls) {
        this.mNewsPicUrls = mNewsPicUrls;
    }

    public String getPostcard() {
        return postcard;
    }

    public void setPostcard(String postcard) {
        this.postcard = postcard;
    }

    public void setLikeSwitch(int likeSwitch) {
        this.likeSwitch = likeSwitch;
    }

    public int getLikeSwitch() {
        return likeSwitch;
    }

    /**
     * True only when the server sent likeSwitch equal to 1.
     */
    public boolean LikeSwitch() {
        return likeSwitch == 1;
    }

    public int getmCommentSwitch() {
        return mCommentSwitch;
    }

    public void setmCommentSwitch(int mCommentSwitch) {
        this.mCommentSwitch = mCommentSwitch;
    }

    public int getmCommentNum() {
        return mCommentNum;
    }

    public void setmCommentNum(int mCommentNum) {
        this.mCommentNum = mCommentNum;
    }

    public int getmCollectSwitch() {
        return mCollectSwitch;
    }

    public void setmCollectSwitch(int mCollectSwitch) {
        this.mCollectSwitch = mCollectSwitch;
    }

    public int getmCollectNum() {
        return mCollectNum;
    }

    public void setmCollectNum(int mCollectNum) {
        this.mCollectNum = mCollectNum;
    }

    public int getmIsComment() {
        return mIsComment;
    }

    public void setmIsComment(int mIsComment) {
        this.mIsComment = mIsComment;
    }

    /**
     * Empty until getContent has triggered the HTML transfer.
     */
    public String getSpeakContext() {
        return speakContext;
    }

    @Ignore
    @SerializedName("newsExtendList")
    private List<NewsListBean> newsExtendList;

    @Ignore
    @SerializedName("newsMoreList")
    private List<NewsListBean> newsMoreList;

    public List<NewsListBean> getNewsExtendList() {
        return newsExtendList;
    }

    public void setNewsExtendList(List<NewsListBean> newsExtendList) {
        this.newsExtendList = newsExtendList;
    }

    public List<NewsListBean> getNewsMoreList() {
        return newsMoreList;
    }

    public void setNewsMoreList(List<NewsListBean> newsMoreList) {
        this.newsMoreList = newsMoreList;
    }

    public int getCommentStartPosition() {
        return commentStartPosition;
    }

    public void setCommentStartPosition(int commentStartPosition) {
        this.commentStartPosition = commentStartPosition;
    }

    public int getCommentEndPosition() {
        return commentEndPosition;
    }

    public void setCommentEndPosition(int commentEndPosition) {
        this.commentEndPosition = commentEndPosition;
    }

    /**
     * Meaningful only after getContent, since the transfer is where this flag gets set.
     */
    public boolean isHasPic() {
        return hasPic;
    }

    public void setHasPic(boolean hasPic) {
        this.hasPic = hasPic;
    }
}
