/*
 * Turns the result of a login API call into UI changes on LoginSettingActivity. onApiSuccess casts
 * the result and hands it to handleLoginResponse, while onApiFailure shows the failure message
 * directly. A login counts as successful only for code 200 with a result that carries a user. In
 * that case the login is reported, saved and announced, and the activity closes. Any other
 * response, or an API failure, makes the save button usable again and shows the error text under
 * the form.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.HashMap;
import java.util.Map;

class LoginCallback implements ResultCallback {

    final LoginSettingActivity settingsActivity;

    LoginCallback(LoginSettingActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    /**
     * Has three outcomes: a null response gives a toast, a complete 200 response logs the user in,
     * and anything else shows the server message. Exceptions from any branch are caught and
     * printed.
     */
    public void handleLoginResponse(LoginRespone respone) {
        // A response that arrives after the activity started finishing is dropped, so no views of
        // a closing screen are touched.
        if (settingsActivity.isFinishing()) {
            return;
        }
        try {
            if (respone == null) {
                Toast.makeText(settingsActivity.getApplicationContext(), settingsActivity.getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
            } else if (respone.getCode() == 200 && respone.getResult() != null && respone.getResult().getUserSimple() != null) {
                UserInfo user = respone.getResult().getUserSimple();
                // Statistics reporting has its own catch, so a non-numeric yyuid that makes
                // parseLong throw cannot stop the user from being saved.
                try {
                    if (!StringUtil.isBlank(user.getYyuid())) {
                        HiidoSDK.instance().reportLogin(Long.parseLong(user.getYyuid()));
                    } else {
                        // Without a yyuid the negated user id is reported instead, e.g. user id 57
                        // is sent as -57.
                        HiidoSDK.instance().reportLogin(-user.getUserId());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                settingsActivity.saveUserInfo(user);
                ((MyApplication) settingsActivity.getApplication()).setLoggedIn(true);
                // The application handler may be null; message 3 is sent only when one is set.
                Handler handler = ((MyApplication) settingsActivity.getApplication()).getHandler();

                if (handler != null)
                    handler.sendEmptyMessage(3);

                Map<String, String> maps = new HashMap<String, String>();
                maps.put("loginType", MyApplication.getInstance().getLoginType());
                StatisticsUtil.onEvent(settingsActivity, "user_login_sucess", maps);

                // The whole response travels as an extra of the success intent, and then this
                // screen finishes.
                Intent intent = new Intent("com.duowan.groundhog.mctools.loginsuc");
                intent.putExtra("loginRespone", respone);
                settingsActivity.startActivity(intent);
                settingsActivity.finish();
            } else {
                // 登录失败
                settingsActivity.saveButton.setClickable(true);
                // Together with the line above, this makes the save button clickable again and
                // restores its label so the user can retry; the server message goes into
                // login_error_tip.
                settingsActivity.saveButton.setText(settingsActivity.getResources().getString(R.string.time_line_send));
                TextView errorText = (TextView) settingsActivity.findViewById(R.id.login_error_tip);
                errorText.setText(respone.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onApiFailure(int code, String message) {
        if (settingsActivity.isFinishing()) {
            return;
        }
        // Same recovery as the failed-response branch: button clickable, label restored, and the
        // API message shown in login_error_tip.
        settingsActivity.saveButton.setClickable(true);
        settingsActivity.saveButton.setText(settingsActivity.getResources().getString(R.string.time_line_send));
        TextView errorText = (TextView) settingsActivity.findViewById(R.id.login_error_tip);
        errorText.setText(message);
    }

    @Override
    public void onApiSuccess(Object result) {
        // The cast expects the API to hand back a LoginRespone; handleLoginResponse does all the
        // work.
        handleLoginResponse((LoginRespone) result);
    }
}
