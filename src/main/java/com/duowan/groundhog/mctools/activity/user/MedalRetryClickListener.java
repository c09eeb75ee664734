/*
 * Click handler that calls loadMedals again without showing the loading view, unlike
 * MedalLoadClickListener.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

class MedalRetryClickListener implements View.OnClickListener {
    final MedalActivity activity;

    MedalRetryClickListener(MedalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMedals();
    }
}
