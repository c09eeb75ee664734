/*
 * Click listener that dismisses the version dialog; the dialog attaches it to its close icon.
 */
package com.selbezo.app.widget;

import android.view.View;

class DialogDismissListener implements android.view.View.OnClickListener {
    final VersionSelectDialog dialog;
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

    DialogDismissListener(VersionSelectDialog dlg) {
        dialog = dlg;
    }
}
