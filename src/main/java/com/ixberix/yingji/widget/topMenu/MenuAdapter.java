/*
 * Shows a list of menu entries for a TopMenu popup, one row per MenuItem, each row with a text and
 * an icon that can be hidden. The list and the icon flag can be replaced after construction, and
 * each replacement redraws every row. A tap on a row closes the owning TopMenu and reports the
 * row's position to the listener, but only when a listener has been set.
 */
package com.ixberix.yingji.widget.topMenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberix.yingji.R;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    private Context mContext;
    private TopMenu mTopMenu;
    /**
     * May be null: getItemCount then reports zero rows.
     */
    private List<MenuItem> menuItemList;
    private boolean showIcon;

    private TopMenu.OnMenuItemClickListener onMenuItemClickListener;

    public MenuAdapter(Context mContext, TopMenu mTopMenu, List<MenuItem> menuItemList, boolean showIcon) {
        this.mContext = mContext;
        this.mTopMenu = mTopMenu;
        this.menuItemList = menuItemList;
        this.showIcon = showIcon;
    }

    public void setData(List<MenuItem> menuItemList) {
        this.menuItemList = menuItemList;
        notifyDataSetChanged();
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        notifyDataSetChanged();
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        // A negative icon id is turned into 0 before it reaches setImageResource, so an item can
        // mark "no icon" with any negative value.
        MenuItem item = menuItemList.get(position);
        if (showIcon) {
            holder.icon.setVisibility(View.VISIBLE);
            int icon = item.getIcon();
            if (icon < 0) {
                icon = 0;
            }
            holder.icon.setImageResource(icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.text.setText(item.getText());

        // The position is read at bind time and captured, so it stays fixed until the row is bound
        // again.
        final int pos = holder.getAdapterPosition();
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing, and the menu is not dismissed either.
                if (onMenuItemClickListener != null) {
                    mTopMenu.dismiss();
                    onMenuItemClickListener.onMenuItemClick(pos);
                }
            }
        });
    }

    /**
     * An id of -1 leaves that state without a drawable. The pressed state must be added before the
     * empty state set, because a StateListDrawable uses the first entry that matches and an empty
     * set matches every state.
     */
    private StateListDrawable addStateDrawable(Context context, int normalId, int pressedId) {
        StateListDrawable stateDrawable = new StateListDrawable();
        Drawable normalDrawable = normalId == -1 ? null : context.getResources().getDrawable(normalId);
        Drawable pressedDrawable = pressedId == -1 ? null : context.getResources().getDrawable(pressedId);
        // View pressed state
        stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedDrawable);
        // View default state
        stateDrawable.addState(new int[] { }, normalDrawable);
        return stateDrawable;
    }

    @Override
    public int getItemCount() {
        return menuItemList == null ? 0 : menuItemList.size();
    }

    public void setOnMenuItemClickListener(TopMenu.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        ViewGroup container;
        ImageView icon;
        TextView text;

        /**
         * The inflated root itself receives the click listener, so the root of item_menu has to be
         * a ViewGroup or the cast fails.
         */
        MenuViewHolder(View view) {
            super(view);
            container = (ViewGroup) view;
            icon = (ImageView) view.findViewById(R.id.menu_item_icon);
            text = (TextView) view.findViewById(R.id.menu_item_text);
        }
    }
}
