/*
 * Reloads the study page through fragment.loadStudyPage on any click of the view it is attached
 * to.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class StudyFragmentClickListener implements View.OnClickListener {

    private final StudyFragment fragment;

    StudyFragmentClickListener(StudyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadStudyPage();
    }
}
