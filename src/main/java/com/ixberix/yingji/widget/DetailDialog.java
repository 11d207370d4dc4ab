/*
 * A bottom-anchored share sheet that inflates one layout, binds click handlers to its share, card,
 * copy, like and collect rows, and reports the user's choice to a single OnClickShareListener as
 * an action string plus a type. The constructors store url, pic and the like/collect flags, then
 * call initView, which reads them once to set icons, labels and row visibility. Later setters such
 * as setCollectState and setLikeSwitch change those views directly. Like and collect state is read
 * back from the label text in onClick, so labels and state must stay in step.
 */
package com.ixberix.yingji.widget;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ixberix.yingji.ProjectApplication;
import com.ixberix.yingji.R;

import net.obvitra.common.util.LogUtil;
import net.obvitra.common.util.ToastUtil;

public class DetailDialog extends Dialog implements View.OnClickListener {

    private View rootView;
    /**
     * Copied to the clipboard by the copy row and handed to CardDialog; defaults to empty rather
     * than null.
     */
    private String url = "";
    /**
     * A null or empty value hides the card row and shows its placeholder ll_card_nor instead.
     */
    private String pic = "";
    /**
     * Never reassigned here, so every action from this dialog's own rows reaches the listener with
     * type 1, while actions forwarded from CardDialog carry type 0.
     */
    private int shareType = 1;
    /**
     * May be null; every callback site checks it, so actions are silently dropped when no listener
     * is set.
     */
    private OnClickShareListener mListener;
    private LinearLayout ll_weChat, ll_moment, ll_weibo, ll_qq, ll_card, ll_copy, ll_like, ll_collect,ll_card_nor,ll_collect_nor;
    private boolean isLoad = false;

    public void setListener(OnClickShareListener listener) {
        this.mListener = listener;
    }

    /**
     * action is a platform NAME from the sharing SDK, "like", "collect", "cancelcollect", or ""
     * for an unmatched view id.
     */
    public interface OnClickShareListener {
        void onShare(String action, int type);
    }
    private boolean isLike = false;
    private boolean showLike = true;
    private boolean isCollect = false;
    private boolean isTopic = false;

    public DetailDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Leaves isCollect, isTopic and isLike false, so the like row starts INVISIBLE and collect
     * shows its not-collected state.
     */
    public DetailDialog(@NonNull Context context,String url,String pic) {
        this(context, R.style.DialogTheme);
        this.pic = pic;
        this.url = url;
        initView();
    }

    /**
     * The only constructor that sets isTopic, so it is the only one that can start with the like
     * row visible.
     */
    public DetailDialog(@NonNull Context context, String url,boolean isCollect,boolean isTopic, String pic,boolean isLike) {
        this(context, R.style.DialogTheme);
        this.pic = pic;
        this.url = url;
        this.isCollect = isCollect;
        this.isTopic = isTopic;
        this.isLike = isLike;
        initView();
    }

    public DetailDialog(@NonNull Context context,String url,String pic,boolean isCollect,boolean isLike) {
        this(context, R.style.DialogTheme);
        this.pic = pic;
        this.url = url;
        this.isCollect = isCollect;
        this.isLike = isLike;
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Window params are applied after super.show so they replace the theme's sizing; with
     * MATCH_PARENT on both axes the empty area around the sheet belongs to rootView, whose click
     * listener dismisses the dialog.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        // setClipToOutline exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setClipToOutline(false);
        }
    }

    private ImageView iv_weChat, iv_moment, iv_weibo, iv_qq, iv_card, iv_like, iv_copy,iv_collect,iv_pic;
    private TextView tv_like, tv_collect, tv_cancel,iv_circle;

    /**
     * Must run after the constructor fields are set, since pic, isCollect, isTopic and isLike are
     * read here just once.
     */
    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_detail, null);

        iv_weChat = rootView.findViewById(R.id.iv_weChat);
        iv_weibo = rootView.findViewById(R.id.iv_weibo);
        iv_moment = rootView.findViewById(R.id.iv_moment);
        iv_qq = rootView.findViewById(R.id.iv_qq);
        iv_card = rootView.findViewById(R.id.iv_card);
        iv_copy = rootView.findViewById(R.id.iv_copy);

        ll_weChat = rootView.findViewById(R.id.ll_weChat);
        ll_weChat.setOnClickListener(this);
        ll_moment = rootView.findViewById(R.id.ll_moment);
        ll_moment.setOnClickListener(this);
        ll_weibo = rootView.findViewById(R.id.ll_weibo);
        ll_weibo.setOnClickListener(this);
        ll_qq = rootView.findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);
        ll_card = rootView.findViewById(R.id.ll_card);
        ll_card_nor = rootView.findViewById(R.id.ll_card_nor);
        ll_collect_nor = rootView.findViewById(R.id.ll_collect_nor);
        // Opens a CardDialog with the same url and pic after dismissing this one, and forwards its
        // action with type 0; the card dialog dismisses itself only when a listener exists.
        ll_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final CardDialog dialog = new CardDialog(getContext(),url,pic);
                dialog.setListener(new CardDialog.OnClickShareListener() {
                    @Override
                    public void onShare(String action, int type) {
                        if (mListener!=null){
                            mListener.onShare(action,0);
                            dialog.dismiss();
                        }
                    }
                });
                dismiss();
                dialog.show();
            }
        });

        if (pic != null && !pic.equals("")) {
            ll_card.setVisibility(View.VISIBLE);
            ll_card_nor.setVisibility(View.GONE);
        } else {
            ll_card.setVisibility(View.GONE);
            ll_card_nor.setVisibility(View.VISIBLE);
        }

        // Taps on child rows with their own listeners are consumed there, so only taps on bare
        // root area reach this dismiss.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ll_copy = rootView.findViewById(R.id.ll_copy);
        // Copies url under the label "share_url", shows a toast and dismisses, without notifying
        // mListener.
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) rootView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("share_url", url));
                ToastUtil.showCenterToast("链接已保存到剪切板");
                dismiss();
            }
        });

        ll_collect = rootView.findViewById(R.id.ll_collect);
        iv_collect = rootView.findViewById(R.id.iv_collect);
        tv_collect = rootView.findViewById(R.id.tv_collect);
        // The label set here is what onClick later compares against to choose between "collect"
        // and "cancelcollect".
        if (isCollect){
            if (ProjectApplication.isInNightMode()) {
               iv_collect.setBackgroundResource(R.mipmap.iv_share_collect_press_dark);
            } else {
                iv_collect.setBackgroundResource(R.mipmap.iv_dialog_collect_press);
            }
            tv_collect.setText("取消收藏");
        }else{
            if (ProjectApplication.isInNightMode()) {
                iv_collect.setBackgroundResource(R.mipmap.iv_share_favor_nor_dark);
            } else {
                iv_collect.setBackgroundResource(R.mipmap.iv_dialog_collect_nor);
            }
            tv_collect.setText("收藏");
        }
        ll_collect.setOnClickListener(this);

        // INVISIBLE rather than GONE keeps the row's space, so the other rows do not shift.
        ll_like = rootView.findViewById(R.id.ll_like);
        if (isTopic){
            ll_like.setVisibility(View.VISIBLE);
        }else{
            ll_like.setVisibility(View.INVISIBLE);
        }
        iv_like = rootView.findViewById(R.id.iv_like);
        tv_like = rootView.findViewById(R.id.tv_like);
        if (isLike){
            if (ProjectApplication.isInNightMode()) {
                iv_like.setBackgroundResource(R.mipmap.iv_share_like_press_dark);
            } else {
                iv_like.setBackgroundResource(R.mipmap.iv_dialog_like_press);
            }
            tv_like.setText("已点赞");
        }else{
            if (ProjectApplication.isInNightMode()) {
                iv_like.setBackgroundResource(R.mipmap.iv_share_like_nor_dark);
            } else {
                iv_like.setBackgroundResource(R.mipmap.iv_dialog_like_nor);
            }
            tv_like.setText("点赞");
        }
        ll_like.setOnClickListener(this);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        // cancel() runs any cancel listener before dismissing, unlike the dismiss() calls
        // elsewhere.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        // Only night mode swaps the share icons; in day mode the layout's own drawables stay.
        setNighNode();
        setContentView(rootView);
        // Outside touches do not cancel, but the back key does; outside taps still close the sheet
        // through rootView's listener.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    /**
     * INVISIBLE keeps both slots in the layout.
     */
    public void hideLikeAndCollect(){
        ll_like.setVisibility(View.INVISIBLE);
        ll_collect.setVisibility(View.INVISIBLE);
    }

    public void showLike(){
        ll_like.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the placeholder out so the real collect row takes its place.
     */
    public void showCollect(){
        ll_collect.setVisibility(View.VISIBLE);
        ll_collect_nor.setVisibility(View.GONE);
    }

    public void hideLike(){
        ll_like.setVisibility(View.INVISIBLE);
    }

    /**
     * The collect row is GONE but the placeholder is INVISIBLE, so a blank slot of the
     * placeholder's size remains.
     */
    public void hideCollect(){
        ll_collect.setVisibility(View.GONE);
        ll_collect_nor.setVisibility(View.INVISIBLE);
    }

    private void setNighNode(){
        if (ProjectApplication.isInNightMode()) {
            iv_weChat.setBackgroundResource(R.mipmap.iv_share_wechat_dark);
            iv_moment.setBackgroundResource(R.mipmap.iv_share_moment_dark);
            iv_weibo.setBackgroundResource(R.mipmap.iv_share_weibo_dark);
            iv_qq.setBackgroundResource(R.mipmap.iv_share_qq_dark);
            iv_card.setBackgroundResource(R.mipmap.iv_share_card_nor_dark);
            iv_copy.setBackgroundResource(R.mipmap.iv_share_link_dark);
        }
    }

    /**
     * The share rows do not dismiss the dialog, while like and collect do; the listener is called
     * for every view routed here, with name left "" if the id matches no case.
     */
    @Override
    public void onClick(View view) {
        String name = "";
        switch (view.getId()) {
            case R.id.ll_weChat:
                name = Wechat.NAME;
                break;
            case R.id.ll_moment:
                name = WechatMoments.NAME;
                break;
            case R.id.ll_qq:
                name = QQ.NAME;
                break;
            case R.id.ll_weibo:
                name = SinaWeibo.NAME;
                break;
            // The action stays "like" whether the current label shows liked or not, so the
            // listener must track the like state itself; only the toast differs.
            case R.id.ll_like:
                name = "like";
                dismiss();
                if (tv_like.getText().toString().equals("已点赞")){
                    ToastUtil.showCenterToast("取消点赞成功");
                }else{
                    ToastUtil.showCenterToast("点赞成功");
                }break;

            // The label reads the cancel-collect text when the item is already collected, which
            // switches the action to "cancelcollect"; this relies on setCollectState or the
            // constructor having set the label.
            case R.id.ll_collect:
                name = "collect";
                if (tv_collect.getText().toString().equals("取消收藏")){
                    name = "cancelcollect";
                    ToastUtil.showCenterToast("取消收藏成功");
                }else{
                    ToastUtil.showCenterToast("收藏成功");
                }
                dismiss();
                break;
        }
        if (mListener != null) {
            mListener.onShare(name, shareType);
        }
    }

    /**
     * Mirrors the initial setup in initView; call it after each collect action so the next tap
     * sends the right action.
     */
    public void setCollectState(boolean isCollect){
        if (isCollect){
            if (ProjectApplication.isInNightMode()) {
                iv_collect.setBackgroundResource(R.mipmap.iv_share_collect_press_dark);
            } else {
                iv_collect.setBackgroundResource(R.mipmap.iv_dialog_collect_press);
            }
            tv_collect.setText("取消收藏");
        }else{
            if (ProjectApplication.isInNightMode()) {
                iv_collect.setBackgroundResource(R.mipmap.iv_share_favor_nor_dark);
            } else {
                iv_collect.setBackgroundResource(R.mipmap.iv_dialog_collect_nor);
            }

            tv_collect.setText("收藏");
        }
    }

    /**
     * Updates the icon and the label that onClick reads to pick the like toast.
     */
    public void setLikeState(boolean isLike){
        if (isLike){
            if (ProjectApplication.isInNightMode()) {
                iv_like.setBackgroundResource(R.mipmap.iv_share_like_press_dark);
            } else {
                iv_like.setBackgroundResource(R.mipmap.iv_dialog_like_press);
            }
            tv_like.setText("已点赞");
        }else{
            if (ProjectApplication.isInNightMode()) {
                iv_like.setBackgroundResource(R.mipmap.iv_share_like_nor_dark);
            } else {
                iv_like.setBackgroundResource(R.mipmap.iv_dialog_like_nor);
            }
            tv_like.setText("点赞");
        }
    }

    /**
     * Logs the flag and shows or hides the like row; hiding uses INVISIBLE so the layout keeps its
     * shape.
     */
    public void setLikeSwitch(boolean likeSwitch){
        LogUtil.d("likeSwitch ="+likeSwitch);
        if (likeSwitch){
            ll_like.setVisibility(View.VISIBLE);
        }else {
            ll_like.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stores the flag only; views reflect it just when initView reads it in a constructor, so use
     * setLikeState to change what is shown.
     */
    public void setLike(boolean isLike){
        this.isLike = isLike;
    }

    /**
     * Stores the flag only, like setLike; setCollectState updates the visible collect state.
     */
    public void setCollect(boolean isCollect){
        this.isCollect = isCollect;
    }

    public void setShowLike(boolean showLike){
        this.showLike = showLike;
    }
}
