/*
 * Switches the search screen to its empty view by calling showEmptyView on the activity when the
 * attached view is clicked.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class SearchHistoryClickListener implements View.OnClickListener {
    final ReviewSearchActivity activity;

    SearchHistoryClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.showEmptyView();
    }
}
