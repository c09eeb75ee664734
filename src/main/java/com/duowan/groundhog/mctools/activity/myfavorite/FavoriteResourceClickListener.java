/*
 * Opens the detail screen of a favorited resource when its row is tapped, choosing the screen by
 * the resource's base type id. Map, skin, texture, script and add-on open the shared resource
 * detail screen with the type and id. Seed opens the seed detail screen with the id as a string,
 * the type and the title. Any other type does nothing.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedDetailActivity;
import com.selbezo.model.entity.FavoriteResources;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class FavoriteResourceClickListener implements View.OnClickListener{
    final FavoriteAdapter outer;
    final FavoriteResources resource;

    FavoriteResourceClickListener(FavoriteAdapter favoriteAdapter, FavoriteResources resource) {
        this.outer = favoriteAdapter;
        this.resource = resource;
    }

    @Override
    public void onClick(View v) {
        if (McResourceBaseTypeEnums.Map.getCode() == resource.getBaseTypeId().intValue()
                || McResourceBaseTypeEnums.Skin.getCode() == resource.getBaseTypeId().intValue()
                || McResourceBaseTypeEnums.Texture.getCode() == resource.getBaseTypeId().intValue()
                || McResourceBaseTypeEnums.Script.getCode() == resource.getBaseTypeId().intValue()
                || McResourceBaseTypeEnums.Addon.getCode() == resource.getBaseTypeId().intValue()) {
            // Launched with the activity of the fragment that owns the adapter.
            ResourceDetailActivity.startDetail(outer.fragment.activity, resource.getBaseTypeId(), resource.getId());
        } else if (resource.getBaseTypeId().intValue() == McResourceBaseTypeEnums.Seed.getCode()) {
            Intent intent = new Intent(outer.fragment.activity, SeedDetailActivity.class);
            intent.putExtra("detailId", resource.getId() + "");
            intent.putExtra("baseType", resource.getBaseTypeId());
            intent.putExtra("title", resource.getTitle());
            // The seed screen is started through the fragment rather than the activity.
            outer.fragment.startActivity(intent);
        }
    }
}
