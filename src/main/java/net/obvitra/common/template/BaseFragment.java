/*
 * Base fragment that inflates the layout passed to its constructor and binds ButterKnife to it.
 * Once the activity is created, it calls initCommonView and then initView. The inflated root is
 * kept in rootView, which findViewById reads, so lookups work only after onCreateView. EventBus
 * register and unregister are wrapped with an isRegistered check. onDestroy releases the
 * ButterKnife binding and hands the fragment to LeakManager.watch.
 */
package net.obvitra.common.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import net.obvitra.common.leak.LeakManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Layout resource given by the subclass constructor and inflated in onCreateView.
     */
    private int resId;

    /**
     * Binding created in onCreateView and released in onDestroy, so onDestroy expects onCreateView
     * to have run.
     */
    private Unbinder bind;

    /**
     * 复写此构造方法 传递资源id
     *
     * @param resId
     */
    @SuppressLint("ValidFragment")
    public BaseFragment(int resId) {
        this.resId = resId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Common views go first, so that a subclass's initView can rely on what the template set
        // up, such as the recycler in BaseRecyclerFragment.
        initCommonView(savedInstanceState);
        initView(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent and attachToRoot false, because the fragment manager
        // attaches the returned view itself.
        rootView = inflater.inflate(resId, null, false);
        bind=ButterKnife.bind(this,rootView);
        return rootView;
    }

    /**
     * 初始化通用views
     *
     * @param savedInstanceState
     */
    protected abstract void initCommonView(Bundle savedInstanceState);

    /**
     * 初始化自己的view
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 根据id查找view
     *
     * @param resId
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int resId) {
        if (rootView == null) {
            // Reached when called before onCreateView has stored the root.
            throw new IllegalStateException("root view has not been init!");
        }
        return (T) rootView.findViewById(resId);
    }

    /**
     * 隐藏键盘
     *
     * @param editView
     */
    public void hideKeyboard(View editView) {
        // Needs an attached activity. The window token comes from whichever view currently has
        // focus, and nothing happens when no view is focused.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null && getActivity().getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        registerEventBus(this);
    }

    /**
     * 注册EventBus 带接收者
     *
     * @param subscriber
     */
    protected void registerEventBus(Object subscriber) {
        // The isRegistered guard makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 反注册EventBus
     */
    protected void unRegisterEventBus() {
        unRegisterEventBus(this);
    }

    /**
     * 反注册 带接收者 EventBus
     *
     * @param subscriber
     */
    protected void unRegisterEventBus(Object subscriber) {
        // Guarded in the same way, so calling this without an earlier register does nothing.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Released after super.onDestroy. It throws if onCreateView never ran and bind is still
        // null.
        bind.unbind();

        // 检测内存泄漏
        LeakManager.getInstance().watch(this);
    }
}
