/*
 * Adds a back button, a title and a share panel on top of the inherited item controls, using the
 * root view that the parent controller provides. Every child view is looked up by id and wired
 * only if the layout contains it, so a layout can leave any of them out. One click handler serves
 * every button: the share icon opens the panel, and a tap on a share target or on the panel itself
 * closes it again. The panel is also hidden whenever the root view is detached, so it never shows
 * up already open on the next display.
 */
package com.ixberix.yingji.widget.video;

import android.app.Instrumentation;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberix.yingji.R;

public class FullScreenMediaController extends ItemMediaController implements View.OnClickListener{

    private ImageView iv_back;
    private ImageView iv_share;
    private ImageView iv_qq;
    private ImageView iv_wx;
    private ImageView iv_circle;
    private ImageView iv_weibo;
    private LinearLayout ll_share;
    private OnShareClickListener onShareClickListener;
    private TextView tv_title;

    public FullScreenMediaController(@NonNull View view) {
        super(view);
        initView();
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Closing the panel on detach means it starts hidden the next time this controller
                // is shown.
                if (ll_share != null) {
                    ll_share.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        iv_back = mRootView.findViewById(R.id.iv_back);
        // Each lookup can return null when the layout lacks that view, hence the checks before
        // wiring clicks.
        if (iv_back != null) {
            iv_back.setOnClickListener(this);
        }
        iv_share = mRootView.findViewById(R.id.iv_share);
        if (iv_share != null) {
            iv_share.setOnClickListener(this);
        }
        iv_qq = mRootView.findViewById(R.id.iv_qq);
        if (iv_qq != null) {
            iv_qq.setOnClickListener(this);
        }
        iv_wx = mRootView.findViewById(R.id.iv_wx);
        if (iv_wx != null) {
            iv_wx.setOnClickListener(this);
        }
        iv_circle = mRootView.findViewById(R.id.iv_circle);
        if (iv_circle != null) {
            iv_circle.setOnClickListener(this);
        }
        iv_weibo = mRootView.findViewById(R.id.iv_weibo);
        if (iv_weibo != null) {
            iv_weibo.setOnClickListener(this);
        }

        tv_title = mRootView.findViewById(R.id.tv_video_title);

        // The panel also listens for clicks so that a tap on its empty area closes it.
        ll_share = mRootView.findViewById(R.id.ll_share);
        if (ll_share != null) {
            ll_share.setOnClickListener(this);
        }
    }

    public void setTitle(String title) {
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void keepScreenOn(boolean keep) {
        if (mRootView != null) {
            mRootView.setKeepScreenOn(keep);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Simulate a system back key press
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Instrumentation inst = new Instrumentation();
                        inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                    }
                }.start();
                break;
            case R.id.iv_share:
                if (ll_share != null) {
                    ll_share.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_qq:
            case R.id.iv_wx:
            case R.id.iv_circle:
            case R.id.iv_weibo:
                if (onShareClickListener != null) {
                    // The clicked view's id tells the listener which share target was chosen.
                    onShareClickListener.onShare(view.getId());
                }
                ll_share.setVisibility(View.GONE);
                break;
            case R.id.ll_share:
                if (ll_share != null) {
                    ll_share.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setShare(boolean share) {
        super.setShare(share);
        // The parent controller is updated first; only then is the share button shown or hidden,
        // if this layout has one.
        if (iv_share == null) {
            return;
        }
        if (share) {
            iv_share.setVisibility(View.VISIBLE);
        } else {
            iv_share.setVisibility(View.GONE);
        }
    }

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    public interface OnShareClickListener {
        void onShare(int id);
    }
}
