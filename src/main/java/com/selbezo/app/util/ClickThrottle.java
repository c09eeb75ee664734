/*
 * Time-based guard against repeated taps. Both checks read and overwrite the same last-click
 * timestamp, so using both on one instance makes each affect the other.
 */
package com.selbezo.app.util;

/**
 * 点击节流器，防止短时间重复点击
 */
public class ClickThrottle {

    /** 通用防重复点击间隔（毫秒） */
    public long intervalMs = 3000;
    /** 双击检测间隔（毫秒） */
    public long doubleTapMs = 300;

    private long lastClickTime = 0;

    /**
     * 检测是否过于频繁
     * @return true=过于频繁
     */
    public boolean isTooFrequent() {
        long now = System.currentTimeMillis();
        // Only a gap strictly greater than the interval passes: with 3000 ms, a tap exactly 3000
        // ms after the last one is still too frequent. A rejected tap also moves the timestamp
        // forward, so steady tapping keeps being rejected.
        if (now - lastClickTime > intervalMs) {
            lastClickTime = now;
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 检测双击
     * @return true=这是双击的第二次点击
     */
    public boolean isDoubleTap() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < doubleTapMs) {
            // Setting -1 makes the next tap measure against a far-past time, so a third quick tap
            // is not reported as another double tap.
            lastClickTime = -1;
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
