/*
 * Callback receiving the new value when an index changes.
 */
package com.selbezo.app.widget;

public interface IndexListener {
    public void onIndexChanged(int index);
}
