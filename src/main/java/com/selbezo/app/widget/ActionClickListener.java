/*
 * Forwards each click on the bottom dialog's buttons to the dialog's current IndexListener,
 * passing the clicked view's id.
 */
package com.selbezo.app.widget;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final BottomActionDialog dialog;

    ActionClickListener(BottomActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The callback field is read at click time, so a listener set later through setCallback is
        // the one that receives the id.
        dialog.callback.onIndexChanged(v.getId());
    }
}
