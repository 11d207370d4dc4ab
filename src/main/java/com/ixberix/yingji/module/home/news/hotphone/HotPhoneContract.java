package com.ixberix.yingji.module.home.news.hotphone;

import java.util.List;

import net.obvitra.common.http.HttpCallBack;

/**
 * Describe:首页新闻 契约类
 */
public interface HotPhoneContract {

    /**
     * Screen side: the presenter pushes list data and loading, network and failure states through
     * these calls.
     */
    interface View {

        /**
         * 绑定P层到V层
         *
         * @param presenter p层
         */
        public void bindPresenter(Presenter presenter);

        /**
         * 显示内容列表数据
         *
         * @param isRefresh 是否是下拉刷新
         * @param data      数据
         */
        public void showList(boolean isRefresh, List data);

        /**
         * 显示加载中
         */
        public void showLoading();

        /**
         * 隐藏加载中
         */
        public void hideLoading();

        /**
         * 顯示加載提示
         */
        public void showLoadingTips();

        /**
         * 显示无网状态
         */
        public void showNetError();

        /**
         * 显示加载失败
         */
        public void showLoadFailure();

    }

    /**
     * Screen-facing logic. Each request takes the category id the screen currently has selected.
     */
    interface Presenter {

        /**
         * 请求数据的list
         *
         * @param classId 请求的类别唯一标识
         */
        public void requestList(String classId);

        /**
         * 显示新闻页面的加载中
         */
        public void showLoading();

        /**
         * 显示成功加载状态
         */
        public void showLoadSuccess();


        /**
         * 显示错误加载状态
         */
        public void showLoadError();


        /**
         * 刷新data数据
         *
         * @param classId 请求的类别唯一标识
         */
        public void refreshData(String classId);

        /**
         * 加载更多数据
         *
         * @param classId 请求的类别唯一标识
         */
        public void loadMore(String classId);
    }

    /**
     * Network access only. Results come back through the supplied HttpCallBack.
     */
    interface Model {

        /**
         * Model需要提供跟网络交互的方法，但是其不需要持有View或Presenter引用
         */
        public void getList(String classId, int page, HttpCallBack httpCallBack);

        /**
         * 刷新数据请求
         *
         * @param classId      请求的类别id
         * @param httpCallBack 请求执行所需要的回调
         */
        public void refreshData(String classId, HttpCallBack httpCallBack);

    }
}
