/*
 * Hosts a row of channel tabs over a ViewPager of child fragments, loading the channel list
 * through GetYJChannels and rebuilding both the pager adapter and the MagicIndicator navigator
 * adapter from that same list when it arrives. initView binds empty adapters first and then starts
 * the load itself; later reloads come from ChannelChangeEvent on the event bus. Tab clicks, page
 * swipes, being shown again and jumpPlayNewsFragment all pass through setshowFragmentName, which
 * writes the shown tab into MainActivity's static fields and may switch a playing video to its
 * thumbnail. JumpEvent opens TopicNewsListActivity, but only from the instance that is not hidden.
 */
package com.ixberix.yingji.module.media;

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

import com.ixberix.yingji.MainActivity;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsFragmentAdapter;
import com.ixberix.yingji.bean.YjClassBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.ChannelChangeEvent;
import com.ixberix.yingji.eventbus.JumpEvent;
import com.ixberix.yingji.eventbus.NewListFragmentCurrentItem;
import com.ixberix.yingji.module.home.news.channel.usecase.GetYJChannels;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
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

public class MediaFragment extends BaseFragment {

    private ViewPager mViewPager;
    /**
     * One use-case instance is reused for every load; initView tags it before the first execute.
     */
    private GetYJChannels mGetChannels = new GetYJChannels();
    private CommonNavigator mNavigator;
    /**
     * Latest navigator adapter, kept so onResume can refresh it; it stays null until the first
     * successful load.
     */
    private CustomNavigatorAdapter customNavigatorAdapter;
    private CustomPageChangeListener mListener = new CustomPageChangeListener();

    /**
     * Captured in initView and used both to build pager adapters and to find child pages by tag
     * when this fragment is hidden.
     */
    private FragmentManager mChildFragmentManager;

    public MediaFragment() {
        super(R.layout.frg_media);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mGetChannels.setTag("zhengwu");
        mChildFragmentManager = getChildFragmentManager();
        mViewPager = rootView.findViewById(R.id.vp_media);
        // Empty adapters are installed first so the pager, navigator and indicator can be wired
        // together before any channels exist.
        mViewPager.setAdapter(new NewsFragmentAdapter(mChildFragmentManager, new ArrayList<>()));
        mViewPager.addOnPageChangeListener(mListener);
        mNavigator = new CommonNavigator(getContext());
        mNavigator.setAdapter(new CustomNavigatorAdapter(new ArrayList<>()));
        MagicIndicator indicator = rootView.findViewById(R.id.indicator);
        indicator.setNavigator(mNavigator);
        // Binding keeps the indicator in step with swipes on the pager.
        ViewPagerHelper.bind(indicator, mViewPager);
        // Runs the same load path as a bus event, so channels are fetched as soon as the view
        // exists.
        onChannelChange(new ChannelChangeEvent());
    }

    /**
     * Tells whether the host is gone, so late use-case callbacks skip touching views. A
     * BaseActivity host answers through isDestroyed; any other host counts as gone when activity
     * or context is null or the fragment is detached.
     */
    private boolean isDestory() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).isDestroyed();
        } else {
            return getActivity() == null || getContext() == null || isDetached();
        }
    }

    /**
     * Builds one title view per channel plus the line indicator; its list is the same one handed
     * to the pager adapter, so tab index and page index match.
     */
    class CustomNavigatorAdapter extends CommonNavigatorAdapter {

        private List<YjClassBean> mChannels;

        CustomNavigatorAdapter(List<YjClassBean> channels) {
            this.mChannels = channels;
        }

        @Override
        public int getCount() {
            // A null list counts as zero tabs.
            return mChannels == null ? 0 : mChannels.size();
        }

        public List<YjClassBean> getData() {
            return mChannels;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            YjClassBean bean = mChannels.get(index);
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(getContext());
            colorTransitionPagerTitleView.setText(bean.getCatalogName());
            colorTransitionPagerTitleView.setIsScale(false);
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            // Horizontal padding depends on position: index 0 and 2 get only 7dp on the right,
            // index 1 gets 7dp left and 14dp right, and every later tab gets 7dp on both sides.
            if (index == 0 ) {
                colorTransitionPagerTitleView.setPadding(0,0, UIUtil.dip2px(context, 7), 0);
            } else if (index == 1) {
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 7),0, UIUtil.dip2px(context, 14), 0);
            } else if (index == 2) {
                colorTransitionPagerTitleView.setPadding(0,0, UIUtil.dip2px(context, 7), 0);
            } else {
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 7), 0, UIUtil.dip2px(context, 7), 0);
            }

            // In night mode the normal and selected colors are the same, so the selected tab is
            // not marked by color.
            if (ProjectApplication.isInNightMode()) {
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t666666));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.t666666));
            } else {
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(),R.color.t99222222));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.frg_news_list_title));
            }

            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped tab before switching; the page change listener then
                    // records it again for the same index.
                    setshowFragmentName(index);
                    mViewPager.setCurrentItem(index);
                }
            });
            colorTransitionPagerTitleView.setGravity(Gravity.CENTER_VERTICAL);

            // The badge wrapper allows a badge on the tab later; none is attached here.
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(getContext());
            // Line color is read from the "themeColor" preference on each call, falling back to
            // Constants.THEME_COLOR_BLUE.
            indicator.setColors(PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE));
            // MODE_EXACTLY draws a fixed 25dp by 4dp line under the selected title whatever the
            // text width.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setRoundRadius(4);
            indicator.setLineWidth(DensityUtil.dip2px(25));
            indicator.setLineHeight(DensityUtil.dip2px(4));
            return indicator;
        }
    }

    /**
     * Only page selection matters here; both scroll callbacks are left empty.
     */
    class CustomPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            YjClassBean bean = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList().get(position);
            // Covers swipes, which the title click handler never sees.
            setshowFragmentName(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Subscribe
    public void onChannelChange(ChannelChangeEvent event) {
        UseCaseHandler.getInstance().execute(mGetChannels, new GetYJChannels.RequestValues(true),
                new UseCase.UseCaseCallback<GetYJChannels.ResponseValues>() {
                    @Override
                    public void onSuccess(GetYJChannels.ResponseValues response) {
                        // The answer can arrive after the fragment is gone, so views are touched
                        // only while isDestory is false.
                        if (!isDestory()) {
                            List<YjClassBean> myChannels = response.getMyChannels();
                            // Pager and navigator get fresh adapters over the same list, which
                            // keeps their counts equal; three channels give three pages and three
                            // titles.
                            NewsFragmentAdapter adapter = new NewsFragmentAdapter(mChildFragmentManager, myChannels);
                            mViewPager.setAdapter(adapter);
                            customNavigatorAdapter = new CustomNavigatorAdapter(myChannels);
                            mNavigator.setAdapter(customNavigatorAdapter);
                            // Both are reset to the first page; the navigator is told directly so
                            // its indicator also lands on tab 0.
                            mViewPager.setCurrentItem(0);
                            mNavigator.onPageSelected(0);
                        }
                    }

                    @Override
                    public void onError() {
                        // On failure the current tabs stay as they were and only a toast is shown.
                        ToastUtil.showToast("获取频道失败,请点击重试");
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered while started so channel and jump events reach this fragment; onStop drops
        // the registration again.
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifying the navigator makes it request title and indicator views again, so colors
        // follow night-mode or theme-color changes made while away.
        if (customNavigatorAdapter != null) {
            customNavigatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When shown again, the current tab is recorded anew, NewListFragmentCurrentItem is posted
        // and bus registration is renewed.
        if (hidden == false) {
            setshowFragmentName(mViewPager.getCurrentItem());
            EventBus.getDefault().post(new NewListFragmentCurrentItem());
            registerEventBus();
        } else {
            // When hidden, each child page found under its catalog id as tag is told it is hidden
            // too; channels without a created fragment are skipped.
            if (mChildFragmentManager != null) {
                List<YjClassBean> list = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();
                for (YjClassBean yjClassBean : list) {
                    Fragment fragment = mChildFragmentManager.findFragmentByTag(String.valueOf(yjClassBean.getCatalogId()));
                    if (fragment != null) {
                        fragment.onHiddenChanged(true);
                    }
                }
            }
        }
    }

    /**
     * Writes the tab at index into MainActivity's shown name and id, then lets the player react.
     * With a non-empty list index must be in range; index 2 gives the name "1-2" and that
     * channel's catalogId as id. With an empty list nothing is recorded, but the player check
     * still runs.
     */
    private void setshowFragmentName(int index) {
        List<YjClassBean> list = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();
        if (list.size() > 0) {
            YjClassBean yjClassBean = list.get(index);
            MainActivity.mShowFragmentName = "1" + "-" + index;
            MainActivity.mShowFragmentId = String.valueOf(yjClassBean.getCatalogId());
        }

        // The floating player switches to its thumbnail only if it exists, is playing, isOutPlay
        // is false and the playing name differs from the newly shown one.
        if (MainActivity.mPlusDelegate != null &&
                !TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName) &&
                !MainActivity.isOutPlay && MainActivity.mPlusDelegate.isPlay()) {
            MainActivity.mPlusDelegate.showThumbVideo();
        }
    }

    public void jumpPlayNewsFragment(int position) {
        // Nothing happens when the position is already current.
        if (mViewPager.getCurrentItem() != position) {
            setshowFragmentName(position);
            mViewPager.setCurrentItem(position);
        }
    }

    @Subscribe
    public void onJumpEvent (JumpEvent event) {
        // Every tab fragment stays registered while hidden; only the shown one opens the list.
        if (isHidden()) return;
        LogUtil.d("jump =" + event.id);
        List<YjClassBean> data = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();

        Intent intent = new Intent();
        intent.setClass(getContext(), TopicNewsListActivity.class);
        // The id is sent as a string built by concatenation with an empty string; fromMain is
        // always "1" from here.
        intent.putExtra("catalogId", "" + event.id);
        intent.putExtra("title", event.name);//把新闻专题名称传过去
        intent.putExtra("fromMain","1");
        IntentUtil.startIntent(getContext(), intent);
    }
}
