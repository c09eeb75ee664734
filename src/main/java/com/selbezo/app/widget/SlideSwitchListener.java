/*
 * Notified with the switch and its new integer state.
 */
package com.selbezo.app.widget;

public interface SlideSwitchListener {
    public abstract void onStateChanged(SlideSwitch slideSwitch, int state);
}
