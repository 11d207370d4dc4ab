/*
 * Stand-in for MagicIndicator's IPagerTitleView (com.github.hackware1993:MagicIndicator; no
 * registry here serves a support-library build of it). While the pager scrolls from page p to
 * p + 1 title p leaves and title p + 1 enters by the scroll fraction; every other title has left.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
