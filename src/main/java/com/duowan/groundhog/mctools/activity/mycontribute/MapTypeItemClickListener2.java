/*
 * Makes the map type list single-choice: a click unchecks every type, checks the clicked one,
 * closes the dialog and stores that type's id and name on the fragment.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.MapTypeDataItem;

import java.util.Iterator;

class MapTypeItemClickListener2 implements AdapterView.OnItemClickListener {
    final com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment;

    MapTypeItemClickListener2(com.duowan.groundhog.mctools.activity.mycontribute.MapContributeFragment fragment) {
        this.fragment = fragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every item is cleared first, so at most one stays checked.
        Iterator iterator = fragment.typeItems.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            ((MapTypeDataItem) iterator.next()).setChecked(false);
        }
        // The clicked position indexes typeItems directly, so the dialog must list the types in
        // the same order.
        fragment.typeItems.get(position).setChecked(true);
        fragment.typeDialog.dismiss();
        fragment.typeId = fragment.typeItems.get(position).getId();
        fragment.setTypeText(fragment.typeItems.get(position).getTypeName());
    }
}
