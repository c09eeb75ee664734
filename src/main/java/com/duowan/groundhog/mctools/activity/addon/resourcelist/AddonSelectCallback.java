/*
 * Runs after the version-compatibility dialog when the addon is already stored. It acts only when
 * the first parameter equals "1" and the holder has both a store and a dialog. In that case it
 * opens the stored item in the info dialog if the item has a pack id and a pack version, and
 * otherwise shows the can-not-be-hit toast.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

class AddonSelectCallback implements Task {
	final AddonActionClickListener parent;

	AddonSelectCallback(final AddonActionClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void execute(Object... param) {
		if (param != null && param[0].equals("1")) {
			if (parent.holder.addonListener != null && parent.holder.addonDialog != null) {
				// Served from the holder's cache, which holds the item found when the button was
				// tapped.
				AddonItem item = parent.holder.getAddonItem(parent.addonKey);
				if (item.getAddonPackId() != null && item.getAddonPackVersion() != null) {
					parent.holder.addonDialog.openAddon(item);
					parent.holder.addonDialog.show();
				}
				else {
					ToastUtil.showShortRes(parent.activity.getApplicationContext(), R.string.can_not_be_hit);
				}
			}
		}
	}
}
