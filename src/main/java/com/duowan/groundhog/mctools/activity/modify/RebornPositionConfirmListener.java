/*
 * Confirm button handler that applies the chosen player position before closing the screen.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

class RebornPositionConfirmListener implements View.OnClickListener {
    final ModifyRebornPositionActivity activity;

    RebornPositionConfirmListener(ModifyRebornPositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyPlayerPosition();
        activity.finish();
    }

}
