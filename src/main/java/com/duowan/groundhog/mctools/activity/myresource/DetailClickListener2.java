/*
 * Row click handler for the add-on list. It maps the stored row position to a key in selectedKeys
 * and looks up that key's AddonItem. Only when the item's comeFrom is 0 does it open
 * AddonDetailActivity, passing the add-on base-type code and the item id.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.addon.AddonDetailActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.AddonItem;

class DetailClickListener2 implements View.OnClickListener {
    final ResourceAdapter2 adapter;
    final int position;

    DetailClickListener2(ResourceAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // Any exception from the lookup or the launch is printed and swallowed, so a position that
        // no longer resolves just ignores the click.
        try {
            final AddonItem item = adapter.fragment.addonItems.get(adapter.fragment.selectedKeys.get(position));
            if(item!=null && item.getComeFrom() == 0){
                Intent intent = new Intent(adapter.fragment.activity, AddonDetailActivity.class);
                intent.putExtra("baseType", McResourceBaseTypeEnums.Addon.getCode());
                intent.putExtra("resourceId", item.getId());
                adapter.fragment.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
