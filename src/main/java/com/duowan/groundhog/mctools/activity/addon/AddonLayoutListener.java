/*
 * Global layout listener that stores the title bar height in the fragment and passes it to the
 * details scroll view. It stays registered, ignores later layouts once topHeight is non-zero, and
 * retries on the next pass if the height was 0.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class AddonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final AddonDetailFragment owner;
  final RelativeLayout layout;

  AddonLayoutListener(AddonDetailFragment owner, RelativeLayout layout) {
    this.owner = owner;
    this.layout = layout;
  }

  @Override
  public void onGlobalLayout() {
    if (owner.topHeight == 0) {
      owner.topHeight = layout.getHeight();
      owner.detailsScroll.setTopHeight(owner.topHeight);
    }
  }
}
