/*
 * Renders a recommendation row with up to three subscription slots for a RecyclerView built from
 * delegates. isForViewType claims an entry only when it is a SubscriptionListBean with a non-empty
 * inner list. onBindViewHolder fills slot i from the i-th bean: name, circular avatar, and a
 * subscribe button whose label and colour follow the bean's subscribed state. Pressing a button
 * posts a ClickRecommendSubscriptionEvent on the default EventBus, so a subscriber elsewhere
 * decides what to do. Tapping anywhere else in a slot opens SubscriptionDetailActivity with the
 * bean. The view holder gathers the numbered views into index-aligned arrays so binding can
 * address slot i directly.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.bean.SubscriptionListBean;
import com.ixberix.yingji.eventbus.ClickRecommendSubscriptionEvent;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.widget.ProgressButton;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * RecommendSubscriptionAdapterDelegate
 * 订阅推荐
 *
 */

public class RecommendSubscriptionAdapterDelegate extends AdapterDelegate<List> {

    public RecommendSubscriptionAdapterDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        // Entries must be non-null, because getClass() is called on them directly.
        Object object = items.get(position);
        // The runtime class must be SubscriptionListBean itself or a supertype of it, so an
        // instance of a subclass of SubscriptionListBean does not match this test.
        if (object.getClass().isAssignableFrom(SubscriptionListBean.class)) {
            SubscriptionListBean listBean = (SubscriptionListBean) object;
            // Rows with a null or empty inner list are not claimed, so the holder is never bound
            // with nothing to show.
            if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0) {
                return true;
            }

        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_recommend_subscription, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        RecommendSubscriptionViewHolder subscriptionHolder = (RecommendSubscriptionViewHolder) holder;

        SubscriptionListBean listBean = (SubscriptionListBean) items.get(position);
        if (listBean != null) {
            final List<SubscriptionBean> list = listBean.getList();
            if (list !=null ) {
                // The layout has exactly three slots, so the count is capped at 3. A list of 5
                // binds slots 0 to 2, and a list of 2 binds slots 0 and 1 and leaves slot 2
                // untouched by this bind.
                int size = Math.min(3,list.size());
                for (int i = 0; i < size; i++) {
                    final SubscriptionBean bean = list.get(i);
                    subscriptionHolder.tv_title_arr[i].setText(bean.getAccountName());
                    MyGlideUtils.loadIvCircleBitmap(subscriptionHolder.itemView.getContext(), bean.getAvatar(), subscriptionHolder.iv_arr[i], R.mipmap.bg_preload_head);
                    // The state is captured as a final value, so the click handler reports the
                    // state as it was at bind time, not whatever the bean holds later.
                    final boolean subscript = SubscriptionBean.isSubscribed(bean.getIsSubscribed());
                    subscriptionHolder.tv_s_arr[i].setSelected(subscript);
                    // Subscribed beans show "进入主页" on a selected button in colour t666666. Others
                    // show "+订阅" in opaque white.
                    subscriptionHolder.tv_s_arr[i].setText(subscript?"进入主页":"+订阅");
                    subscriptionHolder.tv_s_arr[i].setTextColor(
                            subscript?mInflater.getContext().getResources().getColor(R.color.t666666):0xFFFFFFFF);
                    subscriptionHolder.tv_s_arr[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event carries the bean, the bind-time state and the pressed
                            // button, so the receiver can act on the subscription and update that
                            // same button. The cast holds because tv_s_arr contains only
                            // ProgressButtons.
                            ClickRecommendSubscriptionEvent event = new ClickRecommendSubscriptionEvent(bean);
                            event.isSubscript = subscript;
                            event.setTextView((ProgressButton) v);
                            EventBus.getDefault().post(event);
                        }
                    });
                    // A tap on the slot container opens the detail screen for this bean,
                    // separately from the button's event path.
                    subscriptionHolder.ll_arr[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LogUtil.d("123");
                            Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                            intent.putExtra("subscriptionBean",bean);
                            IntentUtil.startIntent(mInflater.getContext(), intent);
                        }
                    });
                    // The button is captured as final so the listener below can reach it.
                    // animFinish() is called on every bind, before the listener is set.
                    final ProgressButton button = subscriptionHolder.tv_s_arr[i];
                    button.animFinish();
                    // When the button reports that its animation has finished, its drawable is
                    // removed.
                    subscriptionHolder.tv_s_arr[i].setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                        @Override
                        public void onFinish() {
                            button.removeDrawable();
                        }
                    });
                    subscriptionHolder.tv_s_arr[i].setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                        @Override
                        public void onFinish() {
                            button.removeDrawable();
                        }
                    });
                }
            }
        }

    }

    /**
     * Each numbered view is looked up once and placed into an array at index n-1, so binding code
     * addresses views only through the arrays.
     */
    static class RecommendSubscriptionViewHolder extends AbstractViewHolder {

        private  ImageView iv_1,iv_2,iv_3;
        public ImageView[] iv_arr;
        private LinearLayout ll_1,ll_2,ll_3;
        public LinearLayout[] ll_arr;
        private TextView tv_title_1,tv_title_2,tv_title_3;
        public TextView[] tv_title_arr;
        private TextView tv_info_1,tv_info_2,tv_info_3;
        public TextView[] tv_info_arr;
        private ProgressButton tv_s_1,tv_s_2,tv_s_3;
        public ProgressButton[] tv_s_arr;

        public RecommendSubscriptionViewHolder(View convertView) {
            super(convertView);
            this.iv_1 = convertView.findViewById(R.id.iv_1);
            this.iv_2 = convertView.findViewById(R.id.iv_2);
            this.iv_3 = convertView.findViewById(R.id.iv_3);
            // Array order must match the slot indexes 0 to 2 used in onBindViewHolder. The same
            // order applies to every array below.
            this.iv_arr = new ImageView[]{iv_1,iv_2,iv_3};

            this.ll_1 = convertView.findViewById(R.id.ll_1);
            this.ll_2 = convertView.findViewById(R.id.ll_2);
            this.ll_3 = convertView.findViewById(R.id.ll_3);
            this.ll_arr = new LinearLayout[] {ll_1,ll_2,ll_3};

            this.tv_title_1 = convertView.findViewById(R.id.tv_title_1);
            this.tv_title_2 = convertView.findViewById(R.id.tv_title_2);
            this.tv_title_3 = convertView.findViewById(R.id.tv_title_3);
            this.tv_title_arr = new TextView[] {tv_title_1,tv_title_2,tv_title_3};

            this.tv_info_1 = convertView.findViewById(R.id.tv_info_1);
            this.tv_info_2 = convertView.findViewById(R.id.tv_info_2);
            this.tv_info_3 = convertView.findViewById(R.id.tv_info_3);
            this.tv_info_arr = new TextView[] {tv_info_1,tv_info_2,tv_info_3};

            this.tv_s_1 = convertView.findViewById(R.id.tv_s_1);
            this.tv_s_2 = convertView.findViewById(R.id.tv_s_2);
            this.tv_s_3 = convertView.findViewById(R.id.tv_s_3);
            this.tv_s_arr = new ProgressButton[] {tv_s_1,tv_s_2,tv_s_3};
        }
    }
}
