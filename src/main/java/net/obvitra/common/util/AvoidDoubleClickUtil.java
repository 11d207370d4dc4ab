package net.obvitra.common.util;

/**
 * 防止重复点击
 */
public class AvoidDoubleClickUtil {
    private static final long MIN_INTERVAL = 1000;

    private static long sLastClickTime;

    /**
     * True when the last accepted click was less than a second ago; the caller then ignores the click.
     */
    public static boolean avoidDouleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
