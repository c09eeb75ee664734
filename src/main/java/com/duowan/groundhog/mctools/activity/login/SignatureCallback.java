/*
 * Applies the server reply to a signature change. On code 200 it saves the returned user, sends
 * message 0 to the settings handler and shows the signature from the reply. A null reply or any
 * other code shows a toast, and a finishing screen gets nothing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class SignatureCallback implements ResultCallback {
    final UserSettings settings;

    SignatureCallback(UserSettings settings) {
        this.settings = settings;
    }

    public void handleLogin(LoginRespone data) {
        if (!settings.isFinishing()) {
            if (data == null) {
                Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.activity_login_error), Toast.LENGTH_SHORT).show();
            } else {
                if (data.getCode() == 200) {
                    // Unlike in NicknameCallback, these steps are not wrapped in a try, so an
                    // exception here propagates out of onApiSuccess.
                    settings.saveUserInfo(data.getResult().getUserSimple());
                    if (settings.uiHandler != null) {
                        settings.uiHandler.sendEmptyMessage(0);
                    }
                    settings.signatureView.setText(data.getResult().getUserSimple().getSignature());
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
