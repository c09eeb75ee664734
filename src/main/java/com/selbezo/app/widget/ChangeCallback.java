/*
 * Callback told of a position; the tab strip ignores its boolean result.
 */
package com.selbezo.app.widget;

public interface ChangeCallback {
    public boolean onChange(int index);
}
