/*
 * Applies a choice from the map type dialog: exactly one entry of typeList ends up checked, the
 * dialog closes, and the chosen id and name go to the fragment.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.MapTypeDataItem;

class MapTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ContributeSkinFragment fragment;

    MapTypeItemClickListener(ContributeSkinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        for (MapTypeDataItem item : fragment.typeList)
        {
            item.setChecked(false);
        }
        // position indexes typeList directly, so the dialog must list the types in the same order.
        fragment.typeList.get(position).setChecked(true);
        fragment.dialog.dismiss();
        fragment.typeId = fragment.typeList.get(position).getId();
        fragment.setTypeName(fragment.typeList.get(position).getTypeName());
    }
}
