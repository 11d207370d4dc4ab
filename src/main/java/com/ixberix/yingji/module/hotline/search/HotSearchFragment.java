/*
 * Drives a news search screen. Typing switches between a topic panel and a refreshable result
 * list, and the keyboard's search action checks the trimmed keyword before asking the presenter
 * for the first page. The text watcher keeps the latest trimmed text in mKeyWord, and
 * pull-to-refresh and load-more reuse it, so they always query what is currently in the box. The
 * presenter reports back through showListData, showEmpty, showNoMore and showLoading, which also
 * show or hide the empty-state image.
 */
package com.ixberix.yingji.module.hotline.search;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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

public class HotSearchFragment extends BaseRefreshFragment<NewsListAdapter> implements HotSearchContract.View {
    private EditText et_search;
    /**
     * Trimmed text of the search box, updated after every edit; null until the user first types.
     */
    private String mKeyWord;
    private LinearLayout ll_topic;
    private SmartRefreshLayout sp;
    private TextView tv_close;
    /**
     * Set by bindPresenter when the presenter is constructed, and cleared in onDestroyView.
     */
    private HotSearchContract.Presenter mPresenter;
    private ImageView iv_empty;

    public HotSearchFragment() {
        super(R.layout.frg_hot_search);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        et_search=rootView.findViewById(R.id.et_search);
        ll_topic=rootView.findViewById(R.id.ll_topic);
        sp=rootView.findViewById(R.id.sp);
        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only editor action id 3 is handled and consumed; any other action returns false
                // so the default handling runs.
                if(actionId==3){
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard before the search starts, using the window token of
                    // the view that currently has focus.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    if(!TextUtils.isEmpty(mKeyWord)){
                        if(validateKeyWord(mKeyWord)){
                            // Old results are cleared before the loading state, so rows from a
                            // previous keyword never sit under the new search; the adapter also
                            // receives the keyword, and type 1 is requested.
                            mAdapter.getData().clear();
                            showLoading();
                            mAdapter.setKeyWord(mKeyWord);
                            mPresenter.refreshData(1,mKeyWord);

                        }else {
                            ToastUtil.showToast("无查询结果");
                        }
                    }else {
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
                // A non-blank box labels the close button "搜索" and shows the result list, while a
                // blank box restores "取消" and the topic panel. The button finishes the activity
                // whichever label it shows.
                if(s!=null&&s.toString().trim().length()>0){
                    tv_close.setText("搜索");
                    ll_topic.setVisibility(View.GONE);
                    sp.setVisibility(View.VISIBLE);
                }else {
                    tv_close.setText("取消");
                    ll_topic.setVisibility(View.VISIBLE);
                    sp.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s!=null){
                    mKeyWord= s.toString().trim();
                }
            }
        });
        iv_empty=rootView.findViewById(R.id.iv_empty);

        tv_close=rootView.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected Refresh getRefresh() {
        // Wraps the same sp layout that initView looks up, so the refresh and load-more gestures
        // come from the result list.
        return new SmartRefresh((SmartRefreshLayout) rootView.findViewById(R.id.sp));
    }

    @Override
    protected NewsListAdapter generateAdapter() {
        return new NewsListAdapter(getActivity(), new ArrayList<NewsListBean>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh reuses whatever keyword is currently in the box, with type 1.
        if(mPresenter!=null){
            mPresenter.refreshData(1,mKeyWord);
        }
    }

    @Override
    protected void onLoadMore() {
        if(mPresenter!=null){
            mPresenter.loadMore(1,mKeyWord);
        }
    }

    private boolean validateKeyWord(String keyWord) {
        // Character class of ASCII and full-width punctuation; matches are stripped to see whether
        // any real text remains.
        String str = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(keyWord);
        LogUtil.d(keyWord);
        LogUtil.d(m.replaceAll("").trim());
        // A keyword is rejected if sql_inj flags it; otherwise it passes only when something is
        // left after removing the punctuation and trimming. For example, "!!!" becomes "" and is
        // rejected, while "rain!" becomes "rain" and is accepted.
        if(sql_inj(keyWord)){
            return false;
        }else if (m.replaceAll("").trim().length()>0) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 判断字符串是否有sql注入
     */
    public static boolean sql_inj(String str) {
        // Entries are matched case-sensitively; those of letters, spaces and "-" only as whole
        // words, so "word" and "a-b" pass. " count" only matches with its leading space.
        String inj_str = "'|and|exec|insert|select|delete|update|"
                + "for| count|*|%|chr|mid|master|truncate|char|declare|or|-|+";;
        // The separator is a regular expression, hence the escaped pipe; each entry is then tested
        // in order, and the first hit returns true.
        String[] inj_stra = TextUtils.split(inj_str, "\\|");
        for (int i = 0; i < inj_stra.length; i++) {
            if (HotIssueFragment.containsToken(str, inj_stra[i])) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void bindPresenter(HotSearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        mPresenter = null;
    }
    @Override
    public void showListData(List data, boolean isLoadData) {
        // Hides the empty image before the base class shows rows, so it never overlaps a non-empty
        // list.
        iv_empty.setVisibility(View.GONE);
        super.showListData(data, isLoadData);
    }

    @Override
    public void showEmpty() {
        iv_empty.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    @Override
    public void showNoMore() {
        super.showNoMore();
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
        // Dropping the presenter here turns any later onRefreshData or onLoadMore call into a
        // no-op.
        unbindPresenter();
    }
}
