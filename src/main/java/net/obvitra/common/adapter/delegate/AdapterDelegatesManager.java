package net.obvitra.common.adapter.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds the delegates of one adapter by view type. Items are offered to the delegates in the
 * order they were added, and the first that accepts an item decides its view type.
 */
public class AdapterDelegatesManager<T> {

    private final Map<Integer, AdapterDelegate<T>> mDelegates = new LinkedHashMap<>();

    /**
     * Gives the delegate the lowest free view type counting up from the number of delegates
     * already added; adapters use the types from 111 on for their own rows.
     */
    public AdapterDelegatesManager<T> addDelegate(@NonNull AdapterDelegate<? extends T> delegate) {
        int viewType = mDelegates.size();
        while (mDelegates.containsKey(viewType)) {
            viewType++;
        }
        return addDelegate(viewType, delegate);
    }

    @SuppressWarnings("unchecked")
    public AdapterDelegatesManager<T> addDelegate(int viewType,
            @NonNull AdapterDelegate<? extends T> delegate) {
        mDelegates.put(viewType, (AdapterDelegate<T>) delegate);
        return this;
    }

    public int getItemViewType(@NonNull T items, int position) {
        for (Map.Entry<Integer, AdapterDelegate<T>> entry : mDelegates.entrySet()) {
            if (entry.getValue().isForViewType(items, position)) {
                return entry.getKey();
            }
        }
        throw new IllegalStateException("No AdapterDelegate added that matches position=" + position);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return getDelegate(viewType).onCreateViewHolder(parent);
    }

    public void onBindViewHolder(@NonNull T items, int position,
            @NonNull RecyclerView.ViewHolder holder) {
        getDelegate(holder.getItemViewType()).onBindViewHolder(items, position, holder,
                Collections.emptyList());
    }

    private AdapterDelegate<T> getDelegate(int viewType) {
        AdapterDelegate<T> delegate = mDelegates.get(viewType);
        if (delegate == null) {
            throw new IllegalStateException("No AdapterDelegate added for ViewType " + viewType);
        }
        return delegate;
    }
}
