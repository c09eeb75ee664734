/*
 * Row click listener that opens the detail screen for one work through
 * ResourceDetailActivity.startDetailForResult, with the works fragment as the caller. It passes
 * the item's base type id, id and resources id.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;

class WorksItemOpenListener implements View.OnClickListener {
    final WorksAdapter adapter;
    final PersonalWorksSummary item;

    WorksItemOpenListener(WorksAdapter worksadapter, PersonalWorksSummary personalworkssummary) {
        adapter = worksadapter;
        item = personalworkssummary;
    }

    @Override
    public void onClick(View v) {
        ResourceDetailActivity.startDetailForResult(adapter.owner, item.baseTypeId, item.id,item.resourcesId);
    }
}
