/*
 * Badge-area click handler that clicks the dialog's primary button, which routes the primary
 * button's id through the shared listener.
 */
package com.selbezo.app.widget;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final BottomActionDialog dialog;

    ForwardClickListener(BottomActionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.primaryButton.performClick();
    }
}
