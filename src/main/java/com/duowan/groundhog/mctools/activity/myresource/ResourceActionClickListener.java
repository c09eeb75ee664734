/*
 * Click handler for an item's action button in the resource list. It keeps the position, resource
 * record and world captured when the row was bound, and passes all three to the fragment's item
 * options menu.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.selbezo.model.persistence.McResources;
import com.selbezo.pesdk.archive.WorldItem;

/**
 * 操作按钮点击的监听事件
 */
class ResourceActionClickListener implements View.OnClickListener {
    final ResourceListAdapter2 owner;
    final int pos;
    final McResources resource;
    final WorldItem world;

    ResourceActionClickListener(final ResourceListAdapter2 owner, final int position, final McResources mcResources, final WorldItem item) {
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
