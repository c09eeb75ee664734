/*
 * Handles a tap in the version list dialog. The tapped entry becomes the only checked one, the
 * dialog closes, and the entry's attribute id is stored while its name is shown as the chosen
 * category.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.ModVersionDataItem;

class VersionItemClickListener implements AdapterView.OnItemClickListener {
    final ContributeFragment2 fragment;

    VersionItemClickListener(ContributeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing every flag first leaves exactly one entry checked.
        for (ModVersionDataItem m : fragment.versionList) {
            m.checked = false;
        }
        fragment.versionList.get(position).checked = true;
        fragment.themeDialog.dismiss();
        fragment.selectedAttributeIndex = fragment.versionList.get(position).attributeId;
        fragment.setCategoryText(fragment.versionList.get(position).attributeName);
    }
}
