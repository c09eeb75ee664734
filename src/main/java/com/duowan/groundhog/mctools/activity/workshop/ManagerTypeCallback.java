/*
 * Reacts to a manager type chosen for one member: it either changes that member's job at once or,
 * for a chief handover, first asks through a text dialog whose answer reaches
 * ManagerChangeConfirmCallback.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.dialog.DialogFactory;
import com.duowan.groundhog.mctools.activity.dialog.ManagerSelectListener;
import com.selbezo.model.entity.workshop.WorkShopMemeberEnums;
import com.selbezo.model.entity.workshop.WorkShopStudioManagerInfo;

class ManagerTypeCallback implements ManagerSelectListener {
    final WorkRoomMemberManagerActivity activity;
    final long userId;
    final int position;

    ManagerTypeCallback(WorkRoomMemberManagerActivity activity, long userId, int position) {
        this.activity = activity;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onManagerSelected(WorkShopStudioManagerInfo managerInfo) {
        if (managerInfo == null) {
            return;
        }
        // activity.memberType holds the viewer's own type, which MembersAdapter sets when it draws
        // the viewer's row; only a chief choosing the chief type sees the confirmation.
        if (activity.memberType == WorkShopMemeberEnums.chief.getCode()
                && managerInfo.managerType == WorkShopMemeberEnums.chief.getCode()) {
            DialogFactory.showTextDialog(activity.activity, activity.getResources().getString(R.string.manager_confirm),
                    new ManagerChangeConfirmCallback(this, managerInfo));
        } else {
            activity.changeMemberJob(userId, managerInfo.managerType, position);
        }
    }
}
