/*
 * Handles a tap on a row's checkbox in edit mode, adding or removing the resource by address in
 * selectedResources. Outside edit mode the tap does nothing.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;

class ToggleClickListener implements View.OnClickListener {
    final ResourceAdapter adapter;
    final McResources resource;
    final ResourceViewHolder holder;

    ToggleClickListener(ResourceAdapter adapter, McResources resource, ResourceViewHolder holder) {
        this.adapter = adapter;
        this.resource = resource;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if(adapter.host.editMode){
            if (adapter.host.selectedResources.containsKey(resource.getAddress())) {
                adapter.host.selectedResources.remove(resource.getAddress());
                holder.actionButton.setBackgroundResource(R.drawable.checkbox_off);
            } else {
                adapter.host.selectedResources.put(resource.getAddress(), resource);
                holder.actionButton.setBackgroundResource(R.drawable.checkbox_on);
            }
            // Refreshes select-all and redraws every row, so the checkbox drawn by getView matches
            // the map.
            adapter.host.updateSelectAllButton();
            adapter.notifyDataSetChanged();
        }
    }
}
