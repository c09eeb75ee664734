/*
 * Opens the detail screen for a tapped resource card after translating its base type into the
 * resource type code passed to ResourceDetailActivity, logging a statistics event first.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;

import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.entity.personalworkspace.PersonalWorksSummary;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StatisticsUtil;

class ResourceDetailClickListener implements View.OnClickListener
{
    final ResourceGroupAdapter adapter;

    final PersonalWorksSummary summary;

    ResourceDetailClickListener(ResourceGroupAdapter adp, PersonalWorksSummary epy)
    {
        adapter = adp;
        summary = epy;
    }

    @Override
    public void onClick(View v)
    {
        // -1 marks an unsupported type: only base types 1, 2, 4 and 6 map to a code (4, for
        // example, becomes the Texture code), and any other value keeps -1, so the check below
        // skips both the event and the navigation.
        int id = -1;
        switch (summary.baseTypeId)
        {
            case 1:
                id = McResourceBaseTypeEnums.Map.getCode();
                break;
            case 2:
                id = McResourceBaseTypeEnums.Skin.getCode();
                break;
            case 4:
                id = McResourceBaseTypeEnums.Texture.getCode();
                break;
            case 6:
                id = McResourceBaseTypeEnums.Script.getCode();
                break;
        }
        if (id > -1)
        {
            StatisticsUtil.onEvent(adapter.activity.activity, "resource_group_to_detail", (String) null);
            ResourceDetailActivity.startDetailForResult(adapter.activity.activity, id, summary.id, summary.resourcesId);
        }
    }
}
