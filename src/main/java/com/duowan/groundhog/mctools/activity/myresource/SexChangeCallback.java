/*
 * Saves the sex picked in the model dialog for one resource. If it differs from the current value,
 * it records the pick in pendingNames, writes it to localSkinStore or resourceDao depending on
 * isLocal, and updates the skin path for resourceKey.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.Task;

class SexChangeCallback implements Task {
    final ResourceMenuListener owner;

    SexChangeCallback(ResourceMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute(Object... vals) {
        if (vals != null) {
            String name = vals[0].toString();
            String currentSex = owner.resource.getSex();
            if (owner.fragment.pendingNames.containsKey(owner.resource.getId())) {
                currentSex = owner.fragment.pendingNames.get(owner.resource.getId());
            }
            // A missing current value counts as a change. Picking the same value writes nothing.
            if (currentSex == null || !name.equals(currentSex)) {
                owner.fragment.pendingNames.put(owner.resource.getId(), name);
                if (owner.resource.isLocal) {
                    owner.fragment.localSkinStore.updateSex(owner.resource.getId(), name);
                } else {
                    owner.fragment.resourceDao.updateSex(owner.resource.getId(), name);
                }
                owner.fragment.updateSkinPath(owner.resourceKey, name);
            }
        }
    }
}
