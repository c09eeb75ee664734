/*
 * Click handler that only dismisses the owning ResourceDetailActivity's dialog. Unlike
 * DialogConfirmListener, it calls no delete, so it leaves the work untouched.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
    final ResourceDetailActivity activity;

    DialogDismissListener(ResourceDetailActivity resourcedetailactivity) {
        activity = resourcedetailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
