/*
 * Applies a choice from the version or definition dialog of the theme fragment. mode 0 picks from
 * versionItems and any other mode from definitionItems. The chosen entry is checked, its id is
 * stored and its name is shown, then the dialog closes.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.AdapterView;

import com.selbezo.model.entity.ModVersionDataItem;

import java.util.ArrayList;

class ModVersionItemClickListener implements AdapterView.OnItemClickListener {
    final ContributeThemeFragment owner;

    final ArrayList items;
    final int mode;

    ModVersionItemClickListener(ContributeThemeFragment owner, ArrayList items, int mode) {
        this.owner = owner;
        this.items = items;
        this.mode = mode;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // Every element of items is cast to ModVersionDataItem, so the list passed in must hold
        // only those.
        for (Object item : items) {

            ((ModVersionDataItem) item).checked = false;
        }

        // Unchecking covers items, while position and the checked entry come from the fragment's
        // list for this mode, so items must be that same list for only one entry to stay checked.
        if (mode == 0) {
             // 版本
            owner.versionItems.get(position).checked = true;
            owner.versionId = owner.versionItems.get(position).attributeId; // 保存版本ID
            owner.setVersionText(owner.versionItems.get(position).attributeName); // 显示版本
        } else {
            // 清晰度
            owner.definitionItems.get(position).checked = true;
            owner.definitionId = owner.definitionItems.get(position).attributeId; // 保存清晰度ID
            owner.setDefinitionText(owner.definitionItems.get(position).attributeName); // 显示清晰度
        }
        owner.dialog.dismiss();
    }
}
