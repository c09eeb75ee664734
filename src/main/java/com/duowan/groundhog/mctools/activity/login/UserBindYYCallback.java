/*
 * Applies the server reply to the account-binding request sent by UserBindYYHandler. On success it
 * stores the reply's yy value on MyApplication and finishes UserBindYYActivity. On any failure it
 * shows a toast. Both outcomes make loginButton clickable again while the activity is alive.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.loginentity.LoginRespone;
import com.selbezo.model.entity.loginentity.UserInfo;
import com.selbezo.util.StringUtil;

class UserBindYYCallback implements ResultCallback {
    final UserBindYYHandler handler;

    UserBindYYCallback(UserBindYYHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onApiFailure(int status, String error) {
        // While the activity is finishing, neither the toast nor the button change happens.
        if (!handler.activity.isFinishing()) {
            Toast.makeText(handler.activity.getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            handler.activity.loginButton.setClickable(true);
        }
    }

    @Override
    public void onApiSuccess(Object data) {
        handleBindResponse((LoginRespone) data);
    }

    public void handleBindResponse(LoginRespone resp) {
        // This early return also skips the setClickable call at the end.
        if (handler.activity.isFinishing()) {
            return;
        }

        if (resp == null || resp.getCode() != 200) {
            // A null reply or a blank message uses the generic failed-login string; otherwise the
            // server's own message is shown.
            if (resp == null || StringUtil.isBlank(resp.getMsg())) {
                Toast.makeText(handler.activity.getApplicationContext(), handler.activity.getResources().getString(R.string.tip_login_failed), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(handler.activity.getApplicationContext(), resp.getMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {

            UserInfo user = resp.getResult().getUserSimple();

            ((MyApplication) handler.activity.getApplication()).setYyId(user.getYy());

            // On success, closing the activity ends the bind flow.
            handler.activity.finish();
        }
        // This is reached after both success and failure, so the user can retry after a failed
        // bind.
        handler.activity.loginButton.setClickable(true);
    }
}
