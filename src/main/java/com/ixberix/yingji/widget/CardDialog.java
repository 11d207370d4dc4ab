/*
 * Bottom dialog that shows a postcard image and four share targets, and reports the chosen
 * platform through OnClickShareListener. Only the three-argument constructor builds the content,
 * and show() stretches the window to full size with no padding. The postcard loads with Glide, and
 * isLoad records whether the last load succeeded so that a tap on the image retries a failed load.
 */
package com.ixberix.yingji.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;
import com.ixberix.yingji.widget.image.RoundBitmapImageViewTarget;

/**
 *     描述 ： 明信片分享弹窗
 */

public class CardDialog extends Dialog implements View.OnClickListener{
    /**
     * Inflated without a parent, so the window attributes set in show() decide its size.
     */
    private View rootView;
    private LinearLayout ll_share_moment;
    private ImageView iv_moment;
    private ImageView iv_ground;
    private ImageView iv_qq;
    private ImageView iv_weibo;
    private ImageView iv_weChat;
    private ImageView iv_pic;
    private TextView tv_cancel;
    private LinearLayout ll_qq;
    private LinearLayout ll_weibo;
    private LinearLayout ll_weChat;
    private String url = "";
    private OnClickShareListener mListener;
    private String pic = "";
    /**
     * Set by the Glide listeners: true after success, false after failure, and read by the image
     * tap to decide whether to reload.
     */
    private boolean isLoad = false;
    /**
     * Never changed in this class, so onShare always receives 0 as showNow.
     */
    private int shareType = 0;

    /**
     * Does not call initView, so a dialog made only with this constructor has no content.
     */
    public CardDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }
    /**
     * May stay null; onClick checks before calling it.
     */
    public void setListener(OnClickShareListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CardDialog(@NonNull Context context,String url,String pic) {
        // The fields are set before initView because initView reads pic.
        this(context,R.style.DialogTheme);
        this.pic = pic;
        this.url = url;
        initView();
    }

    /**
     * 显示弹窗
     */
    @Override
    public void show() {
        // Attributes are set after super.show() and pushed with setAttributes: bottom gravity with
        // full width and height.
        super.show();
        WindowManager.LayoutParams params =
                getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Zero decor padding lets the content reach the screen edges. On API 21+ clipping to the
        // decor's outline is turned off so that nothing is cut at its shape.
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setClipToOutline(false);
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_card, null);
        ll_share_moment = (LinearLayout) rootView.findViewById(R.id.ll_moment);
        ll_share_moment.setOnClickListener(this);
        iv_pic = (ImageView) rootView.findViewById(R.id.iv_pic);
        iv_moment = (ImageView)rootView.findViewById(R.id.iv_moment);
        iv_ground = (ImageView)rootView.findViewById(R.id.iv_ground);
        iv_qq = (ImageView)rootView.findViewById(R.id.iv_qq);
        iv_weChat = (ImageView)rootView.findViewById(R.id.iv_weChat);
        iv_weibo = (ImageView)rootView.findViewById(R.id.iv_weibo);
        // With a null or empty pic, nothing is loaded and iv_pic gets no click listener.
        if (pic != null && !pic.equals("")) {
            // Shows the placeholder while loading and the error drawable on failure, and draws
            // through RoundBitmapImageViewTarget with 15.
            Glide.with(getContext()).asBitmap().load(pic).placeholder(R.mipmap.pre_postcard).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    isLoad = false;
                    // Returning false lets Glide go on to set the error drawable or the bitmap on
                    // the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    isLoad = true;
                    return false;
                }
            }).error(R.mipmap.postcard_fail).into(new RoundBitmapImageViewTarget(iv_pic, 15));
            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries only after a failure or before any success. A tap during the first
                    // load also starts a request, because isLoad is still false then.
                    if(!isLoad){
                        Glide.with(getContext()).asBitmap().load(pic).placeholder(R.mipmap.pre_postcard).listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                                isLoad = false;
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                                isLoad = true;
                                return false;
                            }
                        }).error(R.mipmap.postcard_fail).into(new RoundBitmapImageViewTarget(iv_pic, 15));
                    }
                }
            });
        }
        // These three rows and ll_moment use this dialog's onClick; the cancel text has its own
        // listener.
        ll_qq = (LinearLayout) rootView.findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);
        ll_weibo = (LinearLayout) rootView.findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(this);
        ll_weChat = (LinearLayout) rootView.findViewById(R.id.ll_weChat);
        ll_weChat.setOnClickListener(this);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        setContentView(rootView);
        // A touch outside is ignored, but back still cancels.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        //夜间模式
        setNighNode();
    }
    /**
     * In night mode, the share icons switch to dark backgrounds and iv_ground becomes visible. Day
     * mode keeps the layout's defaults.
     */
    private void setNighNode() {
        if(ProjectApplication.isInNightMode()){
            iv_weChat.setBackgroundResource(R.mipmap.iv_share_wechat_dark);
            iv_moment.setBackgroundResource(R.mipmap.iv_share_moment_dark);
            iv_weibo.setBackgroundResource(R.mipmap.iv_share_weibo_dark);
            iv_qq.setBackgroundResource(R.mipmap.iv_share_qq_dark);
            iv_ground.setVisibility(View.VISIBLE);
        }
    }
    public interface OnClickShareListener {
        /**
         * platForm is the share SDK platform name, and showNow is shareType.
         */
        void onShare(String platForm, int showNow);
    }
    @Override
    public void onClick(View v) {
        // Stays empty for an id not listed; only the four share rows are wired to this method.
        String platForm = "";
        switch (v.getId()) {
            case R.id.ll_moment:
                platForm = WechatMoments.NAME;
                break;
            case R.id.ll_qq:
                platForm = QQ.NAME;
                break;
            case R.id.ll_weChat:
                platForm = Wechat.NAME;
                break;
            case R.id.ll_weibo:
                platForm = SinaWeibo.NAME;
                break;
            default:
                break;
        }
        // The dialog stays open; closing it after sharing is left to the listener.
        if(mListener != null) mListener.onShare(platForm,shareType);
    }
}
