/*
 * Receives the user settings reply requested by UserSettingsSyncThread, stores the message
 * settings in preferences, then reapplies push state through the owning thread; a null result or a
 * failure changes nothing.
 */
package com.selbezo.app.task;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettings;
import com.selbezo.model.entity.UserSettingsResult;

class UserSettingsCallback implements ResultCallback {

    final UserSettingsSyncThread owner;

    UserSettingsCallback(UserSettingsSyncThread owner) {
        this.owner = owner;
    }

    public void applyResult(UserSettingsResult result) {
        if (result != null) {
            UserSettings userSettings = result.userSetting;
            owner.saveMessageSettings(userSettings);
            owner.refreshAccountState();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        applyResult((UserSettingsResult) result);
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {

    }
}
