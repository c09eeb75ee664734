/*
 * Opens the detail screen for one favorite resource when its row is tapped, passing the resource's
 * base type id and id together with the fragment's activity.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.FavoriteResources;

class FavoriteClickListener implements View.OnClickListener {
    final FavoriteResources resource;
    final FavoriteAdapter adapter;
    FavoriteClickListener(FavoriteAdapter adapter, FavoriteResources resource) {
        this.adapter = adapter;
        this.resource=resource;
    }

    @Override
    public void onClick(View v) {
        ResourceDetailActivity.startDetail(adapter.fragment.activity, resource.getBaseTypeId().intValue(), resource.getId().longValue());
    }
}
