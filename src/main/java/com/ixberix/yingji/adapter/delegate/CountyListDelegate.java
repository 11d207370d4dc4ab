/*
 * Shows a CountyListBean as a horizontal strip of counties inside one list row. Each bind creates
 * a fresh LinearLayoutManager and CityListAdapter over the bean's county list. A tap on a county
 * is acted on only while the Refresh given to setRefresh is not refreshing. It then reports that
 * county's id to the listener from setListener and makes that county the only selected one. Both
 * setters must be called before the first tap.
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
import com.ixberix.yingji.adapter.CityListAdapter;
import com.ixberix.yingji.bean.CountyBean;
import com.ixberix.yingji.bean.CountyListBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.widget.refresh.Refresh;

/**
 * 区县列表类
 */
public class CountyListDelegate extends AdapterDelegate<List> {

    private Refresh refresh;
    private OnCustomClickListener mListener;

    public void setListener(OnCustomClickListener listener) {
        mListener = listener;
    }

    public CountyListDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object o = items.get(position);
        // A null element is rejected before the class check. Otherwise the element must be
        // CountyListBean or a supertype of it.
        return o != null && o.getClass().isAssignableFrom(CountyListBean.class);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent) {
        return new CountyListHolder(
                mInflater.inflate(R.layout.item_newslist_county, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onBindViewHolder(@NonNull List items, final int position,
                                    @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final CountyListBean bean = (CountyListBean) items.get(position);
        final List<CountyBean> countyBeanList = bean.getCountyBeanList();
        final CountyListHolder h = (CountyListHolder) holder;

        // The layout manager and adapter are replaced on every bind, so a recycled holder never
        // keeps the previous row's counties.
        LinearLayoutManager layoutManager = new LinearLayoutManager(h.itemView.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        h.rvCity.setLayoutManager(layoutManager);
        final CityListAdapter cityListAdapter = new CityListAdapter(countyBeanList);
        h.rvCity.setAdapter(cityListAdapter);
        cityListAdapter.setOnItemClickListener(new CityListAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view,int poi) {
                // Taps are ignored while a refresh is running.
                if(!refresh.isRefreshing()){
                    int cid = countyBeanList.get(poi).getmId();
                    // The county id, not the tapped index, goes into the listener's position
                    // argument.
                    mListener.onCustomerListener(view, cid);

                    //设置其他的不为选中状态
                    for (CountyBean c : countyBeanList) {
                        c.setSelect(false);
                    }

                    countyBeanList.get(poi).setSelect(true);
                    // Redraws the whole strip so that the old selection is drawn unselected as
                    // well.
                    cityListAdapter.notifyDataSetChanged();
                }
            }
        });
    }


    public void setRefresh(Refresh refresh) {
        this.refresh = refresh;
    }


    static class CountyListHolder extends AbstractViewHolder {
        private final RecyclerView rvCity;

        CountyListHolder(View itemView) {
            super(itemView);
            rvCity= (RecyclerView) itemView.findViewById(R.id.rv_city);
        }
    }
}
