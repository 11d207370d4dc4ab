/*
 * Hosts a tab bar and a ViewPager of channel pages, and gets the channel list from the
 * GetYJChannels use case. initView sets up both with empty lists and then starts the first load by
 * calling onChannelChange directly. Each later ChannelChangeEvent reloads the list and rebuilds
 * the pager and tab adapters from the same list, so tab i and page i always show the same channel.
 * Tab clicks, page swipes, showing the fragment again and jumpPlayNewsFragment all go through
 * setshowFragmentName. It records the visible page in MainActivity's static fields and may switch
 * a playing video to its thumbnail. Bus registration follows onStart and onStop and is renewed
 * when the fragment is shown again.
 */
package com.ixberix.yingji.module.subscription;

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

public class SubscriptionFragment extends BaseFragment {

    private ViewPager mViewPager;
    private CommonNavigator mNavigator;
    private FragmentManager mChildFragmentManager;

    /**
     * Holds the catalog id of the selected page, parsed from its string id. It stays -1 until a
     * page is selected.
     */
    private int mCurrentChannelId = -1;

    private GetYJChannels mGetChannels = new GetYJChannels();

    /**
     * One listener instance outlives every adapter swap, because it reads the pager's current
     * adapter on each call.
     */
    private CustomPageChangeListener mListener = new CustomPageChangeListener();
    private CustomNavigatorAdapter customNavigatorAdapter;

    public SubscriptionFragment(){
        super(R.layout.frg_subscription);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        mGetChannels.setTag("yingji");
        mChildFragmentManager = getChildFragmentManager();
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_media);
        // An empty adapter lets the pager and indicator be bound before any channels arrive.
        mViewPager.setAdapter(new NewsFragmentAdapter(mChildFragmentManager,new ArrayList<YjClassBean>()));
        mViewPager.addOnPageChangeListener(mListener);

        mNavigator = new CommonNavigator(getContext());
        // The tab bar starts empty. The field customNavigatorAdapter is replaced when channels
        // load in onChannelChange.
        customNavigatorAdapter = new CustomNavigatorAdapter(new ArrayList<YjClassBean>());
        mNavigator.setAdapter(customNavigatorAdapter);

        MagicIndicator indicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        indicator.setNavigator(mNavigator);
        ViewPagerHelper.bind(indicator, mViewPager);
        // The handler is called directly, so the first load starts before onStart registers the
        // bus.
        onChannelChange(new ChannelChangeEvent());
    }

    /**
     * Builds one tab per channel. Clicks use the tab index as the page index, so its list must
     * match the pager adapter's list.
     */
    class CustomNavigatorAdapter extends CommonNavigatorAdapter{

        private List<YjClassBean> mChannels;

         CustomNavigatorAdapter(List<YjClassBean> channels){
            mChannels = channels;
        }

        @Override
        public int getCount() {
            // A null list gives zero tabs instead of an exception.
            return mChannels == null ? 0 : mChannels.size();
        }

        public List<YjClassBean> getData(){
            return mChannels;
        }

        @Override
        public IPagerTitleView getTitleView(final Context context, final int index) {
            YjClassBean channelBean = mChannels.get(index);
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(getContext());
            colorTransitionPagerTitleView.setText(channelBean.getCatalogName());
            colorTransitionPagerTitleView.setIsScale(false);
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

            // Left and right padding: tab 0 gets 0 and 7dp, tab 1 gets 7dp and 14dp, tab 2 gets 0
            // and 7dp, and every later tab gets 7dp on both sides.
            if (index == 0) {
                colorTransitionPagerTitleView.setPadding(0, 0, UIUtil.dip2px(context, 7), 0);
            } else if (index == 1) {
                int dip2px = UIUtil.dip2px(context, 14);
                colorTransitionPagerTitleView.setPadding(UIUtil.dip2px(context, 7), 0, dip2px, 0);
            } else if (index == 2) {
                colorTransitionPagerTitleView.setPadding(0, 0, UIUtil.dip2px(context, 7), 0);
            } else {
                int dip2px = UIUtil.dip2px(context, 7);
                colorTransitionPagerTitleView.setPadding(dip2px, 0, dip2px, 0);
            }

            // In night mode the normal and selected colors are the same, so the selected tab's
            // text does not change color.
            if(ProjectApplication.isInNightMode()){
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t666666));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.t666666));
            }else{
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t99222222));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.frg_news_list_title));
            }

            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the shown page before switching. onPageSelected records it again
                    // once the page actually changes.
                    setshowFragmentName(index);
                    mViewPager.setCurrentItem(index);
                }
            });

            colorTransitionPagerTitleView.setGravity(Gravity.CENTER_VERTICAL);
            BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
            badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
            return badgePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(getContext());
            // The line color comes from the saved themeColor preference, and the blue theme
            // constant is used when none is saved.
            indicator.setColors(PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE));
            // MODE_EXACTLY draws a line of fixed width, here 25dp wide and 4dp high with corner
            // radius 4.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setRoundRadius(4);
            indicator.setLineWidth(DensityUtil.dip2px(25));
            indicator.setLineHeight(DensityUtil.dip2px(4));
            return indicator;
        }
    }

    /**
     * A BaseActivity host decides through isDestroyed. For any other host, a null activity or
     * context or a detached fragment counts as destroyed. A null activity fails the instanceof
     * test, so it takes the second branch and returns true.
     */
    private boolean isDestory(){
        if(getActivity() instanceof BaseActivity){
            return ((BaseActivity) getActivity()).isDestroyed();
        }else{
            return  getActivity() == null || getContext() == null || isDetached();
        }
    }

    @Subscribe
    public void onChannelChange(ChannelChangeEvent event){
        // Each event starts a new channel fetch, and initView triggers one more.
        UseCaseHandler.getInstance().execute(mGetChannels, new GetYJChannels.RequestValues(true), new UseCase.UseCaseCallback<GetYJChannels.ResponseValues>() {
            @Override
            public void onSuccess(GetYJChannels.ResponseValues response) {
                // Drops the result once the host is gone, so no adapter is swapped on a destroyed
                // view.
                if(isDestory()) return;
                List<YjClassBean> myChannels = response.getMyChannels();
                // Both adapters get the same myChannels list, which keeps tab indexes and page
                // indexes in step.
                NewsFragmentAdapter adapter = new NewsFragmentAdapter(mChildFragmentManager, myChannels);
                mViewPager.setAdapter(adapter);

                customNavigatorAdapter = new CustomNavigatorAdapter(myChannels);
                mNavigator.setAdapter(customNavigatorAdapter);
                // Goes back to the first page after every reload. The navigator is told about page
                // 0 directly, so the tab highlight moves even when the pager reports no page
                // change.
                mViewPager.setCurrentItem(0);
                mNavigator.onPageSelected(0);
            }

            @Override
            public void onError() {
                // On failure only a toast appears, and the old tabs and pages remain.
                ToastUtil.showToast("获取频道失败,请点击重试");
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unRegisterEventBus in onStop, so the handlers receive events only while the
        // fragment is started.
        registerEventBus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the tab views, which read night mode and themeColor when they are created, so
        // changes made while this fragment was away are shown.
        if(customNavigatorAdapter != null){
            customNavigatorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    /**
     * Keeps mCurrentChannelId and the shown-page record in line with swipes. Scroll callbacks are
     * ignored.
     */
    class CustomPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The channel is read from the pager's current adapter, so it belongs to the list from
            // the latest reload.
            YjClassBean channelBean = ((NewsFragmentAdapter)mViewPager.getAdapter()).getList().get(i);
            // Integer.parseInt throws NumberFormatException when the catalog id is not a decimal
            // integer.
            mCurrentChannelId = Integer.parseInt(channelBean.getCatalogId());
            setshowFragmentName(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // When shown again, records the current page, tells listeners through
            // NewListFragmentCurrentItem and registers on the bus again.
            setshowFragmentName(mViewPager.getCurrentItem());
            EventBus.getDefault().post(new NewListFragmentCurrentItem());
            registerEventBus();
        }else{
            // When hidden, tells each child page found by its catalog id tag that it is hidden
            // too. Pages that were never created are skipped because findFragmentByTag returns
            // null for them.
            if(mChildFragmentManager != null){
                List<YjClassBean> data = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();
                for (YjClassBean bean: data ) {
                    Fragment fragment = mChildFragmentManager.findFragmentByTag(String.valueOf(bean.getCatalogId()));
                    if(fragment != null)fragment.onHiddenChanged(true);
                }
            }
        }
    }

    private void setshowFragmentName(int index) {
        List<YjClassBean> newsChannels = ((NewsFragmentAdapter) mViewPager.getAdapter()).getList();
        // With an empty channel list nothing is recorded and index is never read. Otherwise the
        // name is "1-" plus the index, so page 2 gives "1-2".
        if (newsChannels.size() > 0) {
            YjClassBean channelsBean = newsChannels.get(index);
            MainActivity.mShowFragmentName = "1-" + index;
            MainActivity.mShowFragmentId = String.valueOf(channelsBean.getCatalogId());
        }
        // Shows the thumbnail only when a delegate exists, the recorded page differs from
        // mPlayFragmentName, isOutPlay is false and the delegate reports that it is playing.
        if (MainActivity.mPlusDelegate != null && !TextUtils.equals(MainActivity.mPlayFragmentName, MainActivity.mShowFragmentName)
                && !MainActivity.isOutPlay && MainActivity.mPlusDelegate.isPlay()) {
            MainActivity.mPlusDelegate.showThumbVideo();
        }
    }

    public void jumpPlayNewsFragment(int index) {
        // Does nothing when the index is already current, so the same page is not recorded twice.
        if(mViewPager.getCurrentItem() != index){
            setshowFragmentName(index);
            mViewPager.setCurrentItem(index);
        }
    }

    @Subscribe
    public void onJumpEvent(JumpEvent event) {
        // Every tab fragment stays registered while hidden; only the shown one opens the list.
        if (isHidden()) return;
        LogUtil.d("jump =" + event.id);
        customNavigatorAdapter.getData();
        Intent intent = new Intent();
        intent.setClass( getContext(), TopicNewsListActivity.class);
        intent.putExtra("catalogId", "" + event.id);
        intent.putExtra("title", event.name);
        intent.putExtra("fromMain", "1");
        IntentUtil.startIntent(getContext(), intent);
    }
}
