/*
 * Click handler for the splash skip button and ad container that opens MainActivity and finishes
 * StarActivity at once, without checking canJump.
 */
package com.duowan.groundhog.mctools.activity;

import android.content.Intent;
import android.view.View;

class SkipAdClickListener implements View.OnClickListener {
    final StarActivity activity;

    SkipAdClickListener(StarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
