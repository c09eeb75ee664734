/*
 * Applies the server reply after a profile update on UserSettings. A 200 reply saves the returned
 * user through saveUserInfo and refreshes birthdayView from the birthday held on MyApplication. A
 * null reply shows the network-error toast, and any other code shows the server message. API
 * failures show the error text. Nothing is shown once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class UserProfileNicknameCallback implements ResultCallback {
    final UserSettings settings;

    UserProfileNicknameCallback(UserSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onApiFailure(int status, String error) {
        if (!settings.isFinishing()) {
            Toast.makeText(settings.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleNicknameResponse((LoginRespone) data);
    }

    public void handleNicknameResponse(LoginRespone resp) {
        if (settings.isFinishing()) {
            return;
        }
        // A null reply is treated as a network error rather than a server rejection.
        if (resp == null) {
            Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.tip_network_error), Toast.LENGTH_SHORT).show();
        } else if (resp.getCode() == 200) {
            try {
                // The birthday is read from MyApplication after saveUserInfo returns. An exception
                // in either step is printed and ignored, so the screen may keep its old text.
                settings.saveUserInfo(resp.getResult().getUserSimple());
                settings.birthdayView.setText(((MyApplication) settings.getApplication()).getBirthday());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For a non-200 reply the server's message is shown as it is, with no fallback text.
            Toast.makeText(settings.getApplicationContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
