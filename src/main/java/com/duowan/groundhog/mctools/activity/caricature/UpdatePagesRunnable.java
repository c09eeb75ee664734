/*
 * Runs on the UI thread with the pages built by the parse thread. It adds them to the adapter's
 * list, sets the title and counter, and moves the pager to the page for the saved chapter and
 * image.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import java.util.ArrayList;

class UpdatePagesRunnable implements Runnable {
    final CaricatureParseThread parent;
    final ArrayList items;

    UpdatePagesRunnable(CaricatureParseThread parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public void run() {
        parent.activity.pageItems.addAll(items);
        // The adapter must be told after pageItems grows, or the pager will not show the new
        // pages.
        parent.activity.viewPager.getAdapter().notifyDataSetChanged();
        parent.activity.titleText.setText("第" + String.valueOf(parent.activity.serialNum) + "话 " + parent.activity.result.tuji.title);
        // A stored image index of 0 is shown as 1, and the total comes from the result's top-level
        // chapter.
        parent.activity.pageText.setText((parent.activity.result.curImageIndex == 0 ? 1 : parent.activity.result.curImageIndex) + "/" + parent.activity.result.tuji.total);
        // It looks for the first page whose serial and index match the saved position. For
        // example, curSerialNum 3 and curImageIndex 0 look for serial 3, index 1. If nothing
        // matches, currentIndex keeps its prior value, which starts at 0.
        for (int i = 0, size = parent.activity.pageItems.size(); i < size; i++) {
            CaricaturePage page = parent.activity.pageItems.get(i);
            if (page.height == parent.activity.result.curSerialNum && page.width == (parent.activity.result.curImageIndex == 0 ? 1 : parent.activity.result.curImageIndex)) {
                parent.activity.currentIndex = i;
                break;
            }
        }
        // Passing false jumps to the page without a scroll animation.
        parent.activity.viewPager.setCurrentItem(parent.activity.currentIndex, false);
    }
}
