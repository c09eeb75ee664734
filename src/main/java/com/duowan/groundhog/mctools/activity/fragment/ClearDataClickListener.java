/*
 * Confirm button of the safe-mode dialog. It starts the background data clear through
 * clearGameData, then closes the dialog without waiting for that thread to finish.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.app.Dialog;
import android.view.View;

class ClearDataClickListener implements View.OnClickListener {
    final GameToolsFragment fragment;
    final Dialog dialog;

    ClearDataClickListener(GameToolsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        fragment.clearGameData();
        dialog.dismiss();
    }
}
