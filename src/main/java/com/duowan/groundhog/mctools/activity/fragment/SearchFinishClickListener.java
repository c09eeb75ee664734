/*
 * Closes the search activity whenever the view it is attached to is clicked.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class SearchFinishClickListener implements View.OnClickListener {
    final McResourceSearchActivity activity;

    SearchFinishClickListener(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
