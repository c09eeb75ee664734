/*
 * Runs on the UI thread after creature entities are loaded. It reveals the list container, hides
 * the progress bar and tells the adapter its data changed so the rows redraw.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.view.View;

class CreatureListRefreshRunnable implements Runnable {
  final CreatureLoadRunnable outer;

  CreatureListRefreshRunnable(CreatureLoadRunnable runnable) {
    this.outer = runnable;
  }

  public void run() {
    outer.activity.container.setVisibility(View.VISIBLE);
    outer.activity.progressBar.setVisibility(View.GONE);
    outer.activity.adapter.notifyDataSetChanged();
  }
}
