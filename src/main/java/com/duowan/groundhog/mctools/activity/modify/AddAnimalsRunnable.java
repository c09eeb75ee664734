/*
 * Adds the animals listed in the intent's "addAnimal" map to the level and to the activity's list,
 * then saves the world. For each non-null item it spawns that type at the player, records a data
 * item and drops the type from the pickable choices. Any failure is only printed.
 */
package com.duowan.groundhog.mctools.activity.modify;

import android.content.Intent;
import android.util.Log;

import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.core.world.AppUtil;
import com.selbezo.pesdk.archive.util.Vector3f;

import java.util.Map;

class AddAnimalsRunnable implements Runnable {
    final ModifyAnimalActivity activity;
    final Intent intent;
    AddAnimalsRunnable(ModifyAnimalActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            if (intent != null) {

                // If the "addAnimal" extra is absent, nothing below runs, and no save happens.
                Map<String, AnimalDataItem> addAnimals = (Map<String, AnimalDataItem>) intent.getSerializableExtra("addAnimal");

                Log.d("ModifyAnimalActivity", "Before adding new animals , dataItemList size : " + activity.dataItems.size());

                if (addAnimals != null) {
                    for (String key : addAnimals.keySet()) {
                        AnimalDataItem item = addAnimals.get(key);
                        if ((item != null)) {
                            // Each item has its own try, so a failing spawn or list update is
                            // printed and the loop goes on.
                            try {
                                Vector3f loc = AppUtil.level.getPlayer().getLocation();

                                // Passes ADULT_AGE as the third argument.
                                activity.spawnEntities(item.getAnimalType(), loc, ModifyAnimalActivity.ADULT_AGE);

                                activity.addDataItem(item.getAnimalType(), ModifyAnimalActivity.ADULT_AGE);
                                activity.removeAnimalItems(item.getAnimalType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    Log.d("ModifyAnimalActivity", "After adding new animals , current size : " + activity.dataItems.size());

                    // The saving indicator is posted to the UI thread before saveEntities, which
                    // reports to activity.handler; the list redraw is posted afterwards.
                    activity.runOnUiThread(new ShowSavedMessageRunnable(this));

                    AppUtil.saveEntities(AppUtil.level,
                            AppUtil.getWorldItem(), activity.activity, activity.handler);

                    activity.runOnUiThread(new NotifyDataChangedRunnable(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
