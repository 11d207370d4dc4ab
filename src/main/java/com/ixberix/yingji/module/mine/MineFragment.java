/*
 * Shows the personal tab and switches it between logged-in and logged-out layouts from the
 * application-wide login bean on every resume. MineFragment_ViewBinding wires its views so that
 * every tap reaches onViewClicked. initView restores the font-size label and the push checkbox
 * from the preferences "details-font-size" and "push-switch", and the font dialog and the push
 * toggle write those same keys back. The clear-cache task deletes the image cache off the main
 * thread and then refreshes the size label. Logout clears the login bean, posts a LogoutEvent and
 * re-runs the layout switch.
 */
package com.ixberix.yingji.module.mine;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.api.CNWestApi;
import com.ixberix.yingji.bean.LoginBean;
import com.ixberix.yingji.bean.MineDataBean;
import com.ixberix.yingji.eventbus.LogoutEvent;
import com.ixberix.yingji.module.mine.leaveword.UserLeaveWordActivity;
import com.ixberix.yingji.module.mine.login.LoginActivity;
import com.ixberix.yingji.module.mine.store.UserStoreActivity;
import com.ixberix.yingji.module.mine.usercenter.AboutActivity;
import com.ixberix.yingji.module.mine.usercenter.FeedBackActivity;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.Objects;

import net.obvitra.common.template.BaseFragment;
import net.obvitra.common.util.GlideCacheUtil;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.PreferencesUtil;
import net.obvitra.common.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MineFragment extends BaseFragment implements MineFragmentContract.View {

    /**
     * Scrolled back to the top after logout so the logged-out panel is in view.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shown only while no login bean exists; ll_login is its opposite and exactly one of the two
     * is visible after switchLoginUser.
     */
    @BindView(R.id.ll_unLogin)
    LinearLayout llUnLogin;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.rl_text_size)
    RelativeLayout rlTextSize;
    @BindView(R.id.rl_clear_cash)
    RelativeLayout rlClearCash;
    @BindView(R.id.iv_logout_night)
    ImageView iv_logout_night;
    /**
     * Cache size label, also refreshed by ClearCacheTask, which null-checks it because unbind may
     * have cleared it by then.
     */
    @BindView(R.id.tv_clear_cash)
    TextView tv_clear_cash;
    @BindView(R.id.btn_logout)
    Button btn_logout;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_top)
    RelativeLayout rl_top;
    @BindView(R.id.tv_text_size)
    TextView tv_text_size;
    /**
     * Mirrors the "push-switch" preference; pushManage keeps the two in step.
     */
    @BindView(R.id.cb_push_switch)
    CheckBox cb_push_switch;

    /**
     * Hands the layout resource to BaseFragment; the constructor takes no arguments.
     */
    public MineFragment() {
        super(R.layout.frg_mine);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on every resume so that returning from LoginActivity, or from another
        // screen that changed the login, updates the header without a restart.
        switchLoginUser();
    }

    /**
     * 按登录状态切换界面显示
     */
    private void switchLoginUser() {
        // A null bean means logged out. Both branches set all three panels, so no visibility is
        // left over from the previous state.
        LoginBean currentLoginBean = ProjectApplication.getCurrentLoginBean();
        if (currentLoginBean != null) {
            llUnLogin.setVisibility(View.GONE);
            llLogin.setVisibility(View.VISIBLE);
            rl_logout.setVisibility(View.VISIBLE);
            tv_user_name.setText(currentLoginBean.getNickname());
            // Avatar URL from the bean, with the default face mipmap handed to the loader
            // alongside it.
            MyGlideUtils.loadIv(getActivity(), currentLoginBean.getAvatar(), R.mipmap.iv_user_face_pic, iv_user_icon);
        } else {
            rl_logout.setVisibility(View.GONE);
            llUnLogin.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //显示缓存
        tv_clear_cash.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));
        // The stored value is one of the labels "默认", "中" or "大", and "默认" is the fallback when
        // nothing is saved. The same string is shown as the label and applied to the news list
        // title size at startup.
        String initTextSize = PreferencesUtil.getStringPreferences(getActivity(), "details-font-size", "默认");
        tv_text_size.setText(initTextSize);
        NewsListUtil.switchNewsTitleTextSize(initTextSize);
        // Push defaults to on when the key has never been written; pushManage reads it with the
        // same default.
        boolean isOpenPush = PreferencesUtil.getBooleanPreferences(getActivity(), "push-switch", true);
        cb_push_switch.setChecked(isOpenPush);
    }

    /**
     * One handler for nine ids. Collect, comment and feedback require a login bean; without one
     * they open LoginActivity, show a toast and return early.
     */
    @OnClick({R.id.tv_login, R.id.rl_text_size, R.id.rl_clear_cash, R.id.tv_collect, R.id.tv_comment, R.id.btn_logout, R.id.tv_about_us, R.id.tv_feed_back, R.id.rl_push_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login://登录
                IntentUtil.startIntent(getActivity(), LoginActivity.class);
                break;
            case R.id.rl_text_size://字体设置
                startSetTypeface();
                break;
            case R.id.rl_clear_cash://清除缓存
                // A new task on each tap, because an AsyncTask instance can be executed only once.
                new ClearCacheTask().execute();
                break;
            case R.id.tv_collect://我的收藏
                if (ProjectApplication.getCurrentLoginBean() == null) {
                    IntentUtil.startIntent(getActivity(), LoginActivity.class);
                    ToastUtil.showToast("请先登录");
                    return;
                }
                IntentUtil.startIntent(getContext(), UserStoreActivity.class);
                break;
            case R.id.tv_comment://我的评论
                if (ProjectApplication.getCurrentLoginBean() == null) {
                    IntentUtil.startIntent(getActivity(), LoginActivity.class);
                    ToastUtil.showToast("请先登录");
                    return;
                }
                IntentUtil.startIntent(getContext(), UserLeaveWordActivity.class);
                break;
            case R.id.btn_logout://退出登录
                // Logout order: drop the ShareSDK authorization cookie, clear the bean, notify
                // other screens through EventBus, then redraw this screen as logged out.
                ShareSDK.removeCookieOnAuthorize(true);
                ProjectApplication.setCurrentLoginBean(null);
                EventBus.getDefault().post(new LogoutEvent());
                switchLoginUser();
                scrollView.fullScroll(View.FOCUS_UP);
                //上报设备信息
                new Thread(() -> {
                    try {
                        CNWestApi.deviceBaseInfo(Objects.requireNonNull(getActivity()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();

                break;
            case R.id.tv_about_us://关于我们
                IntentUtil.startIntent(getActivity(), AboutActivity.class);
                break;
            case R.id.tv_feed_back://意见反馈
                if (ProjectApplication.getCurrentLoginBean() == null) {
                    IntentUtil.startIntent(getActivity(), LoginActivity.class);
                    ToastUtil.showToast("请先登录");
                    return;
                }
                IntentUtil.startIntent(getActivity(), FeedBackActivity.class);
                break;
            case R.id.rl_push_switch:
                pushManage();
                break;
        }
    }

    /**
     * 字体设置
     */
    public void startSetTypeface() {
        // The dialog is rebuilt on each call; night mode picks the panel background and puts the
        // two divider views into their selected state.
        Dialog textSizeDialog = new Dialog(getActivity(), R.style.DialogTheme);
        textSizeDialog.setContentView(R.layout.dia_text_size);
        LinearLayout ll_text_size = (LinearLayout) textSizeDialog.findViewById(R.id.ll_text_size);
        if (ProjectApplication.isInNightMode()) {
            ll_text_size.setBackgroundResource(R.drawable.shape_444_7);
        } else {
            ll_text_size.setBackgroundResource(R.drawable.shape_f8_8);
        }
        View iv_line2 = textSizeDialog.findViewById(R.id.iv_line2);
        View iv_line3 = textSizeDialog.findViewById(R.id.iv_line3);
        iv_line2.setSelected(ProjectApplication.isInNightMode());
        iv_line3.setSelected(ProjectApplication.isInNightMode());
        TextView tv_default = (TextView) textSizeDialog.findViewById(R.id.tv_default);
        TextView tv_middle = (TextView) textSizeDialog.findViewById(R.id.tv_middle);
        TextView tv_big = (TextView) textSizeDialog.findViewById(R.id.tv_big);
        // One listener serves all three options. The size starts at "默认" for any unmatched id. For
        // example, tapping tv_big saves "大", toasts "大字号", updates the label, re-applies the news
        // title size and closes the dialog.
        View.OnClickListener listener = view -> {
            String size = "默认";
            switch (view.getId()) {
                case R.id.tv_default:
                    size = "默认";
                    break;
                case R.id.tv_middle:
                    size = "中";
                    break;
                case R.id.tv_big:
                    size = "大";
                    break;
            }
            // Saved through the application instance, so the write does not depend on this
            // fragment's activity.
            PreferencesUtil.setPreferences(ProjectApplication.getInstance(), "details-font-size", size);
            ToastUtil.showToast(String.format("%s字号", size));
            tv_text_size.setText(size);
            NewsListUtil.switchNewsTitleTextSize(size);
            textSizeDialog.cancel();
        };
        tv_default.setOnClickListener(listener);
        tv_middle.setOnClickListener(listener);
        tv_big.setOnClickListener(listener);
        textSizeDialog.show();
    }

    /**
     * Flips the stored flag, then drives the checkbox and JPush from the old value. For example,
     * with the key unset, isOpen is true, so false is stored, the box is unchecked and stopPush is
     * called. The next tap reads false, stores true and calls resumePush.
     */
    private void pushManage() {
        boolean isOpen = PreferencesUtil.getBooleanPreferences(getActivity(), "push-switch", true);
        PreferencesUtil.setPreferences(getActivity(), "push-switch", !isOpen);
        if (isOpen) {
            cb_push_switch.setChecked(false);
            ToastUtil.showToast("推送服务已关闭");
            JPushInterface.stopPush(getActivity());
        } else {
            cb_push_switch.setChecked(true);
            ToastUtil.showToast("推送服务已开启");
            JPushInterface.resumePush(getActivity());
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onSuccess(MineDataBean bean) {
    }

    /**
     * 异步任务，清除缓存
     */
    class ClearCacheTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            GlideCacheUtil.getInstance().clearImageAllCache(getActivity());
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            ToastUtil.showToast("缓存已清理");
            if (tv_clear_cash != null) {
                // Reads the size again after clearing, so the label shows whatever remains rather
                // than an assumed zero.
                tv_clear_cash.setText(GlideCacheUtil.getInstance().getCacheSize(getActivity()));
            }

        }
    }

}
