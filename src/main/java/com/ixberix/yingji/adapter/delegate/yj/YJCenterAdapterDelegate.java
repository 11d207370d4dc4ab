/*
 * Renders a section row for a YJNewsPublishClassBean of type 2. The row shows the catalog name as
 * a heading and a nested two-column grid built from the bean's data list; each grid cell has an
 * image and a title that opens its own news item. Tapping the section's ll_main layout opens
 * TopicNewsListActivity for the catalog. ImageViewAdapter is an inner class, so it uses the outer
 * delegate's inflater to inflate cells. Both holder classes look up their views in field
 * initializers, which run after the base constructor.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.YJNewsPublishClassBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.module.home.topic.TopicNewsListActivity;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;

@SuppressLint("SimpleDateFormat")
public class YJCenterAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    private boolean showFrom = false;
    private String mKeyWord;

    public YJCenterAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        final Object item = items.get(position);
        // A type of 2 selects this row whatever the catalog id is; instances of a subclass of the
        // bean do not match.
        return item.getClass().isAssignableFrom(YJNewsPublishClassBean.class)&& ((YJNewsPublishClassBean) item).getType() == 2;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SmallPicViewHolder(mInflater.inflate(R.layout.item_yjlist_yujing_center, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        SmallPicViewHolder h = (SmallPicViewHolder) holder;
        YJNewsPublishClassBean newsListBean = (YJNewsPublishClassBean) list.get(position);
        TextView tv_title = h.tv_title;
        TextView tv_more = h.tv_more;
        tv_title.setText(newsListBean.getCatalogName());

        RecyclerView rv_grid = h.rv_grid;
        // A new GridLayoutManager and a new adapter are created on every bind, so a recycled
        // holder never keeps the previous section's grid. 2 is the column count, so six entries
        // fill three rows.
        rv_grid.setLayoutManager(new GridLayoutManager(mInflater.getContext(), 2));

        // The data list is passed by reference and not copied; a null list makes getItemCount
        // throw once the grid lays out.
        rv_grid.setAdapter(new ImageViewAdapter(newsListBean.getData(),mInflater.getContext()));
        // The listener captures newsListBean, so each bind replaces the earlier handler with one
        // for the current section.
        h.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mInflater.getContext(), TopicNewsListActivity.class);
                intent.putExtra("catalogId",newsListBean.getCatalogId());
                intent.putExtra("title",newsListBean.getCatalogName());
                // The catalog id and name go out as given; fromMain is sent as the string "1", not
                // as a number or boolean.
                intent.putExtra("fromMain","1");
                IntentUtil.startIntent(mInflater.getContext(), intent);
            }
        });
    }

    /**
     * Feeds the nested grid with one cell per YJRecommendFirstBean. Cells are inflated through the
     * enclosing delegate's mInflater, and the stored context is not used for that.
     */
    public class ImageViewAdapter extends RecyclerView.Adapter {
        public List<YJRecommendFirstBean> list;
        public Context context;

        public ImageViewAdapter(List<YJRecommendFirstBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            return new CenterPicViewHolder(mInflater.inflate(R.layout.item_yjlist_yujing_center_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            YJRecommendFirstBean bean = list.get(i);
            CenterPicViewHolder h = (CenterPicViewHolder) holder;

            ImageView iv_pic = h.iv_pic;
            TextView tv_title = h.tv_title;

            // setNewsJump is given the cell view together with its bean, so each cell's tap
            // belongs to its own entry rather than the section.
            NewsListUtil.setNewsJump(holder.itemView, bean);
            // The image comes from picLinks, with bg_preloadbig as the placeholder and 10 as the
            // final argument.
            MyGlideUtils.loadIvRoundRectBitmapWithHolder(h.itemView.getContext(),bean.getPicLinks(), R.mipmap.bg_preloadbig,iv_pic,10);
            tv_title.setText(bean.getTitle());


        }

        @Override
        public int getItemCount() {
            // The count is the list's size as it is at layout time, because the list is held by
            // reference.
            return list.size();
        }
    }

    static class CenterPicViewHolder extends AbstractViewHolder {
        TextView tv_title = (TextView) getView(R.id.tv_title);
        ImageView iv_pic = (ImageView) getView(R.id.iv_pic);

        CenterPicViewHolder(View view) {
            super(view);
        }
    }

    static class SmallPicViewHolder extends AbstractViewHolder {
        TextView tv_title = (TextView) getView(R.id.tv_title);
        RecyclerView rv_grid = (RecyclerView) getView(R.id.rv_grid);
        TextView tv_more = (TextView) getView(R.id.tv_more);
        RelativeLayout ll_main = (RelativeLayout) getView(R.id.ll_main);

        SmallPicViewHolder(View view) {
            super(view);
        }
    }
}
