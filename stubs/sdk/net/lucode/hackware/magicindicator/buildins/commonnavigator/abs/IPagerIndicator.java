/*
 * Stand-in for MagicIndicator's IPagerIndicator (com.github.hackware1993:MagicIndicator; no
 * registry here serves a support-library build of it).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    /** Bounds of each title, in the indicator's own coordinates. */
    void onPositionDataProvide(List<Rect> titleBounds);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
