/*
 * Renders the home-page row of the user's own subscriptions from a SubscriptionMyListBean, showing
 * up to three accounts, each with an avatar, a name and an action label. isForViewType claims only
 * positions holding such a bean with a non-empty list, and onCreateViewHolder inflates
 * item_mine_subscription. For a logged-in user, the action label either runs the
 * SubscribeSubscription use case through UseCaseHandler, with the slot's progress bar shown
 * meanwhile, or opens SubscriptionDetailActivity for an account already subscribed. A logged-out
 * user is shown a toast and sent to LoginActivity. Clicks on the more icon go, with the row
 * position, to a listener supplied through setListener.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.bean.SubscriptionMyListBean;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;

import java.util.List;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.ToastUtil;

public class MineSubscriptionAdapterDelegate extends AdapterDelegate<List> {

    public MineSubscriptionAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object = items.get(position);
        // Same matching rule as the hot-subscription delegate: the item must be a
        // SubscriptionMyListBean (or a supertype of it) with at least one account.
        if (object.getClass().isAssignableFrom(SubscriptionMyListBean.class)) {
            SubscriptionMyListBean data = (SubscriptionMyListBean) object;
            if (data.getList() != null && data.getList().size() > 0) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_mine_subscription, parent, false));
    }
    /**
     * A single listener shared by every row this delegate binds; it is read at click time, so
     * setting it after rows are bound still takes effect, and while it is null the more icon does
     * nothing.
     */
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        RecommendSubscriptionViewHolder viewHolder = (RecommendSubscriptionViewHolder) holder;

        SubscriptionMyListBean myListBean = (SubscriptionMyListBean) items.get(position);

        // This listener is attached before the null check on the bean, so the more icon responds
        // even when the row has no accounts, and it reports the position this row was last bound
        // at.
        viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener!=null){
                    mListener.onCustomerListener(v, position);
                }
            }
        });
        if (myListBean != null && myListBean.getList() != null) {
            final List<SubscriptionBean> list = myListBean.getList();

            // the layout holds at most three entries
            int count = Math.min(3, list.size());
            // At most three slots exist, so with four accounts only list entries 0 to 2 appear;
            // unfilled slots are hidden by the loop after this one.
            for (int i = 0; i < count; i++) {
                final SubscriptionBean subscriptionBean = list.get(i);

                viewHolder.ll_arr[i].setVisibility(View.VISIBLE);
                viewHolder.tv_title_arr[i].setText(subscriptionBean.getAccountName());

                MyGlideUtils.loadIvCircleBitmap(viewHolder.itemView.getContext(), subscriptionBean.getAvatar(), viewHolder.iv_arr[i], R.mipmap.bg_preload_head);

                // Opens the detail screen with the account as the "subscriptionBean" extra, the
                // same key the action label's subscribed branch uses.
                viewHolder.ll_arr[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                        intent.putExtra("subscriptionBean", subscriptionBean);
                        IntentUtil.startIntent(mInflater.getContext(), intent);
                    }
                });

                final SubscriptionBean sub = list.get(i);
                final TextView add = viewHolder.tv_add_arr[i];
                // The label reflects the subscription state at bind time; the click handler
                // re-reads the bean's flag, so its branch follows the bean's current state.
                if (SubscriptionBean.isSubscribed(sub.getIsSubscribed())) {
                    add.setText("进入");
                } else {
                    add.setText("订阅");
                }
                final ProgressBar pb = viewHolder.pb_arr[i];
                SubscriptionBean.isSubscribed(subscriptionBean.getIsSubscribed());
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null current user means no login, which sends the user to
                        // LoginActivity instead of subscribing.
                        if (ProjectApplication.getCurrentUser() != null) {
                            boolean hasSubscribed = SubscriptionBean.isSubscribed(sub.getIsSubscribed());
                            if (!hasSubscribed) {
                                // While the request runs, the progress bar replaces the label text
                                // and the label is disabled, so a second tap cannot start a second
                                // request.
                                pb.setVisibility(View.VISIBLE);
                                add.setText("");
                                add.setEnabled(false);
                                SubscribeSubscription subscribeSubscription = new SubscribeSubscription();
                                // Both callbacks hide the progress bar and re-enable the label;
                                // success shows the enter label, failure restores the subscribe
                                // label so the user can retry.
                                UseCaseHandler.getInstance().execute(subscribeSubscription, new SubscribeSubscription.RequestValues(sub), new UseCase.UseCaseCallback<SubscribeSubscription.ResponseValues>() {
                                    @Override
                                    public void onSuccess(SubscribeSubscription.ResponseValues response) {
                                        pb.setVisibility(View.GONE);
                                        add.setText("进入");
                                        add.setEnabled(true);
                                    }

                                    @Override
                                    public void onError() {
                                        pb.setVisibility(View.GONE);
                                        add.setText("订阅");
                                        add.setEnabled(true);
                                    }
                                });
                            } else {
                                // An account already subscribed opens its detail screen rather
                                // than subscribing again.
                                Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                                intent.putExtra("subscriptionBean", sub);
                                IntentUtil.startIntent(mInflater.getContext(), intent);
                            }

                        } else {
                            ToastUtil.showToast("登录账号,体验更多功能");
                            Intent intent = new Intent(mInflater.getContext(), LoginActivity.class);
                            IntentUtil.startIntent(mInflater.getContext(), intent);
                        }

                    }
                });
            }
            // INVISIBLE keeps the empty slots' space so filled slots stay in place, and it also
            // hides slots a recycled row had filled for a longer list.
            for (int i = count; i < 3; i++) {
                viewHolder.ll_arr[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Holds the row's three slots as arrays in slot order, plus the single more icon for the whole
     * row; bind code indexes the arrays by slot number 0 to 2.
     */
    static class RecommendSubscriptionViewHolder extends AbstractViewHolder {
        private ImageView iv_1;
        private ImageView iv_2;
        private ImageView iv_3;
        public ImageView iv_more;
        private ProgressBar pb_1;
        private ProgressBar pb_2;
        private ProgressBar pb_3;
        private TextView add_1;
        private TextView add_2;
        private TextView add_3;
        public ImageView[] iv_ci_arr;
        public ImageView[] iv_arr;
        public TextView[] tv_add_arr;
        public ProgressBar[] pb_arr;
        public LinearLayout[] ll_arr;
        private LinearLayout ll_1;
        private LinearLayout ll_2;
        private LinearLayout ll_3;


        private TextView tv_title_1, tv_title_2, tv_title_3;
        public TextView[] tv_title_arr;

        private TextView tv_info_1, tv_info_2, tv_info_3;
        public TextView[] tv_info_arr;

        public RecommendSubscriptionViewHolder(View view) {
            super(view);
            iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            iv_2 = (ImageView) view.findViewById(R.id.iv_2);
            iv_3 = (ImageView) view.findViewById(R.id.iv_3);
            pb_1 = (ProgressBar) view.findViewById(R.id.pb);
            pb_2 = (ProgressBar) view.findViewById(R.id.pb_2);
            pb_3 = (ProgressBar) view.findViewById(R.id.pb_3);
            add_1 = (TextView) view.findViewById(R.id.add_1);
            add_2 = (TextView) view.findViewById(R.id.add_2);
            add_3 = (TextView) view.findViewById(R.id.add_3);
            iv_more = (ImageView) view.findViewById(R.id.iv_more);
            // The arrays are built after the matching findViewById calls, so each entry is the
            // widget just looked up for that slot.
            iv_arr = new ImageView[]{iv_1, iv_2, iv_3};
            tv_add_arr = new TextView[]{add_1, add_2, add_3};
            pb_arr = new ProgressBar[]{pb_1, pb_2, pb_3};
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
        }
    }
}
