/*
 * Closes the dialog given at construction when clicked, with no other effect.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
