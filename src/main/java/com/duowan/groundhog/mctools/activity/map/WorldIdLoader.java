/*
 * Rebuilds worldIds on a background thread from the worlds WorldUtil reports; worlds 3 and 9 give
 * ";3;9;". It then posts WorldListRefresher to the UI thread.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;

import com.selbezo.core.settings.WorldUtil;
import com.selbezo.pesdk.archive.WorldItem;

import java.util.List;

class WorldIdLoader implements Runnable
{
    final MapReflashFragment owner;
    WorldIdLoader(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void run()
    {
        // starting again from ";" drops worlds that no longer exist
        owner.worldIds = ";";
        List<WorldItem> worldList = WorldUtil.getWorldItems((Context) owner.activity);
        for (WorldItem worldItem : worldList)
            owner.worldIds = owner.worldIds + worldItem.getId() + ";";
        owner.activity.runOnUiThread(new WorldListRefresher(this));
    }
}
