/*
 * Shows two linked lists: a list of categories in rv_class with its own pull-to-refresh
 * (classRefresh), and the inherited main list of SubscriptionBean accounts managed by
 * BaseRefreshFragment. As the MoreSubscriptionContract.View, the fragment sends every load and
 * subscribe request through the bound presenter and gets results back through showArea,
 * showAreaList, showListData, showNetError, subscribeSuccess and subscribeFailure. nowClassBean
 * holds the selected category and is shared by these paths: a category tap replaces it, a
 * main-list refresh reuses it, and showArea and showAreaList mark the matching category as
 * selected. bindPresenter has to run before initView, because initView calls mPresenter straight
 * away.
 */
package com.ixberix.yingji.module.subscription.mysubscription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.MoreSubscriptionAdapter;
import com.ixberix.yingji.adapter.SubMyClassAdapter;
import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.module.subscription.moresubscription.MoreSubscriptionActivity;
import com.ixberix.yingji.module.subscription.moresubscription.MoreSubscriptionContract;
import com.ixberix.yingji.widget.ProgressButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.template.CustomRecyclerScrollListener;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

import org.greenrobot.eventbus.EventBus;

public class SubscriptionClassFragment extends BaseRefreshFragment<MoreSubscriptionAdapter> implements OnCustomClickListener,MoreSubscriptionContract.View {

    // account ids whose subscribe request is still pending
    private List list=new ArrayList();
    public static final String TAG="SubscriptionClass";

    private MoreSubscriptionContract.Presenter mPresenter;

    private RecyclerView rv_class;
    private SubMyClassAdapter subMyClassAdapter;
    /**
     * The selected category. It is null until the constructor supplies it or showArea adopts the
     * item the server flagged.
     */
    private SubClassBean nowClassBean;
    /**
     * Refresh wrapper for the category list (sp_class). It is separate from the main list's
     * mRefresh, which getRefresh builds from sp.
     */
    private SmartRefresh classRefresh;

    public SubscriptionClassFragment() {
        super(R.layout.frg_class_subscription);
    }

    /**
     * Preselects a category. When Android recreates a fragment it uses the no-argument
     * constructor, so nowClassBean then starts null and showArea picks the selection from the
     * server data.
     */
    @SuppressLint("ValidFragment")
    public SubscriptionClassFragment(SubClassBean subClassBean){
        super(R.layout.frg_class_subscription);
        nowClassBean=subClassBean;
    }

    @Override
    protected MoreSubscriptionAdapter generateAdapter() {
        // The main list's adapter sends its clicks to this fragment's onCustomerListener.
        MoreSubscriptionAdapter adapter = new MoreSubscriptionAdapter(getContext(), new ArrayList<>());
        adapter.setListener(this);
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        showLoading();
        rv_class=(RecyclerView)findViewById(R.id.rv_class);
        subMyClassAdapter=new SubMyClassAdapter(getContext(),new ArrayList());
        rv_class.setAdapter(subMyClassAdapter);
        rv_class.setLayoutManager(new LinearLayoutManager(getContext()));
        classRefresh = new SmartRefresh((SmartRefreshLayout)rootView.findViewById(R.id.sp_class));
        // On a category tap, only the previous bean is cleared. The tapped bean becomes
        // nowClassBean without setSelect(true) being called here, then the list is redrawn and the
        // accounts for that category are requested.
        subMyClassAdapter.setListener(new OnCustomClickListener() {
            @Override
            public void onCustomerListener(View view, int position) {
                SubClassBean bean= (SubClassBean) subMyClassAdapter.getItem(position);
                if(nowClassBean!=null){
                    nowClassBean.setSelect(false);
                }
                nowClassBean=bean;
                subMyClassAdapter.notifyDataSetChanged();
                showLoading();

                mPresenter.getSubscribeListByArea(bean);
            }

            @Override
            public void onErrorClick() {

            }
        });

        // Reaching the bottom of the category list pages it through onAreaLoadMore. classRefresh
        // is disabled until onAreaLoadMore's short-list branch, showArea or showAreaList enables
        // it again.
        rv_class.addOnScrollListener(new CustomRecyclerScrollListener(getActivity()) {
            @Override
            public void onBottomReach() {
                super.onBottomReach();
                if(classCanLoadMore()){
                    subMyClassAdapter.showLoadingFooter(true);
                    classRefresh.setCanRefresh(false);
                    onAreaLoadMore();
                }
            }
        });

        // Pull-to-refresh on the category list reloads categories and accounts together through
        // getArea(false). canRefresh is the base class's guard.
        classRefresh.setOnRefreshListener(new Refresh.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(canRefresh()){
                    mPresenter.getArea(false);
                }
            }
        });

        // The first load passes the preselected category, which may be null.
        mPresenter.getAreaList(nowClassBean);
    }


    /**
     * Category paging starts only when the category list is not refreshing, no footer load is in
     * progress, and the list already has items.
     */
    protected boolean classCanLoadMore() {
        return (classRefresh ==null || !classRefresh.isRefreshing()) && !subMyClassAdapter.isLoadingMore() && !subMyClassAdapter.getData().isEmpty();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void showListData(List data, boolean isLoadMore) {
        // A load-more result hides the footer, and an empty page brings up the no-more toast. The
        // base class then appends or replaces the data.
        if(isLoadMore) {
            showLoadingFooter(false);
            if (data.size() == 0) ToastUtil.showToast("没有更多陕西号了");
        }
        refreshComplete();
        super.showListData(data, isLoadMore);
    }

    @Override
    public void showNetError() {
        refreshComplete();
        super.showNetError();

    }

    /**
     * Refreshing the main list reloads the accounts of the current category rather than the
     * categories.
     */
    @Override
    protected void onRefreshData() {
        mPresenter.getSubscribeListByArea(nowClassBean);
    }

    @Override
    protected void onLoadMore() {

            // With fewer than 8 accounts no request is sent. For example, with 5 items the footer
            // is hidden and the no-more toast appears at once.
            if(mAdapter.getData().size() >= 8) {

                mPresenter.loadMoreAreaList(nowClassBean);
            }else {
                showLoadingFooter(false);
                ToastUtil.showToast("没有更多陕西号了");
            }

    }
    private void onAreaLoadMore(){
        // The same shortcut for categories uses a threshold of 9. With 12 categories getArea(true)
        // is called; with 4, the footer is hidden and classRefresh is re-enabled, since
        // onBottomReach had disabled it.
        if(subMyClassAdapter.getData().size()>=9) {
            mPresenter.getArea(true);
        } else {
            subMyClassAdapter.showLoadingFooter(false);
            classRefresh.setCanRefresh(true);
            ToastUtil.showToast("没有更多分类了");
        }
    }
    @NonNull
    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout)rootView.findViewById(R.id.sp));
    }



    @Override
    public void onCustomerListener(View view, int position) {
        // Dispatches on the id of the clicked child view inside a row.
        switch (view.getId()){
            case R.id.iv_more:
                LogUtil.d("position = "+position);
                // The more icon opens MoreSubscriptionActivity whatever the row; position is only
                // logged.
                Intent intent=new Intent(getContext(), MoreSubscriptionActivity.class);
                IntentUtil.startIntent(getContext(),intent);
                break;
            case R.id.rl_root:
                // Ids are stored in list as strings built with ""+id, so contains and remove must
                // use the same form. The detail screen is not opened while a subscribe request for
                // that account is pending, and the adapter's own bean is set to isSubscribed 0
                // before it is sent.
                SubscriptionBean subscriptionBean= (SubscriptionBean) mAdapter.getItem(position);
                if(!list.contains(""+subscriptionBean.getAccountId())){
                    intent=new Intent(getContext(), SubscriptionDetailActivity.class);
                    subscriptionBean.setIsSubscribed(0);
                    intent.putExtra("subscriptionBean",subscriptionBean);
                    IntentUtil.startIntent(getContext(),intent);
                }
                break;
            case R.id.tv_subscribe:
                // The id is recorded as pending before the request starts. The break sits inside
                // the if, so a logged-out tap shows the toast and leaves the switch at its end.
                if (ProjectApplication.getCurrentUser()!=null){
                    list.add(""+((SubscriptionBean) mAdapter.getItem(position)).getAccountId());
                    subscribe(view, (SubscriptionBean) mAdapter.getItem(position));
                    break;
                } else{

                    ToastUtil.showToast("登录账号,体验更多功能");
                }
        }
    }


    @Override
    public void bindPresenter(MoreSubscriptionContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void subscribeSuccess(ProgressButton button, SubscriptionBean data) {
        // The row is found with indexOf on the returned bean, so it depends on SubscriptionBean
        // equality. If no row matches, the pending id is still cleared but nothing is redrawn.
        list.remove(""+data.getAccountId());
        int index = mAdapter.getData().indexOf(data);
        if(index != -1){
            mAdapter.notifyItemChanged(index);
        }

    }

    @Override
    public void subscribeFailure(ProgressButton button,int accountId) {
        ToastUtil.showToast("订阅失败");
        // Clears the pending id so the row can open its detail screen again, and plays the
        // button's error animation.
        list.remove(""+accountId);
        button.animError();
    }

    /**
     * Receives categories and accounts from a single request. With no current selection, the last
     * item the server flagged becomes nowClassBean, since the loop does not break. Otherwise only
     * the item whose id matches is flagged, and its index becomes the adapter's current index.
     */
    @Override
    public void showArea(List subClassBeanList,List subObjectList) {
        if (nowClassBean==null){
            for(int i=0;i<subClassBeanList.size();i++){
                if(((SubClassBean)subClassBeanList.get(i)).isSelect()){
                    nowClassBean=(SubClassBean)subClassBeanList.get(i);
                }
            }
        }else{
            for(int i=0;i<subClassBeanList.size();i++){
                if(nowClassBean.getId()!=((SubClassBean)subClassBeanList.get(i)).getId()){
                    LogUtil.d("subclass = " +((SubClassBean)subClassBeanList.get(i)).getSubclassName());
                    ((SubClassBean)subClassBeanList.get(i)).setSelect(false);
                }else{
                    ((SubClassBean)subClassBeanList.get(i)).setSelect(true);
                    subMyClassAdapter.setCurrent(i);
                }
            }
        }
        // When the adapter's current index is 0, the first category is forced to be selected.
        if(subMyClassAdapter.getCurrent()==0){
            ((SubClassBean)subClassBeanList.get(0)).setSelect(true);
        }
        // Ends the category refresh and then replaces both lists wholesale. Both refresh controls
        // are enabled again, undoing any disabling done during paging.
        classRefresh.close();
        classRefresh.setCanRefresh(true);
        subMyClassAdapter.clearList();
        subMyClassAdapter.addAllData(subClassBeanList);
        showLoadingFooter(false);
        refreshComplete();
        mAdapter.clearList();
        mAdapter.addAllData(subObjectList);
        mAdapter.notifyDataSetChanged();
        mRefresh.setCanRefresh(true);
    }

    @Override
    public void showAreaList(List subClassBeanList, boolean isLoadMore) {
        // A load-more page is appended as it is. A first page clears the list and flags only the
        // first category whose id equals nowClassBean's, leaving other flags as the server sent
        // them.
        if(isLoadMore) {
            subMyClassAdapter.showLoadingFooter(false);

        }
        if(!isLoadMore){
            subMyClassAdapter.clearList();
            if(nowClassBean!=null){
                for(int i=0;i<subClassBeanList.size();i++){
                    if(nowClassBean.getId()==((SubClassBean)subClassBeanList.get(i)).getId()){
                        ((SubClassBean)subClassBeanList.get(i)).setSelect(true);
                        break;
                    }
                }
            }
        }
        subMyClassAdapter.addAllData(subClassBeanList);
        classRefresh.close();
        classRefresh.setCanRefresh(true);

    }

    /**
     * The view is cast to ProgressButton because only the tv_subscribe case calls this. The same
     * button is later passed back to subscribeSuccess or subscribeFailure.
     */
    private void subscribe(View view,SubscriptionBean bean) {
        ProgressButton button = (ProgressButton) view;
        button.startRotate();
        mPresenter.subscribe(button,bean);
    }
}
