package com.selbezo.util;

/**
 * Answer of a dialog or task; the values are set by the code that fires it.
 */
public interface ClickCallback {
    void onCallback(Object... values);
}
