/*
 * Handles the YY UDB SDK's answer to an account login for LoginActivity, doing nothing once the
 * activity is finishing. A failure posts message 4 to the activity's handler; a LoginAck2 result
 * is stored in activity.ackResult and dispatched on resCode. Code 0 stores the ids, exchanges a
 * ticket for a Base64 token kept in MyApplication and posts message 0. Codes 1 and 13 open the
 * captcha or security dialog, code 3 shows the wrong-password text, and other codes show the SDK's
 * resCode info. Each resCode branch other than 0 re-enables the login button and restores its
 * label.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.util.Log;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.log.Analytics;
import com.selbezo.util.StatisticsUtil;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;

import java.util.HashMap;
import java.util.Map;

class UdbLoginResultListener2 implements OnResultListener {
    final LoginActivity activity;
    UdbLoginResultListener2(LoginActivity activity){
        this.activity=activity;
    }
    @Override
    public void onFail(String failMsg) {
        // Callbacks that arrive after the activity has started finishing are ignored, so no view
        // or handler of a closing screen is touched.
        if(activity.isFinishing())
            return;
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("yy", String.format("yy-onResultListener-onFail - failMsg:%s", failMsg));
        StatisticsUtil.onEvent(activity, "login", hashMap);
        Analytics.getInstance().writeLog("login", "udb onResultListener onFail failMsg:" + failMsg);
        Analytics.getInstance().flush();
        // The reaction to the failure is left to the activity's handler through message 4; the
        // button is not reset here.
        activity.handler.sendEmptyMessage(4);
        Log.e("LoginActivity", " failMsg = " + failMsg);
    }

    @Override
    public void onResult(IUdbResult iUdbResult) {
        if(activity.isFinishing())
            return;
        Analytics.getInstance().writeLog("login", "udb onResultListener onResult");
        Analytics.getInstance().flush();
        // A null result or another result type shows request_data_error plus the result's
        // toString(); this path leaves the login button as it is.
        if (null == iUdbResult || !(iUdbResult instanceof LoginAck2)) {
            Analytics.getInstance().writeLog("login", "udb onResultListener onResult error");
            Analytics.getInstance().flush();
            ShowMsg.showMsg(activity.getApplicationContext(), activity.getResources().getString(R.string.request_data_error) + (iUdbResult != null ? iUdbResult.toString() : ""));
        }else {
            LoginAck2 ackResult = (LoginAck2) iUdbResult;
            activity.ackResult = ackResult;
            // When loginData is null, the ids and token are not stored, but message 0 is still
            // posted.
            final LoginAck2.LoginDataAck found = ackResult.loginData;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("yy", String.format("yy-onResultListener-onResult - ret:%d, reason:%s", ackResult.resCode, ackResult.reason));
            StatisticsUtil.onEvent(activity, "login", hashMap);
            Analytics.getInstance().writeLog("login", String.format("yy-onResultListener-onResult - ret:%d, reason:%s", ackResult.resCode, ackResult.reason));
            Analytics.getInstance().flush();
            switch (ackResult.resCode) {
                case 0:
                    if (null != found) {
                        // The numeric ids become strings by concatenation; for example, a yyuid of
                        // 12345 becomes "12345".
                        activity.verifyCode = found.yyid + "";
                        activity.yyUid = ackResult.yyuid + "";
                        //oauth登录login返回后需要调用下面的换取票据接口换取票据，
                        //然后将返回的数据经过BASE64转码，作为登录凭证即Token
                        String appId = "YOUR_UDB_APP_ID";//申请接入的应用号
                        // The ticket exchange is a direct SDK call on this callback's thread; a
                        // null result aborts before message 0 and leaves the button unchanged.
                        JumpCode jumpCode = OpenUdbSdk.INSTANCE.ExchangeTicketByte(ackResult.yyuid, appId);
                        if (jumpCode == null) {
                            ShowMsg.showMsg(activity.getApplicationContext(), "换取票据失败");
                            return;
                        }
                        // The getOtps() bytes are Base64-encoded into the token that MyApplication
                        // keeps, alongside the yy id, uid and passport.
                        String token = Base64Tools.encode(jumpCode.getOtps());
                        ((MyApplication) activity.getApplication()).setToken(token);
                        ((MyApplication) activity.getApplication()).setYyId(activity.verifyCode);
                        ((MyApplication) activity.getApplication()).setYyUid(activity.yyUid);
                        ((MyApplication) activity.getApplication()).setPassport(found.passport);
                    }
                    activity.handler.sendEmptyMessage(0);
                    return;
                case 1:
                    Log.i("LoginActivity", "NEED_PICCODE_VERIFY");
                    // Code 1 asks for a picture code, so the activity's captcha dialog is shown
                    // and the button is re-enabled for the retry.
                    activity.captchaDialog = activity.getCaptchaDialog();
                    activity.captchaDialog.show();
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.login));
                    return;
                case 3:
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.name_psw_error), Toast.LENGTH_SHORT).show();
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.login));
                    return;
                case 13:
                    // Code 13 hands over to the activity's security dialog.
                    activity.showYySecurityDialog();
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.login));
                    return;
                case 18:
                    // Code 18 leaves the switch into the generic handling below, so the log line
                    // is written twice and two messages are shown, the first with the support
                    // hint.
                    Analytics.getInstance().writeLog("login", "udb onResultListener onResult default-getResCodeInfo:" + ackResult.getResCodeInfo());
                    Analytics.getInstance().flush();
                    ShowMsg.showMsg(activity.getApplicationContext(), ackResult.getResCodeInfo() + ", 请联系官方客服。");
                    activity.loginButton.setEnabled(true);
                    activity.loginButton.setText(activity.getResources().getString(R.string.login));
                    // 继续执行下面的通用错误处理
                    break;
                // Any other code goes straight to the generic handling with no extra step.
                default:
            }
            // Shared by code 18 and every unlisted code: the SDK's description of resCode is
            // logged and shown, and the button is reset.
            Analytics.getInstance().writeLog("login", "udb onResultListener onResult default-getResCodeInfo:" + ackResult.getResCodeInfo());
            Analytics.getInstance().flush();
            ShowMsg.showMsg(activity.getApplicationContext(), ackResult.getResCodeInfo());
            activity.loginButton.setEnabled(true);
            activity.loginButton.setText(activity.getResources().getString(R.string.login));
        }
    }
}
