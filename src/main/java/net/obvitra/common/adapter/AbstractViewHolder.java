/*
 * Keeps the item view as rootView so subclasses can find children with getView and fill them by
 * overriding setData, which does nothing by default.
 */
package net.obvitra.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AbstractViewHolder extends RecyclerView.ViewHolder {


    protected View rootView;

    public AbstractViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    public AbstractViewHolder(RecyclerView.ViewHolder viewHolder) {
        super(viewHolder.itemView);
        rootView = viewHolder.itemView;
    }

    public void setData(int position) {

    }

    /**
     * Unchecked cast: the caller's expected type must match the found view.
     */
    protected <T extends View> T getView(int viewId) {
        return (T) rootView.findViewById(viewId);
    }

}
