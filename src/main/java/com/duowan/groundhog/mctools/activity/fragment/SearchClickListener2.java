/*
 * Starts the search activity's search whenever the view it is attached to is clicked.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class SearchClickListener2 implements View.OnClickListener {
    final McResourceSearchActivity activity;

    SearchClickListener2(McResourceSearchActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.performSearch();
    }
}
