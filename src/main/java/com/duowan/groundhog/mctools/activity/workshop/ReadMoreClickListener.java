package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.selbezo.app.widget.ViewClickCallback;

/**
 * Callback for the description's read-more link. It opens the same dialog as a tap on the text.
 */
class ReadMoreClickListener implements ViewClickCallback {
    final WorkshopHomePageActivity activity;

    ReadMoreClickListener(WorkshopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        activity.showDescriptionDialog();
    }
}
