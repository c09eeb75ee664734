/*
 * Sends the exit-workshop request for the activity's studioId when the task runs with the Integer
 * 1 as its first argument.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.app.api.ApiClient;
import com.selbezo.util.Task;

class ExitWorkshopCallback implements Task {
    final WorkRoomSettingActivity activity;

    ExitWorkshopCallback(WorkRoomSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Object... objects) {
        // equals(1) compares against a boxed Integer, so a Long or String 1 does not match.
        if(objects != null && objects[0].equals(1)){
            ApiClient.getWorkshopService().exitWorkshop(activity.studioId, new ExitWorkshopApiCallback(this));
        }
    }

}
