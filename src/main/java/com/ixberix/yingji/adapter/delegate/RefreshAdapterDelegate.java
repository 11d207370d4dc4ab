/*
 * Shows a tappable "refresh" row in a RecyclerView list and forwards taps to a listener. The
 * delegate claims only list items that are exactly the String "refresh". On bind it routes clicks
 * on the row's layout to the listener set through setListener.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixberix.yingji.R;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;

public class RefreshAdapterDelegate extends AdapterDelegate<List> {
  
  private OnCustomClickListener mListener;
  
  public void setListener(OnCustomClickListener listener) {
    this.mListener = listener;
  }
  
  public RefreshAdapterDelegate(LayoutInflater layoutInflater) {
    super(layoutInflater);
  }
  
  @Override protected boolean isForViewType(@NonNull List items, int position) {
    // The class test comes before the equality test, so non-String items are rejected without
    // comparing contents.
    if (items.get(position).getClass() == String.class) {
      return "refresh".equals(items.get(position));
    } else {
      return false;
    }
  }
  
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
    return new NoPicViewHolder(mInflater.inflate(R.layout.item_newslist_refresh, parent, false));
  }
  
  @Override protected void onBindViewHolder(@NonNull List items, final int position,
      @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    NoPicViewHolder viewHolder = (NoPicViewHolder) holder;
    
    // The listener is called without a null check, so setListener must be called before the row
    // can be tapped. It receives the position captured at bind time.
    viewHolder.rlRefresh.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        mListener.onCustomerListener(view, position);
      }
    });
    
  }
  
  static class NoPicViewHolder extends AbstractViewHolder {
    private final RelativeLayout rlRefresh;
    
    public NoPicViewHolder(View itemView) {
      super(itemView);
      rlRefresh = itemView.findViewById(R.id.rl_refresh);
    }
  }
}
