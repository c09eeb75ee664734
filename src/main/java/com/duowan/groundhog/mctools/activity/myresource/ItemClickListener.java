/*
 * Handles a tap on a whole skin row. In edit mode it toggles the resource's selection by address;
 * otherwise it shows the resource's detail.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ItemClickListener implements View.OnClickListener {
    final ResourceAdapter adapter;
    final ResourceViewHolder holder;
    final McResources resource;

    ItemClickListener(ResourceAdapter adapter, ResourceViewHolder holder, McResources resource) {
        this.adapter = adapter;
        this.holder = holder;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        if (adapter.host.editMode) {
            // ResourceAdapter.getView sets this tag: "0" for a selectable row and "1" for the skin
            // the player wears now, which only gets a toast.
            String tag = holder.actionButton.getTag().toString();
            if (tag.equals("0")) {
                if (adapter.host.selectedResources.containsKey(resource.getAddress())) {
                    adapter.host.selectedResources.remove(resource.getAddress());
                    holder.actionButton.setBackgroundResource(R.drawable.checkbox_off);
                } else {
                    adapter.host.selectedResources.put(resource.getAddress(), resource);
                    holder.actionButton.setBackgroundResource(R.drawable.checkbox_on);
                }
                // The selection changed, so the select-all state and all visible rows are
                // refreshed.
                adapter.host.updateSelectAllButton();
                adapter.notifyDataSetChanged();
            } else if (tag.equals("1")) {
                ToastUtil.showShortDirect(adapter.host.activity, adapter.host.activity.getResources().getString(R.string.skin_in_use));
            }
        } else {
            adapter.host.showResourceDetail(resource);
        }
    }
}
