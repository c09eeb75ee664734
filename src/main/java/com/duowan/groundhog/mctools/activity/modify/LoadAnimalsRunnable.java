/*
 * Loads the level's entities and then the animal items into the activity, then posts
 * RefreshListRunnable to the UI thread to show and redraw the list.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.util.Log;

class LoadAnimalsRunnable implements Runnable {
    final ModifyAnimalActivity activity;

    LoadAnimalsRunnable(ModifyAnimalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadEntities();
        activity.loadAnimalItems();

        Log.d("ModifyAnimalActivity", "dataItemList size : " + activity.dataItems.size());

        activity.runOnUiThread(new RefreshListRunnable(this));
    }
}
