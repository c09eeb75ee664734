/*
 * Closes the review search screen by calling finish on the activity passed in when the attached
 * view is clicked.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReviewSearchActivity activity;

    BackClickListener(ReviewSearchActivity reviewSearchActivity) {
        this.activity = reviewSearchActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
