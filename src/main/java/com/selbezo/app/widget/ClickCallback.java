/*
 * Single no-argument click notification, separate from Android's view click listener.
 */
package com.selbezo.app.widget;

public interface ClickCallback {
    public void onClick();
}
