/*
 * Shows the news home tab: a pager of channel pages with a scrolling title indicator above it. The
 * channel list is loaded asynchronously through the GetYJChannels use case when the view is built,
 * when the error image is tapped and on each ChannelChangeEvent. Each successful load builds a
 * fresh pager adapter and a fresh navigator adapter from one shared list. EventBus events recolor
 * the nav bar, rename the city channel or open a topic list. Every change of the visible page
 * writes its position and catalog id into static fields on MainActivity, which decide whether a
 * playing video is shown as a thumbnail.
 */
package com.ixberix.yingji.module.home.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsFragmentAdapter;
import com.ixberix.yingji.bean.YjClassBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.ChannelChangeEvent;
import com.ixberix.yingji.eventbus.CityChangeEvent;
import com.ixberix.yingji.eventbus.JumpEvent;
import com.ixberix.yingji.eventbus.NewListFragmentCurrentItem;
import com.ixberix.yingji.eventbus.ThemeChangeEvent;
import com.ixberix.yingji.module.home.news.channel.usecase.GetYJChannels;
import com.ixberix.yingji.module.home.news.search.NewsSearchActivity;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;
import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewsFragment extends BaseFragment {

    /**
     * Child manager used both to build the per-channel pages and to look them up by tag when this
     * fragment is hidden.
     */
    private FragmentManager mChildFragmentManager;
    private ViewPager mViewPager;
    private RelativeLayout ll_title_bar, rl_nav_bar;
    private CommonNavigator mNavigator;
    private List<YjClassBean> myChannels;// 我的栏目,包含缓存获取我的栏目
    private int mCurrentChannelId = -1;//当前选中栏目的id
    /**
     * Null until the first successful channel load, so onCityChange and onResume do nothing before
     * then.
     */
    private CustomNavigatorAdapter customNavigatorAdapter;
    private ImageView iv_error;
    private GetYJChannels mGetChannels = new GetYJChannels();//获取栏目的数据
    /**
     * One listener instance is attached in initView and stays attached across adapter swaps, so
     * selection tracking survives reloads.
     */
    private CustomPageChangeListener mListener = new CustomPageChangeListener();

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
    }

    public NewsFragment() {
        super(R.layout.frg_news);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The nav bar color is read from the "themeColor" preference, with blue as the default, so
        // it matches the last theme chosen before this view existed.
        EventBus.getDefault().register(this);
        rl_nav_bar = rootView.findViewById(R.id.rl_nav_bar);
        ll_title_bar = rootView.findViewById(R.id.ll_title_bar);
        ImageView iv_image_bg = rootView.findViewById(R.id.iv_image_bg);
        int color = PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE);
        rl_nav_bar.setBackgroundColor(color);
        mChildFragmentManager = getChildFragmentManager();
        mViewPager = rootView.findViewById(R.id.vp_news);
        // Empty adapters are installed up front because onHiddenChanged and setshowFragmentName
        // cast getAdapter() to NewsFragmentAdapter and read its list; with an empty list those
        // paths are skipped instead of failing before data arrives.
        mViewPager.setAdapter(new NewsFragmentAdapter(mChildFragmentManager, new ArrayList<>()));
        mViewPager.addOnPageChangeListener(mListener);
        mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdapter(new CustomNavigatorAdapter(new ArrayList<>()));
        MagicIndicator mi = rootView.findViewById(R.id.indicator);
        mi.setNavigator(mNavigator);
        // Binding forwards pager scroll and selection to the indicator, so swiping moves the title
        // highlight.
        ViewPagerHelper.bind(mi, mViewPager);
        iv_error = rootView.findViewById(R.id.iv_error);
        iv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error image first; onError shows it again if the reload fails
                // too.
                iv_error.setVisibility(View.GONE);
                onChannelChange(new ChannelChangeEvent());
            }
        });
        rootView.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtil.startIntent(getContext(), NewsSearchActivity.class);
            }
        });
        // The initial load uses a fresh event; the city-channel branch then depends only on that
        // event's name field.
        onChannelChange(new ChannelChangeEvent());
    }

    //主题发生变化
    @Subscribe
    public void onThemeEvent(ThemeChangeEvent event) {
        rl_nav_bar.setBackgroundColor(event.color);
    }

    /**
     * Returns true when the host is a BaseActivity that reports destroyed, or otherwise when there
     * is no activity or context or the fragment is detached. A null activity fails the instanceof
     * test and lands in the second branch, which reports true.
     */
    private boolean isDestory() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).isDestroyed();
        } else {
            return getActivity() == null || getContext() == null || isDetached();
        }
    }

    //栏目发生变化
    @Subscribe
    public void onChannelChange(ChannelChangeEvent event) {
        UseCaseHandler.getInstance().execute(mGetChannels, new GetYJChannels.RequestValues(true), new UseCase.UseCaseCallback<GetYJChannels.ResponseValues>() {
            @Override
            public void onSuccess(GetYJChannels.ResponseValues response) {
                // The use case answers asynchronously, so the view may already be gone; touching
                // views here would then act on a dead screen.
                if (isDestory()) {
                    return;
                }
                iv_error.setVisibility(View.GONE);
                myChannels = response.getMyChannels();
                int position1 = 0;
                // Only the channel literally named "本地" is rewritten, and it is flagged with
                // setShowCity(true) so that onCityChange can find it later by that flag. With an
                // event name, e.g. name "X" and channelId 7, it becomes "X" with id "7" and its
                // index is selected. Without one, it gets the fixed name and id below and page 0
                // is selected. If several channels match, the last match sets position1.
                for (int i = 0; i < myChannels.size(); i++) {
                    //显示城市名称
                    if (myChannels.get(i).getCatalogName().equals("本地")) {
                        if (event.name != null) {
                            myChannels.get(i).setCatalogName(event.name);
                            myChannels.get(i).setShowCity(true);
                            myChannels.get(i).setCatalogId(event.channelId + "");
                            position1 = i;
                        } else {
                            myChannels.get(i).setCatalogName("西安");
                            myChannels.get(i).setShowCity(true);
                            myChannels.get(i).setCatalogId("15618");
                            position1 = 0;
                        }
                    }
                }

                // Both adapters receive the same list object, so later in-place edits through the
                // navigator's getData() affect the entries the pager was built from.
                NewsFragmentAdapter newsFragmentAdapter = new NewsFragmentAdapter(mChildFragmentManager, myChannels);
                mViewPager.setAdapter(newsFragmentAdapter);
                customNavigatorAdapter = new CustomNavigatorAdapter(myChannels);
                mNavigator.setAdapter(customNavigatorAdapter);

                // position1 stays 0 when no channel matched, so a named event with no city channel
                // still lands on the first page.
                if (event.name == null) {
                    mViewPager.setCurrentItem(0);
                    mNavigator.onPageSelected(0);
                } else {
                    mViewPager.setCurrentItem(position1);
                    mNavigator.onPageSelected(position1);
                }
            }

            @Override
            public void onError() {
                iv_error.setVisibility(View.VISIBLE);
                ToastUtil.showToast("获取频道失败,请点击重试");
            }
        });

    }

    //城市变化
    @Subscribe
    public void onCityChange(CityChangeEvent event) {
        // The city channel is renamed in place and only when both name and id are present. Nothing
        // here notifies the navigator, so the new title text appears once the adapter is notified
        // again, as onResume does.
        if (customNavigatorAdapter != null) {
            if (event.name != null && event.id != null) {
                List<YjClassBean> myChannels = customNavigatorAdapter.getData();
                for (int i = 0; i < myChannels.size(); i++) {
                    YjClassBean bean = myChannels.get(i);
                    if (bean.isShowCity()) {
                        bean.setCatalogName(event.name);
                        bean.setShowCity(true);
                        bean.setCatalogId(event.id + "");
                    }
                }
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the title views picks up renamed entries and the current night-mode colors.
        if (customNavigatorAdapter != null)
            customNavigatorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When shown again, the current page is re-recorded in MainActivity so the
            // video-thumbnail check runs against it.
            setshowFragmentName(mViewPager.getCurrentItem());
            EventBus.getDefault().post(new NewListFragmentCurrentItem());
            registerEventBus();
        } else {
            // On hide, each channel page is looked up by a tag equal to its catalog id and told it
            // is hidden; channels with no fragment under that tag are skipped.
            if (mChildFragmentManager == null) return;
            List<YjClassBean> channels = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();
            for (YjClassBean channel : channels) {
                Fragment fragment = mChildFragmentManager.findFragmentByTag(String.valueOf(channel.getCatalogId()));

                if (fragment != null) {
                    fragment.onHiddenChanged(true);
                }
            }
        }
    }

    /**
     * position must index into the pager list whenever that list is non-empty. With an empty list
     * the MainActivity fields keep their old values, but the video check below still runs.
     */
    private void setshowFragmentName(int position) {
        List<YjClassBean> list = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();
        if (list.size() > 0) {
            YjClassBean mediaClassBean = list.get(position);
            // The recorded name is "1-" plus the position, e.g. page 3 gives "1-3". If a video is
            // playing under a different name such as "1-2", is not marked as playing outside, and
            // the delegate reports it is playing, it is switched to thumbnail display.
            MainActivity.mShowFragmentName = "1-" + position;
            MainActivity.mShowFragmentId = String.valueOf(mediaClassBean.getCatalogId());
        }
        if (MainActivity.mPlusDelegate != null && !TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName)) {
            if (!MainActivity.isOutPlay) {
                if (MainActivity.mPlusDelegate.isPlay()) {
                    MainActivity.mPlusDelegate.showThumbVideo();
                }
            }
        }
    }

    /**
     * Does nothing when the page is already shown. Otherwise the name is recorded before the
     * switch, and the page-change listener records it again when the pager reports the new
     * selection.
     */
    public void jumpPlayNewsFragment(int position) {
        if (mViewPager.getCurrentItem() != position) {
            setshowFragmentName(position);
            mViewPager.setCurrentItem(position);
        }
    }

    @Subscribe
    public void onJumpEvent(JumpEvent event) {
        // Every tab fragment stays registered while hidden; only the shown one opens the list.
        if (isHidden()) return;
        LogUtil.d("jump =" + event.id);
        // The catalog id is passed as a string, and "fromMain" is set to "1" for the opened topic
        // list activity.
        Intent intent = new Intent();
        intent.setClass(getContext(), TopicNewsListActivity.class);
        intent.putExtra("catalogId", event.id + "");
        intent.putExtra("title", event.name);
        intent.putExtra("fromMain", "1");
        IntentUtil.startIntent(getContext(), intent);

    }

    class CustomNavigatorAdapter extends CommonNavigatorAdapter {

        private List<YjClassBean> mChannels;

        /**
         * Keeps the given list by reference rather than copying it; getData() hands back that same
         * object for in-place edits.
         */
        CustomNavigatorAdapter(List<YjClassBean> myChannels) {
            mChannels = myChannels;
        }

        @Override
        public int getCount() {
            // A null list counts as zero titles, so the navigator can be given an adapter before
            // any data exists.
            return mChannels == null ? 0 : mChannels.size();
        }

        public List<YjClassBean> getData() {
            return mChannels;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            YjClassBean mChannel = mChannels.get(index);
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(getContext());
            colorTransitionPagerTitleView.setText(mChannel.getCatalogName());
            colorTransitionPagerTitleView.setIsScale(false);
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Horizontal padding differs by index: 0 and 2 get only 7dp on the right, 1 gets 7dp
            // left and 14dp right, and every later title gets 7dp on each side.
            if (index == 0) {
                colorTransitionPagerTitleView.setPadding(0, 0, UIUtil.dip2px(context, 7), 0);
            } else if (index == 1) {
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 7), 0, UIUtil.dip2px(context, 14), 0);
            } else if (index == 2) {
                colorTransitionPagerTitleView.setPadding(0, 0, UIUtil.dip2px(context, 7), 0);
            } else {
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 7), 0, UIUtil.dip2px(context, 7), 0);
            }
            // In night mode the normal and selected colors are the same resource, so the selected
            // title is not set apart by color, only by the indicator line.
            if (ProjectApplication.isInNightMode()) {
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t666666));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.t666666));
            } else {
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t99222222));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.frg_news_list_title));
            }

            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A title tap records the page before moving the pager, matching the order
                    // used in jumpPlayNewsFragment.
                    setshowFragmentName(index);
                    mViewPager.setCurrentItem(index);
                }
            });
            colorTransitionPagerTitleView.setGravity(Gravity.CENTER_VERTICAL);

            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
            // Only the first title gets a 6dp round red dot, placed 4dp left of the text's right
            // edge and 2dp above its top. Auto-cancel is off, so the dot stays after that tab is
            // selected.
            if (index == 0) {
                TextView badgeTextView = new TextView(context);
                badgeTextView.setWidth(UIUtil.dip2px(context, 6));
                badgeTextView.setHeight(UIUtil.dip2px(context, 6));
                badgeTextView.setBackgroundResource(R.drawable.shape_round_red);
                badgePagerTitleView.setBadgeView(badgeTextView);
                badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, -4)));
                badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, UIUtil.dip2px(context, -2)));
                badgePagerTitleView.setAutoCancelBadge(false);
            }
            return badgePagerTitleView;

        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(getContext());
            // The theme color is read from preferences each time the indicator is created, so a
            // theme change shows on the line only when the navigator builds a new indicator.
            int mCurrentColor = PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE);
            indicator.setColors(mCurrentColor);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setRoundRadius(4f);
            indicator.setLineWidth(DensityUtil.dip2px(25));
            indicator.setLineHeight(DensityUtil.dip2px(4));
            return indicator;
        }
    }

    class CustomPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Catalog ids must parse as integers; a non-numeric id makes Integer.parseInt throw
            // here on selection. The city channel's id is set either from the event's channelId or
            // from the fixed default in onChannelChange.
            YjClassBean category = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList().get(position);
            mCurrentChannelId = Integer.parseInt(category.getCatalogId());
            //显示的时候设置播放状态改变
            setshowFragmentName(position);
        }
    }
}
