/*
 * Click listener that asks the WorkshopHomePageActivity it was built with to show its description
 * dialog; the clicked view is not used.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class WorkshopHomeClickListener implements View.OnClickListener {
    final WorkshopHomePageActivity activity;

    WorkshopHomeClickListener(WorkshopHomePageActivity workshophomepageactivity) {
        activity = workshophomepageactivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDescriptionDialog();
    }
}
