/*
 * Click handler bound to a resource row's menu view. Like the action-button handler, it keeps the
 * row's position, resource and world from bind time and opens the fragment's item options with
 * them.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.archive.WorldItem;

class ResourceMenuClickListener implements View.OnClickListener {
    final ResourceListAdapter2 owner;
    final int pos;
    final McResources resource;
    final WorldItem world;

    ResourceMenuClickListener(final ResourceListAdapter2 owner, final int position, final McResources mcResources, final WorldItem item) {
        this.owner = owner;
        pos = position;
        resource = mcResources;
        world = item;
    }

    @Override
    public void onClick(final View v) {
        owner.fragment.showItemOptions(pos, resource, world);
    }
}
