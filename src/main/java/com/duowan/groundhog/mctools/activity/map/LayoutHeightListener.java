/*
 * Tracks the largest height the given layout has reached and passes it to the list view as its top
 * height. selectedPosition stores that height and only grows: 300 then 450 updates it, but a later
 * 200 is ignored.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class LayoutHeightListener
        implements ViewTreeObserver.OnGlobalLayoutListener {
    LayoutHeightListener(MapCommentFragment fragment, RelativeLayout layout) {
        owner = fragment;
        this.layout = layout;
    }

    @Override
    public void onGlobalLayout() {
        if ((owner.selectedPosition == 0) || (owner.selectedPosition < this.layout.getHeight())) {
            owner.selectedPosition = this.layout.getHeight();
            owner.listView.setTopHeight(owner.selectedPosition);
        }
    }

    final MapCommentFragment owner;
    final RelativeLayout layout;
}
