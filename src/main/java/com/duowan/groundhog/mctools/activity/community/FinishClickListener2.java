/*
 * Click handler that finishes the search activity, closing the screen, on any click of the
 * attached view.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final PostSearchActivity activity;

    FinishClickListener2(PostSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
