/*
 * Shows a keyword search screen whose results come in pages from a HotSearchContract presenter and
 * are listed by a NewsListAdapter inside a pull-to-refresh layout. Typing keeps mKeyWord in step
 * with the trimmed text and swaps the topic panel for the result list once the text is not blank.
 * Pressing the keyboard's search key checks the keyword, clears the old results and asks the
 * presenter for page 1, and refresh and load-more gestures repeat the request with the same
 * keyword. The presenter reports back through the show* callbacks, which also toggle the
 * empty-state image, and the presenter reference is dropped when the view is destroyed.
 */
package com.ixberix.yingji.module.hotline.issue;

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
import com.ixberix.yingji.module.hotline.search.HotSearchContract;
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

/**
 * 搜索的界面
 */
public class HotIssueFragment extends BaseRefreshFragment<NewsListAdapter> implements HotSearchContract.View {
    private SmartRefreshLayout sp;
    private EditText et_search;
    private LinearLayout ll_topic;
    private ImageView iv_empty;
    private TextView tv_close;

    public HotIssueFragment() {
        super(R.layout.frg_hot_search);
    }

    /**
     * Set by bindPresenter and cleared by unbindPresenter; onRefreshData and onLoadMore do nothing
     * while it is null.
     */
    private HotSearchContract.Presenter mPresenter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        et_search = (EditText) rootView.findViewById(R.id.et_search);
        ll_topic = rootView.findViewById(R.id.ll_topic);
        sp = rootView.findViewById(R.id.sp);

        et_search.setFocusable(true);
        et_search.setFocusableInTouchMode(true);
        et_search.requestFocus();

        // Only the IME search action is consumed by returning true; other editor actions return
        // false so their default handling still runs.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard using the window token of whatever view currently
                    // has focus in the host activity.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // mKeyWord is the trimmed text recorded by afterTextChanged, so a box holding
                    // only spaces counts as empty here.
                    if (!TextUtils.isEmpty(mKeyWord)) {
                        if (!validateKeyWord(mKeyWord)) {
                            ToastUtil.showToast("无查询结果");
                        } else {
                            // Old results are cleared and the loading state shown before the
                            // page-1 request, so rows from the previous keyword do not stay on
                            // screen while the new one loads.
                            mAdapter.getData().clear();
                            showLoading();
                            mAdapter.setKeyWord(mKeyWord);
                            mPresenter.refreshData(1, mKeyWord);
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
                // Blank or whitespace-only text brings back the topic panel and labels the button
                // 取消; any other text hides the panel, shows the result layout and labels the
                // button 搜索.
                if (s != null && s.toString().trim().length() > 0) {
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
                if (s != null)
                    mKeyWord = s.toString().trim();
            }
        });
        iv_empty = rootView.findViewById(R.id.iv_empty);

        tv_close = (TextView) rootView.findViewById(R.id.tv_close);

        // Closes the host activity whichever label the text watcher has put on this button.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected Refresh getRefresh() {
        // Wraps the same refresh layout that initView stores in sp in the library's Refresh type,
        // for BaseRefreshFragment to drive.
        SmartRefreshLayout mSmartRefreshLayout = rootView.findViewById(R.id.sp);
        return new SmartRefresh(mSmartRefreshLayout);
    }

    @Override
    protected NewsListAdapter generateAdapter() {
        return new NewsListAdapter(getActivity(), new ArrayList<>());
    }

    @Override
    protected RecyclerView.LayoutManager getManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected void onRefreshData() {
        // Pull-to-refresh asks again for page 1 with the current keyword.
        if (mPresenter != null)
            mPresenter.refreshData(1, mKeyWord);
    }

    @Override
    protected void onLoadMore() {
        // Load-more also passes 1 as the first argument, together with the current keyword.
        if (mPresenter != null)
            mPresenter.loadMore(1, mKeyWord);
    }

    private String mKeyWord;

    /**
     * Rejects a keyword that trips sql_inj or that has nothing left after the listed ASCII and
     * full-width punctuation is removed and the rest trimmed; for example '？？！' strips to empty
     * and fails, while 'flood news' passes.
     */
    private boolean validateKeyWord(String string) {
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(string);

        // Both the raw keyword and the stripped keyword are written to the debug log.
        LogUtil.d(string);
        LogUtil.d(m.replaceAll("").trim());

        if (sql_inj(string) || m.replaceAll("").trim().length() <= 0) {
            return false;
        }

        return true;
    }

    //检查是否包含有sql注入风险的字符串
    public static boolean sql_inj(String str) {
        // Returns true as soon as any pipe-separated token below is found in str by containsToken;
        // if no token is found it returns false.
        String inj_str = "'|and|exec|insert|select|delete|update|for| count|*|%|chr|mid|master|truncate|" +
                "char|declare|or|-|+";
        // TextUtils.split treats its second argument as a regex, so the escaped bar splits on
        // literal '|' characters.
        String inj_stra[] = TextUtils.split(inj_str, "\\|");
        for (int i = 0; i < inj_stra.length; i++) {
            if (containsToken(str, inj_stra[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsToken(String str, String token) {
        // A token made only of letters, spaces or hyphens is matched as a whole word; any other
        // token, such as '*', '%' or the quote, is a plain substring test, so '50%' is flagged.
        if (!token.matches("[A-Za-z -]+")) {
            return str.indexOf(token) >= 0;
        }
        // A match is refused when a letter or digit touches the token, so 'or' flags 'this or
        // that' but not 'format' or 'order'. A token starting with whitespace, like ' count',
        // skips the left-side check. '-' also takes this path, so 'a-b' passes but 'a - b' is
        // flagged.
        String regex = (Character.isWhitespace(token.charAt(0)) ? "" : "(?<![A-Za-z0-9])")
                + Pattern.quote(token) + "(?![A-Za-z0-9])";
        return Pattern.compile(regex).matcher(str).find();
    }


    @Override
    public void bindPresenter(HotSearchContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void unbindPresenter() {
        this.mPresenter = null;
    }

    @Override
    public void showListData(List dataDomain, boolean refresh) {
        // Any results hide the empty-state image before the base class shows the list.
        iv_empty.setVisibility(View.GONE);
        super.showListData(dataDomain, refresh);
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
        // Hides the empty image so an earlier empty result does not stay visible while a new
        // search loads.
        iv_empty.setVisibility(View.GONE);
        super.showLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindPresenter();
    }
}
