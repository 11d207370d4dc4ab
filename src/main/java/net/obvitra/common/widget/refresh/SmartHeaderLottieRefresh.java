/*
 * Provides a pull-to-refresh header view with a looping Lottie animation for a SmartRefreshLayout.
 * The layout drives it through RefreshHeader callbacks. onStateChanged shows the animation at
 * ReleaseToRefresh, hides it after a finish or a canceled pull, and rewinds it at None.
 * onStartAnimator plays it and onFinish stops it. onMeasure makes the single animation child a
 * square of fixed density-scaled size, and onLayout places it horizontally centered at the top.
 */
package net.obvitra.common.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class SmartHeaderLottieRefresh extends ViewGroup implements RefreshHeader {

    private LottieAnimationView lav;
    /**
     * Asset name handed to setAnimation in initView, which Lottie resolves from the app's assets
     * folder.
     */
    private String asset_loading_json = "lottie_header_loading.json";
    private int mOffset = 0;
    @VisibleForTesting
    private static final int CIRCLE_DIAMETER = 180;
    /**
     * Pixel side that onMeasure forces on the animation child. It is set once in initView.
     */
    private int mCircleDiameter;

    /**
     * Last state received in onStateChanged.
     */
    private RefreshState mState;

    public SmartHeaderLottieRefresh(Context context) {
        this(context, null);
    }

    public SmartHeaderLottieRefresh(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Guards onLayout so lav is laid out only when the group actually holds a child.
        if (getChildCount() == 0) {
            return;
        }

        final int contentWidth = getMeasuredWidth();
        // The measured animation size. With density 3.0 the child is 540 px. Centering 540 in
        // 1080 gives left 270, right 810 and bottom 540.
        final int childWidth = lav.getMeasuredWidth();
        final int childHeight = lav.getMeasuredHeight();
        final int childLeft = (contentWidth / 2) - (childWidth / 2);
        final int childTop = 0;
        lav.layout(childLeft, childTop, childLeft + childWidth,
                childTop + childHeight);

    }

    /**
     * 初始化view容器
     */
    private void initView(Context context) {

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The cast truncates, so 180 × 2.625 = 472.5 becomes 472 px.
        mCircleDiameter = (int) (CIRCLE_DIAMETER * metrics.density);
        lav = new LottieAnimationView(context);
        lav.setAnimation(asset_loading_json);
        // The animation loops until onFinish cancels it.
        lav.loop(true);
        // It starts hidden, so nothing shows until the state reaches ReleaseToRefresh.
        lav.setVisibility(View.GONE);
        addView(lav);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.MatchLayout;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // Called when the refresh begins. The loop keeps running until onFinish.
        lav.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (lav != null) {
            lav.cancelAnimation();
            lav.clearAnimation();
        }
        // Zero is the extra time this header asks the layout to wait before finishing.
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        mState = newState;
        switch (newState) {
            case None:
                // Rewinds to the start so the next pull shows the animation from its first frame.
                lav.setFrame(0);
                lav.setProgress(0);
                break;
            case ReleaseToRefresh:
                // Shown only once the pull passes the release point. States not listed in this
                // switch leave the visibility as it is.
                lav.setVisibility(View.VISIBLE);
                break;
            case RefreshFinish:
                // Hidden again after the refresh completes, and also after a pull that is canceled
                // below.
                lav.setVisibility(View.GONE);
                break;
            case PullDownCanceled:
                lav.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable dr) {
        super.invalidateDrawable(dr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the full size from both specs whatever their mode, replacing what super.onMeasure
        // set, so the header fills the space it is given.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // EXACTLY forces a mCircleDiameter square regardless of the header's own size. onLayout
        // then centers that square.
        lav.measure(MeasureSpec.makeMeasureSpec(mCircleDiameter, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mCircleDiameter, MeasureSpec.EXACTLY));
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }
}
