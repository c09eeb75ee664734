/*
 * Callbacks for showing, hiding and querying the player's controls.
 */
package com.duowan.groundhog.mctools.activity.video;

public interface PlayerControlListener {
  void onShow();
  void onHide();
  boolean isShowing();
}
