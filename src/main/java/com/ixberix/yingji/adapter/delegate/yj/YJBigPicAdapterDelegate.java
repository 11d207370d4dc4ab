/*
 * Renders a large-picture row for each YJListBean with catalog id 15635. The row shows the title
 * with the search keyword highlighted, the publish date, and a logo image that is sized through
 * MyViewUtil.setViewRatio before Glide loads into it. The keyword comes from setKeyWord and is
 * read on every bind, so a new keyword only shows on rows bound after the call.
 * NewsListUtil.setNewsJump wires the tap on the whole row.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJListBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.MyViewUtil;

public class YJBigPicAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    private boolean showFrom = false;
    private String mKeyWord;

    public YJBigPicAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    public void setKeyWord(String keyWord) {
        mKeyWord = keyWord;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        final Object item = items.get(position);
        // Instances of a YJListBean subclass are not matched, because the runtime class must be
        // assignable from YJListBean. Catalog 15635 is one of the ids YJListAdapterDelegate
        // rejects, so those two delegates never claim the same bean.
        return item.getClass().isAssignableFrom(YJListBean.class)
                && ((YJListBean) item).getCatalogID() == 15635;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BigPicViewHolder(mInflater.inflate(R.layout.item_yjlist_big_pic, parent, false));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        YJListBean bean = (YJListBean) list.get(position);
        BigPicViewHolder h = (BigPicViewHolder) holder;
        // The title goes to setColorKeyWord as delivered, without the font-tag stripping that
        // YJListAdapterDelegate applies.
        NewsListUtil.setColorKeyWord(h.tv_title, bean.getTitle(),mKeyWord);
        NewsListUtil.setNewsDate(h.tv_time, bean.getPublishDate());
        MyViewUtil.setViewRatio(h.itemView.getContext(), h.iv_pic, 16, 16, 9);
        MyGlideUtils.loadIv(mInflater.getContext(), bean.getLogoFile(), h.iv_pic);
        NewsListUtil.setNewsJump(h.itemView, bean);
    }

    static class BigPicViewHolder extends AbstractViewHolder {
        /**
         * Field initializers run after super(view) returns, so every getView lookup here happens
         * only once the base holder has been given the view.
         */
        public TextView tv_title = (TextView) getView(R.id.tv_title);
        public TextView tv_icon = (TextView) getView(R.id.tv_icon);
        public TextView tv_time = (TextView) getView(R.id.tv_time);
        public ImageView iv_pic = (ImageView) getView(R.id.iv_pic);

        public BigPicViewHolder(View view) {
            super(view);
        }
    }

    public void setShowFrom(boolean showFrom) {
        this.showFrom = showFrom;
    }
}
