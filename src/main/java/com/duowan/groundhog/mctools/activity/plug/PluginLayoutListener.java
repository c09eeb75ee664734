/*
 * Keeps the fragment's topHeight at the largest measured height of the top layout and passes it to
 * the scroll view; for example, measured heights 0, 180, 120 leave 180.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PluginLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PluginDetailFragment fragment;
    final RelativeLayout topLayout;

    PluginLayoutListener(PluginDetailFragment fragment,RelativeLayout topLayout) {
        this.fragment = fragment;
        this.topLayout = topLayout;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.topHeight == 0 || fragment.topHeight < topLayout.getHeight()) {
            fragment.topHeight = topLayout.getHeight();
            fragment.scrollView.setTopHeight(fragment.topHeight);
        }
    }
}
