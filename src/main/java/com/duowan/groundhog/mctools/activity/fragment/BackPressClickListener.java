/*
 * Lets a view in FunctionalActivity act as a back button by forwarding every click to the
 * activity's onBackPressed.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class BackPressClickListener implements View.OnClickListener {
    final FunctionalActivity activity;

    BackPressClickListener(FunctionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
