/*
 * Retry action for the no-network hint: it sets hasMore back to true so loadData does not stop at
 * its no-more branch, then reloads.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class RefreshClickListener
  implements View.OnClickListener
{
  final TextureFragment fragment;

  RefreshClickListener(TextureFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onClick(View v)
  {
    fragment.hasMore = true;
    fragment.loadData();
  }
}
