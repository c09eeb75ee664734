/*
 * Receives the new width and height together with the previous ones.
 */
package com.selbezo.app.widget;

public interface SizeChangedListener {
    void onSChanged(int w, int h, int olw, int olh);
}
