/*
 * Global tap debounce: a static timestamp shared by every caller rejects any call within 500 ms of
 * the last accepted one.
 */
package com.ixvera.base.utils;

public class ClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClick;

    public static boolean canClick() {
        long now = System.currentTimeMillis();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return false;
        }
        lastClick = now;
        return true;
    }
}
