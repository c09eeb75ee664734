/*
 * Opens the detail screen for a resource row when it is tapped. The summary's baseTypeId is
 * translated into a McResourceBaseTypeEnums code: 6 to Script, 4 to Texture, 2 to Skin and 1 to
 * Map. The detail activity is then started for a result from the adapter's activity, with that
 * code, the summary id and resourcesId.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

class ResourceOpenClickListener implements View.OnClickListener {
    final ResourceGroupAdapter adapter;
    final PersonalWorksSummary summary;

    ResourceOpenClickListener(ResourceGroupAdapter adapter, PersonalWorksSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        if (summary != null) {
            int baseTypeId = -1;
            switch (summary.baseTypeId) {
                case 6:
                    baseTypeId = McResourceBaseTypeEnums.Script.getCode();
                    break;
                case 4:
                    baseTypeId = McResourceBaseTypeEnums.Texture.getCode();
                    break;
                case 2:
                    baseTypeId = McResourceBaseTypeEnums.Skin.getCode();
                    break;
                case 1:
                    baseTypeId = McResourceBaseTypeEnums.Map.getCode();
                    break;
            }
            // Any other base type, for example 3, keeps -1, and the tap does nothing.
            if (baseTypeId>-1){
                ResourceDetailActivity.startDetailForResult(adapter.activity, baseTypeId, summary.id,summary.resourcesId);
            }
        }
    }
}
