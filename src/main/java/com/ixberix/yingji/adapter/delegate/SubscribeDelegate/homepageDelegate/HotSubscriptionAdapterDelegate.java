/*
 * Renders one home-page row of up to three recommended subscription accounts taken from a
 * SubscriptionListBean, as one delegate of a RecyclerView adapter built on AdapterDelegate.
 * isForViewType claims a position only when it holds such a bean with at least one account, and
 * onCreateViewHolder inflates item_hot_subscription into a holder that gathers each slot's widgets
 * into arrays indexed 0 to 2. onBindViewHolder fills slots from the start of the bean's list and
 * hides the rest. Each filled slot gets two clicks: its subscribe button posts a
 * ClickRecommendSubscriptionEvent on the default EventBus, and the slot itself opens
 * SubscriptionDetailActivity.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

import android.content.Intent;
import android.graphics.Color;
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

public class HotSubscriptionAdapterDelegate extends AdapterDelegate<List> {
    public HotSubscriptionAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    /**
     * Matches when the item's runtime class is SubscriptionListBean (or a supertype of it) and its
     * list holds at least one account, so a bean with a null or empty list is left for other
     * delegates.
     */
    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object = items.get(position);
        if (object.getClass().isAssignableFrom(SubscriptionListBean.class)) {
            SubscriptionListBean data = (SubscriptionListBean) object;
            if (data.getList() != null && data.getList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_hot_subscription, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RecommendSubscriptionViewHolder viewHolder = (RecommendSubscriptionViewHolder) holder;
        // The cast relies on this delegate binding only positions that isForViewType accepted.
        SubscriptionListBean data = (SubscriptionListBean) items.get(position);
        if (data != null && data.getList() != null) {
            final List<SubscriptionBean> list = data.getList();

            // the layout holds at most three entries
            int count = Math.min(3, list.size());
            // With five accounts, count is 3 and only the first three are shown; with one account,
            // only slot 0 is filled and the second loop hides slots 1 and 2.
            for (int i = 0; i < count; i++) {
                final SubscriptionBean subscriptionBean = list.get(i);
                viewHolder.ll_arr[i].setVisibility(View.VISIBLE);
                viewHolder.tv_title_arr[i].setText(subscriptionBean.getAccountName());
                MyGlideUtils.loadIvCircleBitmap(viewHolder.itemView.getContext(), subscriptionBean.getAvatar(), viewHolder.iv_arr[i], R.mipmap.bg_preload_head);

                // The flag is read once at bind time; both the button label and the event posted
                // on click use this captured value.
                final boolean subscribed = SubscriptionBean.isSubscribed(subscriptionBean.getIsSubscribed());
                viewHolder.tv_s_arr[i].setSelected(subscribed);
                viewHolder.tv_s_arr[i].setText(subscribed ? "进入主页" : "+订阅");
                // A subscribed account gets grey text from the t666666 color resource, an
                // unsubscribed one white text.
                viewHolder.tv_s_arr[i].setTextColor(subscribed ? mInflater.getContext().getResources().getColor(R.color.t666666) : Color.WHITE);
                viewHolder.tv_s_arr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries the account, the bind-time subscribed flag and the
                        // pressed button, so whichever EventBus subscriber handles it can act on
                        // the subscription and drive that button's progress display.
                        ClickRecommendSubscriptionEvent clickRecommendSubscriptionEvent = new ClickRecommendSubscriptionEvent(subscriptionBean);
                        clickRecommendSubscriptionEvent.isSubscript = subscribed;
                        // The cast holds because this listener is only attached to entries of
                        // tv_s_arr, which are ProgressButtons.
                        clickRecommendSubscriptionEvent.setTextView((ProgressButton) v);
                        EventBus.getDefault().post(clickRecommendSubscriptionEvent);
                    }
                });

                viewHolder.ll_arr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.d("123");
                        // The bean travels as the "subscriptionBean" extra, which requires
                        // SubscriptionBean to be Serializable or Parcelable.
                        Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                        intent.putExtra("subscriptionBean", subscriptionBean);
                        IntentUtil.startIntent(mInflater.getContext(), intent);
                    }
                });

                final int temp = i;
                final ProgressButton animButton = viewHolder.tv_s_arr[temp];
                // Since views are recycled, animFinish is called on each bind before a finish
                // listener that calls removeDrawable is installed on the same button.
                animButton.animFinish();
                viewHolder.tv_s_arr[i].setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        animButton.removeDrawable();
                    }
                });
                viewHolder.tv_s_arr[i].setOnAnimFinishListener(new ProgressButton.onAnimFinish() {
                    @Override
                    public void onFinish() {
                        animButton.removeDrawable();
                    }
                });
            }
            // Slots without an account are hidden so a recycled row shows nothing stale.
            for (int i = count; i < 3; i++) {
                // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                // keep their positions in the row.
                viewHolder.ll_arr[i].setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Caches the three slots' avatars, containers, buttons, titles and info texts; each array has
     * exactly three entries in slot order, which the bind loops index directly.
     */
    static class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        private ImageView iv_1;
        private ImageView iv_2;
        private ImageView iv_3;
        public ImageView[] iv_arr;

        public LinearLayout[] ll_arr;
        private LinearLayout ll_1;
        private LinearLayout ll_2;
        private LinearLayout ll_3;

        private ProgressButton tv_s_1, tv_s_2, tv_s_3;
        public ProgressButton[] tv_s_arr;

        private TextView tv_title_1, tv_title_2, tv_title_3;
        public TextView[] tv_title_arr;

        private TextView tv_info_1, tv_info_2, tv_info_3;
        public TextView[] tv_info_arr;

        public RecommendSubscriptionViewHolder(View view) {
            super(view);
            iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            iv_2 = (ImageView) view.findViewById(R.id.iv_2);
            iv_3 = (ImageView) view.findViewById(R.id.iv_3);
            iv_arr = new ImageView[]{iv_1, iv_2, iv_3};

            ll_1 = (LinearLayout) view.findViewById(R.id.ll_1);
            ll_2 = (LinearLayout) view.findViewById(R.id.ll_2);
            ll_3 = (LinearLayout) view.findViewById(R.id.ll_3);
            ll_arr = new LinearLayout[]{ll_1, ll_2, ll_3};

            tv_title_1 = (TextView) view.findViewById(R.id.tv_title_1);
            tv_title_2 = (TextView) view.findViewById(R.id.tv_title_2);
            tv_title_3 = (TextView) view.findViewById(R.id.tv_title_3);
            tv_title_arr = new TextView[]{tv_title_1, tv_title_2, tv_title_3};

            tv_info_1 = (TextView) view.findViewById(R.id.tv_info_1);
            tv_info_2 = (TextView) view.findViewById(R.id.tv_info_2);
            tv_info_3 = (TextView) view.findViewById(R.id.tv_info_3);
            tv_info_arr = new TextView[]{tv_info_1, tv_info_2, tv_info_3};

            tv_s_1 = (ProgressButton) view.findViewById(R.id.tv_s_1);
            tv_s_2 = (ProgressButton) view.findViewById(R.id.tv_s_2);
            tv_s_3 = (ProgressButton) view.findViewById(R.id.tv_s_3);
            tv_s_arr = new ProgressButton[]{tv_s_1, tv_s_2, tv_s_3};
        }
    }


}
