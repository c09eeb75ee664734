/*
 * Handles the QQ profile request. It parses the JSON into QQInfoRespone with Gson and stores it on
 * the account activity. When ret is 0 it logs in to the app server through ApiClient.loginByQq. A
 * null parse result, a nonzero ret or an SDK error sends message 4 to the activity's handler, and
 * cancel does nothing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.google.gson.Gson;
import com.selbezo.app.api.ApiClient;
import com.selbezo.model.entity.QQInfoRespone;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final UserAccountActivity activity;

    QqUserInfoListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        JSONObject jsonResponse = (JSONObject) response;
        Gson gson = new Gson();
        // Gson throws if the JSON does not match, and nothing here catches it.
        this.activity.qqInfo = (QQInfoRespone) gson.fromJson(jsonResponse.toString(), new QqInfoTypeToken(this).getType());
        // Example: ret 0 goes on to the server login; ret 100030 shows the login-failed toast and
        // sends message 4.
        if (this.activity.qqInfo == null || this.activity.qqInfo.getRet() != 0) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
            this.activity.handler.sendEmptyMessage(4);
            return;
        }
        // Arguments are key, value pairs: qq carries the QQ nickname and qqId carries userName,
        // which QqLoginListener set to the open id.
        ApiClient.getInstance().loginByQq(new LoginResponseCallback(this), new Object[]{"qq", this.activity.qqInfo.getNickname(), "qqId", this.activity.userName});
    }

    @Override
    public void onError(UiError error) {
        this.activity.handler.sendEmptyMessage(4);
        Log.e("UserAccountActivity", error.toString());
    }

    @Override
    public void onCancel() {
    }
}
