/*
 * Shows the media columns in a three-column grid with pull-to-refresh, and opens a column's detail
 * screen when one is tapped. A bound ColumnContract.Presenter does all loading. initView asks it
 * for columns with needFresh false, and a pull refresh asks again with needFresh true. Results
 * come back through the CommonListView methods. The presenter reference is set by bindPresenter
 * and cleared on destroy, so every call to it is guarded by a null check.
 */
package com.ixberix.yingji.module.media.column;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.ColumnAdapter;
import com.ixberix.yingji.bean.ColumnBean;
import com.ixberix.yingji.module.media.column.column_details.ColumnDetailsActivity;
import com.ixberix.yingji.module.media.column.column_details.ColumnDetailsForFullActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

public class ColumnFragment extends BaseRefreshFragment implements ColumnContract.View, OnCustomClickListener {

    public static final String TAG = "column";
    private ColumnContract.Presenter mPresenter;

    public ColumnFragment() {
        super(R.layout.frg_column);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If no presenter is bound at this point, there is no first load and no loading state.
        if (mPresenter != null) {
            showLoading();
            mPresenter.getColumns(false);
        }
    }

    @Override
    protected BaseListRecyclerAdapter generateAdapter() {
        ColumnAdapter columnAdapter = new ColumnAdapter(getContext(), new ArrayList<>());
        columnAdapter.setListener(this);
        return columnAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        // Each row has 3 spans, and the adapter's getItemSpan decides how many an item takes. For
        // example, a span of 3 fills a whole row, while items with span 1 sit three side by side.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return ((ColumnAdapter) mAdapter).getItemSpan(position);
            }
        });
        return gridLayoutManager;
    }

    @Override
    protected void onRefreshData() {
        if (null != mPresenter) {
            mPresenter.getColumns(true);
        }
    }

    /**
     * Columns are not paged here; a load-more request only dismisses the footer.
     */
    @Override
    protected void onLoadMore() {
        showLoadingFooter(false);
    }

    @NonNull
    @Override
    protected Refresh getRefresh() {
        SmartRefresh smartRefresh = new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
        return smartRefresh;
    }

    @Override
    public void bindPresenter(ColumnContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindPresenter();
    }

    @Override
    public void onCustomerListener(View child, int position) {
        switch (child.getId()) {
            case R.id.ll_base:
                ColumnBean bean = (ColumnBean) mAdapter.getItem(position);
                Intent intent;
                // Only API level 26 (Android 8.0) opens ColumnDetailsForFullActivity. Every other
                // level, including 27, opens ColumnDetailsActivity. Both read the same three
                // extras.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    intent = new Intent(getContext(), ColumnDetailsForFullActivity.class);
                } else {
                    intent = new Intent(getContext(), ColumnDetailsActivity.class);
                }
                // The id travels as a string, and the detail activity hands it unchanged to its
                // presenter as the column id.
                intent.putExtra("id",String.valueOf(bean.getId()));
                intent.putExtra("videoClassName",bean.getVideoClassName());
                intent.putExtra("videoClassImage",bean.getVideoClassIcon());
                IntentUtil.startIntent(getContext(), intent);
                break;
        }
    }
}
