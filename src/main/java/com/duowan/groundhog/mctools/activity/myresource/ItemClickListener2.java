/*
 * Row click handler for the resource list. In batch mode it toggles the resource in the fragment's
 * selection map, keyed by address, sets the row's check button image to match, refreshes the
 * select-all state and redraws the list. Packs the texture handler currently holds are never added
 * here; a toast is shown instead. Outside batch mode the click opens the resource dialog.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.ToastUtil;

class ItemClickListener2 implements View.OnClickListener {
    final ResourceListAdapter adapter;
    final String fileName;
    final McResources resource;
    final ResourceViewHolder2 holder;
    ItemClickListener2(ResourceListAdapter adapter,String fileName,McResources resource,ResourceViewHolder2 holder){
        this.adapter = adapter;
        this.fileName = fileName;
        this.resource = resource;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        if (adapter.fragment.batchMode) {
            // Keeping active packs out of the selection keeps them out of the batch delete, which
            // works only from the selection map.
            if(adapter.fragment.textureHandler.containsPack(fileName)){
                ToastUtil.showShortDirect(adapter.fragment.hostActivity,adapter.fragment.hostActivity.getResources().getString(R.string.str_change_res_bag_text_in_list));
            }else{
                // A second click on the same row removes what the first click added, because both
                // use the resource's address as the key.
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
                // Redraws the rows so every visible row reflects the updated selection map.
                adapter.notifyDataSetChanged();
            }
        } else {
            adapter.fragment.showResourceDialog(resource);
        }
    }
}
