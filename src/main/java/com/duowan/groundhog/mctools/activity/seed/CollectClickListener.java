/*
 * Handles taps on SeedDetailActivity's favorite control: a logged-in user triggers one of two
 * activity calls chosen by the busy flag, and anyone else gets activity.showMessage().
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;

class CollectClickListener implements View.OnClickListener {
    final SeedDetailActivity activity;

    CollectClickListener(SeedDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite_layout:
                MyApplication app1 = (MyApplication) activity.context.getApplicationContext();
                if (app1.isLoggedIn()) {
                    // busy is set true by CollectStatusCallback on error code 201, when the filled
                    // favorite icon is shown, and set false after a successful collect or
                    // uncollect, so it decides which request runs.
                    if (activity.busy) {
                        activity.loadComments(activity.resourceId,
                                String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()));
                    } else {
                        activity.loadSeedDetail(activity.resourceId,
                                String.valueOf(McResourceBaseObjectTypeEnums.resource.getCode()));
                    }
                } else {
                    activity.showMessage();
                }
                break;
        }
    }
}
