/*
 * Click handler for a row's select button. In batch mode it toggles the resource in the fragment's
 * selection map, keyed by address, sets the row's check button image to match, updates the
 * select-all state and redraws the list. Outside batch mode clicks do nothing. It does not itself
 * check whether the pack is active.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;

class SelectButtonListener implements View.OnClickListener {
    final ResourceListAdapter adapter;
    final McResources resource;
    final ResourceViewHolder2 holder;
    SelectButtonListener(ResourceListAdapter adapter,McResources resource,ResourceViewHolder2 holder){
        this.adapter = adapter;
        this.resource = resource;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (adapter.fragment.batchMode) {
            // The address is the key, so two resources with the same address share one entry, and
            // a second click removes the first.
            if (adapter.fragment.selectedResources.containsKey(resource.getAddress())) {
                synchronized (adapter.fragment.selectedResources) {
                    adapter.fragment.selectedResources.remove(resource.getAddress());
                }
                holder.checkButton.setBackgroundResource(R.drawable.to_be_select);
            } else {
                synchronized (adapter.fragment.selectedResources) {
                    adapter.fragment.selectedResources.put(resource.getAddress(), resource);
                }
                holder.checkButton.setBackgroundResource(R.drawable.already_select);
            }
            adapter.fragment.updateSelectAllState();
            adapter.notifyDataSetChanged();
        }
    }
}
