/*
 * Runs a password login through the OpenUdbSdk and then passes the outcome to LoginManager as
 * login type 11. attemptLogin checks both fields, disables the login button and calls
 * LoginWithPassword on AppEngine's executor. loginResultListener branches on the ack's resCode. On
 * success it stores the ticket, ids and passport in MyApplication and posts message 0 to
 * uiHandler, which calls LoginManager.login with buildLoginParams(11). When a picture code is
 * demanded, createTwiceConfirmDialog shows the image and retries through twiceLoginResultListener.
 * Those callbacks share accountName, password, loginAck, picCodeId and twiceConfirmDialog, and the
 * LoginManager callbacks restore the button.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ClickThrottle;
import android.text.TextUtils;
import com.selbezo.base.AppEngine;
import com.selbezo.core.log.AnalyticsLogger;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.AccountData;
import com.yy.android.udbopensdk.entity.GetPicCodeAck;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.Base64Tools;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the LoginManager.LoginCallback for the type-11 login it starts, and as a
 * LoginStateListener so a login finished elsewhere closes this screen.
 */
public class LoginYYActivity extends BaseActionBarActivity implements View.OnClickListener, LoginManager.LoginCallback,
        LoginManager.LoginStateListener {

    private Context context;
    private EditText accountInput;
    private EditText passwordInput;
    private ImageView picCodeImage;
    private EditText smsCodeInput;
    private Dialog twiceConfirmDialog;
    private TextView loginButton;
    private View clearAccountButton;
    private View clearPasswordButton;

    private String accountName;
    private String password;

    private String thirdPartyTicket;
    private String thirdPartyUserId;
    private String thirdPartyNickname;
    private String yyId;
    private String yyUid;

    /**
     * Both arrays are passed together to LoginWithPassword. The timestamp is computed once, when
     * the activity instance is constructed, so every attempt from this instance sends the same
     * value.
     */
    private String[] appIds = new String[] { "YOUR_YY_APP_ID" };
    private String[] loginTimestamps = new String[] { System.currentTimeMillis() + "" };

    private View loadingView;
    private ImageView loadingImage;

    /**
     * Id of the picture code currently shown in the confirm dialog. It is taken from
     * loginAck.picId when the dialog is built and replaced on each successful refresh, so the
     * retry always sends the id matching the visible image.
     */
    private String picCodeId;

    private ClickThrottle clickThrottle;

    /**
     * Last LoginAck2 received by either listener. Both listeners assign it before calling
     * createTwiceConfirmDialog, which reads the picture bytes and id from it.
     */
    private LoginAck2 loginAck;

    OnResultListener loginResultListener = new OnResultListener() {
        @Override
        public void onResult(IUdbResult result) {
            // The SDK can answer after the user has left the screen; skipping then avoids touching
            // views and resources of a finishing activity.
            if (isFinishing())
                return;

            AnalyticsLogger.getInstance().log("login", "udb onResultListener onResult");
            AnalyticsLogger.getInstance().flush();
            // A null result or any result type other than LoginAck2 is reported as an unknown
            // error, with the result's toString appended when it is non-null.
            if (result == null || !(result instanceof LoginAck2)) {
                AnalyticsLogger.getInstance().log("login", "udb onResultListener onResult error");
                AnalyticsLogger.getInstance().flush();
                ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.udb_login_error_unknown)+ ((result == null) ? "" : result.toString()));
                return;
            }

            LoginAck2 ack = (LoginAck2) result;
            loginAck = ack;
            LoginAck2.LoginDataAck loginData = ack.loginData;
            Map<String, String> map = new HashMap<String, String>();
            map.put("yy", String.format("yy-onResultListener-onResult - ret:%d, reason:%s", ack.resCode, ack.reason));
            StatisticsUtil.onEvent(LoginYYActivity.this, "login", map);
            AnalyticsLogger.getInstance().log("login", String.format("yy-onResultListener-onResult - ret:%d, reason:%s", ack.resCode, ack.reason));
            AnalyticsLogger.getInstance().flush();
            // resCode 0 means success, 1 means a picture code is required, 3 means an account
            // error, and 13 opens the security tip. These four branches return; code 18 and every
            // other code fall through to the generic message after the switch.
            switch (ack.resCode) {
                case 0:
                    // If loginData is null, no ticket is exchanged, yet message 0 is still posted
                    // and buildLoginParams uses whatever yyUid already holds.
                    if (loginData != null) {
                        yyId = loginData.yyid + "";
                        yyUid = ack.yyuid + "";
                        // Trades the yyuid for a jump code. Its otps bytes are Base64-encoded into
                        // the ticket string stored in MyApplication, together with yyid, yyuid and
                        // passport.
                        JumpCode code = OpenUdbSdk.INSTANCE.ExchangeTicketByte(ack.yyuid, "YOUR_YY_TICKET_APP_ID");
                        if (code != null) {
                            final String ticket = Base64Tools.encode(code.getOtps());
                            ((MyApplication) getApplication()).setUdbTicket(ticket);
                            ((MyApplication) getApplication()).setYyId(yyId);
                            ((MyApplication) getApplication()).setYyUid(yyUid);
                            ((MyApplication) getApplication()).setPassport(loginData.passport);
                        } else {
                            ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), "换取票据失败");
                            loginButton.setEnabled(true);
                            loginButton.setText(getResources().getString(R.string.user_login));
                            return;
                        }
                    }
                    // Posting instead of calling directly moves LoginManager.login onto the
                    // handler's thread. That is the looper thread the activity was constructed on.
                    uiHandler.sendEmptyMessage(0);
                    return;
                case 1:
                    Log.i("LoginYYActivity", "NEED_PICCODE_VERIFY");
                    // Reuses the dialog if one is still open; otherwise it builds one from the
                    // loginAck just assigned. The button is re-enabled so the user can also start
                    // over from the form.
                    twiceConfirmDialog = createTwiceConfirmDialog();
                    twiceConfirmDialog.show();
                    loginButton.setEnabled(true);
                    loginButton.setText(getResources().getString(R.string.user_login));
                    return;
                case 3:
                    Toast.makeText(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.udb_login_account_error), Toast.LENGTH_SHORT).show();
                    loginButton.setEnabled(true);
                    loginButton.setText(getResources().getString(R.string.user_login));
                    return;
                case 13:
                    // Code 13 gets a dialog with a link to the account security settings instead
                    // of a plain message.
                    showSecurityTipDialog();
                    loginButton.setEnabled(true);
                    loginButton.setText(getResources().getString(R.string.user_login));
                    return;
                case 18:
                    AnalyticsLogger.getInstance().log("login", "udb onResultListener onResult default-getResCodeInfo:"+ack.getResCodeInfo());
                    AnalyticsLogger.getInstance().flush();
                    ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), ack.getResCodeInfo()+", 请联系官方客服。");
                    loginButton.setEnabled(true);
                    loginButton.setText(getResources().getString(R.string.user_login));
                    break;
                default:
                    break;
            }
            AnalyticsLogger.getInstance().log("login", "udb onResultListener onResult default-getResCodeInfo:"+ack.getResCodeInfo());
            AnalyticsLogger.getInstance().flush();
            ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), ack.getResCodeInfo());
            loginButton.setEnabled(true);
            loginButton.setText(getResources().getString(R.string.user_login));
        }

        @Override
        public void onFail(String failMsg) {
            if (!isFinishing()) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("yy", String.format("yy-onResultListener-onFail - failMsg:%s",failMsg));
                StatisticsUtil.onEvent(LoginYYActivity.this, "login", map);
                AnalyticsLogger.getInstance().log("login", "udb onResultListener onFail failMsg:" + failMsg);
                AnalyticsLogger.getInstance().flush();
                // The failure toast and button reset go through uiHandler message 4 so that view
                // work runs on the handler's thread.
                uiHandler.sendEmptyMessage(4);
                Log.e("LoginYYActivity", " failMsg = " + failMsg);
            }
        }

    };

    /**
     * Dispatches on msg.what. 0 starts the LoginManager login, 1 fills the account field from the
     * AccountData in msg.obj, 4 shows the generic error and resets the button, and 5 hides the
     * loading view. Other values are ignored.
     */
    private Handler uiHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    AnalyticsLogger.getInstance().log("login", "LOGIN_BY_UDB begin loginSuccessRequest");
                    AnalyticsLogger.getInstance().flush();
                    // Login type 11 pairs with buildLoginParams(11). Passing this activity as the
                    // callback means onSuccess or onFailure will reset the button.
                    LoginManager.getInstance().login(LoginYYActivity.this, 11, buildLoginParams(11),
                            LoginYYActivity.this);
                    break;
                case 1:
                    AccountData accountData = (AccountData) msg.obj;
                    accountInput.setText(accountData.accountName);
                    break;
                case 4:
                    Toast.makeText(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.login_error), Toast.LENGTH_SHORT)
                            .show();
                    loginButton.setEnabled(true);
                    loginButton.setText(getResources().getString(R.string.user_login));
                    break;
                case 5:
                    hideLoading();
                    break;
            }
        };
    };

    /**
     * Handles the retry sent from the picture-code dialog. It stores ticket and ids the same way
     * on success. Codes 8 to 12 show the SDK's message and reopen the dialog so a new code can be
     * entered. A null or non-LoginAck2 result is ignored silently.
     */
    OnResultListener twiceLoginResultListener = new OnResultListener() {

        @Override
        public void onResult(IUdbResult result) {
            if (isFinishing() || result == null || !(result instanceof LoginAck2))
                return;
            LoginAck2 ack = (LoginAck2) result;
            loginAck = ack;
            if (ack.resCode == 0) {
                if (ack.loginData != null) {
                    yyId = ack.loginData.yyid + "";
                    yyUid = ack.yyuid + "";
                    JumpCode code = OpenUdbSdk.INSTANCE.ExchangeTicketByte(ack.yyuid, "YOUR_YY_TICKET_APP_ID");
                    if (code != null) {
                        final String ticket = Base64Tools.encode(code.getOtps());
                        ((MyApplication) getApplication()).setUdbTicket(ticket);
                        ((MyApplication) getApplication()).setYyId(yyId);
                        ((MyApplication) getApplication()).setYyUid(yyUid);
                        ((MyApplication) getApplication()).setPassport(ack.loginData.passport);
                        uiHandler.sendEmptyMessage(0);
                    } else {
                        // On this path the button is left as it was before the exchange.
                        ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), "换取票据失败");
                    }
                }

            } else if (ack.resCode == 1) {
                twiceConfirmDialog = createTwiceConfirmDialog();
                twiceConfirmDialog.show();
                loginButton.setEnabled(true);
                loginButton.setText(getResources().getString(R.string.user_login));

            } else if (ack.resCode == 3) {
                Toast.makeText(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.udb_login_account_error), Toast.LENGTH_SHORT)
                        .show();
                loginButton.setEnabled(true);
                loginButton.setText(getResources().getString(R.string.user_login));

            } else if (ack.resCode == 10 || ack.resCode == 8
                    || ack.resCode == 9 || ack.resCode == 12
                    || ack.resCode == 11) {
                Toast.makeText(LoginYYActivity.this.getApplicationContext(), ack.getResCodeInfo(), Toast.LENGTH_SHORT).show();
                // The confirm click nulled twiceConfirmDialog before retrying, so this builds a
                // fresh dialog from the new loginAck's picture.
                twiceConfirmDialog = createTwiceConfirmDialog();
                twiceConfirmDialog.show();
                loginButton.setEnabled(true);
                loginButton.setText(getResources().getString(R.string.user_login));
            } else {
                loginButton.setEnabled(true);
                loginButton.setText(getResources().getString(R.string.user_login));
                Toast.makeText(LoginYYActivity.this.getApplicationContext(), ack.getResCodeInfo(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFail(String failMsg) {
            if (isFinishing())
                return;
            // The SDK's failure text is shown as is; no button or dialog state is changed here.
            ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), failMsg);
        }

    };

    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // Request code 0. onActivityResult only logs the result, so the outcome of registration
        // reaches this screen through the LoginManager listener instead.
        startActivityForResult(intent, 0);
    }

    private void openRetrievePassword() {
        Intent intent = new Intent(this, RetrievePWActivity.class);
        startActivity(intent);
    }

    /**
     * Sizes the dialog after show(): its width is the display width minus 40 px, so a 1080 px
     * display gives 1040, with the height wrapping the content.
     */
    private void showSecurityTipDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        android.view.WindowManager m = (android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int w = m.getDefaultDisplay().getWidth() - 40;
        dialog.getWindow().setLayout(w, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

        // Reuses the clean_cache_dialog layout and replaces its text and button labels.
        View layout = LayoutInflater.from(this).inflate(R.layout.clean_cache_dialog, null);
        TextView tipTxt = (TextView) layout.findViewById(R.id.tip_txt);
        tipTxt.setText("检测到您使用了YY号登录，但是您的YY账号没有开通YY号登录功能，是否到“YY安全中心”设置");
        dialog.setContentView(layout);

        // The layout's "confirm" button acts as cancel here and "cancle" opens the settings page
        Button confirm = (Button) layout.findViewById(R.id.confirm);
        confirm.setText("取消");
        confirm.setBackgroundResource(R.drawable.grey_dark_btn_style);
        Button cancel = (Button) layout.findViewById(R.id.cancle);
        cancel.setText("去设置");
        cancel.setBackgroundResource(R.drawable.green_btn_style);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("https://aq.yy.com/acct/index.do");
                intent.setData(content_url);
                startActivity(intent);
                dialog.dismiss();
            }

        });
        confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
    }

    /**
     * Clears the third-party fields on every call, even a throttled one. A tap within 500 ms of
     * the previous one is dropped. Input is checked with trim, so "   " counts as empty, but the
     * untrimmed password is what gets sent.
     */
    public void attemptLogin() {
        thirdPartyUserId = null;
        thirdPartyNickname = null;
        thirdPartyTicket = null;
        if (clickThrottle.isTooFrequent()) {
            return;
        }
        accountName = accountInput.getText().toString();
        password = passwordInput.getText().toString();

        if (accountName == null || accountName.trim().length() <= 0) {
            Toast.makeText(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.udb_login_input_name), Toast.LENGTH_SHORT).show();
            accountInput.setFocusable(true);
            accountInput.requestFocus();
        } else if (password == null || password.trim().length() <= 0) {
            Toast.makeText(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.udb_login_input_pw), Toast.LENGTH_SHORT).show();
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
        } else {
            // The button stays disabled until a listener branch, uiHandler message 4 or a
            // LoginManager callback re-enables it.
            loginButton.setEnabled(false);
            loginButton.setText(getResources().getString(R.string.user_logining));
            if (NetToolUtil.isNetworkAvailable(this)) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("loginType", "YY");
                StatisticsUtil.onEvent(this, "user_login", map);
                AppEngine.getInstance().getExecutor().execute(new Runnable() {

                    @Override
                    public void run() {
                        AnalyticsLogger.getInstance().log("login", "LoginWithPassword by yy udb");
                        AnalyticsLogger.getInstance().flush();
                        // Runs on the executor thread; the result arrives through
                        // loginResultListener. The retry later reuses the accountName and password
                        // captured here.
                        OpenUdbSdk.INSTANCE.LoginWithPassword(accountName, password, appIds, loginTimestamps, null, loginResultListener);
                    }
                });
            } else {
                loginButton.setEnabled(true);
                loginButton.setText(getResources().getString(R.string.user_login));
                Toast.makeText(this.getApplicationContext(), getResources().getString(R.string.connect_net), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Builds a flat array of alternating keys and values for LoginManager. For type 11 it has 16
     * elements, that is 8 pairs: ms1 (the access token), yyuid, imei, mac, deviceInfo, deviceType,
     * deviceId and appId. Types 12, 13 and 14 carry the third-party id and name instead; any other
     * type yields null.
     */
    protected Object[] buildLoginParams(int loginType) {
        String accessToken = null;
        Object[] params = null;
        MyApplication application = (MyApplication) getApplication();
        // The imei pair comes from TelephonyManager.getDeviceId, while the separate deviceId pair
        // comes from CommonUtils.getImei.
        String imei = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        String mac = AppHelper.getMacAddress(application);
        String deviceInfo = Build.MODEL;

        switch (loginType) {
            case 11:
                accessToken = application.getAccessToken();
                String deviceId = CommonUtils.getImei();
                params = new Object[] { "ms1", accessToken, "yyuid", yyUid, "imei", imei, "mac", mac, "deviceInfo", deviceInfo, "deviceType", "1",
                        "deviceId", deviceId, "appId", "YOUR_YY_APP_ID" };
                break;
            case 13:
                accessToken = application.getAccessToken();
                params = new Object[] { "appId", "YOUR_QQ_APP_ID", "accessToken", accessToken, "qqId", thirdPartyUserId, "qq", thirdPartyNickname,
                        "imei", imei, "mac", mac, "deviceInfo", deviceInfo, "deviceType", "1" };
                break;
            case 12:
                accessToken = application.getAccessToken();
                params = new Object[] { "accessToken", accessToken, "weixinId", thirdPartyUserId, "weixin", thirdPartyNickname, "imei", imei, "mac", mac,
                        "deviceInfo", deviceInfo, "deviceType", "1" };
                break;
            case 14:
                accessToken = application.getAccessToken();
                params = new Object[] { "accessToken", accessToken, "weiboId", thirdPartyUserId, "weibo", thirdPartyNickname, "imei", imei, "mac", mac,
                        "deviceInfo", deviceInfo, "deviceType", "1" };
                break;
            default:
                params = null;
                break;
        }
        return params;
    }

    /**
     * Needs loginAck and its picData to be non-null when a new dialog must be built. The dialog
     * uses the loading_dialog style and fills its parent.
     */
    public Dialog createTwiceConfirmDialog() {
        // The dialog is reused while this field is non-null. The cancel and confirm buttons null
        // it, so the next call rebuilds it from the current loginAck. Closing it by back or
        // outside touch nulls it as well.
        if (twiceConfirmDialog == null) {
            View twiceLayout = LayoutInflater.from(this).inflate(R.layout.login_twice_confirm, null);
            smsCodeInput = (EditText) twiceLayout.findViewById(R.id.twice_sms_code_edit);
            picCodeImage = (ImageView) twiceLayout.findViewById(R.id.twice_pic);
            // BitmapFactory returns null for bytes it cannot decode, which leaves the image view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeByteArray(loginAck.picData, 0, loginAck.picData.length);
            picCodeImage.setImageBitmap(bitmap);
            picCodeId = loginAck.picId;
            picCodeImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A successful refresh replaces both the image and picCodeId. A failed refresh
                    // is ignored, keeping the old image and id in step. 0xffffff has an alpha byte
                    // of 0, so the background set here is fully transparent.
                    OpenUdbSdk.INSTANCE.refreshIdentifyCode(new OnResultListener() {

                        @Override
                        public void onResult(IUdbResult result) {
                            if (result != null && result instanceof GetPicCodeAck) {
                                GetPicCodeAck ack = (GetPicCodeAck) result;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(ack.imgByte, 0, ack.imgByte.length);
                                picCodeImage.setImageBitmap(bitmap);
                                picCodeImage.setBackgroundColor(0xffffff);
                                picCodeId = ack.strInternalId;
                            }
                        }

                        @Override
                        public void onFail(String failMsg) {
                        }
                    });
                }

            });
            // Same refresh as tapping the picture itself.
            twiceLayout.findViewById(R.id.twice_change).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    OpenUdbSdk.INSTANCE.refreshIdentifyCode(new OnResultListener() {

                        @Override
                        public void onResult(IUdbResult result) {
                            if (result != null && result instanceof GetPicCodeAck) {
                                GetPicCodeAck ack = (GetPicCodeAck) result;
                                Bitmap bitmap = BitmapFactory.decodeByteArray(ack.imgByte, 0, ack.imgByte.length);
                                picCodeImage.setImageBitmap(bitmap);
                                picCodeImage.setBackgroundColor(0xffffff);
                                picCodeId = ack.strInternalId;
                            }
                        }

                        @Override
                        public void onFail(String failMsg) {
                        }
                    });
                }

            });
            // The click listeners above read the field when clicked, not when created, so
            // assigning the dialog here is early enough.
            twiceConfirmDialog = new Dialog(this, R.style.loading_dialog);
            twiceLayout.findViewById(R.id.twice_cancle).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    twiceConfirmDialog.dismiss();
                    twiceConfirmDialog = null;
                }

            });
            twiceLayout.findViewById(R.id.twice_confirm).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String inputSmsCode = smsCodeInput.getText().toString();
                    // Only a zero-length code is rejected; whitespace is sent as typed.
                    if (inputSmsCode.length() == 0) {
                        ShowMsg.showMsg(LoginYYActivity.this.getApplicationContext(), getResources().getString(R.string.udb_login_input_auth_code));
                        smsCodeInput.setFocusable(true);
                        smsCodeInput.requestFocus();
                    } else {
                        final String[] appIds = new String[] { "YOUR_YY_APP_ID" };
                        final String[] loginTimestamps = new String[] { "hello" };
                        // Retries with the stored credentials plus the picture id and the entered
                        // code; the answer goes to twiceLoginResultListener.
                        OpenUdbSdk.INSTANCE.LoginWithPassword(accountName, password, picCodeId, inputSmsCode, appIds, loginTimestamps, null,
                                twiceLoginResultListener);
                        twiceConfirmDialog.dismiss();
                        twiceConfirmDialog = null;
                    }
                }

            });
            twiceConfirmDialog.setCanceledOnTouchOutside(true);
            twiceConfirmDialog.setCancelable(true);
            twiceConfirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    twiceConfirmDialog = null;
                }

            });
            twiceConfirmDialog.setContentView(twiceLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT));
        }
        return twiceConfirmDialog;
    }

    @Override
    public void onSuccess() {
        hideLoading();
        loginButton.setEnabled(true);
        loginButton.setText(getResources().getString(R.string.user_login));
    }

    @Override
    public void onFailure() {
        hideLoading();
        loginButton.setEnabled(true);
        loginButton.setText(getResources().getString(R.string.user_login));
    }

    @Override
    public void onLoggedIn() {
        if (isFinishing())
            return;
        this.finish();
    }

    @Override
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs the request and result codes, and the intent's action or the word null when no
        // intent came back.
        AnalyticsLogger.getInstance().log("login", "-->onActivityResult " + requestCode + " resultCode=" + resultCode + ", intent:" + (data == null ? "null" : data.getAction()));
        AnalyticsLogger.getInstance().flush();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.login_accout_clear:
                accountInput.setText("");
                break;
            case R.id.login_pw_clear:
                passwordInput.setText("");
                break;
            case R.id.register_btn:
                StatisticsUtil.onEventWithLabel(context, "login_register_click", (String) null);
                openRegister();
                // Registered after starting RegisterActivity and removed in onDestroy.
                LoginManager.getInstance().addListener(this);
                break;
            case R.id.login_btn:
                attemptLogin();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_yy);
        context = this;
        findViewById(R.id.back).setOnClickListener(this);
        clickThrottle = new ClickThrottle();
        // With 500 ms, a second login tap within half a second of the first is ignored by
        // attemptLogin.
        clickThrottle.intervalMs = 500L;
        this.setActionBarTitle("登录");
        this.showRightButton("忘记密码", new OnClickListener() {
            public void onClick(View v) {
                openRetrievePassword();
            }
        });

        clearAccountButton = findViewById(R.id.login_accout_clear);
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton = findViewById(R.id.login_pw_clear);
        clearPasswordButton.setOnClickListener(this);
        findViewById(R.id.login_pw_clear).setOnClickListener(this);

        loginButton = (TextView) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        findViewById(R.id.register_btn).setOnClickListener(this);

        accountInput = (EditText) findViewById(R.id.login_name);
        accountInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only while the field has text, and hides again when it is
                // emptied.
                if (editable != null && !editable.toString().equals("")) {
                    clearAccountButton.setVisibility(View.VISIBLE);
                } else {
                    clearAccountButton.setVisibility(View.GONE);
                }
            }
        });
        passwordInput = (EditText) findViewById(R.id.login_pw);
        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty((CharSequence) editable.toString())) {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                } else {
                    clearPasswordButton.setVisibility(View.GONE);
                }
            }
        });
        // Prefill the account field with the first account the SDK remembers
        AppEngine.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The SDK call runs on the executor. The first remembered account is handed to
                    // the UI through message 1 so the EditText is set on the handler's thread. Any
                    // exception, including from a null list, is printed and dropped.
                    List<AccountData> loginList = OpenUdbSdk.INSTANCE.getSelfLoginList();
                    if (loginList.size() > 0) {
                        AccountData data = loginList.get(0);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = data;
                        uiHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        StatisticsUtil.onEventWithLabel(context, "show_login_activity", (String) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in onClick so a destroyed activity gets no more login-state
        // callbacks.
        LoginManager.getInstance().removeListener(this);
    }

    // Hides the soft keyboard when the user taps above the account field
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float y = event.getY();
            int[] position = new int[2];
            accountInput.getLocationInWindow(position);
            // Compares the touch y with the field's top in window coordinates. With the field's
            // top at 300, a release at y = 150 hides the keyboard and consumes the event, while
            // one at 400 goes to the default handling.
            if (y < position[1]) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = getCurrentFocus();
                if (view != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading);
            loadingImage = (ImageView) findViewById(R.id.img);
            TextView text = (TextView) findViewById(R.id.loading_txt);
            if (text != null) {
                text.setText(getResources().getString(R.string.common_tip_processing));
            }
            loadingView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    hideLoading();
                }
            });
        }
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.round_loading);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            loadingImage.startAnimation(animation);
        }

    }
}
