/*
 * Runs on the UI thread after WorldIdLoader2 finishes, passes the rebuilt resourceIds to the
 * fragment's adapter and then redraws the list.
 */
package com.duowan.groundhog.mctools.activity.map;

class WorldIdUiUpdater implements Runnable {
	final WorldIdLoader2 owner;

	WorldIdUiUpdater(WorldIdLoader2 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.adapter.setSeparator(owner.owner.resourceIds);
		if (owner.owner.adapter != null) {
			owner.owner.adapter.notifyDataSetChanged();
		}
	}
}
