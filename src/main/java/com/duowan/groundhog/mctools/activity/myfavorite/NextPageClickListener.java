/*
 * Moves the pager one tab forward from the activity's currentPage when the next button is tapped,
 * after checking currentPage against pageCount.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.support.v4.view.ViewPager;
import android.view.View;

class NextPageClickListener implements View.OnClickListener{

    final MyFavoriteActivity activity;
   final ViewPager pager;

    NextPageClickListener(MyFavoriteActivity myFavoriteActivity ,ViewPager pager) {
        this.activity = myFavoriteActivity;
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentPage < activity.pageCount) {
            pager.setCurrentItem(activity.currentPage + 1);
        }
    }
}
