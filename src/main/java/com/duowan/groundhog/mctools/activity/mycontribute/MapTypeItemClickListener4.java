/*
 * Handles a pick in the map-type dialog. It unchecks every type, checks the tapped one, closes the
 * dialog, and records that type's id and name on the fragment, leaving exactly one type checked.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.MapTypeDataItem;

class MapTypeItemClickListener4 implements AdapterView.OnItemClickListener {
    final ContributeFragment fragment;

    MapTypeItemClickListener4(ContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        for (MapTypeDataItem mapType : fragment.mapTypes)
            mapType.setChecked(false);
        // The position indexes fragment.mapTypes directly, so the dialog must list the types in
        // that same order.
        fragment.mapTypes.get(position).setChecked(true);
        fragment.mapTypeDialog.dismiss();
        fragment.mapTypeId = fragment.mapTypes.get(position).getId();
        fragment.setTypeName(fragment.mapTypes.get(position).getTypeName());
    }
}
