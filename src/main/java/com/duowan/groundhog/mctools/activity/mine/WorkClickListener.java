/*
 * Click handler for a row in WorksAdapter that logs a statistics event and then opens the work
 * through WorksListFragment.openWork.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.view.View;

import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.util.StatisticsUtil;

class WorkClickListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final PersonalWorksSummary work;

    WorkClickListener(WorksAdapter wAdapter, PersonalWorksSummary work) {
        this.adapter = wAdapter;
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        // Record which list the work detail was opened from
        if (this.adapter.parent.isWorkshopMode()) {
            StatisticsUtil.onEvent(this.adapter.parent.activity, "workshop_homepage_work_to_detail", null);
        } else if (this.adapter.parent.isEmbedded) {
            StatisticsUtil.onEvent(this.adapter.parent.activity, "homepage_work_to_detail", null);
        } else {
            StatisticsUtil.onEvent(this.adapter.parent.activity, "mywork_to_detail", null);
        }

        this.adapter.parent.openWork(this.work);
    }
}
