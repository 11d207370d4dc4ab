/*
 * Adapts a mutable list to RecyclerView, where the State field mCurrentSate can replace all rows
 * with one loading, empty or network-error row, or append a loading footer. getItemCount,
 * getItemViewType and onBindViewHolder consult that state first. As a result, subclasses only
 * handle list positions through getCustomItemViewType, onCreateCustomViewHolder and
 * onBindCustomViewHolder. The list mutators that use notifyInserted, plus remove(int),
 * addAllDataBegin and setData, reset the state to NORMAL before notifying. Grid spans come from
 * mSpanMap, whose status entries are filled only when the adapter is attached to a RecyclerView
 * using a GridLayoutManager.
 */
package net.obvitra.common.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.obvitra.common.adapter.delegate.AdapterDelegatesManager;
import net.obvitra.common.adapter.delegate.OnCustomLongClickListener;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseListRecyclerAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * View-type codes for status rows; custom types from subclasses must differ, or
     * onCreateViewHolder sends those rows to the default status views.
     */
    protected static final int LOADING_FOOTER_ITEM = 112;
    protected static final int LOADING_ITEM = 111;
    protected static final int NORMAL_ITEM = 113;
    protected static final int EMPTY_ITEM = 114;
    protected static final int ERROR_ITEM = 115;

    /**
     * In NET_ERROR, EMPTY and LOADING, getItemCount returns this, so exactly one status row shows
     * whatever the list size.
     */
    protected static final int EXTRA_LOADING_FOOTER_SIZE = 1;
    protected static final int USER_CUSTOM_ITEM = 116;

    protected List mList;
    protected AdapterDelegatesManager<List> mManager;
    protected Context mContext;
    /**
     * Starts NORMAL; each status method overwrites it, so only one status is active at a time.
     */
    protected State mCurrentSate = State.NORMAL;
    /**
     * Stays -1 until onAttachedToRecyclerView finds a GridLayoutManager; with three columns it
     * becomes 3 and status rows span the full width.
     */
    protected int FULL_SPAN = -1;
    protected Map<Integer, Integer> mSpanMap = new HashMap<Integer, Integer>();
    protected OnCustomClickListener mClickListener;
    protected OnCustomLongClickListener mLongClickListener;
    private ViewHolderDetachListener mDetachListener;

    /**
     * Stable ids are on, so getItemId must give distinct lasting ids. The given list is kept as
     * the backing list without copying; a null list becomes a new empty ArrayList, so mList is
     * never null afterwards.
     */
    public BaseListRecyclerAdapter(Context context, List data) {
        setHasStableIds(true);
        mContext = context;
        mManager = new AdapterDelegatesManager<>();
        mList = data;
        if (null == mList) {
            mList = new ArrayList();
        }
    }

    /**
     * Stores the current FULL_SPAN value itself, so this must run after FULL_SPAN is set.
     */
    private void initViewItemTypeSet() {
        mSpanMap.put(LOADING_FOOTER_ITEM, FULL_SPAN);
        mSpanMap.put(EMPTY_ITEM, FULL_SPAN);
        mSpanMap.put(LOADING_ITEM, FULL_SPAN);
        mSpanMap.put(ERROR_ITEM, FULL_SPAN);
    }

    /**
     * A later grid attach rewrites only the four status types, leaving spans set here for other
     * types.
     */
    public void addViewItemTypeSpan(int viewType, int span) {
        mSpanMap.put(viewType, span);
    }

    public void setListener(OnCustomClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Notifies even when the list was already empty, and leaves the state unchanged.
     */
    public void clearList() {
        if (null != mList) {
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The index is read before adding, so it is the new item's position: size 4 gives position 4.
     */
    public void addData(Object obj) {
        int index = mList.size();
        mList.add(obj);
        notifyInserted(index, 1);
    }

    /**
     * Every data mutator resets the state to NORMAL, which drops any status row or footer. Dropping
     * one changes rows other than the inserted ones, so the whole list is refreshed then.
     */
    private void notifyInserted(int index, int count) {
        boolean wasNormal = mCurrentSate == State.NORMAL;
        mCurrentSate = State.NORMAL;
        if (!wasNormal) {
            notifyDataSetChanged();
        } else if (count > 0) {
            notifyItemRangeInserted(index, count);
        }
    }

    public List getData() {
        return mList;
    }

    /**
     * An index outside the list makes List.remove throw; only the removed row is notified.
     */
    public Object remove(int index) {
        mCurrentSate = State.NORMAL;
        Object obj = mList.remove(index);
        notifyItemRemoved(index);
        return obj;
    }

    /**
     * The count comes from the size change: 3 items plus 2 gives notifyInserted(3, 2); null adds
     * nothing.
     */
    public void addAllData(List datas) {
        int index = mList.size();
        if (null != datas) {
            mList.addAll(datas);
        }
        notifyInserted(index, mList.size() - index);
    }

    /**
     * Builds new-then-old in a temporary list because clearList empties mList: [c, d] plus [a, b]
     * becomes [a, b, c, d]. Null or empty input still resets the state but sends no notification.
     */
    public void addAllDataBegin(List datas) {
        mCurrentSate = State.NORMAL;
        if (null != datas && !datas.isEmpty()) {
            List dataTmp = new ArrayList();
            dataTmp.addAll(datas);
            dataTmp.addAll(mList);
            clearList();
            mList.addAll(dataTmp);
            notifyDataSetChanged();
        }
    }

    /**
     * Shifts later items down by one; the list throws for a position outside 0..size.
     */
    public void addData(int position, Object obj) {
        mList.add(position, obj);
        notifyInserted(position, 1);
    }

    /**
     * Replaces the item in place and notifies only that row.
     */
    public void setData(int position, Object obj) {
        mCurrentSate = State.NORMAL;
        mList.set(position, obj);
        notifyItemChanged(position);
    }

    @Override
    final public int getItemViewType(int position) {
        // A status state applies to every position, and only position 0 exists then. With
        // LOADING_MORE only the last position is the footer. Five items give count 6, footer at 5,
        // and positions 0–4 go to getCustomItemViewType.
        if (mCurrentSate == State.NET_ERROR) {
            return ERROR_ITEM;
        } else if (mCurrentSate == State.EMPTY) {
            return EMPTY_ITEM;
        } else if (mCurrentSate == State.LOADING) {
            return LOADING_ITEM;
        } else if (getItemCount() - 1 == position && mCurrentSate == State.LOADING_MORE) {
            return LOADING_FOOTER_ITEM;
        }
        return getCustomItemViewType(position);
    }

    @Override
    final public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Status rows and the footer are never bound, so subclass binding only receives positions
        // that index mList.
        if (mCurrentSate == State.LOADING || mCurrentSate == State.EMPTY
                || mCurrentSate == State.NET_ERROR) {
            return;
        } else if (mCurrentSate == State.LOADING_MORE && position == getItemCount() - 1) {
            return;
        }
        onBindCustomViewHolder(holder, position);
    }

    protected void onBindCustomViewHolder(AbstractViewHolder holder, int position) {
        holder.setData(position);
    }

    /**
     * Passing false returns to NORMAL, which also clears LOADING or a footer.
     */
    public void showNetError(boolean showError) {
        mCurrentSate = showError ? State.NET_ERROR : State.NORMAL;
        notifyDataSetChanged();
    }

    /**
     * When the subclass returns null, an empty placeholder View is wrapped, so RecyclerView never
     * gets a null holder.
     */
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LOADING_ITEM) {
            return getDefaultLoadingView(parent);
        } else if (viewType == ERROR_ITEM) {
            return getDefaultErrorView(parent);
        } else if (viewType == EMPTY_ITEM) {
            return getDefaultEmptyView(parent);
        } else if (viewType == LOADING_FOOTER_ITEM) {
            return getDefaultFooterHolder(parent);
        }
        AbstractViewHolder abstractViewHolder;
        View view = new View(mContext);
        abstractViewHolder = onCreateCustomViewHolder(parent, viewType);
        if (abstractViewHolder == null) {
            return new AbstractViewHolder(view) {
                @Override
                public void setData(int position) {
                    super.setData(position);
                }
            };
        }
        return abstractViewHolder;
    }

    @Override
    public int getItemCount() {
        // NORMAL gives the list size; LOADING_MORE adds one footer row, so 10 items give 11.
        if (mCurrentSate == State.NET_ERROR || mCurrentSate == State.EMPTY
                || mCurrentSate == State.LOADING) {
            return EXTRA_LOADING_FOOTER_SIZE;
        }
        int itemSize = 0;
        if (!mList.isEmpty()) {
            itemSize += mList.size();
        }
        if (mCurrentSate == State.LOADING_MORE) {
            itemSize += 1;
        }
        return itemSize;
    }

    public void showEmptyView(boolean showEmptyView) {
        mCurrentSate = showEmptyView ? State.EMPTY : State.NORMAL;
        notifyDataSetChanged();
    }

    /**
     * Called only for list positions; return values must avoid the status codes.
     */
    abstract protected int getCustomItemViewType(int position);

    /**
     * May return null; onCreateViewHolder then uses an empty placeholder row.
     */
    abstract protected AbstractViewHolder onCreateCustomViewHolder(ViewGroup parent,
            int viewType);

    /**
     * Returns null at or past the list end, such as the footer position; a negative position
     * reaches List.get and throws.
     */
    public Object getItem(int position) {
        if (mList != null && position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    public void showLoadingFooter(boolean showFooter) {
        // statusChange is true only when the footer actually appears or disappears. wasOverlay
        // catches hiding the footer while a full status row is showing: switching to NORMAL swaps
        // that row for the list rows, so everything is refreshed.
        boolean statusChange = showFooter ? (mCurrentSate != State.LOADING_MORE)
                : (mCurrentSate == State.LOADING_MORE);
        boolean wasOverlay = !showFooter && mCurrentSate != State.LOADING_MORE
                && mCurrentSate != State.NORMAL;
        mCurrentSate = (showFooter ? State.LOADING_MORE : State.NORMAL);
        if (statusChange) {
            if (showFooter) {
                // getItemCount already counts the footer here, so minus one is its position: 5
                // items put the footer at 5.
                notifyItemRangeInserted(getItemCount() - 1, EXTRA_LOADING_FOOTER_SIZE);
                notifyDataSetChanged();
            } else {
                // The state is already NORMAL, so getItemCount excludes the footer and equals its
                // old position: 5 items remove position 5.
                notifyItemRemoved(getItemCount());
            }
        } else if (wasOverlay) {
            notifyDataSetChanged();
        }
    }

    /**
     * Passing false returns to NORMAL, dropping any footer or other status.
     */
    public void showLoading(boolean showLoading) {
        mCurrentSate = (showLoading ? State.LOADING : State.NORMAL);
        notifyDataSetChanged();
    }

    /**
     * Resolves the layout by name in the context's package; getIdentifier returns 0 when no layout
     * of that name exists.
     */
    protected AbstractViewHolder getDefaultFooterHolder(ViewGroup parent) {
        String packageName = mContext.getPackageName();
        int resId = mContext.getResources().getIdentifier("common_footer_load_more",
                "layout", packageName);
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        AbstractViewHolder holder = new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
                super.setData(position);
            }
        };
        return holder;
    }

    /**
     * Same name lookup as the footer, for the empty row.
     */
    protected AbstractViewHolder getDefaultEmptyView(ViewGroup parent) {
        String packageName = mContext.getPackageName();
        int resId = mContext.getResources().getIdentifier("common_empty_rv_item",
                "layout", packageName);
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        AbstractViewHolder holder = new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
                super.setData(position);
            }
        };
        return holder;
    }

    /**
     * Same name lookup as the footer, for the full-list loading row.
     */
    protected AbstractViewHolder getDefaultLoadingView(ViewGroup parent) {
        String packageName = mContext.getPackageName();
        int resId = mContext.getResources().getIdentifier("common_loading_rv_item",
                "layout", packageName);
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        AbstractViewHolder holder = new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
                super.setData(position);
            }
        };
        return holder;
    }

    /**
     * The whole row calls onErrorClick. The listener is checked at click time, so one set after
     * the row was created is still used.
     */
    protected AbstractViewHolder getDefaultErrorView(ViewGroup parent) {
        String packageName = mContext.getPackageName();
        int resId = mContext.getResources().getIdentifier("common_net_error_rv_item",
                "layout", packageName);
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onErrorClick();
                }
            }
        });
        AbstractViewHolder holder = new AbstractViewHolder(view) {
            @Override
            public void setData(int position) {
                super.setData(position);
            }
        };
        return holder;
    }

    protected View inflateItemView(int layoutResID, ViewGroup parent,
            boolean attachToRoot) {
        return LayoutInflater.from(mContext).inflate(layoutResID, parent, attachToRoot);
    }

    /**
     * Attaches nothing when no listener is set yet. The position is fixed when attached and passed
     * unchanged to onCustomerListener.
     */
    protected void setClickListener(View itemView, final int position) {
        if (itemView == null || mClickListener == null) {
            return;
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onCustomerListener(v, position);
                }
            }
        });
    }

    /**
     * Removes whatever click handler the view had, including one from setClickListener or
     * postClickEvent.
     */
    protected void cancelClick(View itemView) {
        if (itemView != null) {
            itemView.setOnClickListener(null);
        }
    }

    /**
     * Replaces any click handler on the view with one that posts the same event object to the
     * default EventBus on each click.
     */
    public <T> void postClickEvent(final T event, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Unmapped view types give 0; status types give the column count only after a grid attach.
     */
    public int getItemSpan(int position) {
        int viewType = getItemViewType(position);
        Integer v = mSpanMap.get(viewType);
        if (v != null) {
            return v;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Status rows use the Integer hash of their type code, which equals the code, so
        // EMPTY_ITEM gets id 114.
        int itemType = getItemViewType(position);
        switch (itemType) {
            case EMPTY_ITEM:
            case ERROR_ITEM:
            case LOADING_FOOTER_ITEM:
            case LOADING_ITEM:
                return new Integer(itemType).hashCode();
            default:
                return getCustomItemId(position);
        }
    }

    /**
     * Equal items share an id because it is their hashCode; a null element makes obj.hashCode()
     * throw NullPointerException. Positions past the list use the position itself.
     */
    protected int getCustomItemId(int position) {
        if (mList != null && mList.size() > position) {
            Object obj = getItem(position);
            return obj.hashCode();
        }
        return position;
    }

    public boolean isLoadingMore() {
        return mCurrentSate == State.LOADING_MORE;
    }

    /**
     * Removal uses equals and leaves the state unchanged.
     */
    public void removeAll(List datas) {
        // The removed items need not form one block, so the whole list is refreshed.
        if (mList.removeAll(datas)) {
            notifyDataSetChanged();
        }
    }

    /**
     * Removes only the first equal item, whose index is found before removal for the notification.
     */
    public void remove(Object obj) {
        int position = mList.indexOf(obj);
        if (position != -1) {
            mList.remove(obj);
            notifyItemRemoved(position);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Reads the layout manager only once, at attach; non-grid managers leave FULL_SPAN at -1
        // and the status spans unset.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            this.FULL_SPAN = gridLayoutManager.getSpanCount();
            this.initViewItemTypeSet();
        }
    }

    public void setLongClickListener(OnCustomLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public void setDetachListener(ViewHolderDetachListener detachListener) {
        mDetachListener = detachListener;
    }

    /**
     * Forwards each holder attach and detach to the listener when one is set.
     */
    @Override
    public void onViewAttachedToWindow(AbstractViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (mDetachListener != null) {
            mDetachListener.onAttach(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(AbstractViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (mDetachListener != null) {
            mDetachListener.onDetach(holder);
        }
    }

    /**
     * Looks only at the list, not the state, so it can be true while a footer or status row is
     * shown.
     */
    public boolean isEmpty() {
        return mList == null || mList.isEmpty();
    }

    enum State {
        EMPTY, NET_ERROR, LOADING, LOADING_MORE, NORMAL
    }

    /**
     * Attach and detach callbacks forwarded from onViewAttachedToWindow and
     * onViewDetachedFromWindow.
     */
    public interface ViewHolderDetachListener<T extends AbstractViewHolder> {

        void onAttach(T holder);

        void onDetach(T holder);
    }
}
