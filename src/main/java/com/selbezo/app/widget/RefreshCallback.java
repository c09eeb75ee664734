/*
 * No-argument callback for refresh events.
 */
package com.selbezo.app.widget;

public interface RefreshCallback {
    void onRefresh();
}
