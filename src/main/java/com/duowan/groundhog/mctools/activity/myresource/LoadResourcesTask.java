/*
 * Runnable that reloads the addon list for the fragment, but only while the fragment is attached
 * and has an activity. It fetches the addons from the addon manager, replaces the selected-key set
 * with all of their keys, or empties it when there are none, and then posts LoadResourcesUiUpdater
 * through runOnUiThread.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.duowan.groundhog.mctools.activity.addon.PackKey;

import java.util.Set;

class LoadResourcesTask implements Runnable{
    final AddonResourceFragment fragment;
    LoadResourcesTask(AddonResourceFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if(fragment.isAdded() && fragment.activity !=null){
            fragment.addonItems = fragment.addonManager.getAddons();
            // The key set is rebuilt under its lock; a null or empty addon map leaves it empty.
            synchronized (fragment.selectedKeys) {
                if (fragment.addonItems != null && fragment.addonItems.size()>0) {
                    Set<PackKey> keys = fragment.addonItems.keySet();
                    fragment.selectedKeys.clear();
                    fragment.selectedKeys.addAll(keys);
                }else{
                    fragment.selectedKeys.clear();
                }
            }
            fragment.activity.runOnUiThread(new LoadResourcesUiUpdater(LoadResourcesTask.this));
        }
    }
}
