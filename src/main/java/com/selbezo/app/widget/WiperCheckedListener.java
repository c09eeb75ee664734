/*
 * Notified with the switch and its new boolean checked state.
 */
package com.selbezo.app.widget;

public interface WiperCheckedListener {
    public abstract void onCheckedChanged(WiperSwitch wiperswitch, boolean flag);
}
