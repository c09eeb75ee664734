/*
 * Scrolls the fragment's tab strip to the right by nearly one screen width on each click, reading
 * the context and the scroll view from the owning fragment.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.view.View;

import com.selbezo.util.DensityUtil;

class TabScrollClickListener implements android.view.View.OnClickListener
{
    final ForumListFragment owner;

    TabScrollClickListener(ForumListFragment forumlistfragment)
    {
        owner = forumlistfragment;
    }

    public void onClick(View view)
    {
        // The distance is the screen width minus 28 dp in pixels; e.g. a 1080 px screen at density
        // 3 scrolls 1080 − 84 = 996 px.
        int i = DensityUtil.getScreenWidth(owner.context) - DensityUtil.dp2px(owner.context, 28);
        owner.tabScrollView.smoothScrollBy(i, 0);
    }
}
