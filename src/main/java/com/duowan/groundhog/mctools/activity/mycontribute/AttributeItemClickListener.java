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
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Single choice: every item is unchecked before the clicked one is checked. arg2 is used
        // directly as an index, so it must match the item's index in attributeItems.
        for (ModVersionDataItem attr : fragment.versionItems) {
            attr.checked = false;
        }

        fragment.versionItems.get(arg2).checked = true;
        fragment.dialog.dismiss();
        fragment.selectedAttributeId = fragment.versionItems.get(arg2).attributeId;
        fragment.setTypeName(fragment.versionItems.get(arg2).attributeName);
    }
}
