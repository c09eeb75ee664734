/*
 * Intercepts taps on the group headers of an expandable list and reports each tap as handled, so
 * the list never applies its own header-tap behaviour.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.view.View;
import android.widget.ExpandableListView;

import com.duowan.groundhog.mctools.activity.base.LoadingFragment;

class GroupClickListener implements ExpandableListView.OnGroupClickListener {

    final LoadingFragment fragment;

    GroupClickListener(final LoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition, final long id) {
        // consume the click so groups stay expanded
        return true;
    }
}
