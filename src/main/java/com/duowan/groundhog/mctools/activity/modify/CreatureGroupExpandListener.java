/*
 * Keeps the creature list to one open group. When a group expands, it walks every group index and
 * collapses each other one, provided the expanded group is reported as expanded.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.widget.ExpandableListView;

class CreatureGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
  final ModifyCreatureActivity activity;

  CreatureGroupExpandListener(ModifyCreatureActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onGroupExpand(int groupPosition) {
    for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
      // The newly expanded position is skipped so that group stays open.
      if (i != groupPosition && activity.expandableList.isGroupExpanded(groupPosition)) {
        activity.expandableList.collapseGroup(i);
      }
    }
  }
}
