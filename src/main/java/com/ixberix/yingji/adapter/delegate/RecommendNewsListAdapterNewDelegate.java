/*
 * Draws a recommended-subscriptions row in a RecyclerView as a horizontal carousel. isForViewType
 * claims only SubscriptionListBean rows whose inner list is non-empty. onCreateViewHolder builds a
 * holder whose ViewPager owns one MyAdapter, and onBindViewHolder passes the row's list to that
 * adapter and sets the paging options. MyAdapter reports a hundred times the list length and maps
 * each page back with a modulo, so the pager can be swiped far in either direction from page 1.
 * Each page's button subscribes through a use case, opens the subscription detail, or sends a
 * signed-out user to login.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Context;
import android.content.Intent;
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

import net.obvitra.common.UseCase;
import net.obvitra.common.UseCaseHandler;
import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;
import net.obvitra.common.util.ToastUtil;

public class RecommendNewsListAdapterNewDelegate extends AdapterDelegate<List> {
  
  private OnCustomClickListener mListener;
  /**
   * Overwritten on every bind, so it holds the pager of the most recently bound row.
   */
  ViewPager viewPager;
  
  public RecommendNewsListAdapterNewDelegate(LayoutInflater layoutInflater) {
    super(layoutInflater);
  }
  
  public void setListener(OnCustomClickListener listener) {
    this.mListener = listener;
  }
  
  @Override
  protected boolean isForViewType(@NonNull List items, int position) {
    // A null or empty inner list returns false, so MyAdapter never gets an empty list, and its
    // modulo by list size never divides by zero.
    Object object = items.get(position);
    
    if(object.getClass().isAssignableFrom(SubscriptionListBean.class)) {
      SubscriptionListBean list = (SubscriptionListBean) object;
      if(list.getList() != null && list.getList().size() > 0) {
        return true;
      }
    }
    
    return false;
  }
  
  @NonNull @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new RecommendSubscriptionViewHolder(
        mInflater.inflate(R.layout.item_newslist_recommend, parent, false));
  }
  
  //相当于bindViewHolder
  
  @Override
  protected void onBindViewHolder(@NonNull List items, int position,
      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    
    RecommendSubscriptionViewHolder recommendSubscriptionViewHolder =
        (RecommendSubscriptionViewHolder) holder;
    
    final SubscriptionListBean subscriptionListBean = (SubscriptionListBean) items.get(position);
    
    // 拿到ViewPager
    viewPager = recommendSubscriptionViewHolder.viewPager;
    
    // Swaps ViewPager's private mScroller field for a FixedSpeedScroller through reflection, so
    // page changes run with an accelerating curve and a fixed duration. If the field lookup or the
    // set fails, the trace is printed and the pager keeps its default scroller. This runs on every
    // bind, so a rebound row gets a fresh scroller.
    try {
      Field mScroller = null;
      mScroller = ViewPager.class.getDeclaredField("mScroller");
      FixedSpeedScroller scroller =
          new FixedSpeedScroller(viewPager.getContext(), new AccelerateInterpolator());
      //设置fiels可访问
      mScroller.setAccessible(true);
      //设置参数
      mScroller.set(viewPager, scroller);
      
      // Setting the duration after installing the scroller still works, because FixedSpeedScroller
      // reads mDuration each time a scroll starts.
      scroller.setmDuration(300);
      
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    recommendSubscriptionViewHolder.myAdapter.setData(subscriptionListBean.getList());
    
    // Up to three pages on each side of the current one stay built, and adjacent pages are
    // separated by a 40-pixel gap.
    recommendSubscriptionViewHolder.viewPager.setOffscreenPageLimit(3);
    recommendSubscriptionViewHolder.viewPager.setPageMargin(40);
    // Page 1 maps to list index 1 % size. With three subscriptions it shows the second one, and
    // page 0 (the first one) sits to its left. With one subscription, every page shows index 0.
    recommendSubscriptionViewHolder.viewPager.setCurrentItem(1);
    
    
  }
  
  //初始化
  class RecommendSubscriptionViewHolder extends AbstractViewHolder {
    ViewPager viewPager;
    MyAdapter myAdapter;
    
    public RecommendSubscriptionViewHolder(View view) {
      super(view);
      
      // The adapter is created once per holder with an empty list and later filled through
      // setData, so rebinding never replaces the adapter.
      viewPager = (ViewPager) view.findViewById(R.id.vp_recommend);
      //设置Adapter
      myAdapter = new MyAdapter(new ArrayList<>());
      viewPager.setAdapter(myAdapter);
      
    }
  }
  
  class MyAdapter extends PagerAdapter {
    List<SubscriptionBean> list;
    
    public MyAdapter(List<SubscriptionBean> list) {
      this.list = list;
      
    }
    
    /**
     * With 3 subscriptions the pager reports 300 pages. An empty list reports 0 pages.
     */
    @Override public int getCount() {
      return list.size()*100;
    }
    
    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
    
    @Override public Object instantiateItem(ViewGroup container, final int position) {
      
      // Wraps the virtual page back into the real list. With 3 items, page 7 gives index 1 and
      // page 299 gives index 2.
      int index = position%list.size();
      final View view;
      
      view = mInflater.inflate(R.layout.item_recommend_class, container, false);
      
      ImageView iv_icon = view.findViewById(R.id.iv_icon);
      TextView tv_name = view.findViewById(R.id.tv_name);
      TextView tv_title = view.findViewById(R.id.tv_title);
      final ProgressBar pb = view.findViewById(R.id.pb);
      final TextView tv_select = view.findViewById(R.id.tv_select);
      ImageView iv_image = view.findViewById(R.id.iv_image);
      MyGlideUtils.loadIvRoundRectBitmap(mInflater.getContext(), list.get(index).getContentThumb(),
          iv_image,15);
      MyGlideUtils.loadIvCircleBitmap(mInflater.getContext(), list.get(index).getAvatar(), iv_icon);
      tv_name.setText(list.get(index).getAccountName());
      tv_title.setText(list.get(index).getTitle());
      
      final SubscriptionBean sub = list.get(index);
      
      // The label reflects the subscription state at the moment the page is built: "进入" (enter) if
      // subscribed, "订阅" (subscribe) otherwise.
      if(SubscriptionBean.isSubscribed(sub.getIsSubscribed())){
        tv_select.setText("进入");
      }else {
        tv_select.setText("订阅");
      }
      
      tv_select.setOnClickListener(new View.OnClickListener() {
  
        @Override
        public void onClick(View v) {
          // Every action on the button requires a signed-in user. Otherwise a toast is shown and
          // LoginActivity is opened.
          if (ProjectApplication.getCurrentUser() != null) {
            if(!SubscriptionBean.isSubscribed(sub.getIsSubscribed())){
              // 未订阅时先订阅
              
              pb.setVisibility(View.VISIBLE);
              // The label is cleared while the spinner shows. Each callback hides the spinner
              // again and sets the label to match the outcome.
              tv_select.setText("");
              SubscribeSubscription subscribeSubscription = new SubscribeSubscription();
              UseCaseHandler.getInstance().execute(subscribeSubscription,
                  new SubscribeSubscription.RequestValues(sub),
                  new UseCase.UseCaseCallback<SubscribeSubscription.ResponseValues>() {
                    @Override
                    public void onSuccess(SubscribeSubscription.ResponseValues response) {
  
                      pb.setVisibility(View.GONE);
                      tv_select.setText("进入");
                    }
                  
                    @Override
                    public void onError() {
                      pb.setVisibility(View.GONE);
                      tv_select.setText("订阅");
                    }
                  });
            }else {
              //跳转
              Intent intent =
                  new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
              // The whole SubscriptionBean is passed to the detail screen under the key
              // "subscriptionBean".
              intent.putExtra("subscriptionBean", sub);
              IntentUtil.startIntent(mInflater.getContext(), intent);
            }
            
          }else {
            ToastUtil.showToast("登录账号,体验更多功能");
            Intent intent =
                new Intent(mInflater.getContext(), LoginActivity.class);
            IntentUtil.startIntent(mInflater.getContext(), intent);
          }
        
        }
      });
      
      // Tapping anywhere else on the page opens the detail screen, whether or not a user is signed
      // in.
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent =
              new Intent(mInflater.getContext(), SubscriptionDetailActivity.class);
          intent.putExtra("subscriptionBean", sub);
          IntentUtil.startIntent(mInflater.getContext(), intent);
        }
      });
      // The page view is added to the container and also returned as the key object, which is why
      // isViewFromObject compares the two by identity.
      container.addView(view);
      return view;
    }
    
    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
    
    @Override public int getItemPosition(Object object) {
      // Every existing page is rebuilt after notifyDataSetChanged, so it shows the current list.
      return POSITION_NONE;
    }
    
    /**
     * After the list is swapped, notifyDataSetChanged and the POSITION_NONE answer make existing
     * pages rebuild against the new list.
     */
    public void setData(List<SubscriptionBean> list) {
      this.list = list;
      notifyDataSetChanged();
      LogUtil.d("notify");
    }
  }
  

  
  //自定义viewPager的转场动画
  
  //scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE)
  
  class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MAX_SCALE = 1.0f;
    
    //    position小于0表是在左侧
    //    position大于0表示在右侧
    @Override
    public void transformPage(View page, float position) {
      if (position <= MAX_SCALE) {
        // Page scale runs from 1.0 at the centre (position 0) down to 0.85 one full page away. For
        // example, position 0.5 gives 0.85 + 0.5 × 0.15 = 0.925.
        float scale = MIN_SCALE + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
        
        page.setScaleX(scale);
        if (position > 0f) {
          // Pages on the right shift slightly left and pages on the left shift slightly right, by
          // twice the scale in pixels.
          page.setTranslationX(-scale * 2);
        } else if (position < 0f) {
          page.setTranslationX(2 * scale);
        }
        page.setScaleY(scale);
      } else {
        page.setScaleX(MIN_SCALE);
        page.setScaleY(MIN_SCALE);
      }
      
      
    }
  }
  
  /**
   * A Scroller whose scrolls always last mDuration milliseconds: 1500 by default, or whatever
   * setmDuration last stored.
   */
  public class FixedSpeedScroller extends Scroller {
    private int mDuration;
    
    public FixedSpeedScroller(Context context) {
      super(context);
      mDuration = 1500;
    }
    
    public FixedSpeedScroller(Context context, Interpolator interpolator) {
      super(context, interpolator);
      mDuration = 1500;
    }
    
    /**
     * The duration argument from the caller is replaced by mDuration, so ViewPager's own speed
     * calculation has no effect.
     */
    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
      super.startScroll(startX, startY, dx, dy, mDuration);
    }
    
    @Override public void startScroll(int startX, int startY, int dx, int dy) {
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
