/*
 * Callback that receives the EntityData produced by an entity load.
 */
package com.duowan.groundhog.mctools.archive;

import com.selbezo.pesdk.archive.io.EntityDataConverter.EntityData;

public interface EntityDataLoadListener {
	public void onEntitiesLoaded(EntityData entities);
}
