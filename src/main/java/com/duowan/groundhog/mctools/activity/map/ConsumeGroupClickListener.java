/*
 * Group click listener for the resource list; returning true marks the click handled, so
 * ExpandableListView skips its own expand and collapse toggle.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.widget.ExpandableListView;

class ConsumeGroupClickListener implements ExpandableListView.OnGroupClickListener
{
    final MapReflashFragment owner;
    ConsumeGroupClickListener(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    // groups stay expanded: the click is consumed
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id)
    {
        return true;
    }
}
