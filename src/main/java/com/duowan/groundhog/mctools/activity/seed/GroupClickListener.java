/*
 * Returns true from every group click, which tells ExpandableListView the click is handled, so
 * tapping a header never collapses or expands its group.
 */
package com.duowan.groundhog.mctools.activity.seed;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SeedListFragment fragment;

    GroupClickListener(SeedListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
