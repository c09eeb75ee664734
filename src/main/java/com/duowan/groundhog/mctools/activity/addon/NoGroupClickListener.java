/*
 * Consumes every group click by returning true, so taps never collapse or expand a group and
 * groups stay open after expandAllGroups.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final AddonManagerFragment fragment;

    NoGroupClickListener(AddonManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
