package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

/**
 * A tap on the workshop description opens the full description dialog.
 */
class DescriptionClickListener implements View.OnClickListener {
    final WorkshopHomePageActivity activity;

    DescriptionClickListener(WorkshopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDescriptionDialog();
    }
}
