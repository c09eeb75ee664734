package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

/**
 * Closes the notification banner of SearchSkinListActivity.
 */
class NotifyCloseListener implements View.OnClickListener {
    final SearchSkinListActivity activity;

    NotifyCloseListener(SearchSkinListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.notifyLayout.setVisibility(View.GONE);
    }
}
