/*
 * Fragment base for a single RecyclerView. After the view is inflated, initCommonView finds
 * rv_common in rootView and applies the subclass's layout manager and decoration. It then installs
 * the adapter, gives the list its own recycled view pool and removes item animations.
 * onHiddenChanged tracks the hidden state and clears isClearData the first time the fragment
 * becomes visible again.
 */
package net.obvitra.common.template;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;

public abstract class BaseRecyclerFragment<T extends BaseListRecyclerAdapter> extends BaseFragment {

    protected RecyclerView mRecyclerView;

    protected T mAdapter;

    protected boolean isFrgHidden = false;  // 判断fragment的 可见与不可见状态

    /**
     * Set by subclasses. It is reset to false when the fragment next becomes visible.
     */
    protected boolean isClearData = false;   // 切换tabs滑动之后 是否需要清除数据

    /**
     * 复写此构造方法 传递资源id
     *
     * @param resId
     */
    public BaseRecyclerFragment(int resId) {
        super(resId);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        // getContext and rootView are both valid here because BaseFragment calls this from
        // onActivityCreated, after onCreateView.
        String pckName = getContext().getPackageName();
        mRecyclerView = rootView.findViewById(getResources().getIdentifier("rv_common", "id", pckName));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);   //去掉android5以上的水波纹
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setLayoutManager(getManager());
        RecyclerView.ItemDecoration itemDecoration =getDecoration();
        if (null != itemDecoration){
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        mAdapter = generateAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // A fresh pool for each fragment, so view holders are never shared with other lists.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        mRecyclerView.setRecycledViewPool(recycledViewPool);
        //解决Recyclerview刷新闪烁的问题
        //解决频繁创建不必要的动画效果
        mRecyclerView.setItemAnimator(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 生成adapter
     *
     * @return
     */
    protected abstract T generateAdapter();

    /**
     * 创建layoutManager
     *
     * @return
     */
    protected abstract RecyclerView.LayoutManager getManager();

    /**
     * 创建分割线 子类需要分割线时重写
     *
     * @return
     */
    protected RecyclerView.ItemDecoration getDecoration() {

        // The default is an empty decoration that adds no offsets and draws nothing. The null
        // check in initCommonView therefore adds one unless a subclass returns null.
        return new RecyclerView.ItemDecoration() {

        };
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        //每次切换都会执行此回调
        super.onHiddenChanged(hidden);
        isFrgHidden = hidden;

        // Only a change to visible resets the flag, and hiding leaves it as it was.
        if (isClearData && !isFrgHidden) {
            isClearData = false;
        }
    }

    /**
     * 关闭尾部
     *
     * @param isAdapterLoadingMore
     */
    protected void close(boolean isAdapterLoadingMore) {
        // Only the adapter footer is handled here. Passing false leaves everything unchanged.
        if (isAdapterLoadingMore) {
            if (mAdapter != null) {
                mAdapter.showLoadingFooter(false);
            }
        }
    }

}
