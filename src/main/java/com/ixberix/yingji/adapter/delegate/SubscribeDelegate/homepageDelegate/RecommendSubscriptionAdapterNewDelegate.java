/*
 * Shows recommended subscriptions as a horizontally paging, auto-advancing ViewPager carousel
 * inside one RecyclerView row. It claims the same SubscriptionListBean rows as the three-slot
 * delegate, hands the beans to MyAdapter, which repeats them across 100 times as many pages, and
 * swaps the pager's private scroller for FixedSpeedScroller so that page changes animate over a
 * fixed time. A java.util.Timer sends message 1 every 10 seconds to a Handler, which moves the
 * pager forward by one page. The delegate-level fields viewPager, mTimer and isStart are shared by
 * all holders, so the timer drives whichever pager was bound most recently. Each page's button
 * subscribes through SubscribeSubscription or opens details, and sends logged-out users to
 * LoginActivity.
 */
package com.ixberix.yingji.adapter.delegate.SubscribeDelegate.homepageDelegate;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubscriptionBean;
import com.ixberix.yingji.bean.SubscriptionListBean;
import com.ixberix.yingji.module.mine.usercenter.LoginActivity;
import com.ixberix.yingji.module.subscription.detail.SubscriptionDetailActivity;
import com.ixberix.yingji.module.subscription.usecase.SubscribeSubscription;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.ToastUtil;

/**
 * RecommendSubscriptionAdapterNewDelegate
 * 订阅推荐
 *
 */

public class RecommendSubscriptionAdapterNewDelegate extends AdapterDelegate<List> {

    private OnCustomClickListener mListener;

    public RecommendSubscriptionAdapterNewDelegate(LayoutInflater mInflater) {
        super(mInflater);
    }

    public void setListener(OnCustomClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object object = items.get(position);
        // The claim rule matches RecommendSubscriptionAdapterDelegate: the runtime class must be
        // SubscriptionListBean itself or a supertype of it, and the inner list must be non-empty.
        // Null entries throw here.
        if (object.getClass().isAssignableFrom(SubscriptionListBean.class)) {
            SubscriptionListBean listBean = (SubscriptionListBean) object;
            if (listBean != null && listBean.getList() != null && listBean.getList().size() > 0) {
                return true;
            }

        }
        return false;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecommendSubscriptionViewHolder(mInflater.inflate(R.layout.item_recommend_subscription_new, parent, false));
    }

    /**
     * Binds the carousel and starts auto-advance once; it stops while the pager is detached and resumes on reattach.
     */
    @Override
    protected void onBindViewHolder(@NonNull List items, int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        RecommendSubscriptionViewHolder subscriptionHolder = (RecommendSubscriptionViewHolder) holder;

        final SubscriptionListBean listBean = (SubscriptionListBean) items.get(position);
        // The field is overwritten on every bind. The Handler advances only this most recently
        // bound pager.
        viewPager = subscriptionHolder.viewPager;
        try {
            // Reflection targets ViewPager's private field "mScroller". If it cannot be found or
            // set, the stack trace is printed and the pager keeps its own scroller.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
            mField.set(viewPager, scroller);
            // Setting the duration after installation still takes effect, because
            // FixedSpeedScroller reads mDuration on each startScroll. Without this line its
            // default of 1500 ms would apply.
            scroller.setmDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setData replaces the list and notifies the adapter. Because getItemPosition returns
        // POSITION_NONE, every live page is rebuilt with the new beans.
        subscriptionHolder.myAdapter.setData(listBean.getList());
        // Up to three pages on each side of the current one stay instantiated.
        subscriptionHolder.viewPager.setOffscreenPageLimit(3);
        subscriptionHolder.viewPager.setPageMargin(40);
        // Page 1 shows bean 1 % n. With 3 beans that is the second bean. With 1 bean it is the
        // only bean, since the count is then 100.
        subscriptionHolder.viewPager.setCurrentItem(1); //初始位置
        // Auto-advance needs at least two beans. Clearing isStart means later binds never start a
        // second timer, and it also lets the attach listener restart the timer later.
        if (listBean.getList().size() > 1 && isStart){ //初始时自动播放
            startTimer();
            isStart = false;
        }

    }

     ViewPager viewPager;

    private Timer mTimer;
    private boolean isStart = true; // 自动轮播只启动一次

    private void startTimer() {
        // The first tick comes 10 s after scheduling, then one every 10 s. The TimerTask runs on
        // the Timer's own thread and only posts message 1, so the pager is moved by the Handler,
        // not from that thread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        }, 10*1000, 10*1000);
    }

    class RecommendSubscriptionViewHolder extends AbstractViewHolder {

        ViewPager viewPager;
        MyAdapter myAdapter;


        public RecommendSubscriptionViewHolder(View convertView) {
            super(convertView);
            // Each holder builds its own MyAdapter, starting with an empty list that gives a count
            // of 0, until onBindViewHolder supplies the beans.
            viewPager = convertView.findViewById(R.id.vp_recommend);
            myAdapter = new MyAdapter(new ArrayList<SubscriptionBean>());
            viewPager.setAdapter(myAdapter);
            viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // The timer is restarted only if a bind has already started auto-play once
                    // (isStart false) and no timer is currently running.
                    if (!isStart && mTimer == null) {
                        startTimer();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // mTimer is cancelled and set to null so that a later attach can create a new
                    // one. Pending message 1 is removed so that no queued advance fires after the
                    // pager leaves the window.
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    handler.removeMessages(1);
                }
            });
        }


    }
    /**
     * A Handler made with the no-argument constructor uses the Looper of the thread that
     * constructs this delegate, so handleMessage runs there. Every message, whatever its code,
     * advances the shared viewPager by one page.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            viewPager.setCurrentItem(viewPager.getCurrentItem()+1); //切换当前显示的图片
        }
    };
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {

        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_SCALE = 0.85f;//两边视图scale
        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths. This branch covers
            // every position up to 1, including all negative ones. For example, 0 gives scale 1.0,
            // 0.5 gives f1 0.5 and scale 0.925 with translation -1.85 px, and -2 gives f1 -1 and
            // scale 0.70.
            if (position <= MAX_SCALE) {
                float f1 = MAX_SCALE - Math.abs(position);
                float scalef =MIN_SCALE + f1 * (MAX_SCALE - MIN_SCALE);
                view.setScaleX(scalef);//倍数
                if (position>0) {
                    view.setTranslationX(-scalef * 2);
                }else if (position<0) {
                    view.setTranslationX( scalef * 2); //设置X方向上的偏移大小
                }
                view.setScaleY(scalef);//倍数
            }else{
                // Pages more than one width to the right are fixed at the minimum scale of 0.85.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }


    class MyAdapter extends PagerAdapter {

        List<SubscriptionBean> list ;

        public MyAdapter(List<SubscriptionBean> lists) {
            list = lists;
        }

        @Override
        public int getCount() {
            // The count is 100 times the list size, giving a long run of pages that cycles through
            // the beans in order. With 3 beans the count is 300, and page 7 shows bean 7 % 3 = 1.
            // An empty list gives a count of 0.
            return (list.size())*100;
        }
        public void setData(List<SubscriptionBean> lists) {
            list = lists;
            notifyDataSetChanged();
            LogUtil.d("notify");
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page's root view, so that view itself is the key object.
            return view == object;
        }
        //每次滑出动画界面，调用
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);//移出当前布局
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and recreate every page on each
            // notifyDataSetChanged, which is how setData shows new beans.
            return POSITION_NONE;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager calls this only for positions below getCount, which is 0 for an empty
            // list, so the modulo never divides by zero here.
            int newPosition = position % list.size();
            View inflater = mInflater.inflate(R.layout.item_recommend_class, container, false);
            ImageView iv_icon = (ImageView) inflater.findViewById(R.id.iv_icon);
            TextView tv_name = (TextView) inflater.findViewById(R.id.tv_name);
            TextView tv_title = (TextView) inflater.findViewById(R.id.tv_title);
            final  ProgressBar pb = (ProgressBar) inflater.findViewById(R.id.pb);
            final  TextView tv_select = (TextView) inflater.findViewById(R.id.tv_select);

            ImageView iv_image = (ImageView) inflater.findViewById(R.id.iv_image);
            MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(),list.get(newPosition).getContentThumb(),iv_image,15);
            MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(),list.get(newPosition).getAvatar(),iv_icon);
            tv_name.setText(list.get(newPosition).getAccountName());
            tv_title.setText(list.get(newPosition).getTitle());
            final SubscriptionBean sub = list.get(newPosition);
            // The label reflects the bean's subscribed state when the page is built. "进入" means
            // enter and "订阅" means subscribe.
            if (SubscriptionBean.isSubscribed(sub.getIsSubscribed())) {
                tv_select.setText("进入");
            } else {
                tv_select.setText("订阅");

            }
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null current user counts as logged out: the user gets a toast and
                    // LoginActivity, and no subscribe call is made.
                    if (ProjectApplication.getCurrentUser() != null) {
                        if (!SubscriptionBean.isSubscribed(sub.getIsSubscribed())) { //未订阅
                             // While the request runs, the progress bar replaces the label.
                             // Success then shows "进入" and failure restores "订阅". The branch on
                             // the next click still depends on sub.getIsSubscribed().
                             pb.setVisibility(View.VISIBLE);
                             tv_select.setText("");
                            // 执行订阅
                            SubscribeSubscription useCase = new SubscribeSubscription();
                            UseCaseHandler.getInstance().execute(useCase, new SubscribeSubscription.RequestValues(sub),
                                    new UseCase.UseCaseCallback<SubscribeSubscription.ResponseValues>() {
                                        @Override
                                        public void onSuccess(SubscribeSubscription.ResponseValues response) {
                                            pb.setVisibility(View.GONE );
                                            tv_select.setText("进入");

                                        }

                                        @Override
                                        public void onError() {
                                            pb.setVisibility(View.GONE );
                                            tv_select.setText("订阅");
                                        }
                                    });
                        } else { //订阅--》详情
                            Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                            intent.putExtra("subscriptionBean",sub);
                            IntentUtil.startIntent(mInflater.getContext(), intent);
                        }
                    }else {
                        ToastUtil.showToast("登录账号,体验更多功能");
                        Intent intent = new Intent(mInflater.getContext(), LoginActivity.class);
                        IntentUtil.startIntent(mInflater.getContext(), intent);
                    }
                }
            });
            // A tap on the page itself opens the detail screen whether or not a user is logged in.
            inflater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
                    intent.putExtra("subscriptionBean",sub);
                    IntentUtil.startIntent(mInflater.getContext(), intent);
                }
            });
            container.addView(inflater);//添加view到parent容器
            return inflater;
        }
    }

    /**
     * Both startScroll overloads forward to the five-argument Scroller.startScroll with mDuration,
     * so the duration ViewPager asks for is replaced by this scroller's own value.
     */
    public class FixedSpeedScroller extends Scroller {

        private int mDuration = 1500;
        public FixedSpeedScroller(Context context) {
            super(context);
        }
        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Ignore received duration, use fixed one instead
            super.startScroll(startX, startY, dx, dy, mDuration);
        }
        public void setmDuration(int time) {
            mDuration = time;
        }
        public int getmDuration() {
            return mDuration;
        }
    }
}
