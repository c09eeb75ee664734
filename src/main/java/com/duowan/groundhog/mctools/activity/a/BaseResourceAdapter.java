/*
 * Shared base for adapters that list ResourceDetailEntity items, providing count, item lookup and
 * position-based ids while subclasses build the rows. The list can be swapped with setResources,
 * and a null list counts as empty.
 */
package com.duowan.groundhog.mctools.activity.a;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;

import java.util.List;

public abstract class BaseResourceAdapter extends BaseAdapter {

    protected List<ResourceDetailEntity> resources;
    protected Activity activity;
    protected ResourceStateProvider walletHelper;

    protected boolean showPrice;

    public ResourceDetailEntity getResource(int position) {
        return resources == null ? null : resources.get(position);
    }

    /**
     * Only replaces the reference; the adapter is not notified here.
     */
    public void setResources(List<ResourceDetailEntity> resources) {
        this.resources = resources;
    }

    @Override
    public int getCount() {
        return resources == null ? 0 : resources.size();
    }

    @Override
    public Object getItem(int position) {
        return getResource(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not follow an item when the list changes.
        return position;
    }

}
