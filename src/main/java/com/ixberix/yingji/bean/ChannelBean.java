/*
 * Describes one news channel, parsed by Gson and stored as a Room entity, and decides which page
 * fragment shows it. getFragment picks a fragment and use case from the channel's id, name and
 * type. restoreFragment rebuilds presenters for fragments the FragmentManager holds under the
 * channel id as tag. The is- and can- methods turn raw integer codes into flags, and equality
 * rests on the id alone.
 */
package com.ixberix.yingji.bean;

import android.arch.persistence.room.Entity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixberix.yingji.model.HotPhoneModel;
import com.ixberix.yingji.module.home.news.hotphone.HotPhoneNewsFragment;
import com.ixberix.yingji.module.home.news.hotphone.HotPhonePresenter;
import com.ixberix.yingji.module.home.news.list.H5ListFragment;
import com.ixberix.yingji.module.home.news.list.NewsListFragment;
import com.ixberix.yingji.module.home.news.list.NewsListPresenter;
import com.ixberix.yingji.module.home.news.list.recommend.NewsRecommendListFragment;
import com.ixberix.yingji.module.home.news.list.recommend.NewsRecommendListPresenter;
import com.ixberix.yingji.module.home.news.list.usecase.GetH5News;
import com.ixberix.yingji.module.home.news.list.usecase.GetNormalNews;
import com.ixberix.yingji.module.home.news.list.usecase.GetTopicList;
import com.ixberix.yingji.module.home.news.list.usecase.GetYJNews;
import com.ixberix.yingji.module.online.video.list.OnLineVideoListFragment;
import com.ixberix.yingji.module.online.video.list.OnLineVideoListPresenter;
import com.ixberix.yingji.module.online.video.list.usecase.GetOnLineVideoList;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import net.obvitra.common.indicator.PositionIndicator;

@SuppressWarnings("PackageVisibleField")
@Entity(tableName = ChannelBean.TABLE_NAME)
public class ChannelBean implements Serializable {

    public static final String TABLE_NAME = "channel";

    /**
     * Lets Gson deserialize a ResultBean wrapping a list of channels; the anonymous TypeToken
     * keeps the generic arguments that erasure would drop.
     */
    public static final Type LIST_TYPE = new TypeToken<ResultBean<List<ChannelBean>>>() {}.getType();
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
     * 广播频道
     */
    @SerializedName("subNewsClassTypeId")
    private int subNewsClassTypeId;
    @SerializedName("isbook")
    private int mIsBook;
    /**
     * 是否置顶
     */
    @SerializedName("isTop")
    private int mIsTop = -1;
    private String city;
    /**
     * 是否在我的列表中
     */
    @Expose
    private boolean mIsMine = false;
    /**
     * 是否选中
     */
    @Expose
    private transient boolean mIsSelect = false;


    public ChannelBean() {
    }

    /**
     * Builds a channel without JSON. subNewsClassTypeId and city keep their defaults, and mIsTop
     * stays -1.
     */
    public ChannelBean(int id, String className, int newsClassTypeId, int isBook) {
        mId = id;
        mNewsClassTypeId = newsClassTypeId;
        mClassName = className;
        mIsBook = isBook;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getSubNewsClassTypeId() {
        return subNewsClassTypeId;
    }

    public void setSubNewsClassTypeId(int subNewsClassTypeId) {
        this.subNewsClassTypeId = subNewsClassTypeId;
    }

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public int getNewsClassTypeId() {
        return mNewsClassTypeId;
    }

    public void setNewsClassTypeId(int mNewsClassTypeId) {
        this.mNewsClassTypeId = mNewsClassTypeId;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String mClassName) {
        this.mClassName = mClassName;
    }

    public int getIsBook() {
        return mIsBook;
    }

    public void setIsBook(int mIsBook) {
        this.mIsBook = mIsBook;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setSelect(boolean mIsSelect) {
        this.mIsSelect = mIsSelect;
    }

    public boolean isMine() {
        return mIsMine;
    }

    public void setMine(boolean mIsMine) {
        this.mIsMine = mIsMine;
    }

    /**
     * Chooses the page by testing in order: id 3 or the name "热线" gives the hot-phone page, the
     * name "推荐" gives the recommend list, and anything else gets a NewsListFragment. For example,
     * a channel with id 3 named "推荐" gets the hot-phone page, because that test runs first. Each
     * presenter is created here and not kept, so any link to its fragment comes from its own
     * constructor.
     */
    public Fragment getFragment() {
        String name = getClassName();
        if (getId() == 3 || name.equals("热线")) {
            HotPhoneNewsFragment fragment = new HotPhoneNewsFragment();
            new HotPhonePresenter(new HotPhoneModel(), fragment, new PositionIndicator());
            return fragment;
        } else if (name.equals("推荐")) {
            NewsRecommendListFragment fragment = new NewsRecommendListFragment();
            fragment.setFramgentName(name);
            new NewsRecommendListPresenter(fragment, new GetNormalNews(this));
            return fragment;
        } else {
            NewsListFragment fragment = new NewsListFragment();
            fragment.setFramgentName(name);
            fragment.setFramgentId(String.valueOf(getId()));
            // The "专题" test runs before the type-11 test, so a topic channel of type 11 still gets
            // a NewsListFragment with GetTopicList, not an H5 page.
            if (name.equals("专题")) {
                new NewsListPresenter(fragment, new GetTopicList(String.valueOf(mId)), null);
            } else {
                // type 11: H5 news channel
                if (getNewsClassTypeId() == 11) {
                    // A type-11 channel returns this H5 fragment instead of the list fragment
                    // built above. The H5 fragment gets its use case and this channel through
                    // setters rather than through a presenter.
                    H5ListFragment h5ListFragment = new H5ListFragment();
                    h5ListFragment.setGetH5News(new GetH5News(getId() + ""));
                    h5ListFragment.setChannelBean(this);
                    return h5ListFragment;
                }
                new NewsListPresenter(fragment, new GetNormalNews(this), null);
            }
            return fragment;
        }
    }

    /**
     * 获取在线视频的fragment
     */
    public Fragment getOnLineFragment() {
        // Each call makes a new fragment and presenter with a fresh PositionIndicator, whatever
        // the channel's type.
        OnLineVideoListFragment onLineVideoListFragment = new OnLineVideoListFragment();
        new OnLineVideoListPresenter(onLineVideoListFragment, new GetOnLineVideoList(this, new PositionIndicator()));
        return onLineVideoListFragment;
    }

    public void restoreFragment(FragmentManager fm) {
        // Depends on the fragment having been added under this channel's id as its tag; for
        // example, channel 45 is looked up as "45". If no fragment matches, nothing is rebuilt.
        Fragment fragment = fm.findFragmentByTag(String.valueOf(getId()));
        if (fragment != null) {
            // isAssignableFrom on the runtime class matches a fragment whose class is
            // HotPhoneNewsFragment itself; an instance of a subclass does not match.
            if (fragment.getClass().isAssignableFrom(HotPhoneNewsFragment.class)) {
                HotPhoneNewsFragment fragment1 = (HotPhoneNewsFragment) fragment;
                new HotPhonePresenter(new HotPhoneModel(), fragment1, new PositionIndicator());

            }
            // Picks the use case as getFragment does for list pages: GetTopicList for "专题", and
            // GetNormalNews otherwise.
            if (fragment.getClass().isAssignableFrom(NewsListFragment.class)) {
                NewsListFragment fragment1 = (NewsListFragment) fragment;
                // Restored "专题" pages get GetTopicList; other list pages get GetNormalNews.
                if ("专题".equals(getClassName())) {
                    new NewsListPresenter(fragment1, new GetTopicList(String.valueOf(mId)), null);
                } else {
                    new NewsListPresenter(fragment1, new GetNormalNews(this), null);
                }
            }
        }

    }

    /**
     * 是否是下属城市
     *
     * @return true 是 false否
     */
    public boolean isCityClass() {
        return mNewsClassTypeId == 2;
    }

    /**
     * Needs both type 12 and a positive subNewsClassTypeId. A type-12 channel whose JSON lacks
     * subNewsClassTypeId reads 0 and is not treated as broadcast.
     */
    public boolean isBroadcastClass() {
        return mNewsClassTypeId == 12 && subNewsClassTypeId > 0;
    }

    public boolean isLiveClass() {
        // Decided by a fixed set of five channel ids, not by type, so recognising another live
        // channel means adding its id here.
        return mId == 17 || mId == 45 || mId == 46 || mId == 47 || mId == 48;
    }

    /**
     * 是否置顶
     *
     * @return true 是 false否
     */
    public boolean isTop() {
        // mIsTop starts at -1, and Gson leaves it there when the isTop key is missing, because it
        // uses the no-arg constructor. So only an explicit 1 makes this true.
        return mIsTop == 1;
    }

    /**
     * 是否能预约
     *
     * @return true 是 false否
     */
    public boolean canBook() {
        // Both 0 and 2 count as bookable, so a channel whose JSON lacks isbook (left at 0) can be
        // booked; any other value, such as 1, cannot.
        return mIsBook == 2 || mIsBook == 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Two channels are equal when their ids match, even if their names or types differ, so
        // list lookups such as contains or indexOf find a channel by id.
        return obj instanceof ChannelBean && ((ChannelBean) obj).getId() == mId;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps hashCode consistent with equals.
        return mId;
    }


}
