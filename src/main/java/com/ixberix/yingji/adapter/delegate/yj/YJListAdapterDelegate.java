/*
 * Renders a single-picture news row for each YJListBean whose catalog id is not 15635, 15645 or
 * 15644. The row shows the title with keyword highlighting, the source, the publish date and a
 * logo image. The keyword set through setmKeyWord is read at bind time, so it affects only rows
 * bound after the call. NewsListUtil.setNewsJump wires the tap on the row.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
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

@SuppressLint("SimpleDateFormat")
public class YJListAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    private boolean showFrom = false;

    public YJListAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        final Object item = items.get(position);
        // Only beans whose runtime class is assignable from YJListBean reach the id check; beans
        // of catalog 15635 fall to YJBigPicAdapterDelegate instead.
        if (item.getClass().isAssignableFrom(YJListBean.class)) {
            YJListBean bean = (YJListBean)item;
            if (bean.getCatalogID() != 15635 &&
                bean.getCatalogID() != 15645 &&
                bean.getCatalogID() != 15644) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    private String mKeyWord;
    public void setmKeyWord(String keyword){
        this.mKeyWord = keyword;
    }
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_singlepic, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SmallPicViewHolder h = (SmallPicViewHolder) holder;
        YJListBean bean = (YJListBean) list.get(position);
        // Removes the literal font tags before highlighting, so "<font color=red>storm</font>
        // alert" becomes "storm alert". The match is exact and case sensitive, and a null title
        // throws here.
        String title = bean.getTitle().replace("<font color=red>","").replace("</font>","");
        // Highlighting is applied to the tag-free text, so the keyword colouring is the only
        // markup left in the title.
        NewsListUtil.setColorKeyWord(h.tv_title,title,mKeyWord);
        h.tv_from.setText(bean.getSource());
        // The date goes through the same NewsListUtil.setNewsDate call that the big-picture row
        // uses.
        NewsListUtil.setNewsDate(h.tv_time, bean.getPublishDate());
        NewsListUtil.setNewsJump(h.itemView, bean);
        String logo = bean.getLogoFile();
        // The logo loads through the delegate's inflater context, with bg_preloadbig as the
        // placeholder and 10 as the final argument.
        MyGlideUtils.loadIvRoundRectBitmapWithHolder(mInflater.getContext(),logo, R.mipmap.bg_preloadbig,h.iv_pic,10);

    }

    static class SmallPicViewHolder extends AbstractViewHolder {
        /**
         * Field initializers run after super(view), so each getView lookup happens after the base
         * holder has the view.
         */
        TextView tv_title = (TextView) getView(R.id.tv_title);
        ImageView iv_pic = (ImageView) getView(R.id.iv_pic);
        TextView tv_time = (TextView) getView(R.id.tv_time);
        TextView tv_from = (TextView) getView(R.id.tv_from);

        SmallPicViewHolder(View view) {
            super(view);
        }
    }
}
