/*
 * Renders the header block of the subscription homepage: a row of up to four subscription-class
 * tiles plus a "more" button. The list adapter asks isForViewType which positions this delegate
 * owns. It creates rows through onCreateViewHolder from item_subscription_top. onBindViewHolder
 * then fills the tiles from the SubscriptionClassListBean at that position. Tapping a tile opens
 * SubscriptionClassActivity for that class, while tapping "more" goes to the listener given to
 * setListener, which is read only when the tap happens.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubClassBean;
import com.ixberix.yingji.bean.SubscriptionClassListBean;
import com.ixberix.yingji.module.subscription.mysubscription.SubscriptionClassActivity;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;

public class SubscribeTopAdapterDelegate extends AdapterDelegate<List> {
    public static final String TAG = "SubscribeTopAdapterDelegate";
    private OnCustomClickListener mListener;
    public SubscribeTopAdapterDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Claims a position only when the item passes the SubscriptionClassListBean class check
        // and also carries a non-null, non-empty list, so an empty class list never produces a
        // header row from this delegate.
        Object o = items.get(position);
        if (o.getClass().isAssignableFrom(SubscriptionClassListBean.class)) {
            SubscriptionClassListBean data = (SubscriptionClassListBean) o;
            if(data.getList() != null && data.getList().size() > 0){
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {

        return new SubscribeViewHolder(mInflater.inflate(R.layout.item_subscription_top, parent, false));

    }
    /**
     * May be called before or after binding, because the click handlers read mListener at tap
     * time; while it is null the more button does nothing.
     */
    public void setListener(OnCustomClickListener mListener){
        this.mListener = mListener;
    }
    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {

        //根据Position获取数据
        SubscribeViewHolder subscribeViewHolder = (SubscribeViewHolder) holder;

        // The cast relies on isForViewType having already matched this position to a
        // SubscriptionClassListBean.
        List<SubClassBean> list = ((SubscriptionClassListBean) items.get(position)).getList();
        subscribeViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onCustomerListener(v,position);
                }
            }
        });
        //判断是否为空
        if(list != null){
            // Caps the loop at the four tiles the holder has: a list of 6 binds items 0 to 3,
            // while a list of 2 binds tiles 0 and 1 and does not touch tiles 2 and 3 here.
            int i = Math.min(4, list.size());
            for (int j = 0; j < i; j++) {
                //获取数据
                final SubClassBean subscriptionBean = list.get(j);
                //设置数据
                subscribeViewHolder.tv_title_arr[j].setText(subscriptionBean.getSubclassName());
                //加载图片
                MyGlideUtils.loadIv(subscribeViewHolder.itemView.getContext(),subscriptionBean.getImageUrl(),subscribeViewHolder.iv_arr[j]);
                //订阅名称

                subscribeViewHolder.tv_title_arr[j].setText(subscriptionBean.getSubclassName());

                // The final subscriptionBean captured in each iteration makes every tile open its
                // own class; the intent carries it under subscriptionBean, with showTag set to
                // more.
                subscribeViewHolder.ll_arr[j].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mInflater.getContext(),SubscriptionClassActivity.class);
                        intent.putExtra("subscriptionBean",subscriptionBean);
                        intent.putExtra("showTag","more");
                        IntentUtil.startIntent(mInflater.getContext(),intent);
                    }
                });
            }

        }
    }

    /**
     * Holds the more button and four tiles, each made of an image, a title and a clickable
     * container; the three arrays line up by index so onBindViewHolder can address tile j the same
     * way in each.
     */
    static class SubscribeViewHolder extends AbstractViewHolder {
        //更多
        public ImageView iv_more;
        //分类图片
        public ImageView iv_1;
        public ImageView iv_2;
        public ImageView iv_3;
        public ImageView iv_4;
        public ImageView[] iv_arr;
        //分类名称
        public TextView tv_title_1;
        public TextView tv_title_2;
        public TextView tv_title_3;
        public TextView tv_title_4;
        public TextView[] tv_title_arr;
        //整个
        public RelativeLayout ll_1;
        public RelativeLayout ll_2;
        public RelativeLayout ll_3;
        public RelativeLayout ll_4;
        public RelativeLayout[] ll_arr;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            //寻找控件
            iv_more = itemView.findViewById(R.id.iv_more);

            iv_1 = itemView.findViewById(R.id.iv_1);
            iv_2 = itemView.findViewById(R.id.iv_2);
            iv_3 = itemView.findViewById(R.id.iv_3);
            iv_4 = itemView.findViewById(R.id.iv_4);
            // The order 1 to 4 here must match tv_title_arr and ll_arr, or one tile's image, title
            // and click target would come from different list items.
            iv_arr = new ImageView[]{iv_1,iv_2,iv_3,iv_4};

            tv_title_1 = itemView.findViewById(R.id.tv_title_1);
            tv_title_2 = itemView.findViewById(R.id.tv_title_2);
            tv_title_3 = itemView.findViewById(R.id.tv_title_3);
            tv_title_4 = itemView.findViewById(R.id.tv_title_4);
            tv_title_arr = new TextView[]{tv_title_1,tv_title_2,tv_title_3,tv_title_4};

            ll_1 = itemView.findViewById(R.id.ll_1);
            ll_2 = itemView.findViewById(R.id.ll_2);
            ll_3 = itemView.findViewById(R.id.ll_3);
            ll_4 = itemView.findViewById(R.id.ll_4);
            ll_arr = new RelativeLayout[]{ll_1,ll_2,ll_3,ll_4};
        }
    }
}
