/*
 * Click handler that first hides WritePostActivity's soft keyboard and then shows the activity's
 * exit dialog.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {

    private final WritePostActivity activity;

    SubmitClickListener(WritePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.hideKeyboard();
        this.activity.showExitDialog();
    }
}
