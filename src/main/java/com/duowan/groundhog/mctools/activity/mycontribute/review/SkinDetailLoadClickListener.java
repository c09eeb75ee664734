/*
 * Click handler that asks the activity to prepare the temporary skin file, passing true on every
 * click.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.view.View;

class SkinDetailLoadClickListener implements View.OnClickListener {

    final SkinDetailActivity activity;

    SkinDetailLoadClickListener(SkinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prepareSkinTempFile(true);
    }

}
