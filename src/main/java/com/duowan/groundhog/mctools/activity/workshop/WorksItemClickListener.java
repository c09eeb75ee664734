/*
 * Item-click listener on the works list; its handler takes no action. Opening a work is done by
 * the WorksItemOpenListener that WorksAdapter.getView sets on each row.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;
import android.widget.AdapterView;

class WorksItemClickListener implements AdapterView.OnItemClickListener {
    final WorkshopWorksFragment owner;

    WorksItemClickListener(WorkshopWorksFragment worksfragment) {
        owner = worksfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
