package net.obvitra.common.template;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    private int resId;

    private Unbinder unbinder;

    /**
     * 屏幕方向 (PushVideoActivity reads it from its launching intent)
     */
    protected int screen;

    /**
     * 复写此构造方法 传递布局资源id
     *
     * @param resId
     */
    public BaseActivity(int resId) {
        this.resId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(resId);
        // Views are bound before any hook runs, so getData can already use them.
        unbinder = ButterKnife.bind(this);
        // Common views first, then the data, then the screen's own views, which may use both.
        initCommonView(savedInstanceState);
        getData();
        initView(savedInstanceState);
    }

    /**
     * 初始化通用views 子类需要时重写
     *
     * @param savedInstanceState
     */
    protected void initCommonView(Bundle savedInstanceState) {
    }

    /**
     * 获取数据
     */
    protected abstract void getData();

    /**
     * 初始化自己的view
     *
     * @param savedInstanceState
     */
    protected abstract void initView(Bundle savedInstanceState);

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        onPostCreate();
    }

    /**
     * Runs once creation is complete, after onStart and before onResume. Subclasses that set up
     * here override it.
     */
    public void onPostCreate() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
