/*
 * Interprets the OpenUdbSdk password-login reply for UserBindYYActivity. A LoginAck2 is saved on
 * the activity, and its resCode picks the path. 0 copies the ids, a Base64 token and the passport
 * into MyApplication, then posts message 0 so the handler sends the bind request. 1 opens the
 * captcha dialog. 3 shows the wrong-password toast. Codes 8 to 12 show the SDK's message and open
 * the captcha dialog. Any other code only shows the message. Replies that arrive while the
 * activity is finishing are dropped.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;

import java.io.UnsupportedEncodingException;

class UserBindYYLoginResultListener implements OnResultListener {
    final UserBindYYActivity activity;

    UserBindYYLoginResultListener(UserBindYYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IUdbResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (result == null || !(result instanceof LoginAck2)) {
            return;
        }
        LoginAck2 ack = (LoginAck2) result;
        activity.loginAck = ack;
        if (ack.resCode == 0) {
            if (ack.loginData != null) {
                // String concatenation turns each id into its text form. These are the values the
                // handler later binds under yy and yyuid.
                activity.captcha = ack.loginData.yyid + "";
                activity.captchaToken = ack.yyuid + "";
                byte[] accessTokenBytes = null;
                try {
                    // ISO8859-1 maps each char from 0 to 255 to one byte, so the token's chars
                    // become raw bytes before Base64 encoding. If the encoding fails, the bytes
                    // stay null and no token is stored.
                    accessTokenBytes = ack.loginData.accessToken.getBytes("ISO8859-1");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (accessTokenBytes != null) {
                    String token = Base64Tools.encode(accessTokenBytes);
                    ((MyApplication) activity.getApplication()).setToken(token);
                }
                ((MyApplication) activity.getApplication()).setYyId(activity.captcha);
                ((MyApplication) activity.getApplication()).setYyUid(activity.captchaToken);
                ((MyApplication) activity.getApplication()).setPassport(ack.loginData.passport);
                // This is posted only after MyApplication holds the ids and passport. A resCode of
                // 0 with null loginData posts nothing.
                activity.handler.sendEmptyMessage(0);
            }
        } else if (ack.resCode == 1) {
            // The dialog is kept on activity.captchaDialog so the confirm and cancel listeners can
            // dismiss and clear it.
            activity.captchaDialog = activity.createCaptchaDialog();
            activity.captchaDialog.show();
        } else if (ack.resCode == 3) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.toast_text_password_error), Toast.LENGTH_SHORT).show();
        } else if (ack.resCode == 10 || ack.resCode == 8 || ack.resCode == 9
                || ack.resCode == 12 || ack.resCode == 11) {
            // These codes show the SDK's description and then ask for a picture code, as in case
            // 1.
            Toast.makeText(activity.getApplicationContext(), ack.getResCodeInfo(), Toast.LENGTH_SHORT).show();
            activity.captchaDialog = activity.createCaptchaDialog();
            activity.captchaDialog.show();
        } else {
            Toast.makeText(activity.getApplicationContext(), ack.getResCodeInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(String msg) {
        // The SDK failure message is shown unless the activity is finishing.
        if (activity.isFinishing()) {
            return;
        }
        ShowMsg.showMsg(activity.getApplicationContext(), msg);
    }
}
