/*
 * Handles the server reply to a user settings change. On code 200 it saves the returned user and
 * shows the server message; unless MyApplication.facePrevAudit is 1, it also saves the avatar and
 * sends message 0 to the settings handler. A null reply or any other code only shows a toast, and
 * nothing happens once the screen is finishing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class LoginToastCallback implements ResultCallback {
    final UserSettings settings;

    LoginToastCallback(UserSettings settings) {
        this.settings = settings;
    }

    public void handleLogin(LoginRespone data) {
        if (!settings.isFinishing()) {
            if (data == null) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.activity_login_error), Toast.LENGTH_SHORT).show();
            } else {
                if (data.getCode() == 200) {
                    // Any exception while saving, such as one from a null result object, is caught
                    // and printed, and the remaining steps are skipped.
                    try {
                        settings.saveUserInfo(data.getResult().getUserSimple());
                        Toast.makeText(settings.getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();

                        if (MyApplication.facePrevAudit != 1) {
                            settings.saveAvatar();
                            if (settings.uiHandler != null) {
                                settings.uiHandler.sendEmptyMessage(0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(settings.getApplicationContext(), data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (!settings.isFinishing()) {
            // An API failure shows the raw message with no fallback text.
            Toast.makeText(settings.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        this.handleLogin((LoginRespone) data);
    }

}
