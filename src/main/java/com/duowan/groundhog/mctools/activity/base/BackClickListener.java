/*
 * Click handler that onCreate installs on the custom bar's back button; a click finishes the
 * owning activity.
 */
package com.duowan.groundhog.mctools.activity.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final BaseActionBarActivity activity;

    BackClickListener(BaseActionBarActivity baseActionBarActivity) {
        this.activity = baseActionBarActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
