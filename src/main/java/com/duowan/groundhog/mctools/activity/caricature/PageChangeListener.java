/*
 * Keeps the reader's position in step with the pager. On each selected page it copies the chapter
 * serial and image index from the page, saves them to the read cache and updates the title and
 * page counter.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final CaricatureReadActivity activity;
    PageChangeListener(CaricatureReadActivity activity){
        this.activity=activity;
    }
    @Override
    public void onPageSelected(int position) {

        CaricaturePage page = activity.pageItems.get(position);
        // Pages store the chapter serial in height and the 1-based image index in width.
        activity.serialNum = page.height;
        activity.imageIndex = page.width;
        
        // Progress is saved on every page change, so reopening the comic resumes at the last page
        // seen.
        activity.cache.saveProgress(activity.objectId, activity.serialNum, activity.imageIndex);
        activity.titleText.setText("第" + String.valueOf(activity.serialNum) + "话 " + page.description);
        // Shows the image index over the chapter total, e.g. "4/20".
        activity.pageText.setText(page.width + "/" + page.pageNumber);

        // Updated after saving, so the download task always fetches the page now on screen.
        activity.currentIndex = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
