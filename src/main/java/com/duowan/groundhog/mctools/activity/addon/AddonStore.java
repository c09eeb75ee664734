/*
 * Declares the addon store contract: addons mapped by PackKey and filled by load, saving and
 * deleting, lookups by id or name, and installing an addon into a world.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.model.persistence.AddonItem;
import com.selbezo.pesdk.archive.WorldItem;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface AddonStore
{
	Map<PackKey, AddonItem> getAddons();
	void load(File file);
	void save(List<AddonItem> list);
	boolean delete(AddonItem addonItem);
	boolean isInstalledIn(AddonItem addonItem, WorldItem worldItem);
	AddonItem findById(Long id);
	AddonItem findByName(String name);
	void install(AddonItem addonItem, WorldItem worldItem, boolean newUuid);
}
