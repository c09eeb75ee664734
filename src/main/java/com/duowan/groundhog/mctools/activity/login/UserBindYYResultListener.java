/*
 * Handles the OpenUdbSdk password-login reply for UserBindYYActivity. On success it exchanges the
 * returned yyuid for a ticket before handing off to the activity's handler. A failed call posts
 * message 4 to the handler. A LoginAck2 is stored on the activity, and its resCode chooses between
 * storing the ids and posting message 0, opening the captcha dialog, or showing an error. Nothing
 * runs once the activity is finishing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;

class UserBindYYResultListener implements OnResultListener {
    final UserBindYYActivity activity;

    UserBindYYResultListener(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String failMsg) {
        if (!activity.isFinishing()) {
            // Message 4 makes the handler show the failed-login toast and make loginButton
            // clickable again.
            activity.handler.sendEmptyMessage(4);
            Log.e("UserBindYYActivity", " failMsg = " + failMsg);
        }
    }

    @Override
    public void onResult(IUdbResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result == null || !(result instanceof LoginAck2)) {
            // Any other result type shows the bind-failed text followed by the result's toString,
            // or nothing extra when the result is null.
            ShowMsg.showMsg(activity.getApplicationContext(), activity.getResources().getString(R.string.bind_yy_failed_reason) + (result != null ? result.toString() : ""));
            return;
        }
        LoginAck2 loginAck2 = (LoginAck2) result;
        activity.loginAck = loginAck2;
        LoginAck2.LoginDataAck loginData = loginAck2.loginData;
        switch (loginAck2.resCode) {
            case 0:
                if (loginData != null) {
                    activity.captcha = loginData.yyid + "";
                    activity.captchaToken = loginAck2.yyuid + "";
                    // The passport goes into smsCode on the activity, not into MyApplication.
                    activity.smsCode = loginData.passport;

                    // The ticket is used directly from the return value. Its otps bytes are
                    // Base64-encoded and stored as the app token.
                    JumpCode token = OpenUdbSdk.INSTANCE.ExchangeTicketByte(loginAck2.yyuid, "5060");
                    // A null ticket stops the flow: message 0 is never posted, so no bind request
                    // is sent, and the button is made clickable for a retry.
                    if (token == null) {
                        ShowMsg.showMsg(activity.getApplicationContext(), "换取票据失败");
                        activity.loginButton.setClickable(true);
                        break;
                    } else {
                        String tokenStr = Base64Tools.encode(token.getOtps());
                        ((MyApplication) activity.getApplication()).setToken(tokenStr);
                    }

                }
                // This is also reached when loginData is null; the handler then binds with
                // whatever captcha and captchaToken the activity already held.
                activity.handler.sendEmptyMessage(0);
                break;
            case 1:
                Log.i("UserBindYYActivity", "NEED_PICCODE_VERIFY");
                // Confirming the captcha later calls LoginWithPassword with picId and the typed
                // code.
                activity.captchaDialog = activity.createCaptchaDialog();
                activity.captchaDialog.show();
                activity.loginButton.setClickable(true);
                break;
            case 3:
                Toast.makeText(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.toast_text_password_error), Toast.LENGTH_SHORT)
                        .show();
                activity.loginButton.setClickable(true);
                break;
            // Any other resCode only shows the SDK's description. This includes 8 to 12, which
            // UserBindYYLoginResultListener sends to the captcha dialog.
            default:
                ShowMsg.showMsg(activity.getApplicationContext(), loginAck2.getResCodeInfo());
                activity.loginButton.setClickable(true);
        }
    }
}
