/*
 * Calls the activity's startSearch when the attached view is clicked. No checks on network or
 * input are made here.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {
    final ReviewSearchActivity activity;

    SearchButtonClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startSearch();
    }
}
