/*
 * On tap, moves the activity's view pager to the next page, but only while currentPage is below 5.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        if(owner.currentPage<5){
            owner.viewPager.setCurrentItem(owner.currentPage + 1);
        }
    }

    final MapManagerActivity owner;
    NextPageClickListener(MapManagerActivity owner) {
        this.owner = owner;
    }
}
