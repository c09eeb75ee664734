/*
 * Closes the player fragment's quality dialog whenever the view it is attached to is clicked.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CyberPlayerFragment fragment;

    DismissDialogClickListener(CyberPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.qualityDialog.dismiss();
    }
}
