/*
 * Binds a row holding a horizontal RecyclerView of county buttons, built from a
 * BroadcastCountyListBean. A bind either keeps the inner list as it is or creates a new layout
 * manager and BroadcastCityListAdapter for it. A tap on a county reports its id through the
 * listener, moves the selection flag to that county and redraws the inner list. Both setListener
 * and setRefresh must be called before a county is tapped, because the click handler uses both
 * without a null check.
 */
package com.ixberix.yingji.adapter.delegate;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.BroadcastCityListAdapter;
import com.ixberix.yingji.bean.BroadcastCountyBean;
import com.ixberix.yingji.bean.BroadcastCountyListBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.widget.refresh.Refresh;

public class BroadcastCountyListDelegate extends AdapterDelegate<List> {


    /**
     * The adapter created by the latest rebuild; the click handler notifies this field.
     */
    private BroadcastCityListAdapter cityListAdapter;
    private OnCustomClickListener mListener;
    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }
    /**
     * Taps are ignored while this reports a refresh in progress.
     */
    private Refresh refresh;
    public BroadcastCountyListDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // A null element is rejected here before its class is read.
        if (o != null && o.getClass().isAssignableFrom(BroadcastCountyListBean.class)) {
            return true;
        } else {
            return false;
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new CountyListHolder(mInflater.inflate(R.layout.item_broadcast_newslist_county, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull List list, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        BroadcastCountyListBean broadcastCountyListBean = (BroadcastCountyListBean) list.get(position);
        List<BroadcastCountyBean> countyBeanList = broadcastCountyListBean.getCountyBeanList();
        CountyListHolder countyListHolder = (CountyListHolder) holder;
        // 判断选中的是否不是第一项
        boolean flog = false;
        // The flag is reset at each selected county, so it ends true only when the last selected
        // county is not index 0: a selection at index 2 gives true, one at index 0 or none gives
        // false.
        for (int i = 0; i < countyBeanList.size(); i++) {
            BroadcastCountyBean broadcastCountyBean = countyBeanList.get(i);
            if (broadcastCountyBean.isSelect()){
                flog = false;
                if (i != 0) {
                  flog = true;
                }
            }
        }
        // With a county other than the first selected and the same list instance already shown,
        // the inner list is left alone, so its adapter and scroll position survive the rebind.
        if (flog && countyListHolder.rvCity.getTag() == countyBeanList) {
            return;
        }
        // Otherwise the inner list gets a new horizontal layout manager and adapter, which starts
        // it again from the first county.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(countyListHolder.itemView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        countyListHolder.rvCity.setLayoutManager(linearLayoutManager);
        cityListAdapter = new BroadcastCityListAdapter(countyBeanList);
        countyListHolder.rvCity.setAdapter(cityListAdapter);
        // The tag keeps the list instance, so the identity check above works on the next bind.
        countyListHolder.rvCity.setTag(countyBeanList);
        cityListAdapter.setOnItemClickListener(new BroadcastCityListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // While refreshing, the tap changes neither the selection nor the listener call.
                if (refresh.isRefreshing()) {
                    return;
                }
                int getmId = countyBeanList.get(position).getmId();
                mListener.onCustomerListener(view,getmId);
                // Exactly one county is left selected, the tapped one, before the list is redrawn.
                for (BroadcastCountyBean countyBean : countyBeanList ) {
                    countyBean.setSelect(false);
                }
                countyBeanList.get(position).setSelect(true);
                cityListAdapter.notifyDataSetChanged();
            }
        });

    }

    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }

    /**
     * 城市频道列表类型
     */

    static class CountyListHolder extends AbstractViewHolder {
        private final RecyclerView rvCity;

        CountyListHolder(View itemView) {
            super(itemView);
            rvCity = itemView.findViewById(R.id.rv_city);
        }
    }
}
