/*
 * Opens the workshop description dialog on the home page when the registered view is clicked,
 * through the ViewClickCallback interface.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.app.widget.ViewClickCallback;

class WorkshopHomeClickListener2 implements ViewClickCallback {
    final WorkshopHomePageActivity activity;

    WorkshopHomeClickListener2(WorkshopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.showDescriptionDialog();

    }
}
