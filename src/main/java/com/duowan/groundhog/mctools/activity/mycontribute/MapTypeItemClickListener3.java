/*
 * Makes the tapped entry the only checked item in typeList, closes popupDialog and records its id
 * and name as the chosen category.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.MapTypeDataItem;

class MapTypeItemClickListener3 implements AdapterView.OnItemClickListener {
    final ContributeSkinFragment2 fragment;

    MapTypeItemClickListener3(ContributeSkinFragment2 frag) {
        fragment = frag;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Unchecking every item first keeps a single one checked. position indexes typeList, which
        // must be in the same order as the list shown.
        for (MapTypeDataItem item : fragment.typeList){
            item.setChecked(false);
        }
        fragment.typeList.get(position).setChecked(true);
        fragment.popupDialog.dismiss();
        fragment.selectedTypeId = fragment.typeList.get(position).getId();
        fragment.setCategoryText(fragment.typeList.get(position).getTypeName());
    }
}
