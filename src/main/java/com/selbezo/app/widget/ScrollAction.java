/*
 * No-argument callback fired when a scroll trigger occurs.
 */
package com.selbezo.app.widget;

public interface ScrollAction {
    void onTrigger();
}
