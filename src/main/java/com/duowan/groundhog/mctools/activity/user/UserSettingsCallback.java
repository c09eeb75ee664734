/*
 * Receives the user settings reply and stores its userSetting on UserHomePageActivity; on failure
 * the error message is shown as a toast with the activity's toast gravity.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.UserSettingsResult;
import com.selbezo.util.ToastUtil;

class UserSettingsCallback implements ResultCallback
{
    final UserHomePageActivity activity;

    UserSettingsCallback(UserHomePageActivity act)
    {
        activity = act;
    }

    public void handleSettings(UserSettingsResult result)
    {
        // A null result leaves the settings the activity already holds.
        if (result != null)
        {
            activity.userSettings = result.userSetting;
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg)
    {
        ToastUtil.showCenteredOffset(activity.getApplicationContext(), msg, activity.toastGravity);
    }

    @Override
    public void onApiSuccess(Object result)
    {
        handleSettings((UserSettingsResult) result);
    }
}
