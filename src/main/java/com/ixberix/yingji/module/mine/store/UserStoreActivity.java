/*
 * Shows the user's favourites as a paged list with pull-to-refresh and scroll-to-load-more.
 * initView requests page 0 through the presenter that getData creates, so it relies on getData
 * having run first. The presenter answers through onFavorites or fail. mPage is the only paging
 * state: refresh resets it to 0, load-more raises it, and a failed load-more lowers it again.
 */
package com.ixberix.yingji.module.mine.store;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.UserStoreAdapter;
import com.ixberix.yingji.bean.UserStoreNewBean;
import com.ixberix.yingji.module.mine.store.usecase.UserStoreNewPresenter;
import com.ixberix.yingji.module.mine.store.usecase.UserStoreUi;
import com.ixberix.yingji.widget.CommonTitleBar;
import com.githang.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.template.BaseSlideCloseActivity;
import net.obvitra.common.util.ToastUtil;

public class UserStoreActivity extends BaseSlideCloseActivity implements UserStoreUi {
    private CommonTitleBar commonTitleBar;
    @BindView(R.id.rv_common)
    RecyclerView rvCommon;
    @BindView(R.id.sp)
    SwipeRefreshLayout sp;

    private UserStoreAdapter userStoreAdapter;
    private UserStoreNewPresenter presenter;
    /**
     * Zero-based index of the last page requested; onFavorites reads it to choose between
     * replacing and appending rows.
     */
    private int mPage = 0;
    private List<UserStoreNewBean.DataBean> listData = new ArrayList<>();

    @Override
    protected void getData() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(ProjectApplication.getInstance(), R.color.white));
        presenter = new UserStoreNewPresenter(this, this);
    }

    public UserStoreActivity() {
        super(R.layout.act_user_store);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        commonTitleBar = new CommonTitleBar(this);
        View iv_left = findViewById(R.id.iv_left);
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setOnClickListener(v -> finish());
        commonTitleBar.showTitleText("我的收藏");

        rvCommon.setLayoutManager(new LinearLayoutManager(this));
        userStoreAdapter = new UserStoreAdapter(R.layout.item_user_store, listData);
        rvCommon.setAdapter(userStoreAdapter);
        userStoreAdapter.setEmptyView(R.layout.common_empty_rv_item, rvCommon);
        sp.setOnRefreshListener(() -> {
            // The old rows stay on screen until page 0 arrives, and onFavorites clears them then.
            mPage = 0;
            presenter.getFavorites(mPage);
        });
        presenter.getFavorites(mPage);
    }

    @Override
    public void onFavorites(UserStoreNewBean userStoreNewBean) {
        if (userStoreAdapter.isLoading()) {
            userStoreAdapter.loadMoreComplete();
        }
        if (sp.isRefreshing()) {
            sp.setRefreshing(false);
        }
        // Page 0 clears the list given to the adapter before adding, so a refresh replaces rows
        // rather than duplicating them.
        if (mPage == 0) {
            listData.clear();
            userStoreAdapter.notifyDataSetChanged();
        }
        userStoreAdapter.addData(userStoreNewBean.getData());
        // The listener is installed again on each response so that it captures this response's
        // total. With a total of 25 and pages of 10, sizes 10 and 20 request pages 1 and 2, and at
        // size 25 loadMoreEnd stops further requests.
        userStoreAdapter.setOnLoadMoreListener(() -> {
            if (userStoreAdapter.getData().size() < userStoreNewBean.getTotal()) {
                mPage++;
                presenter.getFavorites(mPage);
            } else {
                userStoreAdapter.loadMoreEnd();
            }
        }, rvCommon);
    }

    @Override
    public void fail(String msg) {
        if (sp.isRefreshing()) {
            sp.setRefreshing(false);
        }
        if (userStoreAdapter.isLoading()) {
            // Rolling the page back makes the next scroll retry the page that failed instead of
            // skipping it; a failed refresh leaves mPage at 0.
            if (mPage > 0) mPage--;
            userStoreAdapter.loadMoreComplete();
        }
        ToastUtil.showToast(msg);
    }
}
