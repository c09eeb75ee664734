/*
 * Click handler for a row's check button that opens the fragment's resource dialog, but only for
 * resources that have a status and base type id 4; any other resource ignores the click.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.selbezo.model.persistence.McResources;

class DetailClickListener implements View.OnClickListener {
    final ResourceListAdapter adapter;
    final McResources resource;
    DetailClickListener(ResourceListAdapter adapter,McResources resource){
        this.adapter = adapter;
        this.resource = resource;
    }
    @Override
    public void onClick(View v) {
        if (resource.getStatus() == null
                || resource.getBaseTypeId() != 4) {
            return;
        }

        adapter.fragment.showResourceDialog(resource);
    }
}
