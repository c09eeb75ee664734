/*
 * Result callback for the quick login started by RegisterNextHandler. On success it copies the
 * user's id, nickname, avatar URL and signature into the application object. It then opens
 * LoginSettingActivity with the whole response as the loginRespone extra and finishes the
 * registration screen. A null response, any other code or an API failure shows a toast and logs
 * the user out. Nothing happens once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.content.Intent;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;

class QuickLoginResultCallback implements ResultCallback {
    final RegisterNextHandler handler;
    final MyApplication application;
    QuickLoginResultCallback(RegisterNextHandler handler, MyApplication application) {
        this.handler = handler;
        this.application=application;
    }

    public void handleLoginResponse(LoginRespone loginRespone) {
        if (!this.handler.activity.isFinishing()) {
            // Codes 200 and 201 both count as success. For example, code 500 or a null response
            // goes to the failure toast and logout.
            if (loginRespone == null || !(loginRespone.getCode() == 200 || loginRespone.getCode() == 201)) {
                Toast.makeText(this.handler.activity.getApplicationContext(), this.handler.activity.getResources().getString(R.string.login_register_fail), Toast.LENGTH_SHORT).show();
                ((MyApplication) this.handler.activity.getApplication()).logout(this.handler.activity);
                return;
            }
            UserInfo user = loginRespone.getResult().getUserSimple();
            // The user fields go to the application object passed to the constructor. The logout
            // calls instead reach the application through the activity or the singleton.
            application.setUserId(user.getUserId());
            application.setNickname(user.getNickName());
            application.setProfileUrl(user.getAvatarUrl());
            application.setSignature(user.getSignature());
            Intent intent = new Intent(this.handler.activity, LoginSettingActivity.class);
            // Intent.putExtra accepts the response object only because LoginRespone is
            // Serializable or Parcelable.
            intent.putExtra("loginRespone", loginRespone);
            this.handler.activity.startActivity(intent);
            // Finishing after startActivity takes the registration screen off the back stack.
            this.handler.activity.finish();
        }
    }

    @Override
    public void onApiSuccess(Object result) {
        handleLoginResponse((LoginRespone) result);
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        if (!this.handler.activity.isFinishing()) {
            Toast.makeText(this.handler.activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            // The server's message is shown first, and the user is then logged out through the
            // application singleton.
            MyApplication.getInstance().logout(this.handler.activity);
        }
    }
}
