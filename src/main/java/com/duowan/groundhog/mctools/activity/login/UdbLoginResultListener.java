/*
 * Handles the YY account SDK's login reply. On success it exchanges the YY uid for a ticket,
 * stores the Base64 ticket, YY id, uid and passport on the application, and sends message 0 so
 * LoginHandler starts the server login as type 11. Code 1 and codes 8 to 12 open the captcha
 * dialog, code 3 reports a wrong user or password, and other codes show the SDK's text. Every
 * nonzero code re-enables the login button.
 */
package com.duowan.groundhog.mctools.activity.login;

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

/**
 * callback for yy login
 *
 */
class UdbLoginResultListener implements OnResultListener {
    final LoginActivity activity;

    UdbLoginResultListener(LoginActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(IUdbResult udbResult) {
        // Replies that arrive after the activity has begun finishing are dropped.
        if (activity.isFinishing())
            return;
        if (null != udbResult && udbResult instanceof LoginAck2) {
            LoginAck2 ack = (LoginAck2) udbResult;

            // 成功或者失败均采用ack中的resCode,而非udbResult中的resCode
            activity.ackResult = ack;

            // Code 0 with null loginData does nothing, so the button keeps whatever state it had.
            if (ack.resCode == 0) {
                if (ack.loginData != null) {
                    // Concatenating with "" gives decimal text, so yyid 12345 becomes "12345".
                    activity.verifyCode = "" + ack.loginData.yyid;
                    activity.yyUid = "" + ack.yyuid;
                    // 换取票据
                    JumpCode jumpCode = OpenUdbSdk.INSTANCE
                            .ExchangeTicketByte(ack.yyuid, "UDB_APP_ID_PLACEHOLDER");
                    if (null != jumpCode) {
                        String ticket = Base64Tools.encode(jumpCode.getOtps());
                        ((MyApplication) activity.getApplication()).setToken(ticket);
                        ((MyApplication) activity.getApplication()).setYyId(activity.verifyCode);
                        ((MyApplication) activity.getApplication()).setYyUid(activity.yyUid);
                        ((MyApplication) activity.getApplication()).setPassport(ack.loginData.passport);
                        activity.handler.sendEmptyMessage(0);
                    } else {
                        // When the exchange fails, the button is not re-enabled here.
                        ShowMsg.showMsg(activity.getApplicationContext(), "换取票据失败");
                    }

                }

            } else if (ack.resCode == 1) {
                // 需要验证码
                activity.captchaDialog = activity.getCaptchaDialog();
                // The dialog is stored before show so that its buttons' listeners can dismiss it
                // and clear the field.
                activity.captchaDialog.show();
                activity.loginButton.setEnabled(true);
                activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));

            } else {

                if (ack.resCode == 3) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.getResources().getString(
                                    R.string.user_or_pwd_error),
                            Toast.LENGTH_SHORT).show();

                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));
                } else if (ack.resCode == 10
                        || ack.resCode == 8 || ack.resCode == 9
                        || ack.resCode == 12
                        || ack.resCode == 11) {
                    Toast.makeText(activity.getApplicationContext(),
                            ack.getResCodeInfo(), Toast.LENGTH_SHORT).show();
                    // These codes show the SDK's own text first, then ask for a captcha again.
                    activity.captchaDialog = activity.getCaptchaDialog();
                    activity.captchaDialog.show();
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));
                } else {
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.btn_lauch));
                    Toast.makeText(activity.getApplicationContext(),
                            ack.getResCodeInfo(), Toast.LENGTH_SHORT).show();
                }

            }

        }

    }

    @Override
    public void onFail(String errMsg) {

        // Only the message is shown; the button state is left alone.
        if (activity.isFinishing())
            return;
        ShowMsg.showMsg(activity.getApplicationContext(), errMsg);

    }

}
