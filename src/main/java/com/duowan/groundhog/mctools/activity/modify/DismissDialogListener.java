/*
 * Closes the given dialog with hide() rather than dismiss(), so the same Dialog object can be
 * shown again.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final Dialog dialog;
    final CreatureActionListener outerAdapter;

    DismissDialogListener(CreatureActionListener outerAdapter, Dialog dialog) {
        this.outerAdapter = outerAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
    }

}
