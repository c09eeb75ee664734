/*
 * Consumes every tap on a group header so groups never collapse or expand on click; the fragment
 * expands all of them itself.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final SkinGroupListFragment fragment;

    GroupClickListener(SkinGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
