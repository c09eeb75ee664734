/*
 * Handles the write-post button on the forum screen. It logs two analytics events, then opens
 * WritePostActivity for the current group. The post screen opens only when the user is logged in
 * and is a member. Membership is read from info.tieba.member, which the join and quit callbacks
 * set to 1 and to null.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;

class VFansWriteClickListener implements android.view.View.OnClickListener
{
    final VFansActivity activity;

    VFansWriteClickListener(VFansActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The first event carries no parameters; the second adds the forum tag in name(id) form
        // when the forum name is known.
        StatisticsUtil.onEvent((Context) activity, "vfans_write_post", (String) null);
        HashMap hashmap = new HashMap();
        if (activity.info != null && activity.info.tieba != null && !StringUtil.isBlank(activity.info.tieba.name))
            hashmap.put("forum", String.format("%s(%d)", new Object[] {
                activity.info.tieba.name, Long.valueOf(activity.info.tieba.id)
            }));
        StatisticsUtil.onEvent(activity, "vfan_write_click", hashmap);
        if (MyApplication.getInstance().isLoggedIn())
        {
            // A null info, tieba or member, or any value other than 1, counts as not a member and
            // shows a toast instead.
            if (activity.info != null && activity.info.tieba != null && activity.info.tieba.member != null && activity.info.tieba.member.intValue() == 1)
            {
                Intent intent = new Intent(activity, WritePostActivity.class);
                // The post editor receives the group id and a true fansGroup flag as extras.
                intent.putExtra("forumId", activity.groupId);
                intent.putExtra("fansGroup", true);
                activity.startActivity(intent);
            } else
            {
                ToastUtil.showShortDirect(activity, "\u53ea\u6709\u8be5\u5708\u6210\u5458\u624d\u53ef\u4ee5\u53d1\u8868\u52a8\u6001\uff01");
            }
        } else
        {
            // Logged-out users are sent to the login screen with a prompt from a string resource,
            // and this click does not open the post screen.
            AppHelper2.openLoginFromMenu((Context) activity, activity.getResources().getString(R.string.like_post_click_listener_text));
        }
    }
}
