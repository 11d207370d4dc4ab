/*
 * A bottom share sheet built from one of two layouts: when both a picture and a link are given it
 * shows the picture plus two selectable options, otherwise a picture-less layout with shareType
 * fixed at 1. Only the three-argument constructor builds the view. initView must run before show,
 * because show resizes the window and then calls start, which animates the views that initView
 * looked up. Platform taps go to onClick, which maps the tapped view to a ShareSDK platform name
 * and hands it, with the current shareType, to the registered OnClickShareListener.
 */
package com.ixberix.yingji.widget;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixberix.yingji.R;

import net.obvitra.common.util.DensityUtil;
import net.obvitra.common.util.ToastUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives share taps; it may stay null, in which case onClick only updates shareType.
     */
    private OnClickShareListener mListener;
    private ImageView iv_weibo;
    private ImageView iv_qq;
    private ImageView iv_wx;
    private TextView iv_circle;
    private View rootView;
    private ImageView iv_save;
    private TextView tv_cancel;

    private ImageView iv_pic;
    private RelativeLayout rl_share_hai;
    private ImageView iv_share_hai;
    private RelativeLayout rl_share_lian;
    private ImageView iv_share_lian;
    private LinearLayout ll_select;
    private LinearLayout ll_share_moment;

    /**
     * Link to share; like an empty pic, an empty value makes initView choose the picture-less
     * layout.
     */
    private String url = "";
    private String pic = "";
    /**
     * translationY keyframes for the icon slide-in: the value DensityUtil.dip2px(18.0F) returns,
     * then 40 down to 0 pixels, so every icon ends at its laid-out position.
     */
    float[] dis = {DensityUtil.dip2px(18.0F), 40, 30, 20, 10, 0};
    /**
     * 0 means the rl_share_hai option is chosen and 1 the rl_share_lian option; it is also set to
     * 1 for the picture-less layout and on every QQ tap, and is passed unchanged to onShare.
     */
    private int shareType = 0;

    /**
     * Whether the last Glide request for pic succeeded; the request listeners write it and the
     * picture tap handler reads it to decide whether to reload.
     */
    private boolean isLoad = false;

    public void setListener(OnClickShareListener listener) {
        this.mListener = listener;
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sets pic and url before initView, which reads both to choose the layout and start the image
     * load.
     */
    public ShareDialog(@NonNull Context context, String url, String pic) {
        this(context, R.style.DialogTheme);
        this.pic = pic;
        this.url = url;
        initView();
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the decor view exists; the sheet
        // fills the screen, anchored to the bottom, with the decor view's padding removed.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Turns off clipping of the decor view to its outline on API levels that support it.
            getWindow().getDecorView().setClipToOutline(false);
        }
        // Runs the entrance animation on every show, not only the first.
        start();
    }

    private void initView() {
        // Either missing input selects the picture-less layout; there the option views are never
        // looked up, so their fields stay null and onClick's null check skips them.
        if (pic == null || pic.equals("") || url.equals("")) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share_no_pic, null);
            shareType = 1;
        } else {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
            rl_share_hai = rootView.findViewById(R.id.rl_share_hai);
            rl_share_lian = rootView.findViewById(R.id.rl_share_lian);
            iv_share_hai = rootView.findViewById(R.id.iv_share_hai);
            iv_share_lian = rootView.findViewById(R.id.iv_share_lian);
            // The two option handlers mirror each other: each marks its own icon selected, clears
            // the other one and sets shareType, so the last tapped option is the one shown
            // selected.
            rl_share_hai.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_share_hai.setBackgroundResource(R.mipmap.iv_share_select);
                    iv_share_lian.setBackgroundResource(R.mipmap.iv_share_nor);
                    shareType = 0;
                }
            });
            rl_share_lian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    iv_share_lian.setBackgroundResource(R.mipmap.iv_share_select);
                    iv_share_hai.setBackgroundResource(R.mipmap.iv_share_nor);
                    shareType = 1;
                }
            });
        }
        // These lookups run for both layouts, and ll_share_moment gets a click listener below, so
        // it has to exist in both.
        ll_select = rootView.findViewById(R.id.ll_select);
        ll_share_moment = rootView.findViewById(R.id.ll_share_moment);
        iv_pic = rootView.findViewById(R.id.iv_pic);
        if (pic != null && !pic.equals("")) {
            // Loads with a placeholder while loading and an error image on failure; each listener
            // returns false, so Glide still puts the result or the error image into iv_pic itself.
            Glide.with(getContext()).load(pic).placeholder(R.mipmap.pre_postcard)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            isLoad = false;
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            isLoad = true;
                            return false;
                        }
                    })
                    .transition(DrawableTransitionOptions.withCrossFade()).error(R.mipmap.postcard_fail).into(iv_pic);
            // Tapping the picture retries the load if it has not succeeded yet
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Skips reloading once a load has succeeded; the retry request is built the
                    // same way as the first one.
                    if (!isLoad) {
                        Glide.with(getContext()).load(pic).placeholder(R.mipmap.pre_postcard)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        isLoad = false;
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        isLoad = true;
                                        return false;
                                    }
                                })
                                .transition(DrawableTransitionOptions.withCrossFade()).error(R.mipmap.postcard_fail).into(iv_pic);
                    }
                }
            });
        }
        iv_qq = rootView.findViewById(R.id.iv_qq);
        iv_qq.setOnClickListener(this);
        iv_weibo = rootView.findViewById(R.id.iv_weibo);
        iv_weibo.setOnClickListener(this);
        iv_wx = rootView.findViewById(R.id.iv_wx);
        iv_wx.setOnClickListener(this);
        iv_circle = rootView.findViewById(R.id.tv_wx_circle);
        // The moments entry listens on its whole row rather than on iv_circle, so onClick sees the
        // row's id, R.id.ll_share_moment.
        ll_share_moment.setOnClickListener(this);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });

        iv_save = rootView.findViewById(R.id.iv_save);
        iv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmpb = (ClipboardManager) rootView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies url as plain text under the label share_url, then confirms with a toast.
                cmpb.setPrimaryClip(ClipData.newPlainText("share_url", url));
                ToastUtil.showToast("链接已保存到剪切板");
            }
        });

        setContentView(rootView);
        // The back key closes the sheet, but a touch outside it does not.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * Animates translationY through the given values in order over duration milliseconds; with
     * more than two values they act as evenly spaced keyframes.
     */
    private void _startAnimation(View view, int duration, float[] value) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", value);
        animator.setDuration(duration);
        animator.start();
    }

    //分享平台图标依次向上执行动画
    public void start() {
        // The icons share the same keyframes but have staggered durations of 300 to 400 ms, so
        // they settle one after another; iv_pic uses its own keyframes starting at 50.
        _startAnimation(iv_wx, 300, dis);
        _startAnimation(iv_qq, 350, dis);
        _startAnimation(iv_weibo, 350, dis);
        _startAnimation(iv_save, 400, dis);
        _startAnimation(iv_pic, 300, new float[]{50, 40, 30, 20, 10, 0});
        // A single fade from 10% to full opacity over 600 ms is attached to both rows, and only
        // when a picture was given.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(600);
        if (!(pic == null || pic.equals(""))) {
            ll_select.setAnimation(alphaAnimation);
            ll_share_moment.setAnimation(alphaAnimation);
        }
    }

    @Override
    public void onClick(View view) {
        String shareType_name = "";
        // A view with any other id leaves shareType_name empty, and the listener is still called
        // with it.
        switch (view.getId()) {
            case R.id.iv_wx:
                shareType_name = Wechat.NAME;
                break;
            case R.id.ll_share_moment:
                shareType_name = WechatMoments.NAME;
                break;
            case R.id.iv_qq:
                shareType_name = QQ.NAME;
                // QQ always shares with shareType 1, and when the option icons exist the
                // rl_share_lian icon is shown as selected to match.
                shareType = 1;
                if (iv_share_hai != null) {
                    iv_share_lian.setBackgroundResource(R.mipmap.iv_share_select);
                    iv_share_hai.setBackgroundResource(R.mipmap.iv_share_nor);
                }
                break;
            case R.id.iv_weibo:
                shareType_name = SinaWeibo.NAME;
                break;
        }
        if (mListener != null) {
            mListener.onShare(shareType_name, shareType);
        }
    }

    /**
     * Receives the ShareSDK platform name, or an empty string, together with the shareType in
     * effect at the time of the tap.
     */
    public interface OnClickShareListener {
        void onShare(String share, int shareType);
    }
}
