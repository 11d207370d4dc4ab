/*
 * Shows the hotline news list with pull-to-refresh and two side drawers of category menus, acting
 * as the View half of HotPhoneContract. Each tap on a header tab or drawer item sets
 * requestClassid and calls the presenter's refreshData with it, and pull-down, load-more and
 * NewsBeginEvent reuse that same id. The presenter answers through showList and the loading and
 * error methods, and showList caches short lists in preferences under a key built from the id.
 * bindPresenter has to be called before initView, because initView ends by requesting data through
 * mPresenter without a null check.
 */
package com.ixberix.yingji.module.home.news.hotphone;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsListAdapter;
import com.ixberix.yingji.eventbus.NewsBeginEvent;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SwipeRefresh;

import org.greenrobot.eventbus.Subscribe;

/**
 * 热线电话fragment
 */
public class HotPhoneNewsFragment extends BaseRefreshFragment<NewsListAdapter> implements HotPhoneContract.View {
    public DrawerLayout drawerLayout;
    private HotPhoneContract.Presenter mPresenter;
    /**
     * -1 until a drawer is first opened, then 1 for the left drawer or 2 for the right.
     * onDrawerClosed reads it to decide which menu icon to show again.
     */
    private int nowOpen = -1;
    private TextView tv_reply;
    private ImageView iv_upload;
    /**
     * tv_new, tv_report, tv_help and tv_car, like the iv_ fields below, are reassigned by both
     * initleftMenu and initrightMenu. After initView they hold the views inflated by
     * initrightMenu.
     */
    private TextView tv_net, tv_new, tv_report, tv_help, tv_car;
    private ImageView iv_new, iv_report, iv_help, iv_car;
    private ImageView iv_right_menu, iv_left_menu;
    /**
     * updateMenu gives the four rows the reply labels for REPLY_MENU_TYPE and the complaint labels
     * for any other value.
     */
    public static final int REPLY_MENU_TYPE = 1;
    public static final int NET_MENU_TYPE = 2;
    private RelativeLayout left_xiaoxi_layout, right_xiaoxi_layout;
    private TextView tv_loading_tips;

    /**
     * Category id sent with every list request and used in the cache key of showList. It starts as
     * the id of the latest-reply category.
     */
    private String requestClassid = "yqfankui";

    public HotPhoneNewsFragment() {
        super(R.layout.frg_hotphone);
    }

    /**
     * Pull-down reloads whichever category was last chosen.
     */
    @Override
    protected void onRefreshData() {
        mPresenter.refreshData(requestClassid);
    }

    /**
     * Paging also uses the current category, so changing requestClassid changes where the next
     * page comes from.
     */
    @Override
    protected void onLoadMore() {
        mPresenter.loadMore(requestClassid);
    }

    /**
     * Fills the left drawer and ties the left icon to it. The drawer is locked closed, so swiping
     * cannot open it and only openLeftLayout does. A scrim colour of 0 leaves the content behind
     * undimmed. iv_left_menu and iv_right_menu must already be looked up, which initView does
     * first.
     */
    public void initleftMenu() {
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.main_drawer_layout);
        drawerLayout.setScrimColor(0);
        drawerLayout.setClipChildren(true);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        left_xiaoxi_layout = (RelativeLayout) rootView.findViewById(R.id.main_left_drawer_layout);
        // The menu is inflated with no parent and then added to the drawer container by hand.
        View menuView = getActivity().getLayoutInflater().inflate(R.layout.act_hotphone_menu, null);
        tv_new = (TextView) menuView.findViewById(R.id.tv_new);
        tv_report = (TextView) menuView.findViewById(R.id.tv_report);
        tv_help = (TextView) menuView.findViewById(R.id.tv_help);
        tv_car = (TextView) menuView.findViewById(R.id.tv_car);
        tv_car = (TextView) menuView.findViewById(R.id.tv_car);
        iv_new = (ImageView) menuView.findViewById(R.id.iv_new);
        iv_report = (ImageView) menuView.findViewById(R.id.iv_report);
        iv_help = (ImageView) menuView.findViewById(R.id.iv_help);
        iv_car = (ImageView) menuView.findViewById(R.id.iv_car);
        left_xiaoxi_layout.addView(menuView);
        // A tap relabels the shared rows with the reply set, then toggles the left drawer.
        iv_left_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMenu(REPLY_MENU_TYPE);
                openLeftLayout();
            }
        });
        // The reply tab is the default, so the right menu icon stays hidden until the complaint
        // tab is chosen.
        iv_right_menu.setVisibility(View.GONE);
        updateMenu(REPLY_MENU_TYPE);
    }

    /**
     * Same setup for the right drawer. It finds the drawer layout again and reapplies the same
     * settings, then inflates a second menu whose rows replace the shared row fields.
     */
    public void initrightMenu() {
        drawerLayout = (DrawerLayout) rootView.findViewById(R.id.main_drawer_layout);
        drawerLayout.setScrimColor(0);
        drawerLayout.setClipChildren(true);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        right_xiaoxi_layout = (RelativeLayout) rootView.findViewById(R.id.main_right_drawer_layout);
        View menuView = getActivity().getLayoutInflater().inflate(R.layout.act_hotphone_menu, null);
        tv_new = (TextView) menuView.findViewById(R.id.tv_new);
        tv_report = (TextView) menuView.findViewById(R.id.tv_report);
        tv_help = (TextView) menuView.findViewById(R.id.tv_help);
        tv_car = (TextView) menuView.findViewById(R.id.tv_car);
        iv_new = (ImageView) menuView.findViewById(R.id.iv_new);
        iv_report = (ImageView) menuView.findViewById(R.id.iv_report);
        iv_help = (ImageView) menuView.findViewById(R.id.iv_help);
        iv_car = (ImageView) menuView.findViewById(R.id.iv_car);
        right_xiaoxi_layout.addView(menuView);
        iv_right_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMenu(NET_MENU_TYPE);
                openRightLayout();
            }
        });
        // Both init methods end with reply labels, matching the reply tab shown first.
        updateMenu(REPLY_MENU_TYPE);
        // setDrawerListener keeps a single listener. On close it restores the icon of the drawer
        // opened last, and while nowOpen is still -1 it restores the right icon.
        drawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (nowOpen == 1) {
                    iv_left_menu.setVisibility(View.VISIBLE);
                } else {
                    iv_right_menu.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });
    }

    /**
     * Relabels the four shared rows and rebinds their click listeners. Each listener sets
     * requestClassid, toggles its drawer (which is open at that moment, so it closes), copies the
     * row label into the header tab, and refreshes. Example: tapping the third row in reply mode
     * sets "wenzheng" and the header to "问政报告".
     */
    public void updateMenu(int id) {
        if (id == REPLY_MENU_TYPE) {
            tv_new.setText("最新回复");
            tv_report.setText("深度关注");
            tv_help.setText("问政报告");
            tv_car.setText("每日有回应");
            tv_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "yqfankui";
                    openLeftLayout();
                    tv_reply.setText("最新回复");
                    mPresenter.refreshData(requestClassid);
                }
            });
            tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "shendu";
                    openLeftLayout();
                    tv_reply.setText("深度关注");
                    mPresenter.refreshData(requestClassid);
                }
            });
            tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "wenzheng";
                    openLeftLayout();
                    tv_reply.setText("问政报告");
                    mPresenter.refreshData(requestClassid);
                }
            });
            tv_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "huiying";
                    openLeftLayout();
                    tv_reply.setText("每日有回应");
                    mPresenter.refreshData(requestClassid);
                }
            });
            // The highlight is chosen from the header label before it is reset. For example,
            // header "问政报告" highlights tv_help, then the header reads "舆情反馈" while requestClassid
            // still holds "wenzheng".
            showMenuSelect(tv_reply.getText().toString());
            tv_reply.setText("舆情反馈");
        } else {
            tv_new.setText("投诉举报");
            tv_report.setText("咨询求助");
            tv_help.setText("建言献策");
            tv_car.setText("汽车维权");
            tv_help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "jianyan";
                    openRightLayout();
                    tv_net.setText("建言献策");
                    mPresenter.refreshData(requestClassid);
                }
            });
            tv_new.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "tousu";
                    openRightLayout();
                    tv_net.setText("投诉举报");
                    mPresenter.refreshData(requestClassid);
                }
            });
            tv_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "zixun";
                    openRightLayout();
                    tv_net.setText("咨询求助");
                    mPresenter.refreshData(requestClassid);
                }
            });
            tv_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestClassid = "qiche";
                    openRightLayout();
                    tv_net.setText("汽车维权");
                    mPresenter.refreshData(requestClassid);
                }
            });
            // Same as the reply branch, but the highlight comes from tv_net, which is then reset
            // to "网友投诉".
            showMenuSelect(tv_net.getText().toString());
            tv_net.setText("网友投诉");
        }
    }

    /**
     * Toggles the right drawer. The icon is hidden while the drawer is open and shown again when
     * this method closes it. nowOpen is set to 2 only when the drawer opens.
     */
    public void openRightLayout() {
        if (drawerLayout.isDrawerOpen(right_xiaoxi_layout)) {
            iv_right_menu.setVisibility(View.VISIBLE);
            drawerLayout.closeDrawer(right_xiaoxi_layout);
        } else {
            iv_right_menu.setVisibility(View.GONE);
            drawerLayout.openDrawer(right_xiaoxi_layout);
            nowOpen = 2;
        }

    }

    /**
     * Mirror of openRightLayout for the left drawer, recording 1 in nowOpen.
     */
    public void openLeftLayout() {
        if (drawerLayout.isDrawerOpen(left_xiaoxi_layout)) {
            iv_left_menu.setVisibility(View.VISIBLE);
            drawerLayout.closeDrawer(left_xiaoxi_layout);
        } else {
            iv_left_menu.setVisibility(View.GONE);
            drawerLayout.openDrawer(left_xiaoxi_layout);
            nowOpen = 1;
        }
    }

    /**
     * The parameter holds a menu label, not an id. It maps the label to its row id and sends reply
     * labels to showLeftMenuSelect and complaint labels to showRightMenuSelect. Tab labels such as
     * "舆情反馈" or "网友投诉" match no row, so nothing changes.
     */
    public void showMenuSelect(String requestClassid) {
        if (requestClassid.equals("最新回复") || requestClassid.equals("投诉举报")) {
            if (requestClassid.equals("最新回复")) {
                showLeftMenuSelect(R.id.tv_new);
            } else {
                showRightMenuSelect(R.id.tv_new);
            }
        } else if (requestClassid.equals("深度关注") || requestClassid.equals("咨询求助")) {
            if (requestClassid.equals("深度关注")) {
                showLeftMenuSelect(R.id.tv_report);
            } else {
                showRightMenuSelect(R.id.tv_report);
            }
        } else if (requestClassid.equals("问政报告") || requestClassid.equals("建言献策")) {
            if (requestClassid.equals("问政报告")) {
                showLeftMenuSelect(R.id.tv_help);
            } else {
                showRightMenuSelect(R.id.tv_help);
            }
        } else if (requestClassid.equals("每日有回应") || requestClassid.equals("汽车维权")) {
            if (requestClassid.equals("每日有回应")) {
                showLeftMenuSelect(R.id.tv_car);
            } else {
                showRightMenuSelect(R.id.tv_car);
            }
        }
    }

    /**
     * tvArr and ivArr are paired by index. The row whose TextView id equals r gets the highlight
     * colour and shows its image. The others get the default colour and INVISIBLE, which keeps
     * their space so the rows do not shift.
     */
    public void showRightMenuSelect(int r) {
        TextView[] tvArr = new TextView[]{tv_new, tv_report, tv_help, tv_car};
        ImageView[] ivArr = new ImageView[]{iv_new, iv_report, iv_help,
                iv_car};
        for (int i = 0; i < tvArr.length; i++) {
            if (r == tvArr[i].getId()) {
                tvArr[i].setTextColor(Color.parseColor("#039cec"));
                ivArr[i].setVisibility(View.VISIBLE);
            } else {
                tvArr[i].setTextColor(getResources().getColor(R.color.frg_news_list_from));
                ivArr[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same highlighting as showRightMenuSelect, but it looks the views up by id through rootView
     * rather than through the fields. findViewById returns the first match in the hierarchy, which
     * may not be the view the fields point to.
     */
    public void showLeftMenuSelect(int r) {
        int[] tvArr = new int[]{R.id.tv_new, R.id.tv_report, R.id.tv_help, R.id.tv_car};
        int[] ivArr = new int[]{R.id.iv_new, R.id.iv_report, R.id.iv_help, R.id.iv_car};
        for (int i = 0; i < tvArr.length; i++) {
            if (r == tvArr[i]) {
                ((TextView) rootView.findViewById(tvArr[i])).setTextColor(Color.parseColor("#039cec"));
                rootView.findViewById(ivArr[i]).setVisibility(View.VISIBLE);
            } else {
                ((TextView) rootView.findViewById(tvArr[i])).setTextColor(ContextCompat.getColor(getContext(), R.color.frg_news_list_from));
                ((ImageView) rootView.findViewById(ivArr[i])).setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * The adapter starts with an empty list, and the first refresh at the end of initView fills
     * it.
     */
    @Override
    protected NewsListAdapter generateAdapter() {
        return new NewsListAdapter(getContext(), new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Registers for events first so onBegin can be delivered. The view lookups must come before
     * the two menu inits, which use iv_left_menu and iv_right_menu.
     */
    @Override
    protected void initView(Bundle saveInstanceState) {
        registerEventBus();
        tv_net = (TextView) rootView.findViewById(R.id.tv_net);
        tv_reply = (TextView) rootView.findViewById(R.id.tv_reply);
        iv_upload = (ImageView) rootView.findViewById(R.id.iv_upload);
        iv_left_menu = (ImageView) rootView.findViewById(R.id.iv_left_menu);
        iv_right_menu = (ImageView) rootView.findViewById(R.id.iv_right_menu);
        tv_loading_tips = (TextView) rootView.findViewById(R.id.tv_loading_tips);

        initleftMenu();
        initrightMenu();
        // Opens NewsOutDetailActivity on a fixed web page passed in the "url" extra.
        iv_upload.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View view) {
                                             //提问热线网站
                                             Intent intent = new Intent(getActivity(), NewsOutDetailActivity.class);
                                             intent.putExtra("url", "http://hotline.example/data/html/sxtt_message.html");
                                             IntentUtil.startIntent(getContext(), intent);
                                         }
                                     }
        );
        // Switches to the reply tab. The header label is mapped back to its category id, and a
        // label that matches none keeps the previous id. Example: "深度关注" gives "shendu", and
        // "舆情反馈" gives "yqfankui". It then swaps the tab icons and colours, shows only the left
        // menu icon, and refreshes.
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @TargetApi(16)
            @Override
            public void onClick(View v) {
                if (tv_reply.getText().equals("舆情反馈")) {
                    requestClassid = "yqfankui";
                } else if (tv_reply.getText().equals("最新回复")) {
                    requestClassid = "yqfankui";
                } else if (tv_reply.getText().equals("深度关注")) {
                    requestClassid = "shendu";
                } else if (tv_reply.getText().equals("问政报告")) {
                    requestClassid = "wenzheng";
                } else if (tv_reply.getText().equals("每日有回应")) {
                    requestClassid = "huiying";
                }
                // setCompoundDrawables draws with the bounds already set on each drawable, so
                // setBounds must come first.
                Drawable drawable = getResources().getDrawable(R.mipmap.btn_publicop_press);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());

                Drawable drawable2 = getResources().getDrawable(R.mipmap.btn_complaints_nor);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                        .getMinimumHeight());

                tv_reply.setTextColor(Color.parseColor("#039cec"));
                tv_reply.setCompoundDrawables(drawable, null, null, null);
                tv_net.setTextColor(getResources().getColor(R.color.frg_news_list_from));
                tv_net.setCompoundDrawables(drawable2, null, null, null);
                iv_right_menu.setVisibility(View.GONE);
                iv_left_menu.setVisibility(View.VISIBLE);
                mPresenter.refreshData(requestClassid);
            }
        });
        // Mirror of the reply tab for the complaint tab. "网友投诉" maps to "wytousu", and the right
        // menu icon is shown in place of the left.
        tv_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_net.getText().equals("网友投诉")) {
                    requestClassid = "wytousu";
                } else if (tv_net.getText().equals("咨询求助")) {
                    requestClassid = "zixun";
                } else if (tv_net.getText().equals("建言献策")) {
                    requestClassid = "jianyan";
                } else if (tv_net.getText().equals("投诉举报")) {
                    requestClassid = "tousu";
                } else if (tv_net.getText().equals("汽车维权")) {
                    requestClassid = "qiche";
                }
                Drawable drawable = getResources().getDrawable(R.mipmap.btn_complaints_press);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                        .getMinimumHeight());
                Drawable drawable2 = getResources().getDrawable(R.mipmap.btn_publicop_nor);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2
                        .getMinimumHeight());
                tv_net.setTextColor(Color.parseColor("#039cec"));
                tv_net.setCompoundDrawables(drawable, null, null, null);
                tv_reply.setTextColor(getResources().getColor(R.color.frg_news_list_from));
                tv_reply.setCompoundDrawables(drawable2, null, null, null);
                iv_right_menu.setVisibility(View.VISIBLE);
                iv_left_menu.setVisibility(View.GONE);
                mPresenter.refreshData(requestClassid);
            }
        });
        // First load, for the default category.
        mPresenter.refreshData(requestClassid);
    }

    /**
     * Wraps the SwipeRefreshLayout in the Refresh interface the base class uses as mRefresh.
     */
    @Override
    protected Refresh getRefresh() {
        return new SwipeRefresh((SwipeRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    public void hideLoading() {
        mAdapter.showLoading(false);
    }

    /**
     * Shows the error state even when items are already listed, unlike showNetError.
     */
    @Override
    public void showLoadFailure() {
        mAdapter.showNetError(true);
    }

    /**
     * Stops the spinner but keeps pull-down enabled, so the user can retry while the tip is shown.
     */
    @Override
    public void showLoadingTips() {
        tv_loading_tips.setVisibility(View.VISIBLE);
        mRefresh.setRefresh(false);//取消刷新状态
        mRefresh.setCanRefresh(true);//允许下拉刷新
    }

    /**
     * The error placeholder appears only when the list is empty, so items already loaded stay
     * visible. Pull-down is re-enabled either way so a retry is possible.
     */
    @Override
    public void showNetError() {
        if (mAdapter.getData().size() <= 0) {
            mAdapter.showNetError(true);
        }
        mRefresh.setCanRefresh(true);
    }

    /**
     * Event-bus handler that reloads the current category and scrolls to the top. The null check
     * skips events that arrive after onDestroy has cleared mPresenter.
     */
    @Subscribe
    public void onBegin(NewsBeginEvent event) {
        if (mPresenter != null) {
            mPresenter.refreshData(requestClassid);
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void bindPresenter(HotPhoneContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Hides the tip, then hands the data to showListData with the flag inverted, so a refresh
     * passes false. While the adapter holds fewer than 100 items the whole list is stored under
     * "class" plus the id, for example "classshendu". At 100 or more nothing is written and any
     * earlier entry stays. Finally it closes the refresh indicator.
     */
    @Override
    public void showList(boolean isRefresh, List data) {
        tv_loading_tips.setVisibility(View.GONE);
        showListData(data, !isRefresh);
        if (mAdapter.getData().size() < 100) {
            //存100条以下的数据
            PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "class" + requestClassid, mAdapter.getData());
        }
        mRefresh.close();
    }

    /**
     * Clearing mPresenter first makes onBegin ignore late events. The bus is unregistered after
     * the base class is destroyed.
     */
    @Override
    public void onDestroy() {
        mPresenter = null;
        super.onDestroy();
        unRegisterEventBus();
    }

}
