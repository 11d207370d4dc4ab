/*
 * Draws a news row of list type 102: a lead area on the left and a rotating ticker of headlines.
 * When the item has picture URLs, the lead area shows the first picture. Otherwise it shows the
 * title split into a two-character top line and a bottom line, plus an extra icon. Holders are
 * marked non-recyclable, so each bound row keeps its own ticker. Tapping the ticker opens the
 * headline currently shown, using the ticker's position to index the item's news list.
 */
package com.ixberix.yingji.adapter.delegate;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.util.NewsListUtil;
import com.ixberix.yingji.widget.skin.SkinSwitchTextView;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.IntentUtil;
import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.MyGlideUtils;

//轮询播放新闻列表
public class ScrollNewsListAdapterDelegate extends AdapterDelegate<List> {
  private OnCustomClickListener mListener;
  ViewPager viewPager;
  
  public ScrollNewsListAdapterDelegate(LayoutInflater layoutInflater) {
    super(layoutInflater);
  }
  
  public void setListener(OnCustomClickListener listener) {
    this.mListener = listener;
  }
  
  @Override protected boolean isForViewType(@NonNull List items, int position) {
    Object object = items.get(position);
    
    // Accepts only NewsListBean items whose list type is 102; every other item is left to other
    // delegates.
    if (object.getClass().isAssignableFrom(NewsListBean.class)) {
      
      NewsListBean newsListBean = (NewsListBean) object;
      if (newsListBean.getListType() == 102) {
        return true;
      }
    }
    
    return false;
  }
  
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new RecommendSubscriptionViewHolder(
        mInflater.inflate(R.layout.item_newslist_scroll, parent, false));
  }
  
  @Override protected void onBindViewHolder(@NonNull List items, int position,
      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    RecommendSubscriptionViewHolder recommendSubscriptionViewHolder =
        (RecommendSubscriptionViewHolder) holder;
    
    // Stops the RecyclerView from reusing this holder for other rows, so a ticker that has started
    // playing is never rebound to a different item.
    holder.setIsRecyclable(false);
    final NewsListBean listBean = (NewsListBean) items.get(position);
    
    final String title = listBean.getTitle();
    
    // Only the first picture URL is used. A null or empty URL list falls through to the text
    // layout.
    if (listBean.getListPicUrl() != null && listBean.getListPicUrl().size() > 0) {
      //显示图片
      recommendSubscriptionViewHolder.iv_pic.setVisibility(View.VISIBLE);
      recommendSubscriptionViewHolder.tv_top.setVisibility(View.GONE);
      recommendSubscriptionViewHolder.tv_bottom.setVisibility(View.GONE);
      recommendSubscriptionViewHolder.iv_shape.setVisibility(View.GONE);
      MyGlideUtils.loadIv(mInflater.getContext(), listBean.getListPicUrl().get(0),
          recommendSubscriptionViewHolder.iv_pic);
      NewsListUtil.setNewsJump(recommendSubscriptionViewHolder.iv_pic, listBean);
      
    } else {
      
      recommendSubscriptionViewHolder.iv_pic.setVisibility(View.GONE);
      
      recommendSubscriptionViewHolder.tv_top.setVisibility(View.VISIBLE);
      recommendSubscriptionViewHolder.tv_bottom.setVisibility(View.VISIBLE);
      recommendSubscriptionViewHolder.iv_shape.setVisibility(View.VISIBLE);
      // For example, "今日要闻" gives top "今日" and bottom "要闻". A two-character title leaves the
      // bottom text unset. A one-character title goes on top and the bottom line is hidden.
      if (title.length() >= 2) {
        String top = title.substring(0, 2);
        recommendSubscriptionViewHolder.tv_top.setText(top);
        String bottom = title.substring(2);
        if (bottom.length() > 0) {
          recommendSubscriptionViewHolder.tv_bottom.setText(bottom);
        }
      } else {
        recommendSubscriptionViewHolder.tv_top.setText(title);
        recommendSubscriptionViewHolder.tv_bottom.setVisibility(View.GONE);
      }
      // In the text layout the tap target is the text block instead of the picture, and the icon
      // gets its own handler from NewsListUtil.
      NewsListUtil.setNewsJump(recommendSubscriptionViewHolder.ll_text, listBean);
      NewsListUtil.setNewsSet(recommendSubscriptionViewHolder.iv_shape, "list", mInflater.getContext());
    }
    
    final SkinSwitchTextView skinSwitchTextView =
        recommendSubscriptionViewHolder.skinSwitchTextView;
    // The ticker cycles through the item's inner news list. The click handler below relies on the
    // ticker's getPosition indexing that same list.
    skinSwitchTextView.startPlay(listBean.getmNewsList());
    
    skinSwitchTextView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        LogUtil.d("position =" + skinSwitchTextView.getPosition());
        // The target intent comes from whichever inner news item the ticker shows at the moment of
        // the tap, not from the row's own item.
        Intent intent = listBean.getmNewsList().get(skinSwitchTextView.getPosition())
            .getIntent(mInflater.getContext());
        IntentUtil.startIntent(mInflater.getContext(), intent);
        
      }
    });
  }
  
  class RecommendSubscriptionViewHolder extends AbstractViewHolder {
    SkinSwitchTextView skinSwitchTextView;
    TextView tv_top;
    TextView tv_bottom;
    ImageView iv_shape;
    LinearLayout ll_text;
    ImageView iv_pic;
    
    public RecommendSubscriptionViewHolder(View view) {
      super(view);
      
      skinSwitchTextView = (SkinSwitchTextView) view.findViewById(R.id.tv_switch);
      tv_top = view.findViewById(R.id.tv_top);
      tv_bottom = view.findViewById(R.id.tv_bottom);
      iv_shape = view.findViewById(R.id.iv_shape);
      ll_text = view.findViewById(R.id.ll_text);
      iv_pic = view.findViewById(R.id.iv_pic);
    }
  }
  
}
