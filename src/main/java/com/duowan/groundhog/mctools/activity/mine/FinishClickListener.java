/*
 * Click handler that closes the user search screen by finishing its activity.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final UserSearchActivity activity;

    FinishClickListener(UserSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
