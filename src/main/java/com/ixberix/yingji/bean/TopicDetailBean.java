/*
 * Gson-mapped detail of a topic: title, picture, summary, share URL, like, collect and comment
 * flags and counts, plus a list of categories and a flat list of news items. getCompositeList
 * turns the categories and news into one mixed-type list. That list holds a topic header, the
 * category list, and then, for each category, a section header, its news and a footer. Several int
 * flags become booleans through helpers that treat only 1 as true.
 */
package com.ixberix.yingji.bean;

import android.arch.persistence.room.Ignore;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题详情
 */
public class TopicDetailBean {
    /**
     * Filled from the JSON key classcolnum. It defaults to 0 and is copied unchanged into
     * TopicClassListBean.
     */
    @SerializedName("classcolnum")
    private int cos=0;

    @SerializedName("id")
    private String mId;   //专题ID
    @SerializedName("topicTitle")
    private String mTopicTitle;   //专题标题
    @SerializedName("topicPicurl")
    private String mTopicPicUrl;   //专题图片URL
    @SerializedName("topicSummary")
    private String mTopicSummary;   //专题简介
    @SerializedName("classlist")
    private List<TopicDetailClassBean> mClassList;   //专题分类列表
    @SerializedName("newslist")
    private List<NewsListBean> mNewsList;   //新闻列表
    @SerializedName("shareUrl")
    private String mShareUrl;   //分享URL
    /**
     * Keeps 0, not collected, when the response omits isCollect.
     */
    @SerializedName("isCollect")
    private int mIsCollect = 0;   //是否收藏 0:未收藏 1:收藏
    @SerializedName("isLike")
    private int mIsLike;   //是否点赞 0:没点赞  1:已点赞
    @SerializedName("likeSwitch")
    @Ignore
    private int likeSwitch;   //点赞统计 0：关 1：开

    @SerializedName("commentSwitch")
    @Ignore
    private int mCommentSwitch;   //评论统计 0：关 1：开
    @SerializedName("commentNum")
    @Ignore
    private int mCommentNum;   //评论数
    @SerializedName("collectSwitch")
    @Ignore
    private int mCollectSwitch;   //收藏开关 0：关 1：开
    @SerializedName("collectNum")
    @Ignore
    private int mCollectNum;   //收藏数
    @SerializedName("isComment")
    @Ignore
    private int mIsComment;   //评论开关 0：关 1：开

    public int getIsLike() {
        return mIsLike;
    }
    /**
     * Only 1 means liked, so 0 and any other value give false.
     */
    public boolean isLike() {
        return mIsLike==1;
    }
    public void setLikeSwitch(int likeSwitch) {
        this.likeSwitch = likeSwitch;
    }

    public int getLikeSwitch() {
        return likeSwitch;
    }
    /**
     * Only 1 counts as on.
     */
    public boolean LikeSwitch() {
        return likeSwitch==1;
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

    public String getId() {
        return mId;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    /**
     * A null or empty title comes back as "", so callers get a non-null string. getCompositeList
     * relies on this for the topic header.
     */
    public String getTopicTitle() {
        return TextUtils.isEmpty(mTopicTitle)?"":mTopicTitle;
    }

    public void setTopicTitle(String mTopicTitle) {
        this.mTopicTitle = mTopicTitle;
    }

    public String getTopicPicUrl() {
        return mTopicPicUrl;
    }

    public void setTopicPicUrl(String mTopicPicUrl) {
        this.mTopicPicUrl = mTopicPicUrl;
    }

    public String getTopicSummary() {
        return mTopicSummary;
    }

    public void setTopicSummary(String mTopicSummary) {
        this.mTopicSummary = mTopicSummary;
    }

    public List<TopicDetailClassBean> getClassList() {
        return mClassList;
    }

    public void setClassList(List<TopicDetailClassBean> mClassList) {
        this.mClassList = mClassList;
    }

    public List<NewsListBean> getNewsList() {
        return mNewsList;
    }

    public void setNewsList(List<NewsListBean> mNewsList) {
        this.mNewsList = mNewsList;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public int getIsCollect() {
        return mIsCollect;
    }

    public void setIsCollect(int mIsCollect) {
        this.mIsCollect = mIsCollect;
    }

    /**
     * Only 1 means collected.
     */
    public boolean isCollect() {
        return mIsCollect==1;
    }

    /**
     * Requires both the class list and the news list to be non-null. The raw list mixes object
     * types, so consumers must branch on each element's class.
     */
    public List getCompositeList(){
        List list = new ArrayList();
        // Index 0 is always the topic header, and index 1 is always the category list.
        list.add(new TopicHeaderBean(getTopicTitle(),getTopicSummary(),getTopicPicUrl()));
        TopicClassListBean classlist = new TopicClassListBean();
        classlist.setCos(cos);
        classlist.setList(getClassList());
        list.add(classlist);
        // Buckets are keyed by the int category id. Every category gets an empty list up front, so
        // news can be routed in one pass.
        SparseArray<List<NewsListBean>> map = new SparseArray<>();
        for(TopicDetailClassBean topicDetailClassBean:getClassList()){
            map.put(topicDetailClassBean.getId(),new ArrayList<NewsListBean>());
        }
        for(NewsListBean newsListBean : getNewsList()){
            // News whose topicClassId matches no category find no bucket and are dropped from the
            // result.
            List<NewsListBean> newsListBeanList = map.get(newsListBean.getTopicClassId());
            if(newsListBeanList!=null){
                newsListBeanList.add(newsListBean);
            }
        }
        // Sections follow the category order, not the news order. Example: categories A(5) and
        // B(7) with news n1→7, n2→5 and n3→9 give [header, classList, A-header@2, n2, A-footer,
        // B-header@5, n1, B-footer], and n3 is dropped.
        for(TopicDetailClassBean topicDetailClassBean:getClassList()){
            List<NewsListBean> newsListBeanList = map.get(topicDetailClassBean.getId());
            // Every category got a bucket in the first loop. So each one yields a section, even
            // with no news, where its header is directly followed by its footer.
            if(newsListBeanList!=null){
                TopicNewsHeaderBean headerBean = new TopicNewsHeaderBean(topicDetailClassBean.getId()+"",topicDetailClassBean.getTopicClassName());
                // Records the index the section header is about to take, before the add. The
                // category and its header then both know where the section starts in the list.
                topicDetailClassBean.setPostion(list.size());
                headerBean.setPosition(list.size());
                list.add(headerBean);
                list.addAll(newsListBeanList);
                list.add(new TopicNewsFooterBean(topicDetailClassBean));
            }
        }
        return list;
    }

    public int getCos() {
        return cos;
    }

    public void setCos(int cos) {
        this.cos = cos;
    }
}
