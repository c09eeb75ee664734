/*
 * Removes one resource from the post editor, then refreshes the resource strip and its count.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.persistence.McResources;

class RemoveResourceClickListener implements View.OnClickListener {
    final ResourceListAdapter adapter;
    final int position;

    RemoveResourceClickListener(ResourceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        McResources mc = adapter.activity.resources.get(position);
        // Only resources whose ext1 is "post" are recorded in selectedResources before they leave
        // the list.
        if (mc != null && "post".equals(mc.getExt1())) {//加入RTS列表
            adapter.activity.selectedResources.add(mc);
        }
        adapter.activity.resources.remove(position);

        adapter.activity.resourceAdapter.notifyDataSetChanged();
        adapter.activity.updateResourceCount();
    }
}
