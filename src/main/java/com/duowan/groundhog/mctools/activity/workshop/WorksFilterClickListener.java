/*
 * Opens the type filter dialog from the list header, passing the fragment's shared filterItems and
 * the type value 7 unchanged.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

class WorksFilterClickListener implements View.OnClickListener {
    final WorkshopWorksFragment owner;

    WorksFilterClickListener(WorkshopWorksFragment worksfragment) {
        owner = worksfragment;
    }

    @Override
    public void onClick(View v) {

        owner.showFilterDialog(owner.filterItems, 7);
    }
}
