/*
 * Applies the server reply to a nickname change. On code 200 it saves the returned user, sends
 * message 0 to the settings handler and shows the new nickname. A null reply or any other code
 * shows a toast, and a finishing screen gets nothing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class NicknameCallback implements ResultCallback {
    final UserSettings settings;

    NicknameCallback(UserSettings settings) {
        this.settings = settings;
    }

    public void handleLogin(LoginRespone data) {
        if (!settings.isFinishing()) {
            if (data == null) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.activity_login_error), Toast.LENGTH_SHORT).show();
            } else {
                if (data.getCode() == 200) {
                    try {
                        // Exceptions here are caught, so a failure while saving leaves the
                        // nickname view unchanged.
                        settings.saveUserInfo(data.getResult().getUserSimple());
                        if (settings.uiHandler != null) {
                            settings.uiHandler.sendEmptyMessage(0);
                        }
                        // The nickname shown is the one taken from the server reply.
                        settings.nickNameView.setText(data.getResult().getUserSimple().getNickName());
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
            Toast.makeText(settings.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        this.handleLogin((LoginRespone) data);
    }

}
