/*
 * Applies the server reply after a profile update on UserSettings. A 200 reply saves the returned
 * user through saveUserInfo and shows the returned sex in sexView. A null reply shows the
 * network-error toast, and any other code shows the server message. API failures show the error
 * text, and nothing is shown once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class UserProfileResponseCallback implements ResultCallback {
    final UserSettings settings;

    UserProfileResponseCallback(UserSettings settings) {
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
        handleProfileResponse((LoginRespone) data);
    }

    public void handleProfileResponse(LoginRespone resp) {
        if (settings.isFinishing()) {
            return;
        }

        // A null reply is treated as a network error rather than a server rejection.
        if (resp == null) {
            Toast.makeText(settings.getApplicationContext(), settings.getResources().getString(R.string.tip_network_error), Toast.LENGTH_SHORT).show();
        } else if (resp.getCode() == 200) {
            try {
                settings.saveUserInfo(resp.getResult().getUserSimple());
                // Only sex 1 shows the male string; any other value shows female. For example, 2,
                // which the gender listener sets, displays female.
                settings.sexView.setText(resp.getResult().getUserSimple().getSex() == 1 ? settings.getResources().getString(R.string.male) : settings.getResources().getString(R.string.female));
            } catch (Exception e) {
                // An exception while saving or displaying is printed and ignored, so sexView may
                // keep its old text.
                e.printStackTrace();
            }
        } else {
            Toast.makeText(settings.getApplicationContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
