/*
 * Runs a keyword search over hot news inside a list that refreshes and pages. Typing switches
 * between the topic panel and the results panel and keeps the trimmed text in mKeyWord. The
 * keyboard search action checks that keyword, clears old results and asks the presenter for data.
 * A keyword passes only if it is not blank, contains none of the listed SQL tokens, and keeps some
 * text once punctuation is stripped. The presenter reports back through the list-view methods,
 * which are overridden here to show or hide the empty image.
 */
package com.ixberix.yingji.module.hotline.ranking;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.NewsListAdapter;
import com.ixberix.yingji.bean.NewsListBean;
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

public class HotRankFragment extends BaseRefreshFragment<NewsListAdapter> implements HotRankContract.View{

    private HotRankContract.Presenter mPresenter;
    private EditText et_search;
    private ImageView iv_empty;
    private SmartRefreshLayout sp;
    private LinearLayout ll_topic;
    private TextView tv_close;
    /**
     * Holds the trimmed current input, updated after each edit; it stays null until the first
     * change.
     */
    private String mKeyWord;

    public HotRankFragment(){
        super(R.layout.frg_hot_rank);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_search = (EditText) rootView.findViewById(R.id.et_search);
        ll_topic = (LinearLayout) rootView.findViewById(R.id.ll_topic);
        sp = (SmartRefreshLayout) rootView.findViewById(R.id.sp);

        // Focus is requested at once so typing can start without tapping the field.
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // mKeyWord is trimmed, so input made only of spaces is empty here and gets the
                    // empty-keyword toast.
                    if (!TextUtils.isEmpty(mKeyWord)){
                        if (validateKeyWord(mKeyWord)){
                            // Old results are cleared before the loading state so they do not show
                            // under the new query.
                            mAdapter.getData().clear();
                            showLoading();
                            mAdapter.setKeyWord(mKeyWord);
                            mPresenter.refreshData(1,mKeyWord);
                        } else {
                            ToastUtil.showToast("无查询结果");
                        }
                    } else {
                        ToastUtil.showToast("关键字不能为空");
                    }
                    // Only the search action is consumed; any other editor action returns false
                    // and keeps its default handling.
                    return true;
                }
                return false;
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text shows the results panel and relabels the button to search, and
                // blank text brings back the topic list; the click handler finishes the activity
                // whatever the label says.
                if (s != null && s.toString().trim().length()>0){
                    tv_close.setText("搜索");
                    ll_topic.setVisibility(View.GONE);
                    sp.setVisibility(View.VISIBLE);
                } else {
                    tv_close.setText("取消");
                    ll_topic.setVisibility(View.VISIBLE);
                    sp.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null){
                    mKeyWord = s.toString().trim();
                }
            }
        });

        iv_empty = (ImageView) rootView.findViewById(R.id.iv_empty);
        tv_close = (TextView) rootView.findViewById(R.id.tv_close);


        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected Refresh getRefresh() {
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected NewsListAdapter generateAdapter() {
        return new NewsListAdapter(getActivity(),new ArrayList<NewsListBean>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onRefreshData() {
        if (mPresenter != null){
            // Refresh and paging reuse whatever is typed now with id 1, because mKeyWord follows
            // every edit, not just the last search.
            mPresenter.refreshData(1,mKeyWord);
        }
    }

    @Override
    protected void onLoadMore() {
        if (mPresenter != null){
            mPresenter.loadMore(1,mKeyWord);
        }
    }

    /**
     * Strips every listed ASCII and full-width punctuation mark, then requires some text to remain
     * and sql_inj to find no token. For example "abc!" becomes "abc" and passes, "？！" becomes
     * empty and fails, and "select news" fails on the select token.
     */
    private boolean validateKeyWord(String keyWord){
        // Each character inside the brackets is matched on its own, with no ranges formed.
        String regEx="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(keyWord);
        LogUtil.d(keyWord);
        LogUtil.d(m.replaceAll("").trim());
        return !sql_inj(keyWord) && m.replaceAll("").trim().length() > 0;
    }
    /**
     * Returns true if str contains any listed token, case-sensitively. Tokens of letters, spaces
     * and "-" match only as whole words, so "word" and "e-mail" pass. A null str throws.
     */
    public static boolean sql_inj(String str) {
        // Splitting on the pipe gives 20 tokens; " count" keeps its leading space because the
        // parts are not trimmed.
        String inj_str = "'|and|exec|insert|select|delete|update|for| count|*|%|chr|mid|master|truncate|char|declare|or|-|+";
        // The separator is a regex, so the pipe is escaped; the tokens themselves are matched
        // literally.
        String inj_stra[] = TextUtils.split(inj_str ,"\\|");
        boolean result =false;
        for(int i = 0; i < inj_stra.length; i++ ) {
            //循环判断前台出入的值是否包含sql中的敏感字符，有，改变result值并结束方法
            if (HotIssueFragment.containsToken(str, inj_stra[i])) {
                result = true;
                break;
            }
        }
        return result ;
    }

    @Override
    public void bindPresenter(HotRankContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }

    @Override
    public void showListData(List list, boolean isLoadMore) {
        // The empty image is hidden before the base class renders the page, so a search that first
        // came up empty stops showing it.
        iv_empty.setVisibility(View.GONE);
        super.showListData(list, isLoadMore);
    }

    @Override
    public void showEmpty() {
        // The presenter calls this when a refresh returns null or no items.
        iv_empty.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    @Override
    public void showNoMore() {
        // Reached when a load-more page comes back null or empty; the toast tells the user that
        // paging has ended.
        super.showNoMore();
        ToastUtil.showToast("没有更多新闻了");
    }

    @Override
    public void showLoading() {
        // The empty image is hidden so it does not show through the loading state of a new search.
        iv_empty.setVisibility(View.GONE);
        super.showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, later refresh and load-more triggers do nothing; the presenter still
        // holds this view.
        unbindPresenter();
    }
}
