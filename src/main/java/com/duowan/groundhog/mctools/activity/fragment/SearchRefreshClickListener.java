/*
 * Asks the search activity to show its results again whenever the attached view is clicked.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class SearchRefreshClickListener implements View.OnClickListener {
    final McResourceSearchActivity activity;

    SearchRefreshClickListener(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.showResults();
    }
}
