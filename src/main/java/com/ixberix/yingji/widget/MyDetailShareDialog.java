/*
 * Bottom-anchored, full-screen share dialog that offers four share targets. Each tap on a target
 * is mapped to a ShareSDK platform name and handed to a caller-supplied OnClickShareListener. The
 * constructor inflates the layout and wires every click handler through initView. show() resizes
 * the window only after super.show() has created it. Tapping the backdrop dismisses the dialog,
 * tapping cancel cancels it, and in night mode the four icons switch to dark artwork.
 */
package com.ixberix.yingji.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;

public class MyDetailShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Replaces any earlier listener; until one is set, taps on a share target do nothing visible.
     */
    public void setListener(OnClickShareListener listener) {
        mListener = listener;
    }

    private OnClickShareListener mListener;
    private ImageView iv_weChat, iv_weibo, iv_moment, iv_qq;
    /**
     * Receives the NAME constant of the chosen ShareSDK platform, e.g. Wechat.NAME for the WeChat
     * row.
     */
    public interface OnClickShareListener {
        void onShare(String name);
    }

    public MyDetailShareDialog(@NonNull Context context) {
        super(context, R.style.DialogTheme);
        initView();
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window exists, so the bottom
        // gravity and MATCH_PARENT size apply to the dialog being shown.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置显示在窗口底部
        params.gravity = Gravity.BOTTOM;
        //设置全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        //去掉顶部和底部的滑动留白
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // setClipToOutline is only available from API 21; turning it off stops the content from
        // being clipped to the decor view's outline.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setClipToOutline(false);
        }
    }

    private void initView() {
        // Inflated with a null parent, so the root's layout params are not applied; show() later
        // sizes the window to fill the screen.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail, null);
        iv_weChat = (ImageView) v.findViewById(R.id.iv_weChat);
        iv_weibo = (ImageView) v.findViewById(R.id.iv_weibo);
        iv_moment = (ImageView) v.findViewById(R.id.iv_moment);
        iv_qq = (ImageView) v.findViewById(R.id.iv_qq);

        v.findViewById(R.id.ll_weChat).setOnClickListener(this);
        v.findViewById(R.id.ll_moment).setOnClickListener(this);
        v.findViewById(R.id.ll_weibo).setOnClickListener(this);
        v.findViewById(R.id.ll_qq).setOnClickListener(this);


        // The root fills the window, so any tap not consumed by a row lands here and dismisses the
        // dialog; rows with their own listeners do not pass their clicks up to it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Uses cancel() rather than dismiss(), so an OnCancelListener also runs; dismiss listeners
        // run in both cases.
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setNighNode();
        setContentView(v);
        // Outside touches do not cancel the dialog, but the back key still does through
        // setCancelable(true).
        setCanceledOnTouchOutside(false);
        setCancelable(true);

    }

    /**
     * Runs once at construction, so the icons reflect the night-mode state at that moment and do
     * not follow later switches.
     */
    private void setNighNode() {
        if (ProjectApplication.isInNightMode()){
            iv_weChat.setBackgroundResource(R.mipmap.iv_share_wechat_dark);
            iv_moment.setBackgroundResource(R.mipmap.iv_share_moment_dark);
            iv_weibo.setBackgroundResource(R.mipmap.iv_share_weibo_dark);
            iv_qq.setBackgroundResource(R.mipmap.iv_share_qq_dark);
        }
    }

    @Override
    public void onClick(View v) {
        String name = "";
        // Only the four ll_ rows are registered with this listener, so the id always picks one of
        // the platform names below.
        switch (v.getId()){
            case R.id.ll_weChat:
                name = Wechat.NAME;
                break;
            case R.id.ll_moment:
                name = WechatMoments.NAME;
                break;
            case R.id.ll_weibo:
                name = SinaWeibo.NAME;
                break;
            case R.id.ll_qq:
                name = QQ.NAME;
                break;
        }
        if(mListener != null) {
            mListener.onShare(name);
        }
    }
}
