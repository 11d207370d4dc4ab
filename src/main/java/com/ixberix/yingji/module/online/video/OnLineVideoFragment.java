/*
 * Shows the online video section as a swipeable row of channel pages with a tab indicator above
 * them. initView wires the ViewPager and the MagicIndicator with empty channel lists, then
 * onChannelChange loads channels through a use case. On success it replaces both adapters with new
 * ones built from the same channel list, so tab index and page index line up. A failed load shows
 * an error image; tapping it hides the image and retries. A skin change, resuming or becoming
 * visible only asks the adapters to redraw, so title colours and the indicator colour are read
 * again from the night-mode flag and the saved theme colour.
 */
package com.ixberix.yingji.module.online.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.OnLineVideoFragmentAdapter;
import com.ixberix.yingji.bean.ChannelBean;
import com.ixberix.yingji.bean.VideoChannelBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.SkinChangeEvent;
import com.ixberix.yingji.module.online.video.usecase.GetVideoChannel;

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
import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.template.BaseActivity;
import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

public class OnLineVideoFragment extends BaseFragment {

    /**
     * The page adapter and onHiddenChanged share this child manager; onHiddenChanged looks up page
     * fragments in it using the channel id as the tag.
     */
    private FragmentManager mChildFragmentManager;
    private ImageView iv_error;

    /**
     * One use case instance is reused by every onChannelChange call, including retries from the
     * error image.
     */
    private GetVideoChannel mGetChannels = new GetVideoChannel();

    private CustomPageChangeListener mListener = new CustomPageChangeListener();

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * Set to the first channel's id after a load and updated to the selected channel's id on each
     * page change.
     */
    private int currentId;
    private CommonNavigator mNavigator;
    /**
     * Stays null until the first successful load, which is why each refresh path checks it before
     * notifying.
     */
    private CustomNavigatorAdapter customNavigatorAdapter;

    public OnLineVideoFragment(){
        super(R.layout.frg_online_video);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mChildFragmentManager = getChildFragmentManager();
        //ViewPager
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_video);
        // An empty adapter lets the pager exist and be bound to the indicator before any channels
        // arrive; a successful load replaces it.
        mViewPager.setAdapter(new OnLineVideoFragmentAdapter(mChildFragmentManager, new ArrayList<ChannelBean>()));
        mViewPager.addOnPageChangeListener(mListener);

        iv_error = (ImageView) rootView.findViewById(R.id.iv_error);
        iv_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_error.setVisibility(View.GONE);
                // Retries the channel load; the image comes back only if that load fails again.
                onChannelChange();
            }
        });

        mNavigator = new CommonNavigator(getContext());
        // Starts with an empty list, so no tabs show until channels load.
        mNavigator.setAdapter(new CustomNavigatorAdapter(new ArrayList<ChannelBean>()));

        //设置MagicIndicator
        mIndicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mIndicator.getLayoutParams();
        // A top margin equal to the status bar height keeps the tabs clear of the status bar.
        lp.topMargin = Constants.STATUS_BAR_HEIGHT;
        mIndicator.setLayoutParams(lp);
        mIndicator.setNavigator(mNavigator);

        // The binding is made once here; later loads swap adapters on the same pager and navigator
        // without binding again.
        ViewPagerHelper.bind(mIndicator, mViewPager);
        onChannelChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the titles on return, so a night mode or theme colour changed elsewhere takes
        // effect.
        if (customNavigatorAdapter != null)
            customNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * 主题变化
     */
    public void onSkinEvent(SkinChangeEvent skinChangeEvent){
        LogUtil.d("online skin");
        mIndicator.getNavigator().notifyDataSetChanged();
        mViewPager.getAdapter().notifyDataSetChanged();
        mNavigator.getAdapter().notifyDataSetChanged();
        if (customNavigatorAdapter != null)
            customNavigatorAdapter.notifyDataSetChanged();

    }

    /**
     * Treats the fragment as gone when a BaseActivity host is destroyed. For any other host,
     * including a null activity (which fails the instanceof check), it counts as gone when the
     * activity or context is missing or the fragment is detached.
     */
    private boolean isDestory(){
        if (getActivity() instanceof BaseActivity){
            BaseActivity activity = (BaseActivity) getActivity();
            return activity.isDestroyed();
        }else {
            return getActivity() == null || getContext() == null || isDetached();
        }
    }

    public void onChannelChange(){

        UseCaseHandler.getInstance().execute(mGetChannels, new GetVideoChannel.RequestValues(false), new UseCase.UseCaseCallback<GetVideoChannel.ResponseValues>() {
            @Override
            public void onSuccess(GetVideoChannel.ResponseValues responseValues) {
                // The callback can arrive after the screen has gone, so views are left untouched
                // in that case.
                if (isDestory()){
                    return;
                }

                iv_error.setVisibility(View.GONE);
                List<VideoChannelBean> videoChannels = responseValues.getMyChannels();
                // A null list leaves the current adapters in place, while an empty list installs
                // empty adapters and so shows no tabs.
                if (videoChannels != null){
                    List<ChannelBean> channels = new ArrayList<>();
                    for (int i = 0; i < videoChannels.size(); i ++){
                        // Each video channel becomes a ChannelBean with its id and name, plus the
                        // fixed values 1 and -1.
                        channels.add(new ChannelBean(videoChannels.get(i).getId(), videoChannels.get(i).getName(), 1, -1));
                    }

                    // Guards get(0), so an empty list leaves currentId at its old value.
                    if (videoChannels.size() > 0){
                        currentId = videoChannels.get(0).getId();
                    }

                    // Fresh adapters replace the data instead of notify calls; both adapters share
                    // the channels list, so title i switches to page i.
                    PagerAdapter adapter = new OnLineVideoFragmentAdapter(mChildFragmentManager, channels);
                    mViewPager.setAdapter(adapter);

                    customNavigatorAdapter = new CustomNavigatorAdapter(channels);
                    mNavigator.setAdapter(customNavigatorAdapter);
                }
            }

            @Override
            public void onError() {
                // The error image offers the tap-to-retry path; pages from any earlier load stay
                // in place.
                iv_error.setVisibility(View.VISIBLE);
                ToastUtil.showToast("获取频道失败,请点击重试");
            }

        });
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            mIndicator.getNavigator().notifyDataSetChanged();
            mViewPager.getAdapter().notifyDataSetChanged();
            mNavigator.getAdapter().notifyDataSetChanged();
            if (customNavigatorAdapter != null)
                customNavigatorAdapter.notifyDataSetChanged();
        }else {
            if (mChildFragmentManager != null){
                // Forwards a hide to each page fragment found under its channel id tag, so the
                // pages can react when this section is hidden. Becoming visible again is not
                // forwarded, only redrawn. The cast relies on the pager adapter always being an
                // OnLineVideoFragmentAdapter, which initView and onChannelChange ensure.
                List<ChannelBean> fragments = ((OnLineVideoFragmentAdapter)mViewPager.getAdapter()).getList();
                for (ChannelBean fragment : fragments){
                    Fragment childFragment = mChildFragmentManager.findFragmentByTag(String.valueOf(fragment.getId()));
                    if (childFragment != null){
                        childFragment.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    class CustomPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Finds the channel by position in the current adapter's list; this is correct because
            // the pages follow that list's order.
            ChannelBean channel = ((OnLineVideoFragmentAdapter)mViewPager.getAdapter()).getList().get(position);
            currentId = channel.getId();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    class CustomNavigatorAdapter extends CommonNavigatorAdapter {

        private List<ChannelBean> mChannels;

        public CustomNavigatorAdapter(List<ChannelBean> mChannels){
            this.mChannels = mChannels;
        }

        @Override
        public int getCount() {
            // A null list counts as no tabs.
            return mChannels == null ? 0 : mChannels.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ChannelBean channel = mChannels.get(index);
            ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(getContext());
            colorTransitionPagerTitleView.setText(channel.getClassName());
            colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // The first tab gets no side padding, the second 15dp on each side and every later one
            // 7dp. For example, at a density of 2.0 the second tab gets about 30px on each side.
            if (index == 0) {
                colorTransitionPagerTitleView.setPadding(0, 0, 0, 0);
            } else if (index == 1){
                int paddingLeft = UIUtil.dip2px(context, 15);
                colorTransitionPagerTitleView.setPadding(paddingLeft, 0, paddingLeft, 0);
            } else {
                int paddingLeft = UIUtil.dip2px(context, 7);
                colorTransitionPagerTitleView.setPadding(paddingLeft, 0, paddingLeft, 0);
            }
            // Night mode uses the same grey for normal and selected titles, so only the indicator
            // line shows the selection; day mode shades between two colours as the pager scrolls.
            if (ProjectApplication.isInNightMode()){
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t666666));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.t666666));
            }else {
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_222));
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(), R.color.color_99222));
            }

            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a title moves the pager, and through the binding the indicator
                    // follows.
                    mViewPager.setCurrentItem(index);
                }
            });
            colorTransitionPagerTitleView.setGravity(Gravity.CENTER);
            return colorTransitionPagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(getContext());
            // The line colour comes from the saved themeColor preference and falls back to the
            // blue constant. It is read each time the navigator asks for its indicator, which is
            // how a theme change reaches it.
            indicator.setColors(PreferencesUtil.getIntPreferences(getActivity(),"themeColor", Constants.THEME_COLOR_BLUE));
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setRoundRadius(4);
            indicator.setLineWidth(DensityUtil.dip2px(25));
            indicator.setLineHeight(DensityUtil.dip2px(4));
            return indicator;
        }

    }
}
