/*
 * Runs the second step of phone registration for the number received in the "phone" extra. The
 * user enters a password and a confirmation; submitRegistration checks the length and rejects
 * short all-digit passwords before calling the UDB SDK's registerByPhone, whose result goes to
 * RegisterPhoneResultListener. handleRegisterAck turns a registration reply into stored session
 * data: it exchanges the new uid for a ticket, saves the encoded ticket, ids and passport on
 * MyApplication, then sends message 1 to the handler. The buttons and the password field are wired
 * to small listener classes built with this activity.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.yy.android.tools.ShowMsg;
import com.yy.android.udbopensdk.OpenUdbSdk;
import com.yy.android.udbopensdk.entity.JumpCode;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;
import com.yy.android.udbopensdk.utils.Base64Tools;

import java.util.regex.Pattern;

public class RegisterNextActivity extends BaseActionBarActivity {

    CharSequence hint;
    EditText passwordInput;
    EditText confirmInput;
    ImageButton toggleButton;
    String phone;
    /**
     * Starts false, so the first toggle switches to the eye-open icon and the second input type.
     */
    boolean passwordVisible;
    private Handler handler = new RegisterNextHandler(this);

    String userId, yyUid;

    /**
     * Each call flips passwordVisible and swaps both the eye icon and the field's input type
     * together. Afterwards the caret is placed after the last character.
     */
    final void togglePasswordVisibility() {
        if (passwordVisible) {
            toggleButton.setImageResource(R.drawable.icon_eye_close);
            passwordInput.setInputType(129);
            passwordVisible = false;
        } else {
            toggleButton.setImageResource(R.drawable.icon_eye_open);
            passwordInput.setInputType(144);
            passwordVisible = true;
        }
        passwordInput.setSelection(passwordInput.getText().length());
    }

    protected void requestSmsCodeAgain() {
        // phone is null when the activity was started without the "phone" extra; a failure toast
        // then replaces the request.
        if (phone != null) {
            OpenUdbSdk.INSTANCE.registerGetSMSCode(phone, new RegisterNextSmsCodeListener(this));
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_register_phone_get_sms_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Converts yyid and yyuid to strings by concatenation, so a numeric 0 is stored as "0". The
     * MyApplication fields are written only when the ticket exchange returns a JumpCode, and
     * message 1 is sent last, after all four values are set.
     */
    protected void handleRegisterAck(final Register4PhoneAck ack) {
        this.userId = ack.yyid + "";
        this.yyUid = ack.yyuid + "";
        //换取程序配置的appId对应的票据
        final JumpCode jumpCode = OpenUdbSdk.INSTANCE.ExchangeTicketByte(ack.yyuid, "YOUR_UDB_TICKET_APP_ID");
        if (null != jumpCode) {
            // 票据以Base64编码后保存
            final String token = Base64Tools.encode(jumpCode.getOtps());
            ((MyApplication) getApplication()).setToken(token);
            ((MyApplication) getApplication()).setYyId(userId);
            ((MyApplication) getApplication()).setYyUid(yyUid);
            ((MyApplication) getApplication()).setPassport(ack.passport);
            handler.sendEmptyMessage(1);
        } else {
            // On this path nothing is stored and no message reaches the handler.
            ShowMsg.showMsg(getApplicationContext(), "换取票据失败");
        }
    }


    /**
     * Returns true only when the whole string is digits and shorter than 9 characters. The empty
     * string also matches the pattern and returns true.
     */
    protected boolean isNumericShort(final String password) {
        boolean isNumeric = Pattern.compile("^[0-9]*$").matcher(password).matches() && (password.length() < 9);
        return isNumeric;
    }

    protected void submitRegistration() {
        final String password = passwordInput.getText().toString();
        final String confirmPassword = confirmInput.getText().toString();
        // The checks run in order, so only the first failing rule is reported. For example,
        // "12345678" passes both length checks and is then rejected by isNumericShort, while
        // "123456789" or "abc12345" goes on to the SDK.
        if (password.length() < 8) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_register_new_password_length_tip_tow),
                    Toast.LENGTH_SHORT).show();
        } else if (password.length() > 20) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_register_new_password_length_tip),
                    Toast.LENGTH_SHORT).show();
        } else if (isNumericShort(password)) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_register_numeric_short_password_tip),
                    Toast.LENGTH_SHORT).show();
        } else if (phone != null) {
            // The confirmation is passed to the SDK together with the password; the result arrives
            // at RegisterPhoneResultListener.
            OpenUdbSdk.INSTANCE.registerByPhone(phone, password, confirmPassword, null, new RegisterPhoneResultListener(this));
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_register_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next);

        TextView titleView = (TextView) findViewById(R.id.title_1);
        titleView.setText(getResources().getString(R.string.mc_register_title));

        phone = getIntent().getStringExtra("phone");

        passwordInput = (EditText) findViewById(R.id.new_password);
        passwordInput.addTextChangedListener(new RegisterNextNameWatcher(this));

        confirmInput = (EditText) findViewById(R.id.confirm);
        findViewById(R.id.resend).setOnClickListener(new RegisterNextFirstClickListener(this));

        toggleButton = (ImageButton) findViewById(R.id.pwd_switcher);
        findViewById(R.id.clear_password).setOnClickListener(new RegisterNextSecondClickListener(this));
        toggleButton.setOnClickListener(new RegisterNextThirdClickListener(this));

        findViewById(R.id.register).setOnClickListener(new RegisterNextFourthClickListener(this));
    }

}
