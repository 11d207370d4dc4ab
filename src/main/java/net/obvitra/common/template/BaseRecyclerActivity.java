/*
 * Activity base for screens built around one RecyclerView. initCommonView looks up the view with
 * id rv_common by name. It then applies the subclass's layout manager, optional decoration and
 * adapter, and asks for an optional Refresh. canRefresh and canLoadMore keep pull-to-refresh and
 * load-more from running together, using the adapter's loading-more flag and the Refresh's
 * refreshing state. The Refresh is closed before destruction, and finish plays the shared open and
 * close animation.
 */
package net.obvitra.common.template;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.R;

import java.util.ArrayList;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.widget.refresh.Refresh;

public abstract class BaseRecyclerActivity<T extends BaseListRecyclerAdapter> extends BaseActivity {

    protected RecyclerView mRecyclerView;
    protected Refresh mRefresh;
    protected T mAdapter;

    public BaseRecyclerActivity(int resId) {
        super(resId);
    }

    @Override
    protected void initCommonView(Bundle savedInstanceState) {
        String pckName = getPackageName();
        // Looked up by name in this app's package, so every subclass layout must contain a view
        // with id rv_common.
        mRecyclerView = findViewById(getResources().getIdentifier("rv_common", "id", pckName));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);   //去掉android5以上的水波纹
        // With an item view cache of 0, scrolled-off views go straight to the recycled pool
        // instead of being kept for quick reuse at the same position.
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.setLayoutManager(getManager());
        RecyclerView.ItemDecoration itemDecoration =getDecoration();
        if (null != itemDecoration){
            mRecyclerView.addItemDecoration(itemDecoration);
        }
        // The adapter is attached only after the layout manager and decoration are in place.
        mAdapter = generateAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRefresh = getRefresh();
    }

    @Override
    protected void onDestroy() {
        if (mRefresh != null) {
            // Closed before super.onDestroy so any running refresh ends while the activity still
            // exists.
            mRefresh.close();
        }
        super.onDestroy();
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
        return null;
    }

    /**
     * 获取refresh对象 子类需要加载更多功能重写
     *
     * @return
     */
    protected Refresh getRefresh() {
        return null;
    }

    /**
     * <pre>
     * 关闭加载更多的尾部
     * 1.如果只是该页面的数据全部加载完毕，那么 只关闭 从页面底部显示的尾部 refresh.close()
     *
     * 2.如果是新增item(itemView)完毕 则向上关闭 从item底部显示的尾部 adapter.showLoadingFooter()
     * </pre>
     *
     * @param isAdapterLoadingMore
     */
    private void close(boolean isAdapterLoadingMore) {
        // true hides the adapter's inline loading footer. false closes the page-level Refresh
        // instead.
        if (isAdapterLoadingMore) {
            if (mAdapter != null) {
                mAdapter.showLoadingFooter(false);
            }
        } else {
            if (mRefresh != null) {
                mRefresh.close();
            }
        }
    }

    /**
     * @param arrayList
     * @param isClearData
     */
    @Deprecated
    public void showList(ArrayList arrayList, boolean isClearData) {
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        // When isClearData is false the existing items are cleared first, so false replaces the
        // list and true appends. A null or empty list returns early and leaves existing rows as
        // they are.
        if (!isClearData) {
            mAdapter.getData().clear();
        }
        mAdapter.addAllData(arrayList);
    }


    /*************************************** 判断方法 *********************************************/

    /**
     * 判断是否可以下拉刷新
     *
     * @return
     */
    protected boolean canRefresh() {
        // Needs a Refresh to exist and no load-more in progress.
        return mRefresh != null && mAdapter != null && !mAdapter.isLoadingMore();
    }

    /**
     * 判断是否可以加载更多
     *
     * @return
     */
    protected boolean canLoadMore() {
        // Unlike canRefresh, a missing Refresh does not block load-more, but mAdapter must already
        // be set.
        return (mRefresh == null || !mRefresh.isRefreshing()) && !mAdapter.isLoadingMore();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this transition replaces the default exit animation.
        overridePendingTransition(R.anim.activity_common_open, R.anim.activity_common_close);
    }
}
