/*
 * Base for one view type in a delegating RecyclerView adapter. isForViewType picks the delegate
 * for an item, onCreateViewHolder builds a holder, usually with the stored inflater, and
 * onBindViewHolder fills it using the payloads. The recycle and attach hooks do nothing unless
 * overridden, and onFailedToRecycleView returns false.
 */
package net.obvitra.common.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class AdapterDelegate<T> {

    protected LayoutInflater mInflater;

    public AdapterDelegate(LayoutInflater inflater) {
        this.mInflater = inflater;
    }
    public static final int FULL_SPAN = 233;

    /**
     * Every delegate reports FULL_SPAN unless a subclass overrides this.
     */
    protected int getSpan() {
        return FULL_SPAN;
    }

    protected abstract boolean isForViewType(@NonNull T item, int position);

    @NonNull
    protected abstract RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent);

    protected abstract void onBindViewHolder(@NonNull T item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads);

    protected void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    }

    protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return false;
    }

    protected void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    }

    protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    }
}
