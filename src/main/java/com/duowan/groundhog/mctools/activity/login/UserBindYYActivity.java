/*
 * Lets the user sign in with a YY account to bind it: attemptLogin collects the account and
 * password and starts UserBindYYLoginThread. Results come back through the OnResultListener fields
 * and the handler, all created with this activity. createCaptchaDialog shows the captcha picture
 * held in loginAck in a dialog that is built once and reused, with listeners on the picture, the
 * refresh text, cancel and confirm. Other buttons go back, open RegisterActivity or open
 * RetrievePWActivity, and a release above the account field hides the soft keyboard.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.umeng.message.PushAgent;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.LoginAck2;

public class UserBindYYActivity extends Activity implements View.OnClickListener {

    private EditText accountInput;
    private EditText passwordInput;
    String account;
    String password;
    String smsCode;
    String captcha, captchaToken;
    /**
     * Single-element arrays. The timestamp is taken when the activity object is constructed and is
     * not refreshed for later login attempts.
     */
    String[] appIds = {"YOUR_UDB_LOGIN_APP_ID"};
    String[] timeStamps = {System.currentTimeMillis() + ""};
    /**
     * createCaptchaDialog reads its picture bytes and picId, so it must be non-null before that
     * call.
     */
    LoginAck2 loginAck;
    Button loginButton;
    String picId;
    OnResultListener loginListener = new UserBindYYResultListener(this);
    Handler handler = new UserBindYYHandler(this);
    OnResultListener bindListener = new UserBindYYLoginResultListener(this);
    Dialog captchaDialog;
    EditText captchaInput;
    ImageView captchaImage;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both back controls share one branch.
            case R.id.back:
            case R.id.title_left:
                super.onBackPressed();
                break;
            case R.id.register:
                openRegisterPage();
                break;
            case R.id.forget_password:
                openRetrievePassword();
                break;
            case R.id.login:
                attemptLogin();
                break;
        }
    }

    private void openRegisterPage() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    private void openRetrievePassword() {
        Intent intent = new Intent(this, RetrievePWActivity.class);
        startActivity(intent);
    }

    /**
     * Returns at once when RapidClickGuard reports a fast click. The account is checked before the
     * password; input that is empty or only spaces, such as "   ", trims to length 0, shows a
     * toast and moves focus to that field.
     */
    public void attemptLogin() {
        if (RapidClickGuard.isFastClick()) {
            return;
        }
        account = accountInput.getText().toString();
        password = passwordInput.getText().toString();
        if (account == null || account.trim().length() <= 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_login_notice), Toast.LENGTH_SHORT).show();
            accountInput.setFocusable(true);
            accountInput.requestFocus();
        } else if (password == null || password.trim().length() <= 0) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_login_pwd_notice), Toast.LENGTH_SHORT).show();
            passwordInput.setFocusable(true);
            passwordInput.requestFocus();
        } else {
            //disable login button first
            loginButton.setClickable(false);
            // The thread is given this activity, which holds the account and password read above.
            new UserBindYYLoginThread(this).start();
        }
    }

    public Dialog createCaptchaDialog() {
        // Built only on the first call: the picture and picId come from loginAck at that moment,
        // and later calls return the same dialog without rereading loginAck.
        if (captchaDialog == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_captcha, null);
            // A failed inflation returns null without caching anything, so the next call tries
            // again.
            if (view == null) return null;

            captchaInput = (EditText) view.findViewById(R.id.captcha_input);
            captchaImage = (ImageView) view.findViewById(R.id.captcha_image);
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty.
            final Bitmap bitmap = BitmapFactory.decodeByteArray(loginAck.picData, 0, loginAck.picData.length);
            captchaImage.setImageBitmap(bitmap);
            picId = loginAck.picId;
            captchaImage.setOnClickListener(new PicCodeRefreshClickListener(this));
            view.findViewById(R.id.text_refresh_pic_code).setOnClickListener(new PicCodeRefreshTapListener(this));
            captchaDialog = new Dialog(this, R.style.Theme_Light_Common);
            view.findViewById(R.id.btn_cancel).setOnClickListener(new CaptchaDialogDismissListener(this));
            view.findViewById(R.id.btn_confirm).setOnClickListener(new CaptchaConfirmClickListener(this));
            captchaDialog.setCanceledOnTouchOutside(true);
            captchaDialog.setCancelable(true);
            captchaDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }

        return captchaDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_yy);
        findViewById(R.id.back).setOnClickListener(this);

        findViewById(R.id.title_left).setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(this);
        findViewById(R.id.forget_password).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        //Account info
        accountInput = (EditText) findViewById(R.id.account);
        accountInput.setFocusable(true);
        accountInput.requestFocus();
        passwordInput = (EditText) findViewById(R.id.password);
        // Reports an app start to the Umeng push agent each time this screen is created.
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed. On release, the touch
        // Y is compared with the top of the account field in window coordinates; for example, a
        // release at y=100 with the field's top at y=300 hides the soft keyboard for the focused
        // view and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float Ytouch = event.getY();
            int location[] = new int[2];
            accountInput.getLocationInWindow(location);
            if (Ytouch < location[1]) {
                InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                View view = this.getCurrentFocus();
                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }

        }
        return super.onTouchEvent(event);
    }

}
