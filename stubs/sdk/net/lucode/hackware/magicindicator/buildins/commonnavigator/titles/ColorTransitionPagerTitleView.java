/*
 * Stand-in for MagicIndicator's ColorTransitionPagerTitleView (com.github.hackware1993:
 * MagicIndicator; no registry here serves a support-library build of it): a SimplePagerTitleView
 * whose colour blends between normal and selected as the pager scrolls it in or out.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ArgbEvaluator;
import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    /** Selected-title scaling; the app only turns it off and this stand-in never scales. */
    public void setIsScale(boolean isScale) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, mSelectedColor, mNormalColor));
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, mNormalColor, mSelectedColor));
    }
}
