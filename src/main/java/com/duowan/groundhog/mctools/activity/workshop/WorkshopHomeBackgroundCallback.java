/*
 * Once an image load succeeds, gives the home page's icon view a fixed background drawable. A
 * failed load leaves the view as it was.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageCallback;

class WorkshopHomeBackgroundCallback implements ImageCallback {

    final WorkshopHomePageActivity activity;

    WorkshopHomeBackgroundCallback(WorkshopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.iconImageView.setBackgroundResource(R.drawable.workshop_home_background_callback_bg);

    }
    @Override
    public void onError() {
    }

}
