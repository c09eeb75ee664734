/*
 * Opens the detail screen for one personal work when its row is tapped, passing the work's base
 * type, id and resource id, and starts it for a result from the main workroom activity.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

class PersonalWorksClickListener implements View.OnClickListener {
    final PersonalWorksAdapter adapter;
    final PersonalWorksSummary summary;

    PersonalWorksClickListener(PersonalWorksAdapter adapter, PersonalWorksSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View view) {
        ResourceDetailActivity.startDetailForResult(adapter.activity, summary.baseTypeId, summary.id, summary.resourcesId);
    }
}
