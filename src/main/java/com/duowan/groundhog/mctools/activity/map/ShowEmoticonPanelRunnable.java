/*
 * Delayed step of the emoticon toggle that shows the fragment's emoticon panel and marks the
 * toggle button selected, so the next click hides the panel again.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class ShowEmoticonPanelRunnable implements Runnable {
    ShowEmoticonPanelRunnable(EmoticonToggleListener toggle, View view) {
        this.toggle = toggle;
        this.view = view;
    }

    @Override
    public void run() {
        this.toggle.owner.viewPager.setVisibility(View.VISIBLE);
        this.view.setSelected(true);
    }

    final EmoticonToggleListener toggle;
    final View view;
}
