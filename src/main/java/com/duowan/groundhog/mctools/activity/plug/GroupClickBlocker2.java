/*
 * Consumes every group click on the fragment's expandable list by returning true, so tapping a
 * group header does not collapse or expand it.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickBlocker2 implements ExpandableListView.OnGroupClickListener {
    final ResourceListFragment owner;

    GroupClickBlocker2(ResourceListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
