/*
 * Wraps the views of a shared title bar, found by id in a given View or Activity, and exposes
 * three slots: left, title and right. Each slot has a text view and an image view, and each show
 * method makes one of the pair visible and hides the other. Click listeners go on both views of a
 * side so whichever is showing responds.
 */
package com.ixberix.yingji.widget;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;

/**
 * 通用顶部标题控件
 */
public class CommonTitleBar {
    private RelativeLayout rl_title;
    private TextView tv_right;
    private TextView tv_left;
    private TextView tv_title;
    private ImageView iv_right;
    private ImageView iv_left;
    private ImageView iv_title;


    /**
     * Both constructors do the same lookups; a view whose id is not in the hierarchy stays null,
     * so the root must contain every id used by the methods called later.
     */
    public CommonTitleBar(View activity) {
        rl_title = (RelativeLayout) activity.findViewById(R.id.rl_title);
        tv_right = (TextView) activity.findViewById(R.id.tv_right);
        tv_left = (TextView) activity.findViewById(R.id.tv_left);
        tv_title = (TextView) activity.findViewById(R.id.tv_title);
        iv_right = (ImageView) activity.findViewById(R.id.iv_right);
        iv_left = (ImageView) activity.findViewById(R.id.iv_left);
        iv_title = (ImageView) activity.findViewById(R.id.iv_title);
    }

    public CommonTitleBar(Activity activity) {
        rl_title = (RelativeLayout) activity.findViewById(R.id.rl_title);
        tv_right = (TextView) activity.findViewById(R.id.tv_right);
        tv_left = (TextView) activity.findViewById(R.id.tv_left);
        tv_title = (TextView) activity.findViewById(R.id.tv_title);
        iv_right = (ImageView) activity.findViewById(R.id.iv_right);
        iv_left = (ImageView) activity.findViewById(R.id.iv_left);
        iv_title = (ImageView) activity.findViewById(R.id.iv_title);
    }


    public void showLeftText(String text) {
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(text);
        // GONE rather than INVISIBLE frees the space of the hidden alternative in the layout.
        iv_left.setVisibility(View.GONE);
    }

    public void showLeftImage(int resID) {
        iv_left.setVisibility(View.VISIBLE);
        iv_left.setImageResource(resID);
        tv_left.setVisibility(View.GONE);
    }

    public void showTitleText(CharSequence text) {
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText(text);
        iv_title.setVisibility(View.GONE);
    }

    public void showTitleImage(int resID) {
        iv_title.setVisibility(View.VISIBLE);
        iv_title.setImageResource(resID);
        tv_title.setVisibility(View.GONE);
    }

    public void showRightText(CharSequence text) {
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
        iv_right.setVisibility(View.GONE);
    }

    public void showRightImage(int resID) {
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(resID);
        tv_right.setVisibility(View.GONE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        // Registered on both views so the listener survives switching between text and image with
        // the show methods.
        tv_left.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
    }
    public void setRightClickListener(View.OnClickListener listener) {
        tv_right.setOnClickListener(listener);
        iv_right.setOnClickListener(listener);
    }

    /**
     * Exposes the left image view so callers can adjust it beyond what showLeftImage sets.
     */
    public ImageView getIvLeft() {
        return iv_left;
    }
}
