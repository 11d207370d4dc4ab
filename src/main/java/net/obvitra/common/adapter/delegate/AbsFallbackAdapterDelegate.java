/*
 * Delegate base that claims every item at every position, since the final isForViewType always
 * returns true; subclasses only create and bind views.
 */
package net.obvitra.common.adapter.delegate;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;

public abstract class AbsFallbackAdapterDelegate<T> extends AdapterDelegate<T> {

    public AbsFallbackAdapterDelegate(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    protected final boolean isForViewType(@NonNull Object item, int position) {
        return true;
    }
}
