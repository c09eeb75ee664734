/*
 * Reacts to a tab press on the forum screen by showing the matching pager page. It then logs an
 * analytics event named after the tab, tagged with the forum's name and id when these are known.
 */
package com.duowan.groundhog.mctools.activity.community;

import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.VfansScrollTabpage;
import com.selbezo.app.widget.VfansTabpageSelectListener;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

import java.util.HashMap;

class VFansTabSelectListener implements VfansTabpageSelectListener
{
    final VFansActivity activity;

    final CustomViewPager pager;

    VFansTabSelectListener(VFansActivity activity, CustomViewPager pager)
    {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(VfansScrollTabpage tabPage, int position)
    {
        pager.setCurrentItem(position);
        HashMap hashmap = new HashMap();
        String eventName = "";
        // The forum tag has the form name(id), e.g. Builders(12); it is left out when info, tieba
        // or the name is missing.
        if (activity.info != null && activity.info.tieba != null && !StringUtil.isBlank(activity.info.tieba.name))
            hashmap.put("forum", String.format("%s(%d)", new Object[] {
                activity.info.tieba.name, Long.valueOf(activity.info.tieba.id)
            }));
        // Positions follow the page order built by VFansPagerAdapter: 0 posts, 1 latest, 2
        // headlines, 3 members.
        switch (position)
        {
        case 0: // '\0'
            eventName = "vfan_tab_newest_click";
            break;

        case 1: // '\001'
            eventName = "vfan_tab_master_click";
            break;

        case 2: // '\002'
            eventName = "vfan_tab_work_click";
            break;

        case 3: // '\003'
            eventName = "vfan_tab_member_click";
            break;

        // Any other position logs an event with an empty name.
        default:
            break;
        }
        StatisticsUtil.onEvent(activity, eventName, hashmap);
    }
}
