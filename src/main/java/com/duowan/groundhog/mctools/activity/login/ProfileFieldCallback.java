/*
 * Applies the server reply to a profile field change chosen by fieldType. On code 200 it saves the
 * returned user and shows its grade for type 3 or its school for type 2; any other type is only
 * saved. A null reply or any other code shows a toast, and a finishing screen gets nothing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;

class ProfileFieldCallback implements ResultCallback {
    final UserSettings settings;
    final int fieldType;

    ProfileFieldCallback(UserSettings settings, int fieldType) {
        this.settings = settings;
        this.fieldType = fieldType;
    }

    public void handleLogin(LoginRespone data) {
        if (!settings.isFinishing()) {
            if (data == null) {
                // A null reply shows a fixed Chinese failure text instead of a string resource.
                Toast.makeText(settings.getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
            } else {
                if (data.getCode() == 200) {
                    settings.saveUserInfo(data.getResult().getUserSimple());
                    if (3 == fieldType) {
                        settings.gradeView.setText(data.getResult().getUserSimple().grade);
                    } else if (2 == fieldType) {
                        settings.schoolView.setText(data.getResult().getUserSimple().school);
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
            // A null failure message falls back to that same fixed text.
            if (message != null) Toast.makeText(settings.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            else Toast.makeText(settings.getApplicationContext(), "设置失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        this.handleLogin((LoginRespone) data);
    }
}
