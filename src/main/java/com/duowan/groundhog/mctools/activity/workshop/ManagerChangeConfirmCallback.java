/*
 * Runs after the chief-handover confirmation dialog and, only when the first argument equals the
 * Integer 1, applies the chosen manager type to the user and list position saved in
 * ManagerTypeCallback.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfo;
import com.selbezo.util.Task;

class ManagerChangeConfirmCallback implements Task{
    final ManagerTypeCallback parent;
    final WorkShopStudioManagerInfo info;

    ManagerChangeConfirmCallback(ManagerTypeCallback parent, WorkShopStudioManagerInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void execute(Object... args) {
        if(args != null && args[0].equals(1)){
            parent.activity.changeMemberJob(parent.userId, info.managerType, parent.position);
        }
    }
}
