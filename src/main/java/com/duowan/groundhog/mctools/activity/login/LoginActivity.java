/*
 * Runs the sign-in screen: an account/password login plus QQ, WeChat and Weibo authorization, each
 * ending in a server login through ApiClient. onCreate routes every button to onClick, which picks
 * a login method. The password path checks both fields and then starts LoginWithPasswordThread.
 * Each third-party path first clears thirdPartyId, thirdPartyToken and thirdPartySecret, then
 * starts the provider's authorization; results come back through listener objects, the WeChat
 * broadcast receiver and onActivityResult. doLogin reads those shared fields and yyUid through
 * buildLoginParams at call time, so they must be set before it runs. ackResult must also be set
 * before getCaptchaDialog builds the captcha dialog.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.core.log.Analytics;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;
import com.yy.android.udbopensdk.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Login type codes, passed to doLogin and buildLoginParams and read back from the "type" extra
     * returned by RegisterActivity.
     */
    private final static int PASSWORD_LOGIN = 11;
    private final static int WX_LOGIN = 12;
    private final static int QQ_LOGIN = 13;
    private final static int WEIBO_LOGIN = 14;
    /**
     * Request code for RegisterActivity; onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    private final static int REQUEST_CODE_TO_GET_USERINFO = 0;
    String appIds[] = { "YOUR_YY_APP_ID" };
    /**
     * Taken once, when the activity instance is created, as the decimal string of the current time
     * in milliseconds.
     */
    String timestamps[] = { System.currentTimeMillis() + "" };

    View clearAccountButton;
    View clearPasswordButton;
    Context appContext;
    String account, password;
    String verifyCode;
    /**
     * Read by buildLoginParams for the WX, QQ and WEIBO arrays; every login method nulls them
     * first, so values from an earlier attempt are not sent with a new one.
     */
    String thirdPartyId, thirdPartyToken, thirdPartySecret;
    EditText accountInput;
    private EditText passwordInput;
    TextView loginButton;

    /**
     * Created lazily, both in loginWithQq and in onActivityResult, so a recreated activity still
     * has an instance when the QQ result arrives.
     */
    Tencent tencent;;

    String yyUid;
    OnResultListener yyUdbListener = new UdbLoginResultListener2(this);
    /**
     * getCaptchaDialog reads picData and picId from this, so it must be non-null before the dialog
     * is first built.
     */
    LoginAck2 ackResult;
    String captchaId;
    ImageView captchaImage;
    /**
     * Built once and then reused, so its image and captchaId come from the ackResult present at
     * that first build.
     */
    Dialog captchaDialog;
    EditText captchaInput;
    SsoHandler ssoHandler;
    /**
     * Created on the first QQ attempt and reused; onActivityResult hands it to
     * Tencent.onActivityResultData, where it is still null if no QQ login started in this
     * instance.
     */
    QqLoginListener2 qqListener;
    com.sina.weibo.sdk.net.RequestListener weiboListener = new WeiboRequestListener(this);
    Handler handler = new LoginHandler(this);
    /**
     * Created on the first WeChat attempt and unregistered in onDestroy only if it exists.
     */
    private LoginWxReceiver wxReceiver;
    OnResultListener yyLoginListener = new UdbLoginResultListener(this);
    private View loadingView;
    private ImageView loadingImage;

    /**
     * 提示用户到YY安全中心设置-显示设置弹出窗
     */
    final void showYySecurityDialog() {
        // The dialog is shown before setLayout and setContentView, so the width and the inflated
        // content apply to a dialog that is already on screen.
        Dialog dialog = new Dialog(LoginActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        // Display width minus 40 pixels, e.g. 1080 becomes 1040, with the height wrapping the
        // content.
        int width = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - 40;
        dialog.getWindow().setLayout(width, LayoutParams.WRAP_CONTENT);

        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.dialog_yylogin_setting, null);
        TextView message = (TextView) v.findViewById(R.id.textview_dialog_description);
        String text = "检测到您使用了YY号登录，但是您的YY账号没有开通YY号登录功能，是否到“YY安全中心”设置";
        message.setText(text);
        dialog.setContentView(v);
        Button cancel = (Button) v.findViewById(R.id.button_to_cloud);
        cancel.setText("取消");
        cancel.setBackgroundResource(R.drawable.bg_reset_password_no);
        Button setting = (Button) v.findViewById(R.id.button_to_buy);
        setting.setText("去设置");
        setting.setBackgroundResource(R.drawable.bg_reset_password_yes);
        // The layout's two buttons are relabelled here to cancel and go-to-settings; each listener
        // gets the dialog so it can act on it.
        setting.setOnClickListener(new SecuritySettingsClickListener(this, dialog));
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
    }

    /**
     * 打开注册页面
     */
    private void openRegister() {
        // The result returns to onActivityResult; with RESULT_OK, the "type" extra chooses which
        // third-party login to start next.
        startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), REQUEST_CODE_TO_GET_USERINFO);
    }

    /**
     * 打开找回密码页面
     */
    final void openRetrievePassword() {
        startActivity(new Intent(LoginActivity.this, RetrievePWActivity.class));
    }

    /**
     * Starts Weibo SSO authorization with an app key, a redirect URL and a comma-separated scope
     * list; the reply comes to WeiboAuthListener, with ssoHandler.authorizeCallBack in
     * onActivityResult passing the activity result on.
     */
    private void loginWithWeibo() {
        thirdPartyId = null;
        thirdPartyToken = null;
        thirdPartySecret = null;
        AuthInfo authInfo = new AuthInfo(LoginActivity.this, "YOUR_WEIBO_APP_KEY",
                "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(LoginActivity.this, authInfo);
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginType", "WB");
        StatisticsUtil.onEvent(LoginActivity.this, "user_login", params);
        ssoHandler.authorize(new WeiboAuthListener(this));
    }

    /**
     * 微信授权登陆
     */
    private void loginWithWeixin() {
        thirdPartyId = null;
        thirdPartyToken = null;
        thirdPartySecret = null;
        // 防止多次点击
        if (RapidClickGuard.isFastClick()) {
            return;
        }
        // The receiver for "login_wx_action" is registered and the loading overlay shown only when
        // the WeChat package is installed; otherwise a toast appears.
        if (McInstallInfoUtil.isAppInstalled(LoginActivity.this, "com.tencent.mm")) {
            if (wxReceiver == null) {
                wxReceiver = new LoginWxReceiver(this);
            }
            IntentFilter filter = new IntentFilter();
            filter.addAction("login_wx_action");
            registerReceiver(wxReceiver, filter);
            showLoading();
        } else {
            ToastUtil.showShortDirect(LoginActivity.this, getResources().getString(R.string.no_install_wx));
        }
        // 统计数据
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginType", "WX");
        StatisticsUtil.onEvent(LoginActivity.this, "user_login", params);
        // Asks WeChat for authorization with the snsapi_userinfo scope, through the shared API
        // object held by MyApplication.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        MyApplication.getInstance().wxApi.sendReq(req);
    }

    private void loginWithQq() {
        thirdPartyId = null;
        thirdPartyToken = null;
        thirdPartySecret = null;
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
        }

        // 给日志添加QQ标签
        Analytics.getInstance().writeLog("loginbyqq", "login...");
        Analytics.getInstance().flush();
        // 统计数据
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginType", "QQ");
        StatisticsUtil.onEvent(LoginActivity.this, "user_login", params);

        if (qqListener == null) {
            qqListener = new QqLoginListener2(this);
        }
        // When a session is still valid, it is logged out first, so each attempt goes through a
        // fresh authorization that reaches qqListener.
        if (!tencent.isSessionValid()) {
            tencent.login(LoginActivity.this, "all", qqListener);
        } else {
            tencent.logout(LoginActivity.this);
            tencent.login(LoginActivity.this, "all", qqListener);
        }
    }

    /**
     * Parameters are built when this is called, so thirdPartyId, thirdPartyToken and yyUid must
     * already hold the values for this login; the callback also gets loginType.
     */
    protected void doLogin(int loginType) {
        ApiClient.getInstance().login(loginType, new LoginSuccessRequestCallback(this, loginType), buildLoginParams(loginType));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Analytics.getInstance().writeLog("login",
                "-->onActivityResult " + requestCode + " resultCode=" + resultCode + ", intent:" + (intent == null ? "null" : intent.getAction()));
        Analytics.getInstance().flush();
        // These two request codes go to the Tencent SDK together with qqListener; the Tencent
        // instance is recreated if this activity lost it.
        if (requestCode == 11101 || requestCode == 10102) {
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
            }
            Tencent.onActivityResultData(requestCode, resultCode, intent, qqListener);
        } else if (requestCode == REQUEST_CODE_TO_GET_USERINFO && resultCode == RESULT_OK) {
            if (intent != null) {
                // A missing extra defaults to PASSWORD_LOGIN, which falls to the default branch,
                // so nothing starts here.
                int type = intent.getIntExtra("type", PASSWORD_LOGIN);
                switch (type) {
                case WEIBO_LOGIN:
                    loginWithWeibo();
                    break;
                case WX_LOGIN:
                    loginWithWeixin();
                    break;
                case QQ_LOGIN:
                    loginWithQq();
                    break;
                default:
                    break;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // Every activity result is offered to the Weibo SSO handler once loginWithWeibo has
        // created it.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    /**
     * Returns a flat array of alternating keys and values, or null for an unknown type. E.g.
     * QQ_LOGIN gives 16 elements (8 pairs: appId, accessToken, qqId, qq, imei, mac, deviceInfo,
     * deviceType), while WX_LOGIN and WEIBO_LOGIN give 14.
     */
    protected Object[] buildLoginParams(int loginType) {
        MyApplication app = (MyApplication) getApplication();
        TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, and that null is then placed in the array as the imei
        // value.
        String imei = telephonyManager.getDeviceId();
        String mac = AppHelper.getMacAddress(app);
        new Build();
        String deviceInfo = Build.MODEL;
        String token = app.getToken();
        Object[] requestParams = null;
        switch (loginType) {
        case PASSWORD_LOGIN: {
            // Only the password array carries a deviceId (from the UDB SDK's CommonUtils) and
            // yyUid; its app token goes under "ms1" instead of "accessToken".
            String uuid = CommonUtils.getImei();
            requestParams = new Object[] { "ms1", token, "yyuid", yyUid, "imei", imei, "mac", mac, "deviceInfo", deviceInfo,
                    "deviceType", "1", "deviceId", uuid, "appId", "YOUR_YY_APP_ID" };
            break;
        }
        case WX_LOGIN:
            // 使用微信登录时
            requestParams = new Object[] { "accessToken", token, "weixinId", thirdPartyId, "weixin", thirdPartyToken, "imei", imei,
                    "mac", mac, "deviceInfo", deviceInfo, "deviceType", "1" };
            break;
        case QQ_LOGIN:
            // 使用qq登录时
            requestParams = new Object[] { "appId", "YOUR_QQ_APP_ID", "accessToken", token, "qqId", thirdPartyId, "qq",
                    thirdPartyToken, "imei", imei, "mac", mac, "deviceInfo", deviceInfo, "deviceType", "1" };
            break;
        case WEIBO_LOGIN:
            // 使用微博登录时
            requestParams = new Object[] { "accessToken", token, "weiboId", thirdPartyId, "weibo", thirdPartyToken, "imei", imei,
                    "mac", mac, "deviceInfo", deviceInfo, "deviceType", "1" };
            break;
        default:
            break;
        }
        return requestParams;
    }

    /**
     * Builds the dialog lazily on first call: decodes ackResult.picData into the captcha image and
     * saves picId as captchaId. It needs ackResult to be set, and on later calls it returns the
     * cached dialog.
     */
    public Dialog getCaptchaDialog() {
        if (captchaDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View v = inflater.inflate(R.layout.layout_dialog_captcha, null);
            captchaInput = (EditText) v.findViewById(R.id.edit_dialog_input_captcha);
            captchaImage = (ImageView) v.findViewById(R.id.input_image);
            Bitmap bmImg = BitmapFactory.decodeByteArray(ackResult.picData, 0, ackResult.picData.length);
            captchaImage.setImageBitmap(bmImg);
            captchaId = ackResult.picId;
            // Tapping the image and tapping the refresh button both have refresh listeners.
            captchaImage.setOnClickListener(new ImageCaptchaRefreshListener(this));
            View refreshCode = v.findViewById(R.id.button_test_password_refresh);
            refreshCode.setOnClickListener(new PasswordCaptchaRefreshListener(this));
            captchaDialog = new Dialog(this, R.style.dialog);
            View buttonCancel = v.findViewById(R.id.button_captcha_dialog_cancel);
            buttonCancel.setOnClickListener(new DialogDismissListener2(this));

            View buttonSubmit = v.findViewById(R.id.button_captcha_dialog_submit);
            // Submit runs the password-login listener, which has access to captchaInput and
            // captchaId through this activity.
            buttonSubmit.setOnClickListener(new PasswordLoginClickListener(this));
            // Back or an outside tap closes the dialog, but the cached instance stays for the next
            // call.
            captchaDialog.setCanceledOnTouchOutside(true);
            captchaDialog.setCancelable(true);
            captchaDialog.setContentView(v, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return captchaDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new ProfileFileDeleteThread is started on every resume, not only the first.
        new ProfileFileDeleteThread(this).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A finished tap above the top edge of the account field hides the soft keyboard and
        // consumes the event. E.g. field top at y=400 and tap at y=250: the keyboard is hidden and
        // true is returned.
        if (event.getAction() == MotionEvent.ACTION_UP) {// 点击事件
            float eventY = event.getY();
            int[] locations = new int[2];
            accountInput.getLocationInWindow(locations);
            if (eventY < locations[1]) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                View currentFocusView = getCurrentFocus();
                if (currentFocusView != null) {
                    imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), 0);
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Dispatches every view click registered in onCreate by view id.
        int id = v.getId();
        switch (id) {
        case R.id.imagebutton_clear_account:
            accountInput.setText("");
            break;
        case R.id.imagebutton_clear_password:
            passwordInput.setText("");
            break;
        case R.id.button_login:
            loginWithYy();
            break;
        case R.id.textview_register:
            StatisticsUtil.onEventLabel(appContext, "login_register_click", (String) null);
            openRegister();
            break;
        case R.id.button_weibo_login:
            loginWithWeibo();
            break;
        case R.id.button_weixin_login:
            loginWithWeixin();
            break;
        case R.id.button_login_qq:
            loginWithQq();
            break;
        default:
            break;
        }
    }

    /**
     * Password login: whitespace-only input counts as empty and moves focus to that field.
     * Otherwise it disables the button and shows a busy label before the network check, and
     * restores both only when offline. The login itself runs on LoginWithPasswordThread.
     */
    public void loginWithYy() {
        thirdPartyId = null;
        thirdPartyToken = null;
        thirdPartySecret = null;
        // 防止多次点击
        if (RapidClickGuard.isFastClick()) {
            return;
        }
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        if (account == null || account.trim().length() <= 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.account_msg_null), Toast.LENGTH_SHORT).show();
            accountInput.setFocusable(true);
            accountInput.requestFocus();
        } else if (password == null || password.trim().length() <= 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_null), Toast.LENGTH_SHORT).show();
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
        } else {
            // The disabled button blocks repeat submissions; this method re-enables it only in the
            // offline branch.
            loginButton.setEnabled(false);
            loginButton.setText(getResources().getString(R.string.login_ing));
            if (NetToolUtil.isNetworkAvailable(LoginActivity.this)) {
                Map<String, String> params = new HashMap<String, String>();
                params.put("loginType", "YY");
                StatisticsUtil.onEvent(LoginActivity.this, "user_login", params);
                LoginWithPasswordThread loginWithAccountPassword = new LoginWithPasswordThread(this);
                loginWithAccountPassword.start();
            } else {
                loginButton.setEnabled(true);
                loginButton.setText(getResources().getString(R.string.login));
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.network_exception), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fires an implicit intent for the login-success action through startActivity and then closes
     * this screen.
     */
    private void finishWithSuccess() {
        startActivity(new Intent("com.duowan.groundhog.mctools.loginsuc"));
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // With "needBack" true, back behaves normally; otherwise it leaves through the success
        // route, even if no login happened.
        boolean isfromRegister = getIntent().getBooleanExtra("needBack", false);
        if (isfromRegister) {
            super.onBackPressed();
        } else {
            finishWithSuccess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // The activity itself serves as the context for the statistics calls.
        appContext = this;
        this.setActionBarTitle("登录");
        // The action bar's right-hand button gets its own listener rather than going through
        // onClick.
        this.showRightButton("忘记密码", new LoginActivityClickListener(this));
        clearAccountButton = findViewById(R.id.imagebutton_clear_account);
        clearAccountButton.setOnClickListener(this);
        clearPasswordButton = findViewById(R.id.imagebutton_clear_password);
        clearPasswordButton.setOnClickListener(this);
        findViewById(R.id.imagebutton_clear_password).setOnClickListener(this);
        loginButton = (TextView) findViewById(R.id.button_login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.button_login_qq).setOnClickListener(this);
        findViewById(R.id.textview_register).setOnClickListener(this);
        findViewById(R.id.button_weixin_login).setOnClickListener(this);
        findViewById(R.id.button_weibo_login).setOnClickListener(this);
        accountInput = (EditText) findViewById(R.id.edittext_account);
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        passwordInput = (EditText) findViewById(R.id.edittext_password);
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

        // Started once per creation, alongside the view setup.
        new SelfLoginListThread(this).start();

        findViewById(R.id.button_login).setOnClickListener(this);
        // 统计数据
        StatisticsUtil.onEventLabel(appContext, "show_login_activity", (String) null);
    }

    @Override
    protected void onDestroy() {
        if (wxReceiver != null) {
            unregisterReceiver(wxReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The overlay views are looked up once; a tap on the overlay goes to
        // LoadingCancelListener.
        if (loadingView == null) {
            loadingView = findViewById(R.id.view_include_loading);
            loadingImage = (ImageView) findViewById(R.id.imageview_loading);
            TextView titleText = (TextView) findViewById(R.id.textview_loading_text);
            if (titleText != null) {
                titleText.setText(getResources().getString(R.string.tips_wait_a_minute));
            }
            // 添加点击事件
            loadingView.setOnClickListener(new LoadingCancelListener(this));
        }
        // Starts the overlay and its linear rotation only when the overlay is hidden, so repeated
        // calls do not restart the animation; if the layout lacks the view, nothing happens.
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.turnling_round);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingImage.startAnimation(operatingAnim);
        }
    }

    @Override
    public void hideLoading() {
        // Hides the overlay and stops the rotation; this does nothing if showLoading never found
        // the view.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }
}
