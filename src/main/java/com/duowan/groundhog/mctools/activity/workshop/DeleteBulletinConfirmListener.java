/*
 * Task run by the confirmation dialog that confirmDelete opens. Only when the first argument
 * equals Integer 1 does it send the delete request for this workshop id and bulletin id. It hands
 * itself to DeleteBulletinCallback so the result can reach the fragment and the bulletin.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.api.ApiHolder;
import com.selbezo.model.entity.workshop.WorkshopBulletin;
import com.selbezo.util.Task;

class DeleteBulletinConfirmListener implements Task {
    final WorkshopBulletinFragment owner;
    final WorkshopBulletin bulletin;

    DeleteBulletinConfirmListener(WorkshopBulletinFragment workshopbulletinfragment, WorkshopBulletin workshopbulletin) {
        owner = workshopbulletinfragment;
        bulletin = workshopbulletin;
    }

    @Override
    public void execute(Object... result) {
        if (result != null && result[0].equals(Integer.valueOf(1))) {
            ApiHolder.getApiClient().deleteWorkshopBulletin(owner.workshopId, bulletin.id, new DeleteBulletinCallback(this));
        }
    }
}
