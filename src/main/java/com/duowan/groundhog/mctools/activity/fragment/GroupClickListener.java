package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Group headers take no action on tap. The expanded state set in showGroups is kept.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final McResourceGroupFragment fragment;

    GroupClickListener(final McResourceGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        // consume the click so groups stay expanded
        return true;
    }
}
