/*
 * Click handler for a confirmation dialog's confirm button. It asks the owning
 * ResourceDetailActivity to delete the work, and only then dismisses that activity's dialog.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.view.View;

class DialogConfirmListener implements android.view.View.OnClickListener {
    final ResourceDetailActivity activity;

    DialogConfirmListener(ResourceDetailActivity resourcedetailactivity) {
        activity = resourcedetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.deleteWork();
        activity.dialog.dismiss();
    }
}
