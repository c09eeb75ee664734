/*
 * Click handler that only calls the user search activity's showEmptyState.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class MoreClickListener implements View.OnClickListener {
    final UserSearchActivity activity;

    MoreClickListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEmptyState();
    }
}
