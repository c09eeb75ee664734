/*
 * Reissues the owning classify fragment's data request on each click, which the fragment wires to
 * its reload view.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;

class ClassifyLoadClickListener implements View.OnClickListener {
    final McResourceClassifyFragment activity;

    ClassifyLoadClickListener(McResourceClassifyFragment activity1) {
        super();
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.loadData();
    }
}
