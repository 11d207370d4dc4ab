/*
 * Runs the news search screen. It keeps the typed keyword and a search type, checks the keyword
 * when the keyboard's search action fires, and asks the presenter for a first page or the next
 * one. The base refresh fragment supplies the list, adapter and refresh container, and its
 * onRefreshData and onLoadMore hooks forward to the presenter. The presenter answers through
 * showListData, showEmpty, showNoMore and showLoading, which also toggle an empty-state image. The
 * presenter arrives through bindPresenter and is cleared when the view is destroyed, after which
 * the hooks do nothing.
 */
package com.ixberix.yingji.module.home.news.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.YJListAdapter;
import com.ixberix.yingji.module.hotline.issue.HotIssueFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.obvitra.common.template.BaseRefreshFragment;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;
import net.obvitra.common.widget.refresh.Refresh;
import net.obvitra.common.widget.refresh.SmartRefresh;

public class NewsSearchFragment extends BaseRefreshFragment<YJListAdapter> implements
        NewsSearchContract.View {
    private EditText et_search;
    private TextView tv_search_type;
    private ImageView iv_close;
    private NewsSearchContract.Presenter mPresenter;
    private ImageView iv_empty;
    /**
     * Latest trimmed text of the search box, set by the text watcher below. It is null until the
     * first edit, so an untouched box counts as empty.
     */
    private String mKeyWord;
    /**
     * Search type sent with every request. It is 1 by default and is switched between 1 and 2 by
     * tapping the type label.
     */
    private int type = 1;

    public NewsSearchFragment() {
        super(R.layout.act_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_search = rootView.findViewById(R.id.et_search);
        // Focus goes to the box on open so typing can start at once.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        tv_search_type = rootView.findViewById(R.id.tv_search_type);
        tv_search_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label and the type change together. Any label other than the first text
                // flips back to type 1.
                if (tv_search_type.getText().toString().equals("标题")) {
                    tv_search_type.setText("全文");
                    type = 2;
                } else {
                    tv_search_type.setText("标题");
                    type = 1;
                }
                // Switching type re-runs the current search from scratch: old rows are cleared,
                // the adapter gets the keyword, and a fresh first page is requested.
                if (!TextUtils.isEmpty(mKeyWord)) {
                    mAdapter.getData().clear();
                    showLoading();
                    mAdapter.setKey(mKeyWord);
                    mPresenter.refreshData(type,mKeyWord);
                } else {
                    ToastUtil.showToast("关键字不能为空");
                }
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled here. Returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The soft keyboard is hidden before the search starts, whatever the outcome.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!TextUtils.isEmpty(mKeyWord)) {
                        // A keyword that is only punctuation, or that contains a fragment listed
                        // in sql_inj, shows a no-results toast and sends no request.
                        if (validateKeyWord(mKeyWord)) {
                            mAdapter.getData().clear();
                            showLoading();
                            mAdapter.setKey(mKeyWord);
                            mPresenter.refreshData(type,mKeyWord);
                        } else {
                            ToastUtil.showToast("无查询结果");
                        }
                    } else {
                        ToastUtil.showToast("关键字不能为空");
                    }

                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a keyword made only of spaces becomes empty and is rejected by
                // the empty checks.
                if (s != null) {
                    mKeyWord = s.toString().trim();
                }
            }
        });
        iv_empty = rootView.findViewById(R.id.iv_empty);
        iv_close = rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon finishes the hosting activity.
                getActivity().finish();
            }
        });
    }

    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected YJListAdapter generateAdapter() {
        // The adapter starts with an empty list that search results fill.
        return new YJListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onRefreshData() {
        // This guard is needed because the presenter is null before binding and after
        // onDestroyView.
        if (null != mPresenter)
            mPresenter.refreshData(type,mKeyWord);
    }

    @Override
    protected void onLoadMore() {
        if (null != mPresenter)
            mPresenter.loadMore(type,mKeyWord);
    }

    /**
     * Accepts the key only if sql_inj finds no fragment in it and at least one character remains
     * once the listed ASCII and full-width punctuation is stripped. For example, "!!?" strips to
     * empty and fails, while "news!" leaves "news" and passes.
     */
    private boolean validateKeyWord(String key) {
        String pattern = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

        Pattern p = Pattern.compile(pattern);

        Matcher matcher = p.matcher(key);
        LogUtil.d(key);
        // Punctuation is removed first and the rest is trimmed, so punctuation mixed with spaces
        // also leaves an empty string.
        String str = matcher.replaceAll("").trim();
        LogUtil.d(str);
        if (!sql_inj(key) && str.length() > 0) {//调用sql_inj
            return true;
        }
        return false;
    }

    /**
     * Case-sensitive test against each fragment. Fragments of letters, spaces and "-" match only
     * as whole words, so "format" passes while "or 1=1" gives true; the others match anywhere.
     */
    public static boolean sql_inj(String str) {
        String tex = "'|and|exec|insert|select|delete|update|for| count|*|%|chr|mid|master|truncate|char|declare|or|-|+";
        String inj = tex;
        // The list is split on an escaped pipe because TextUtils.split takes a regular expression.
        // The entry " count" keeps its leading space.
        String inject[] = TextUtils.split(inj, "\\|");
        for (int i = 0; i < inject.length; i++) {
            // The loop stops at the first fragment found.
            if (HotIssueFragment.containsToken(str, inject[i])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void bindPresenter(NewsSearchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void showListData(List list, boolean isLoadMore) {
        // The empty-state image is hidden before rows are shown or appended.
        iv_empty.setVisibility(View.GONE);
        super.showListData(list, isLoadMore);
    }

    @Override
    public void showEmpty() {
        // The empty image is shown alongside the base class's empty state.
        iv_empty.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
        // The toast follows the base class's no-more handling.
        ToastUtil.showToast("没有更多新闻了");
    }

    @Override
    public void showLoading() {
        iv_empty.setVisibility(View.GONE);
        super.showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is dropped so the refresh hooks stop forwarding once the view is gone.
        unbindPresenter();
    }
}
