/*
 * Told which tab page and which index were selected.
 */
package com.selbezo.app.widget;

public interface TabpageSelectListener {
    void onTabSelected(ScrollTabpage scrollTabpage, int index);
}
