/*
 * Click handler for one row in the referenced-resource list built by RefResourceViewHolder; it
 * passes that row's resource to the holder's activity through openResource.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.model.entity.community.PostRefResource;

class RefResourceClickListener implements View.OnClickListener {
    final PostRefResource resource;
    final RefResourceViewHolder holder;

    RefResourceClickListener(RefResourceViewHolder refResourceViewHolder, PostRefResource postRefResource) {
        this.holder = refResourceViewHolder;
        this.resource = postRefResource;
    }

    @Override
    public void onClick(View view) {
        this.holder.activity.openResource(this.resource);
    }
}
