/*
 * A TextSwitcher that cycles through titles: startPlay or startYJPlay copies the titles and calls
 * play, which shows the first at once and, for two or more titles, schedules mNext. mNext advances
 * mPosition, animates in that title and reposts itself, so one callback chain drives the loop.
 * Attaching to a window restarts the chain, and detaching removes it.
 */
package com.ixberix.yingji.widget.skin;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixberix.yingji.R;
import com.ixberix.yingji.bean.NewsListBean;
import com.ixberix.yingji.bean.YJRecommendFirstBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 上下滚动轮播的标题：每 3 秒向上换到下一条，到末尾后回到第一条。
 * getPosition() 是当前显示的那条在传入列表中的下标。
 */
public class SkinSwitchTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private static final long INTERVAL = 3000;

    private final List<String> mTitles = new ArrayList<>();
    private int mPosition;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Wraps by modulo: with 3 titles positions run 0, 1, 2, 0; mNext is posted only when
            // there are at least two titles, so the size is never zero here.
            mPosition = (mPosition + 1) % mTitles.size();
            setText(mTitles.get(mPosition));
            postDelayed(this, INTERVAL);
        }
    };

    public SkinSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * New text slides in from one view-height below while the old slides one height up, both over
     * 500 ms.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_222));
        return textView;
    }

    public void startPlay(List<NewsListBean> list) {
        mTitles.clear();
        for (NewsListBean bean : list) {
            mTitles.add(bean.getTitle());
        }
        play();
    }

    public void startYJPlay(List<YJRecommendFirstBean> list) {
        mTitles.clear();
        for (YJRecommendFirstBean bean : list) {
            mTitles.add(bean.getTitle());
        }
        play();
    }

    public int getPosition() {
        return mPosition;
    }

    private void play() {
        // Removing first keeps at most one mNext pending, so repeated startPlay calls do not speed
        // up the rotation.
        removeCallbacks(mNext);
        mPosition = 0;
        // setCurrentText shows the first title without animation; an empty list shows an empty
        // string.
        setCurrentText(mTitles.isEmpty() ? "" : mTitles.get(0));
        if (mTitles.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared before reposting, so attaching while a post from play is still queued does not
        // start a second chain.
        removeCallbacks(mNext);
        if (mTitles.size() > 1) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
