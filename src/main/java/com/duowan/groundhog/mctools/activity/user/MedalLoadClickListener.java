/*
 * Click handler that reloads the medals. It shows the loading view first only when the list is
 * still empty, so existing rows stay visible.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

class MedalLoadClickListener implements View.OnClickListener {
    final MedalActivity activity;

    MedalLoadClickListener(MedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.medals.size() < 1) {
            activity.showLoading();
        }
        activity.loadMedals();
    }
}
