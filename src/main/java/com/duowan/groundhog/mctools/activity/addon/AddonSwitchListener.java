/*
 * Switch listener that keeps the host dialog's loadedWorlds in step with one world and calls the
 * resourceManager's install with true or false for it.
 */
package com.duowan.groundhog.mctools.activity.addon;

import com.selbezo.app.widget.WiperCheckedListener;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.pesdk.archive.WorldItem;

class AddonSwitchListener implements WiperCheckedListener {

  final AddonListAdapter owner;
  final WorldItem item;

  AddonSwitchListener(AddonListAdapter owner, WorldItem item) {
    this.owner = owner;
    this.item = item;
  }

  @Override
  public void onCheckedChanged(WiperSwitch wiperSwitch, boolean checked) {
    try {
      // Install with true runs only when the world was not yet loaded, so a repeated check does
      // not install twice. On uncheck, install with false runs only if the world was loaded, and
      // the list entry is removed either way.
      if (checked) {
        if (!owner.host.loadedWorlds.contains(item)) {
          owner.host.loadedWorlds.add(item);
          owner.host.resourceManager.install(owner.host.addon, item, true);
        }
      } else {
        if (owner.host.loadedWorlds.contains(item)) {
          owner.host.resourceManager.install(owner.host.addon, item, false);
        }
        owner.host.loadedWorlds.remove(item);
      }
    } catch (Exception e) {
      // Any failure is printed, and the switch keeps its new state.
      e.printStackTrace();
    }
  }

}
