package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.ModVersionDataItem;

class AttributeItemClickListener implements AdapterView.OnItemClickListener {

    final ContributePublishFragment fragment;

    AttributeItemClickListener(ContributePublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: every item is unchecked before the clicked one is checked. position is used
        // directly as an index, so it must match the item's index in attributeItems.
        for (ModVersionDataItem attr : fragment.versionItems) {
            attr.checked = false;
        }

        fragment.versionItems.get(position).checked = true;
        fragment.dialog.dismiss();
        fragment.selectedAttributeId = fragment.versionItems.get(position).attributeId;
        fragment.setTypeName(fragment.versionItems.get(position).attributeName);
    }
}
