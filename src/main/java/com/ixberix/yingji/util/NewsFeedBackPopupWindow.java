/*
 * Shows a dismissible feedback popup anchored to a view, listing fixed reasons in a two-column
 * grid that the user toggles before confirming. The constructor builds the window, wires the
 * views, positions and shows the popup at once, then dims the host Activity window, and dismissing
 * restores full opacity. Item taps flip a bean's selection and refresh the count label, while the
 * confirm button joins the selected ids and hands them to PopupListener. The Context must be an
 * Activity, since both positioning and dimming cast it.
 */
package com.ixberix.yingji.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixberix.yingji.R;
import com.ixberix.yingji.adapter.LoseAdapter;
import com.ixberix.yingji.bean.LoseBean;

import java.util.ArrayList;
import java.util.List;

import net.obvitra.common.adapter.OnCustomClickListener;
import net.obvitra.common.util.DensityUtil;

public class NewsFeedBackPopupWindow extends PopupWindow {
    /**
     * Cast to Activity for display metrics and window attributes, so any other Context type fails
     * with a ClassCastException.
     */
    private Context mContext;
    private RecyclerView mRvLose;
    private SanJiaoView sanjiaoView_top;
    private SanJiaoView sanjiaoView_bottom;
    private LoseAdapter loseAdapter;
    private TextView tv_select_num;
    private TextView tv_ok;
    private PopupListener mPopupListener;

    /**
     * Constructing the popup also shows it, so callers need no separate show call; initView must
     * run before initSanjiao, which reads the marker views and measures the content view set just
     * above.
     */
    public NewsFeedBackPopupWindow(Context context, View anchor, PopupListener listener) {
        super(context);
        mContext = context;
        mPopupListener = listener;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);//设置外部点击是否可以消失
        setFocusable(true);//设置焦点
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied at the end of the constructor, whether dismissal
                // came from an outside touch or from the caller.
                setBackgroundAlpha(1f);
            }

        });

        View view = LayoutInflater.from(context).inflate(R.layout.layout_lose_popupwindow, null, false);//xml布局文件
        setContentView(view);

        initView(view);
        initSanjiao(anchor);

        setBackgroundAlpha(0.5f);//设置屏幕透明度
    }

    private void initView(View parent) {
        sanjiaoView_top = parent.findViewById(R.id.sanjiaoView_top);
        sanjiaoView_bottom = parent.findViewById(R.id.sanjiaoView_bottom);
        mRvLose = parent.findViewById(R.id.rv_lose);
        tv_select_num = parent.findViewById(R.id.tv_select_num);

        tv_ok = parent.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选中原因的 id 以 "-" 连接，未选择时为 "5000"
                List<LoseBean> data = loseAdapter.getData();
                // Selected ids are joined in list order, e.g. selecting the first and third items
                // gives "4001-4003".
                StringBuilder sb = new StringBuilder();
                for (LoseBean loseBean : data) {
                    if (loseBean.isSelect()){
                        if (TextUtils.isEmpty(sb)){
                            sb.append(loseBean.getId());
                        }else {
                            sb.append("-");
                            sb.append(loseBean.getId());
                        }
                    }
                }
                if (TextUtils.isEmpty(sb)){
                    sb.append("5000");
                }
                // The popup does not dismiss itself here; closing it is left to the listener.
                if (mPopupListener != null){
                    mPopupListener.onPopupListener(sb.toString());
                }
            }
        });
        List<LoseBean> data = new ArrayList<>();
        data.add(new LoseBean("内容质量差","4001"));
        data.add(new LoseBean("标题党","4002"));
        data.add(new LoseBean("重复、旧闻","4003"));
        data.add(new LoseBean("其他","4000"));
        initData(data);
    }

    /**
     * Chooses above or below by the space from the anchor's top edge to the screen bottom, then
     * shows the popup.
     */
    private void initSanjiao(View anchor) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Shifts the marker view right by the anchor's screen x so it lines up with the anchor.
        layoutParams.setMargins(location[0],0,0,0);
        // Measuring with unspecified specs gives the popup height before it is on screen, which
        // the upward offset needs.
        getContentView().measure(0,0);
        int popupHeight = getContentView().getMeasuredHeight();
        if (height-location[1]< DensityUtil.dip2px(400)){
            //上边显示（下边不够偏移量400）
            //在弹出popupWindow之前需要测量他的高度
            sanjiaoView_bottom.setLayoutParams(layoutParams);
            sanjiaoView_top.setVisibility(View.GONE);
            sanjiaoView_bottom.setVisibility(View.VISIBLE);

            // Drop-down placement puts the popup top at the anchor's bottom; moving it up by
            // anchor height plus popup height, e.g. 100 + 300 = 400 px, leaves the popup bottom at
            // the anchor's top.
            PopupWindowCompat.showAsDropDown(NewsFeedBackPopupWindow.this, anchor, 0, -(anchor.getHeight()+popupHeight), Gravity.BOTTOM);
        }else {
            sanjiaoView_top.setLayoutParams(layoutParams);
            //下边显示
            sanjiaoView_top.setVisibility(View.VISIBLE);
            sanjiaoView_bottom.setVisibility(View.GONE);

            PopupWindowCompat.showAsDropDown(NewsFeedBackPopupWindow.this, anchor, 0, 0, Gravity.BOTTOM);
        }
    }

    private void initData(List<LoseBean> data) {
        loseAdapter = new LoseAdapter(mContext,data);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2);
        mRvLose.setLayoutManager(gridLayoutManager);
        mRvLose.setAdapter(loseAdapter);
        loseAdapter.setListener(new OnCustomClickListener() {
            @Override
            public void onErrorClick() {

            }

            @Override
            public void onCustomerListener(View view, int position) {
                ((LoseBean) loseAdapter.getData().get(position)).setSelect(!((LoseBean) loseAdapter.getData().get(position)).isSelect());
                loseAdapter.notifyItemChanged(position);

                //刷新选择个数
                List<LoseBean> data = loseAdapter.getData();
                // Recounts every selected item on each tap instead of keeping a running total.
                int i = 0;
                for (LoseBean loseBean : data) {
                    if (loseBean.isSelect()){
                        i++;
                    }
                }
                if (i > 0){
                    tv_ok.setText("确定");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("已选择 "+i+" 个原因");
                    // The prefix "已选择 " is four characters, so span 4 to 5 colours the count
                    // digit; with four reasons the count stays single-digit.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.t3b89ff)),4,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_select_num.setText(spannableStringBuilder);
                }else {
                    tv_select_num.setText("选择原因 为您优化");
                    tv_ok.setText("不感兴趣");
                }
            }
        });
    }

    /**
     * 设置屏幕的背景透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // The alpha is set on the host Activity's window, not on the popup's own window.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Receives the joined reason id string when the confirm button is tapped.
     */
    public interface PopupListener{
        void onPopupListener(String reasonIds);
    }
}
