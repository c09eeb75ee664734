/*
 * Consumes every group click on an expandable list by returning true, so tapping a group header
 * does not expand or collapse it.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  final TextureDetailFragment fragment;

  NoGroupClickListener(TextureDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    return true;
  }
}
