/*
 * Group click listener for the related-resources list that returns true for every click, consuming
 * it so groups stay as the fragment expanded them.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.View;
import android.widget.ExpandableListView;

class AddonGroupClickListener implements ExpandableListView.OnGroupClickListener {
  final AddonDetailFragment owner;

  AddonGroupClickListener(AddonDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
    return true;
  }
}
