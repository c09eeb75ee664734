/*
 * Opens the detail screen for one resource row when it is tapped, using the adapter's context to
 * start it.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.sound.SoundDetailActivity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class ResourceClickListener implements View.OnClickListener{
    final ResourceDetailEntity entity;
    final ResourceExpandableAdapter adapter;

    ResourceClickListener(ResourceExpandableAdapter adapter, ResourceDetailEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        Integer baseTypeId = entity.getBaseTypeId();
        // Map, skin, script and texture resources share one detail screen opened by type and id;
        // sound resources get their own screen, and any other type does nothing.
        if (McResourceBaseTypeEnums.Map.getCode() == baseTypeId || McResourceBaseTypeEnums.Skin.getCode() == baseTypeId
                || McResourceBaseTypeEnums.Script.getCode() == baseTypeId
                || McResourceBaseTypeEnums.Texture.getCode() == baseTypeId) {
            ResourceDetailActivity.startDetail(adapter.context, baseTypeId, entity.getId());
        } else if (McResourceBaseTypeEnums.Sound.getCode() == baseTypeId) {

            Intent intent = new Intent(adapter.context, SoundDetailActivity.class);
            // The id goes in as a string under "detailId", alongside the type as "baseType" and
            // the title.
            intent.putExtra("detailId", "" + entity.getId());
            intent.putExtra("baseType",baseTypeId);
            intent.putExtra("title", entity.getTitle());
            adapter.context.startActivity(intent);
        }

    }
}
