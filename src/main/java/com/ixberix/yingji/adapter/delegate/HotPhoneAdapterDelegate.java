/*
 * Renders hotline entries, which are NewsListBean items with listType 9. Each shows a title with
 * the search keyword highlighted, a summary, an optional source, a state label and a shortened
 * time. Title size, the jump to the detail page and the collect button are delegated to
 * NewsListUtil for each bind. The keyword comes from setKeyWord and can change between binds.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

/**
 * 类描述：热线新闻列表适配器
 */
public class HotPhoneAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    private String mKeyWord;

    public void setKeyWord(String key) {
        mKeyWord = key;
    }

    public HotPhoneAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // listType 9 separates these rows from the header rows, which
        // HotPhoneHeaderAdapterDelegate claims with listType 10.
        return o.getClass().isAssignableFrom(NewsListBean.class) && ((NewsListBean) o).getListType() == 9;
    }

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new HotPhoneViewHolder(mInflater.inflate(R.layout.item_newslist_hotphone, parent, false));
    }


    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        NewsListBean bean = (NewsListBean) items.get(position);
        HotPhoneViewHolder h = (HotPhoneViewHolder) holder;
        //搜索关键字置红
        h.tv_title.setText(bean.getTitle());
        // The plain title is set first, and then NewsListUtil gets the view, the title and the
        // current keyword, which may still be null if setKeyWord was never called.
        NewsListUtil.setColorKeyWord(h.tv_title, bean.getTitle(), mKeyWord);
        h.tv_summary.setText(bean.getSummary());
        // A null or empty source hides the view entirely instead of leaving a blank gap.
        if (!TextUtils.isEmpty(bean.getFrom())) {
            h.tv_from.setText(bean.getFrom());
            h.tv_from.setVisibility(View.VISIBLE);
        } else {
            h.tv_from.setVisibility(View.GONE);
        }

        // Only states 4, 5 and 6 have labels. For any other state the text is not touched, so a
        // recycled holder keeps whatever label it last showed.
        if (bean.getState() == 4) {
            h.tv_state.setText("待转达");
        } else if (bean.getState() == 5) {
            h.tv_state.setText("已转达");
        } else if (bean.getState() == 6) {
            h.tv_state.setText("已反馈");
        }

        // Requires at least one colon followed by text, then drops the last three characters. For
        // example "2020-03-05 14:07:09" becomes "2020-03-05 14:07".
        if (bean.getCreateTime() != null && bean.getCreateTime().split(":").length >= 2) {
            h.tv_time.setText(bean.getCreateTime().substring(0, bean.getCreateTime().length() - 3));
        }

        NewsListUtil.setNewsTitleTextSize(h.tv_title);
        //跳转新闻详情页
        NewsListUtil.setNewsJump(h.itemView, bean);
        //收藏点击监听
        NewsListUtil.setCollectView(h.itemView, position);
    }

    static class HotPhoneViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public TextView tv_summary;
        public TextView tv_from;
        public TextView tv_state;
        public TextView tv_class;
        public TextView tv_time;

        public HotPhoneViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_summary = (TextView) getView(R.id.tv_summary);
            tv_from = (TextView) getView(R.id.tv_from);
            tv_state = (TextView) getView(R.id.tv_state);
            tv_class = (TextView) getView(R.id.tv_class);
            tv_time = (TextView) getView(R.id.tv_time);
        }
    }
}
