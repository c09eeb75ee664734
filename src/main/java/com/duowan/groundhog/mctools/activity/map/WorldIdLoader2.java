/*
 * Rebuilds the fragment's resourceIds from the local world items on a background thread, in the
 * form ";id1;id2;". It then posts WorldIdUiUpdater to the UI thread to hand the string to the
 * adapter. If no world list is returned, resourceIds stays ";" and nothing is posted.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;

import com.selbezo.core.settings.WorldUtil;
import com.selbezo.pesdk.archive.WorldItem;

import java.util.List;

class WorldIdLoader2 implements Runnable {
	final MapResourceFragment2 owner;

	WorldIdLoader2(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Resetting first means ids appended earlier by DownloadHandler are replaced by the
		// current set of worlds.
		owner.resourceIds = ";";
		List<WorldItem> worlds = WorldUtil.getWorldItems((Context) owner.activity);
		if (worlds != null) {
			for (WorldItem worldItem : worlds) {
				owner.resourceIds = owner.resourceIds + worldItem.getId() + ";";
			}
			owner.activity.runOnUiThread(new WorldIdUiUpdater(WorldIdLoader2.this));
		}
	}
}
