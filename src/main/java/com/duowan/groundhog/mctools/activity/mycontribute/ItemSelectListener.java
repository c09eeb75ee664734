/*
 * Handles a pick in a version list dialog. It unchecks every item in the list it was given, then
 * checks the picked entry in mainVersions when listType is 0, or in subVersions for any other
 * type. It stores that entry's attributeId, shows its name and dismisses the dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.ModVersionDataItem;

import java.util.ArrayList;
import java.util.Iterator;

class ItemSelectListener implements AdapterView.OnItemClickListener {
    final TextureContributeFragment fragment;
    /**
     * The items must be ModVersionDataItem, and they should be the list the dialog shows, since
     * position indexes the fragment's list.
     */
    final ArrayList items;
    final int listType;

    ItemSelectListener(TextureContributeFragment textureContributeFragment, ArrayList arrayList, int i) {
        this.fragment = textureContributeFragment;
        this.items = arrayList;
        this.listType = i;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Iterator it = this.items.iterator();
        // The loop clears every item first, so only the picked entry stays checked.
        while (it.hasNext()) {
            ((ModVersionDataItem) it.next()).checked = false;
        }
        if (this.listType == 0) {
            this.fragment.mainVersions.get(position).checked = true;
            this.fragment.mainAttrId = this.fragment.mainVersions.get(position).attributeId;
            this.fragment.setCategoryText(this.fragment.mainVersions.get(position).attributeName);
        } else {
            this.fragment.subVersions.get(position).checked = true;
            this.fragment.subAttrId = this.fragment.subVersions.get(position).attributeId;
            this.fragment.setSubCategoryText(this.fragment.subVersions.get(position).attributeName);
        }
        this.fragment.dialog.dismiss();
    }
}
