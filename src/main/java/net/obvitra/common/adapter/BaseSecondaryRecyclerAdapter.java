package net.obvitra.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-level list: every DataTree is a group row, and the sub-items of an expanded group are shown
 * as rows right under it. Tapping a group row expands or collapses it.
 *
 * @param <G> holder of the group rows
 * @param <S> holder of the sub-item rows
 */
public abstract class BaseSecondaryRecyclerAdapter<G extends RecyclerView.ViewHolder, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int GROUP_ITEM = 0;
    private static final int SUB_ITEM = 1;

    private List<DataTree> mData = new ArrayList<>();
    /**
     * Expanded state by group index. It is kept across notifyNewData, so a group stays open when
     * the data is replaced.
     */
    private List<Boolean> mGroupOpen = new ArrayList<>();
    /**
     * One entry per visible row: {groupIndex, subIndex}, with subIndex -1 for a group row.
     */
    private List<int[]> mRows = new ArrayList<>();

    public void notifyNewData(List data) {
        mData = data == null ? new ArrayList<DataTree>() : data;
        while (mGroupOpen.size() < mData.size()) {
            mGroupOpen.add(false);
        }
        while (mGroupOpen.size() > mData.size()) {
            mGroupOpen.remove(mGroupOpen.size() - 1);
        }
        buildRows();
        notifyDataSetChanged();
    }

    private void buildRows() {
        mRows.clear();
        for (int i = 0; i < mData.size(); i++) {
            mRows.add(new int[]{i, -1});
            List subItems = mData.get(i).getSubItems();
            if (mGroupOpen.get(i) && subItems != null) {
                for (int j = 0; j < subItems.size(); j++) {
                    mRows.add(new int[]{i, j});
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mRows.get(position)[1] == -1 ? GROUP_ITEM : SUB_ITEM;
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = viewType == GROUP_ITEM
                ? groupItemViewHolder(parent) : subItemViewHolder(parent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                int[] row = mRows.get(position);
                if (row[1] == -1) {
                    // The listener gets the state before the tap: false when the group is being
                    // opened.
                    boolean isOpen = mGroupOpen.get(row[0]);
                    mGroupOpen.set(row[0], !isOpen);
                    buildRows();
                    notifyDataSetChanged();
                    onGroupItemClick(isOpen, (G) holder, row[0]);
                } else {
                    onSubItemClick((S) holder, row[0], row[1]);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] row = mRows.get(position);
        if (row[1] == -1) {
            onGroupItemBindViewHolder(holder, row[0]);
        } else {
            onSubItemBindViewHolder(holder, row[0], row[1]);
        }
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupItemIndex,
            int subItemIndex);

    public abstract void onGroupItemClick(Boolean isOpen, G holder, int groupItemIndex);

    public abstract void onSubItemClick(S holder, int groupItemIndex, int subItemIndex);

    /**
     * One group with its sub-items. The sub-item list may be null for a group without children.
     */
    public static class DataTree<K, V> {

        private K groupItem;
        private List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public void setGroupItem(K groupItem) {
            this.groupItem = groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }
}
