/*
 * Loads the creature entities on the calling thread, then posts CreatureListRefreshRunnable to the
 * UI thread, since Android views may only be updated there.
 */
package com.duowan.groundhog.mctools.activity.modify;

class CreatureLoadRunnable implements Runnable {
  final ModifyCreatureActivity activity;

  CreatureLoadRunnable(ModifyCreatureActivity activity) {
    this.activity = activity;
  }

  public void run() {
    activity.loadEntities();
    activity.runOnUiThread(new CreatureListRefreshRunnable(this));
  }
}
