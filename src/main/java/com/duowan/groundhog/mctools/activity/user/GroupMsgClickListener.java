/*
 * Opens the home page of whoever sent a group message when its avatar is tapped, choosing the
 * workshop page or the user page from the message info held by the group.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.workshop.WorkshopHomePageActivity;
import com.selbezo.model.entity.resource.ResourceGroup;

class GroupMsgClickListener implements View.OnClickListener
{
    final ResourceGroupAdapter adapter;

    final ResourceGroup group;

    GroupMsgClickListener(ResourceGroupAdapter adp, ResourceGroup gp)
    {
        adapter = adp;
        group = gp;
    }

    @Override
    public void onClick(View v)
    {
        // A null group or null message info makes the tap do nothing; workshop info wins when both
        // are present, and if neither is set no page opens.
        if (group != null && group.msgInfo != null)
        {
            if (group.msgInfo.apiStudioSimple != null)
            {
                Intent intent = new Intent(adapter.activity, WorkshopHomePageActivity.class);
                intent.putExtra("workshopId", group.msgInfo.apiStudioSimple.id);
                adapter.activity.startActivity(intent);
            }
            else if (group.msgInfo.userSimple != null)
            {
                Intent intent = new Intent(adapter.activity, UserHomePageActivity.class);
                intent.putExtra("userId", group.msgInfo.userSimple.getUserId());
                adapter.activity.startActivity(intent);
            }
        }
    }
}
