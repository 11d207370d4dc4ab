/*
 * Builds a drop-down menu: a white RecyclerView of MenuItem rows, filled by MenuAdapter and
 * wrapped in a focusable PopupWindow that closes on a touch outside it. The setters change only
 * the popup, the adapter or stored flags, and most return this so they can be chained before
 * showAsDropDown. Showing applies the stored animation style and, when dimming is on, lowers the
 * alpha of the whole activity window to 0.7. The popup's own dismiss listener puts the alpha back
 * to 1 and then calls the caller's listener.
 */
package com.ixberix.yingji.widget.topMenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down menu of MenuItem rows in a PopupWindow, set up through chained calls and opened with
 * showAsDropDown. Sizes are in px; by default the popup wraps its rows.
 */
public class TopMenu {
    private static final float DIM_ALPHA = 0.7f;

    private Activity mActivity;
    private PopupWindow mPopupWindow;
    private MenuAdapter mAdapter;
    /**
     * The adapter gets this same list, so rows added through addMenuList reach it without copying.
     */
    private List<MenuItem> menuItemList = new ArrayList<>();
    private boolean dimBackground = true;
    private boolean needAnimationStyle = true;
    /**
     * -1 asks PopupWindow for its default animation; it is only applied in showAsDropDown.
     */
    private int animationStyle = -1;
    private PopupWindow.OnDismissListener onDismissListener;

    public TopMenu(Activity activity) {
        mActivity = activity;
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setBackgroundColor(Color.WHITE);
        mAdapter = new MenuAdapter(activity, this, menuItemList, true);
        recyclerView.setAdapter(mAdapter);
        mPopupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from showAsDropDown before the caller's listener runs, so
                // that listener already sees a fully opaque window.
                if (dimBackground) {
                    setBackgroundAlpha(1f);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
    }

    public TopMenu setHeight(int height) {
        mPopupWindow.setHeight(height);
        return this;
    }

    public TopMenu setWidth(int width) {
        mPopupWindow.setWidth(width);
        return this;
    }

    public TopMenu showIcon(boolean showIcon) {
        mAdapter.setShowIcon(showIcon);
        return this;
    }

    /**
     * Only read when the menu is shown and when it is dismissed.
     */
    public TopMenu dimBackground(boolean dim) {
        dimBackground = dim;
        return this;
    }

    public TopMenu needAnimationStyle(boolean need) {
        needAnimationStyle = need;
        return this;
    }

    public TopMenu setAnimationStyle(int style) {
        animationStyle = style;
        return this;
    }

    public TopMenu addMenuList(List<MenuItem> list) {
        // Appends rather than replaces, so calling this twice with the same list shows every row
        // twice.
        menuItemList.addAll(list);
        mAdapter.setData(menuItemList);
        return this;
    }

    public TopMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mAdapter.setOnMenuItemClickListener(listener);
        return this;
    }

    /**
     * Replaces any earlier listener; it is called from the popup's own dismiss listener set in the
     * constructor.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public TopMenu showAsDropDown(View anchor, int xoff, int yoff) {
        // When false, the popup keeps whatever animation style it already had.
        if (needAnimationStyle) {
            mPopupWindow.setAnimationStyle(animationStyle);
        }
        mPopupWindow.showAsDropDown(anchor, xoff, yoff);
        // Dimming runs after the popup is shown; the popup has its own window, so only the
        // activity behind it is darkened.
        if (dimBackground) {
            setBackgroundAlpha(DIM_ALPHA);
        }
        return this;
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        // The window alpha scales the whole activity window, 0.7 in showAsDropDown and 1 on
        // dismiss.
        lp.alpha = alpha;
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
