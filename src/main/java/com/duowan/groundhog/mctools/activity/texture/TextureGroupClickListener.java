/*
 * Returns true for every group click, consuming it so the texture list's groups, which
 * TextureFragment expands after each load, stay open.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;
import android.widget.ExpandableListView;

class TextureGroupClickListener
  implements ExpandableListView.OnGroupClickListener
{
  final TextureFragment fragment;

  TextureGroupClickListener(TextureFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
  {
    return true;
  }
}
