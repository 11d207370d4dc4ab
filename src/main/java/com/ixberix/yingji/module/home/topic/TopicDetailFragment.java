/*
 * Runs a topic detail screen: a refreshable list of the topic's items, a title bar that fades in
 * as the header scrolls away, a tab strip of the topic's classes kept in step with the scroll
 * position, a share/collect/like dialog, and inline video playback. The presenter binds itself
 * through bindPresenter. If it is bound before initView, initView shows the loader and starts the
 * first refresh. The presenter then calls back showTopic, showCollect and showListData. Tab taps
 * and TopicClassEvent messages scroll the list to a class. A click on a class footer loads more
 * items and inserts them at that footer's position. EventBus registration in initView is undone in
 * onDestroy.
 */
package com.ixberix.yingji.module.home.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.TopicDetailAdapter;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.TopicDetailBean;
import com.ixberix.yingji.bean.TopicDetailClassBean;
import com.ixberix.yingji.bean.TopicNewsFooterBean;
import com.ixberix.yingji.constant.Constants;
import com.ixberix.yingji.eventbus.TopicClassEvent;
import com.ixberix.yingji.module.home.news.list.usecase.GetTopicNews;
import com.ixberix.yingji.player.CustomIjkPlayer;
import com.ixberix.yingji.player.ListVideoDelegate;
import com.ixberix.yingji.share.CustomShareActionListener;
import com.ixberix.yingji.widget.DetailDialog;
import com.ixberix.yingji.widget.TopLayoutManager;
import com.ixberix.yingji.widget.skin.SkinView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.template.CustomRecyclerScrollListener;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TopicDetailFragment extends BaseRefreshFragment<TopicDetailAdapter> implements
        TopicDetailContract.View, OnCustomClickListener {

    /**
     * Set by bindPresenter and cleared by unbindPresenter, so the refresh paths check it for null
     * before use.
     */
    private TopicDetailContract.Presenter mPresenter;

    /**
     * Use case that loads one class's news. It is rebuilt only when a footer for a different class
     * id is clicked.
     */
    private GetTopicNews topicNews;
    /**
     * Class id whose GetTopicNews is currently installed on the presenter. -1 means none, so the
     * next footer click always builds a fresh use case.
     */
    private int nowId = -1;
    private ImageView iv_collect;
    private ImageView iv_left;
    private ImageView iv_share;
    private TextView tv_title;
    /**
     * Created at the end of initView. The resume, pause and destroy callbacks forward to it.
     */
    private ListVideoDelegate mDelegate;
    /**
     * Last bean passed to showTopic. getPosition, showCollect and share read it.
     */
    private TopicDetailBean topic;
    private boolean isLike = false;
    /**
     * Collect flag copied in showTopic and handed to the dialog's constructor.
     */
    private boolean isCollect = false;
    /**
     * Built lazily on the first share and then reused, so showCollect and setLikeSuccess can
     * update its state later.
     */
    private DetailDialog detailDialog;

    /**
     * Changes only when alpha crosses 1, so the title bar icons are swapped once per crossing
     * rather than on every scroll event.
     */
    private boolean mIsTitleBarOutScreen = false;//判断标题栏是否滑出屏幕

    /**
     * Holds a CustomNavigatorAdapter. It starts empty and is replaced in showTopic.
     */
    private CommonNavigator mNavigator;
    private MagicIndicator magicIndicator;

    private SkinView iv_bg;

    private RelativeLayout rl_share;

    @Override
    public void onRefreshData() {
        // The reset of nowId forces the next footer click to install a new GetTopicNews, even for
        // the same class.
        if (mPresenter != null) {
            mPresenter.refreshData();
            nowId = -1;
        }
    }

    @Override
    protected void onLoadMore() {
        // More items come from footer clicks in onCustomerListener, not from this callback, so it
        // only calls showLoadingFooter(false).
        showLoadingFooter(false);
    }

    public TopicDetailFragment() {
        super(R.layout.act_topic_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needed so onClassClick receives TopicClassEvent. This requires the matching unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        // Image URL used by startShare when where is 0. This assumes the fragment was created with
        // arguments.
        postCard = getArguments().getString("postcard");
        iv_bg = (SkinView) rootView.findViewById(R.id.iv_bg);

        iv_left = (ImageView) rootView.findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        iv_collect = (ImageView) rootView.findViewById(R.id.iv_collect);
        iv_share = (ImageView) rootView.findViewById(R.id.iv_share);
        tv_title = (TextView) rootView.findViewById(R.id.tv_title_bar_title);

        mNavigator = new CommonNavigator(getContext());
        // Starts with no tabs until showTopic supplies the class list.
        mNavigator.setAdapter(new CustomNavigatorAdapter(new ArrayList<TopicDetailClassBean>()));
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.indicator);
        rl_share = (RelativeLayout) rootView.findViewById(R.id.rl_share);
        // Stays hidden until the scroll listener sees the title bar leave the screen.
        magicIndicator.setVisibility(View.GONE);
        magicIndicator.setNavigator(mNavigator);

        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fetches the topic details again. The result arrives at share, which opens the
                // dialog.
                mPresenter.getShareInfo();
            }
        });

        mRecyclerView.addOnScrollListener(new CustomRecyclerScrollListener(getActivity()) {
            // The 203dp header height in pixels, used as the denominator of the fade.
            private int mHeaderViewHeight = DensityUtil.dip2px(203);

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                float alpha;
                // Alpha is the header's scrolled distance over its height. For example, with a 406
                // px height, item 0 at top -203 gives 0.5. Once item 0 is detached its view is
                // null and alpha is 1. With an empty list alpha is 0.
                if (mAdapter.getItemCount() != 0) {
                    View viewByPosition = recyclerView.getLayoutManager().findViewByPosition(0);
                    alpha = viewByPosition != null ? (float) Math.abs(viewByPosition.getTop()) / mHeaderViewHeight : 1;
                } else {
                    alpha = 0;
                }
                ViewCompat.setAlpha(iv_bg, alpha);
                ViewCompat.setAlpha(tv_title, alpha);
                // The flag is updated and the icons swapped only when alpha crosses the threshold
                // of 1.
                if (mIsTitleBarOutScreen != (alpha >= 1)) {
                    mIsTitleBarOutScreen = alpha >= 1;
                    setTitleBarImage();
                }

                if (mIsTitleBarOutScreen) {
                    magicIndicator.setVisibility(View.VISIBLE);
                } else {
                    magicIndicator.setVisibility(View.GONE);
                }

                // Highlights the tab for the class that the first visible item falls into, using
                // getPosition.
                if (mAdapter.getItemCount() != 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    LogUtil.d("position =" + getPosition(firstVisibleItemPosition));
                    magicIndicator.onPageSelected(getPosition(firstVisibleItemPosition));
                    mNavigator.onPageSelected(getPosition(firstVisibleItemPosition));
                    magicIndicator.getNavigator().notifyDataSetChanged();

                }

            }
        });

        if (mPresenter != null) {
            // Shows the loader before the first fetch. refreshComplete in the presenter callbacks
            // ends the refresh.
            showLoading();
            mPresenter.refreshData();
        }
        // The delegate gets the adapter and root view so it can play video inside list items.
        // Thumbnails are turned off.
        mDelegate = new ListVideoDelegate(new CustomIjkPlayer(), getActivity(), mAdapter, rootView);
        mDelegate.setEnableThumb(false);

    }

    /**
     * Maps an adapter position to a class index: the first class whose position + 5 is greater
     * than it. Example: classes at 3 and 10 give position 7 → 0 and 12 → 1. Returns 0 with no
     * topic or no classes, and the last class when past every class.
     */
    private int getPosition(int position) {
        if (topic != null) {
            for (int i = 0; i < topic.getClassList().size(); i++) {
                if (position < topic.getClassList().get(i).getPostion() + 5) {

                    return i;
                }
            }
            if (!topic.getClassList().isEmpty()) {
                return topic.getClassList().size() - 1;
            }
        }
        return 0;
    }

    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected TopicDetailAdapter generateAdapter() {
        // The list starts empty and is filled by showListData. The fragment registers as click
        // listener, so item clicks reach onCustomerListener.
        TopicDetailAdapter adapter = new TopicDetailAdapter(getContext(), new ArrayList());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new TopLayoutManager(getActivity());
    }

    @Override
    public void showCollect(boolean isCollect) {
        if (detailDialog != null) {
            LogUtil.d("showCollect =" + isCollect);
            detailDialog.setCollectState(isCollect);
            detailDialog.setCollect(isCollect);
        }
        if (isCollect) {
            topic.setIsCollect(1);
        } else {
            topic.setIsCollect(0);
        }

    }

    private String shareUrl;
    /**
     * Read from the "postcard" argument in initView.
     */
    private String postCard;

    @Override
    public void showTopic(TopicDetailBean bean) {
        // Replacing the navigator's adapter rebuilds the tabs from this topic's class list. The
        // stored topic lets getPosition map scroll positions to tabs.
        tv_title.setText(bean.getTopicTitle());
        this.topic = bean;
        if (mNavigator != null) {
            mNavigator.setAdapter(new CustomNavigatorAdapter(bean.getClassList()));
        }
        isCollect = bean.isCollect();
    }

    /**
     * Builds the share request for one platform. A where of 0 shares an image, which is the
     * postcard for Sina Weibo and the two WeChat platforms and a fixed logo URL otherwise. Any
     * other where shares a web page with the logo. Platforms are told apart by comparing with the
     * instances that ShareSDK.getPlatform returns for each name.
     */
    private void startShare(String platName, int where, TopicDetailBean bean) {
        Platform platform = ShareSDK.getPlatform(platName);

        if (platform != null) {
            Platform.ShareParams sp = new Platform.ShareParams();
            LogUtil.d("url = " + bean.getShareUrl());
            sp.setTitle(bean.getTopicTitle());


            // For Sina Weibo the text itself carries the title and share link.
            if (platform == ShareSDK.getPlatform(SinaWeibo.NAME)) {
                sp.setText("陕西应急：" + bean.getTopicTitle() + " " + bean.getShareUrl());

                if (where == 0) {
                    sp.setImageUrl(postCard);
                } else {
                    sp.setImageUrl("http://images.example/public/logo.jpg");
                }
            } else {
                sp.setText("来自陕西应急客户端");
                // Other platforms get fixed text. The postcard image is used only for the two
                // WeChat platforms.
                if (where == 0) {
                    if (platform == ShareSDK.getPlatform(WechatMoments.NAME) || platform == ShareSDK.getPlatform(Wechat.NAME)) {
                        sp.setImageUrl(postCard);
                    } else {
                        sp.setImageUrl("http://images.example/public/logo.jpg");
                    }
                } else {
                    sp.setImageUrl("http://images.example/public/logo.jpg");
                }
            }
            sp.setUrl(bean.getShareUrl());
            sp.setTitleUrl(bean.getShareUrl());  //网友点进链接后，可以看到分享的详情


            // The share type follows where. For example, where 0 on WechatMoments shares the
            // postcard as an image, and where 1 shares the link as a web page.
            if (where == 0) {
                sp.setShareType(Platform.SHARE_IMAGE);
            } else {
                sp.setShareType(Platform.SHARE_WEBPAGE);
            }
            platform.setPlatformActionListener(new CustomShareActionListener());
            platform.share(sp);

        }

    }

    @Override
    public void share(final TopicDetailBean bean) {
        // Nothing opens when the topic has no share URL.
        if (bean.getShareUrl() != null) {
            // The dialog and its listener are built once, so later share calls reuse the bean
            // captured on the first call.
            if (detailDialog == null) {
                detailDialog = new DetailDialog(getContext(), bean.getShareUrl(), isCollect, bean.LikeSwitch(), postCard,bean.isLike());
                LogUtil.d("collect = " + topic.isCollect());
                detailDialog.setCollect(topic.isCollect());
                detailDialog.setListener(new DetailDialog.OnClickShareListener() {
                    @Override
                    public void onShare(final String platName, final int where) {
                        LogUtil.d("click share--" + platName);

                        // The dialog reports its own actions through the names "collect", "like"
                        // and "cancelcollect". Any other name is a share platform, so the dialog
                        // is dismissed before sharing.
                        if (platName.equals("collect")) {
                            mPresenter.collect();
                        } else if (platName.equals("like")) {
                            mPresenter.likeNews();
                        } else if (platName.equals("cancelcollect")) {
                            mPresenter.delete();
                        } else {
                            detailDialog.dismiss();
                            startShare(platName, where, bean);
                        }


                    }
                });
            }
            detailDialog.show();
        }

    }

    @Override
    public void showMoreList(List list, int postion) {
        if (list.size() == 0) {
            ToastUtil.showToast("没有更多了");
        }
        mAdapter.getData().addAll(postion, list);
        mAdapter.notifyItemRangeInserted(postion, list.size());
    }

    @Override
    public void setLikeSuccess(boolean bo) {
        if (bo) {
            if (detailDialog != null) {
                detailDialog.setLike(true);
                detailDialog.setLikeState(true);
            }
        } else {
            ToastUtil.showToast("你已经点过攒了");
        }
    }

    @Override
    public void bindPresenter(TopicDetailContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    private void setTitleBarImage() {
        // Each icon pair switches between the version for the transparent header and the version
        // for the visible title bar.
        iv_left.setImageResource(mIsTitleBarOutScreen ? R.mipmap.iv_back_slide : R.mipmap.iv_topic_back);
        iv_share.setImageResource(mIsTitleBarOutScreen ? R.mipmap.iv_detail_show : R.mipmap.iv_topic_more);
    }

    /**
     * Scrolls a little ahead of the class start. A position of 5 or more scrolls to two items
     * earlier, and a smaller one scrolls to one item earlier. For example, 8 gives 6 and 3 gives
     * 2.
     */
    @Subscribe
    public void onClassClick(TopicClassEvent topicClassEvent) {
        TopicDetailClassBean topicClassBean = topicClassEvent.topicClassBean;
        if (topicClassBean.getPostion() >= 5) {
            mRecyclerView.smoothScrollToPosition(topicClassBean.getPostion() - 2);
        } else {
            mRecyclerView.smoothScrollToPosition(topicClassBean.getPostion() - 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mDelegate.release();
        // The guard avoids unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clearing the presenter's view makes pending use case callbacks skip their updates.
        mPresenter.onDestroy();
        unbindPresenter();
    }

    @Override
    public void onCustomerListener(View view, int position) {

        switch (view.getId()) {
            case R.id.iv_play:
                String url = ((NewsListBean) mAdapter.getItem(position)).getVideoUrl().getUrl();
                mDelegate.onItemClick(position, url);
                break;
            case R.id.ll_footer:
                TopicNewsFooterBean topicNewsFooterBean = (TopicNewsFooterBean) mAdapter.getItem(position);
                TopicDetailClassBean topicClassBean = topicNewsFooterBean.getTopicClassBean();
                int id1 = topicClassBean.getId();
                // Rebuilds the use case only on a class change. For example, two clicks on class
                // 12 create it once, and a later click on class 15 creates a new one. The cast
                // reaches setmGetTopicNews, which sits on TopicDetailPresenter.
                if (nowId != id1) {
                    nowId = id1;
                    topicNews = new GetTopicNews(id1 + "");
                    ((TopicDetailPresenter) mPresenter).setmGetTopicNews(topicNews);
                }
                // The footer's position is passed on so that showMoreList can insert the results
                // right there.
                mPresenter.getTopicNews(position);
                break;
        }

    }

    private void setCollectImage() {
    }

    /**
     * Builds one title per class, plus a line indicator, for the tab strip.
     */
    class CustomNavigatorAdapter extends CommonNavigatorAdapter {

        private List<TopicDetailClassBean> mChannels;

        public CustomNavigatorAdapter(List<TopicDetailClassBean> channels) {
            mChannels = channels;
        }

        @Override
        public int getCount() {
            // A null list yields no tabs.
            return mChannels == null ? 0 : mChannels.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            final TopicDetailClassBean topicNewsHeaderBean = mChannels.get(index);
            ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(getContext());
            simplePagerTitleView.setText(topicNewsHeaderBean.getTopicClassName());
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            // The first tab has no padding, the second 15dp and the rest 7dp.
            if (index == 0) {
                simplePagerTitleView.setPadding(0, 0, 0, 0);
            } else if (index == 1) {
                int padding = UIUtil.dip2px(context, 15);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
            } else {
                int padding = UIUtil.dip2px(context, 7);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
            }
            // In night mode the normal and selected colours are the same. In day mode they differ.
            if (ProjectApplication.isInNightMode()){
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.t666666));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.t666666));
            }else {
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(ProjectApplication.getInstance(),R.color.color_222));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(ProjectApplication.getInstance(),R.color.color_99222));
            }
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selects the tapped tab, then scrolls by tab index: the first tab goes one
                    // item before its position, later tabs two items before.
                    magicIndicator.onPageSelected(index);
                    mNavigator.onPageSelected(index);
                    magicIndicator.getNavigator().notifyDataSetChanged();
                    if (index >= 1) {
                        mRecyclerView.smoothScrollToPosition(topicNewsHeaderBean.getPostion() - 2);
                    } else {
                        mRecyclerView.smoothScrollToPosition(topicNewsHeaderBean.getPostion() - 1);
                    }
                }
            });
            simplePagerTitleView.setGravity(Gravity.CENTER);
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(getContext());
            // Colours the indicator with the stored themeColor preference, or blue if none is
            // saved.
            indicator.setColors(PreferencesUtil.getIntPreferences(getActivity(), "themeColor", Constants.THEME_COLOR_BLUE));
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setRoundRadius(4);
            // MODE_EXACTLY makes the indicator use this fixed 25dp width.
            indicator.setLineWidth(DensityUtil.dip2px(25));
            indicator.setLineHeight(DensityUtil.dip2px(4));
            return indicator;
        }

    }

}
