/*
 * Opens the forum screen's sort dialog when the attached view is tapped.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class ForumReloadClickListener implements View.OnClickListener {
    final ForumActivity activity;

    ForumReloadClickListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSortDialog();
    }
}
