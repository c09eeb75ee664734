/*
 * Closes the fragment's quality dialog when its OK button is pressed; showErrorDialog attaches a
 * new instance each time it builds the dialog's view.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    DialogDismissListener(VideoPlayFragment fragment) {
        this.fragment =fragment;
    }

    private final VideoPlayFragment fragment;

    @Override
    public void onClick(View v) {
        fragment.qualityDialog.dismiss();
    }
}
