/*
 * Told which Vfans tab page and which index were selected.
 */
package com.selbezo.app.widget;

public interface VfansTabpageSelectListener {
    void onTabSelected(VfansScrollTabpage scrollTabpage, int index);
}
