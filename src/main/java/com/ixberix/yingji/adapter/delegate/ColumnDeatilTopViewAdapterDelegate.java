/*
 * Shows the header at the top of a column's detail list: the column's picture and name in a bar
 * that extends under the status bar. onBindViewHolder sets the bar's height and top padding from
 * the status bar height, so the 96 dp of content sits below the status bar.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.ColumnDeatilTopBean;
import com.ixberix.yingji.constant.Constants;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.MyGlideUtils;

/**
 * 栏目详情的顶部头item
 */
public class ColumnDeatilTopViewAdapterDelegate extends AdapterDelegate<List> {



    public ColumnDeatilTopViewAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // Returns true when the element's runtime class is ColumnDeatilTopBean or a supertype of
        // it.
        if (o.getClass().isAssignableFrom(ColumnDeatilTopBean.class)) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new ItemVideoHolder(inflateItemView(R.layout.frg_column_details_top, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ItemVideoHolder topHolder = (ItemVideoHolder) holder;
        ColumnDeatilTopBean columnDeatilTopBean = (ColumnDeatilTopBean) list.get(position);
        ViewGroup.LayoutParams layoutParams = topHolder.ll_base.getLayoutParams();
        // The bar's height is the status bar plus 96 dp: with a 72 px status bar and 96 dp
        // converting to 288 px, the height is 360 px.
        layoutParams.height = Constants.STATUS_BAR_HEIGHT + DensityUtil.dip2px(96.0F);
        topHolder.ll_base.setLayoutParams(layoutParams);
        // The top padding equals the status bar height, which keeps the picture and name in the
        // lower 96 dp.
        topHolder.ll_base.setPadding(0,Constants.STATUS_BAR_HEIGHT,0,0);
        MyGlideUtils.loadIv(mInflater.getContext(), columnDeatilTopBean.getImageUrl(),topHolder.iv_image);
        topHolder.tv_name.setText(columnDeatilTopBean.getName());
    }
    /**
     * 加载子类布局
     */
    protected View inflateItemView(int layoutId, ViewGroup parent, boolean attachToRoot) {
        // Builds a LayoutInflater from mInflater's context rather than using mInflater;
        // attachToRoot is passed false from onCreateViewHolder, as RecyclerView adds the view
        // itself.
        return LayoutInflater.from(mInflater.getContext())
                .inflate(layoutId, parent, attachToRoot);
    }
    class ItemVideoHolder extends AbstractViewHolder {
         private ImageView iv_image;
         private TextView tv_name;
        private LinearLayout ll_base;
        public ItemVideoHolder(View itemView) {
            super(itemView);
            ll_base =  itemView.findViewById(R.id.ll_base);
            iv_image =  itemView.findViewById(R.id.iv_image);
            tv_name =  itemView.findViewById(R.id.tv_name);
        }
    }
}
