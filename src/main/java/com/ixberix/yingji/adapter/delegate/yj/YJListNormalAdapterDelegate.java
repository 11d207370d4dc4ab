/*
 * Renders a compact picture-and-title cell for each YJListBean whose catalog id is neither 15633
 * nor 15634, using the same cell layout as the grid in YJCenterAdapterDelegate. onBindViewHolder
 * loads the bean's logo with a placeholder, sets the title and hands the cell to
 * NewsListUtil.setNewsJump for taps. ImageViewAdapter binds that same layout from
 * YJRecommendFirstBean entries and uses picLinks for the image. Its holders are inner
 * CenterPicViewHolder instances that belong to this delegate.
 */
package com.ixberix.yingji.adapter.delegate.yj;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.ixberix.yingji.bean.YJRecommendFirstBean;
import com.ixberix.yingji.util.NewsListUtil;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.MyGlideUtils;

@SuppressLint("SimpleDateFormat")
public class YJListNormalAdapterDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;
    private boolean showFrom = false;
    private String mKeyWord;

    public YJListNormalAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        final Object item = items.get(position);
        // Every YJListBean outside the two excluded ids matches, including 15635, 15644 and 15645,
        // which YJListAdapterDelegate rejects; instances of a subclass of the bean do not match.
        if (item.getClass().isAssignableFrom(YJListBean.class)) {
            YJListBean bean = (YJListBean) item;
            if (bean.getCatalogID() == 15633 ||
                    bean.getCatalogID() == 15634) {
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CenterPicViewHolder(mInflater.inflate(R.layout.item_yjlist_yujing_center_item, parent, false));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        CenterPicViewHolder h = (CenterPicViewHolder) holder;
        YJListBean bean = (YJListBean) list.get(position);
        ImageView iv_pic = h.iv_pic;
        TextView tv_title = h.tv_title;

        NewsListUtil.setNewsJump(h.itemView, bean);
        MyGlideUtils.loadIvRoundRectBitmapWithHolder(h.itemView.getContext(),bean.getLogoFile(), R.mipmap.bg_preloadbig,iv_pic,10);
        // The title is shown as delivered: unlike YJListAdapterDelegate, this bind strips no font
        // tags and applies no keyword highlighting.
        tv_title.setText(bean.getTitle());

    }

    /**
     * This holder is an inner class, not a static one, so creating it needs an enclosing delegate;
     * inside ImageViewAdapter that is the delegate the adapter belongs to.
     */
    class CenterPicViewHolder extends AbstractViewHolder {
        TextView tv_title = (TextView) getView(R.id.tv_title);
        ImageView iv_pic = (ImageView) getView(R.id.iv_pic);

        CenterPicViewHolder(View view) {
            super(view);
        }
    }


    /**
     * The list is stored by reference, so getItemCount throws if it is null. The context field is
     * kept, but inflation goes through the delegate's mInflater.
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

            NewsListUtil.setNewsJump(holder.itemView, bean);
            // These entries take their image from picLinks rather than logoFile, with the same
            // placeholder and the same final argument 10 as the outer bind.
            MyGlideUtils.loadIvRoundRectBitmapWithHolder(h.itemView.getContext(), bean.getPicLinks(), R.mipmap.bg_preloadbig, iv_pic, 10);
            tv_title.setText(bean.getTitle());


        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

}
