/*
 * Consumes every group click on the recommend resource list by returning true. Because the click
 * counts as handled, taps never expand or collapse a group.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.view.View;
import android.widget.ExpandableListView;

class ExpandableGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final RecommendResourceActivity activity;

        ExpandableGroupClickListener(RecommendResourceActivity activity) {
            this.activity = activity;
        }
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    }
