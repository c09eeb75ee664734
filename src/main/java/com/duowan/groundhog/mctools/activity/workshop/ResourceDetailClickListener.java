/*
 * Opens the detail screen for one work when its row is clicked. The screen is started for a result
 * from the works fragment, using the work's base type id, id and resources id captured when the
 * row was bound.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

class ResourceDetailClickListener implements View.OnClickListener {
    final PersonalWorksAdapter2 adapter;
    final PersonalWorksSummary work;

    ResourceDetailClickListener(PersonalWorksAdapter2 adapter, PersonalWorksSummary work) {
        this.adapter = adapter;
        this.work = work;
    }

    @Override
    public void onClick(View view) {
        ResourceDetailActivity.startDetailForResult(adapter.fragment,work.baseTypeId,work.id,work.resourcesId);
    }
}
