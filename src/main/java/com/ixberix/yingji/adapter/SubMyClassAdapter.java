/*
 * Shows a single-choice list of SubClassBean items: the selected row shows its icon and a
 * highlight background, with colours chosen by night mode. The selected row's index is held in
 * current. A click on an unselected row clears the old row's flag, sets the new one, refreshes
 * both rows and reports the position through the inherited click listener. setCurrent must be
 * given the index of the row already flagged as selected, so that the first click clears the right
 * row.
 */
package com.ixberix.yingji.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.SubClassBean;

import java.util.List;

import net.obvitra.common.adapter.AbstractViewHolder;
import net.obvitra.common.adapter.BaseListRecyclerAdapter;
import net.obvitra.common.util.LogUtil;

public class SubMyClassAdapter extends BaseListRecyclerAdapter {

    /**
     * Index of the selected row, starting at 0; the click handler reads it to find the row to
     * deselect and then moves it to the clicked row.
     */
    private int current = 0;

    public SubMyClassAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    public void setCurrent(int i) {
        current = i;
    }

    public int getCurrent() {
        return current;
    }

    @Override
    protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d("viewtype = " + viewType + "---113");
        // Matches the fixed type from getCustomItemViewType; any other view type gets null here.
        if (viewType == 113) {
            return new ClassViewHolder(inflateItemView(R.layout.item_sub_myclass, parent, false));
        }
        return null;
    }

    @Override
    protected int getCustomItemViewType(int position) {
        return 113;
    }

    class ClassViewHolder extends AbstractViewHolder {

        private TextView tv_class;//频道名字
        private LinearLayout ll_head;
        private ImageView iv_icon;

        public ClassViewHolder(View itemView) {
            super(itemView);
            tv_class = (TextView) itemView.findViewById(R.id.tv_class);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            ll_head = (LinearLayout) itemView.findViewById(R.id.ll_head);
        }

        @Override
        public void setData(final int position) {
            // The selection state is read from the bean itself, so it survives view recycling and
            // the rebind that notifyItemChanged triggers.
            final SubClassBean sc = (SubClassBean) getItem(position);
            // 填充数据
            tv_class.setText(sc.getSubclassName());
            // 设置是否选中及其背景色
            if (!ProjectApplication.isInNightMode()) {
                if (sc.isSelect()) {
                    iv_icon.setVisibility(View.VISIBLE);
                    ll_head.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.common_background));
                } else {
                    iv_icon.setVisibility(View.INVISIBLE);
                    ll_head.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.line));

                }
            } else {
                if (sc.isSelect()) {
                    iv_icon.setVisibility(View.VISIBLE);
                    ll_head.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.t303030));
                } else {
                    iv_icon.setVisibility(View.INVISIBLE);
                    ll_head.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.transparent));
                }
            }
            ll_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both rows are looked up at click time, so the latest value of current is
                    // used; a click on a row already selected does nothing.
                    SubClassBean o = (SubClassBean) getItem(current);
                    SubClassBean ch = (SubClassBean) getItem(position);
                    if (!ch.isSelect()) {
                        ch.setSelect(true);
                        o.setSelect(false);
                        notifyItemChanged(current);
                        notifyItemChanged(position);
                        // The listener runs before current moves, so getCurrent still returns the
                        // old index during the callback; for example, going from row 0 to row 3,
                        // the callback gets position 3 while getCurrent returns 0.
                        mClickListener.onCustomerListener(v, position);
                        current = position;
                    }
                }
            });
        }
    }
}
