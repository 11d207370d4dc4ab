/*
 * Shows PushBean items as rows with a title, a state label chosen from the time remaining until
 * start, and a start~end range. Row taps are forwarded to an OnCustomClickListener. The delegating
 * adapter picks this delegate for any PushBean item.
 */
package com.ixberix.yingji.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.PushBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.adapter.delegate.AdapterDelegate;
import net.obvitra.common.util.TimeUtil;

public class PushVideoAdapterDelegate extends AdapterDelegate<List> {

    /**
     * Receives each row tap, with the view and the position captured at bind time.
     */
    private OnCustomClickListener mListener;

    public PushVideoAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected boolean isForViewType(@NonNull List items, int position) {
        Object item = items.get(position);
        if (item instanceof PushBean) {
            return true;
        }
        return false;
    }

    public void setListener(OnCustomClickListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new PushVideoViewHolder(mInflater.inflate(R.layout.item_pushvideo, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List items, final int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        PushVideoViewHolder viewHolder = (PushVideoViewHolder) holder;
        final PushBean pushBean = (PushBean) items.get(position);
        // Each bind installs a new listener that replaces the one left on the reused holder and
        // captures this bind's position.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onCustomerListener(v, position);
            }
        });
        // A remaining time of zero or less selects the first label, and anything positive selects
        // the second; for example, both -5 and 0 give the first label.
        if (pushBean.getStartRemain() <= 0) {
            viewHolder.tv_state.setText("直播中");
        } else {
            viewHolder.tv_state.setText("预告");
        }
        viewHolder.tv_title.setText(pushBean.getName());
        // Each bound is divided by 1000 and turned into a string before formatting, so 90000 is
        // passed as "90". Both ends use the same pattern and are joined with a tilde.
        viewHolder.tv_time.setText(TimeUtil.getTime(pushBean.getStartTime() / 1000L + "", "yyyy-MM-dd HH:mm:ss") +
                "~" +
                TimeUtil.getTime(pushBean.getEndTime() / 1000L + "", "yyyy-MM-dd HH:mm:ss"));
    }

    static class PushVideoViewHolder extends AbstractViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_state;

        public PushVideoViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) getView(R.id.tv_title);
            tv_time = (TextView) getView(R.id.tv_time);
            tv_state = (TextView) getView(R.id.tv_state);
        }
    }

}
