/*
 * Holds one media item parsed by Gson from server JSON, mixing text fields, engagement counters
 * and switches stored as ints where only 1 means on, plus playback state (isPlay, currentTime)
 * that has no SerializedName mapping. An item can carry nested items in mVideoList, and
 * getVideoUrl never returns null because it creates an empty MediaBean on demand. getIntent and
 * getColumnIntent build the screens that open the item itself or its category, choosing a
 * full-screen activity variant on API 26 only. Equality and hashing use the id alone, so two beans
 * with the same id count as one in sets, maps and list lookups.
 */
package com.ixberix.yingji.bean;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ixberix.yingji.module.media.column.column_details.ColumnDetailsActivity;
import com.ixberix.yingji.module.media.column.column_details.ColumnDetailsForFullActivity;
import com.ixberix.yingji.module.media.recommend.details.RecommendDetailsActivity;
import com.ixberix.yingji.module.media.recommend.details.RecommendDetailsForFullActivity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体实体类
 */
public class VideoBean implements Serializable {
    /**
     * List type code read from newsListType; it is held as a byte and returned unchanged by
     * getmType.
     */
    @SerializedName("newsListType")
    private byte mType;
    @Expose
    private boolean isRecommend;
    /**
     * 多媒体id
     */
    @SerializedName("id")
    private String mId;

    /**
     * 频道分类id
     */
    @SerializedName("newsCateId")
    private String mNewsCateId;
    /**
     * 频道分类名称
     */
    @SerializedName("newsCateName")
    private String mNewsCateName;
    /**
     * 视频分组中的id
     */
    @Expose
    private String mColumnId;
    /**
     * 多媒体标题
     */
    @SerializedName("newsTitle")
    private String mNewsTitle;
    /**
     * May be null after parsing when newsVideourl is absent; getVideoUrl fills that gap with an
     * empty MediaBean.
     */
    @SerializedName("newsVideourl")
    private MediaBean mVideoUrl;
    /**
     * 分享链接
     */
    @SerializedName("shareUrl")
    private String mShareUrl;
    /**
     * 封面图
     */
    @SerializedName("postcard")
    private String mPostCard;
    /**
     * 点赞总数
     */
    @SerializedName("likeNum")
    private String likeNum;
    /**
     * 是否可点赞标示
     */
    @SerializedName("likeSwitch")
    private int likeSwitch;

    /**
     * 评论总数
     */
    @SerializedName("commentNum")
    private int commentNum;
    /**
     * 是否可评论标示
     */
    @SerializedName("commentSwitch")
    private int commentSwitch;
    /**
     * 收藏总数
     */
    @SerializedName("collectNum")
    private int collectNum;

    /**
     * 是否收藏标示
     */
    @SerializedName("isCollect")
    private int isCollect;
    /**
     * 是否可收藏
     */
    @SerializedName("collectSwitch")
    private int collectSwitch;
    /**
     * 是否点赞标示
     */
    @SerializedName("isLike")
    private int isLike;

    /**
     * 是否评论标示
     */
    @SerializedName("isComment")
    private int isComment;

    /**
     * Kept as the raw string from createTime; nothing here parses or formats it.
     */
    @SerializedName("createTime")
    private String mCreateTime;
    /**
     * 是否正在播放
     */
    private boolean isPlay;
    /**
     * Category thumbnail; getColumnIntent passes it under the extra key videoClassImage.
     */
    @SerializedName("newsCateThumb")
    private String newsCateThumb;
    /**
     * 当前播放状态
     */
    private long currentTime = 0;

    public String getmShareUrl() {
        return mShareUrl;
    }

    public void setmShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    /**
     * Only the exact value 1 counts as true, so 0, 2 or -1 all read as not collected; the same
     * rule holds for LikeSwitch, collectSwitch and isLike below.
     */
    public boolean isCollect() {
        return isCollect == 1;
    }

    public boolean LikeSwitch() {
        return likeSwitch == 1;
    }

    public boolean collectSwitch() {
        return collectSwitch == 1;
    }

    public boolean isLike() {
        return isLike == 1;
    }

    /**
     * The raw int getters and setters sit beside the boolean helpers above; to keep both views in
     * step, write 1 for on and 0 for off, since any other value reads as off.
     */
    public int getCommentSwitch() {
        return commentSwitch;
    }

    public void setCommentSwitch(int commentSwitch) {
        this.commentSwitch = commentSwitch;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getCollectSwitch() {
        return collectSwitch;
    }

    public void setCollectSwitch(int collectSwitch) {
        this.collectSwitch = collectSwitch;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public int getLikeSwitch() {
        return likeSwitch;
    }

    public void setLikeSwitch(int likeSwitch) {
        this.likeSwitch = likeSwitch;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getNewsCateThumb() {
        return newsCateThumb;
    }

    public void setNewsCateThumb(String newsCateThumb) {
        this.newsCateThumb = newsCateThumb;
    }

    public String getmNewsCateId() {
        return mNewsCateId;
    }

    public void setmNewsCateId(String mNewsCateId) {
        this.mNewsCateId = mNewsCateId;
    }

    public String getmNewsCateName() {
        return mNewsCateName;
    }

    public void setmNewsCateName(String mNewsCateName) {
        this.mNewsCateName = mNewsCateName;
    }

    /**
     * Starts as an empty list, so a bean built without newslist returns an empty list instead of
     * null; setmVideoList can still store null.
     */
    @SerializedName("newslist")
    private List<VideoBean> mVideoList = new ArrayList<>();

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getNewsTitle() {
        return mNewsTitle;
    }

    public void setNewsTitle(String mNewsTitle) {
        this.mNewsTitle = mNewsTitle;
    }

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(String mCreateTime) {
        this.mCreateTime = mCreateTime;
    }

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public String getColumnId() {
        return mColumnId;
    }

    public void setColumnId(String mColumnId) {
        this.mColumnId = mColumnId;
    }

    /**
     * The created MediaBean is stored, so later calls return that same instance and changes made
     * to it stay on this bean.
     */
    public MediaBean getVideoUrl() {
        if (mVideoUrl == null) {
            mVideoUrl = new MediaBean();
        }
        return mVideoUrl;
    }

    public void setVideoUrl(MediaBean mVideoUrl) {
        this.mVideoUrl = mVideoUrl;
    }

    public String getmPostCard() {
        return mPostCard;
    }

    public void setmPostCard(String mPostCard) {
        this.mPostCard = mPostCard;
    }

    /**
     * Opens the detail screen for this item and passes the whole bean under videoBean as a
     * Serializable, so everything it holds, including mVideoList and mVideoUrl, goes into the
     * extra.
     */
    public Intent getIntent(Context context) {
        Intent intent;
        // The check is equality, not at-least: API 26 gets the full-screen activity, while API 27
        // and above, like older levels, get the regular one.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            intent = new Intent(context, RecommendDetailsForFullActivity.class);
        } else {
            intent = new Intent(context, RecommendDetailsActivity.class);
        }
        intent.putExtra("videoBean", this);
        return intent;
    }

    /**
     * Opens the category screen; unlike getIntent it passes no bean, only the category name,
     * thumbnail and id under videoClassName, videoClassImage and id.
     */
    public Intent getColumnIntent(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            intent = new Intent(context, ColumnDetailsForFullActivity.class);
        } else {
            intent = new Intent(context, ColumnDetailsActivity.class);
        }
        intent.putExtra("videoClassName", mNewsCateName);
        intent.putExtra("videoClassImage", newsCateThumb);
        intent.putExtra("id", mNewsCateId);
        return intent;
    }

    public List<VideoBean> getmVideoList() {
        return mVideoList;
    }

    public void setmVideoList(List<VideoBean> mVideoList) {
        this.mVideoList = mVideoList;
    }

    public byte getmType() {
        return mType;
    }

    public void setmType(byte mType) {
        this.mType = mType;
    }

    /**
     * TextUtils.equals treats two null ids as equal, so two beans that both lack an id are equal
     * whatever their other fields hold.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof VideoBean) {
            VideoBean temp = (VideoBean) obj;
            return TextUtils.equals(mId, temp.getId());
        }
        return false;
    }

    /**
     * Matches equals: a null id hashes to 0 and equal ids give equal hashes.
     */
    @Override
    public int hashCode() {
        return mId == null ? 0 : mId.hashCode();
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
