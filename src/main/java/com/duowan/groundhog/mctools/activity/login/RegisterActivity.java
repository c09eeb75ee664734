/*
 * Runs the first step of phone registration: the user types a phone number, and the Next button
 * checks that it is 11 characters long after trimming before asking the UDB SDK to send an SMS
 * code through RegisterSmsCodeListener. Other buttons either clear the number or close the screen
 * with a numeric type code as the activity result. openNextStep hands the trimmed number to
 * RegisterNextActivity under the "phone" extra. showLoading and hideLoading swap the action bar
 * for a spinning overlay, which is looked up on the first show.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.yy.android.udbopensdk.OpenUdbSdk;

public class RegisterActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Package-private, so other classes in this package can reach these views.
     */
    EditText phoneInput;
    CharSequence hintText;
    View clearButton;

    View loadingView;
    ImageView loadingImage;

    Context context;

    /**
     * setResult comes before finish() so the "type" extra is in place when the activity closes and
     * the caller gets its result.
     */
    private void finishWithType(int typeCode) {
        final Intent intent = new Intent();
        intent.putExtra("type", typeCode);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Builds a new dialog on every call and fills the message template with the trimmed phone
     * number. Cancel and confirm get listeners that hold both this activity and the dialog, and a
     * touch outside or Back dismisses it.
     */
    protected void showPhoneConfirmDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_code, null);
        Dialog mCodeDialog = new Dialog(this, R.style.Theme_Light_Common);
        final TextView nameView = (TextView) view.findViewById(R.id.msg);
        nameView.setText(String.format(getResources().getString(R.string.mc_send_phone_text), phoneInput.getText().toString().trim()));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new RegisterDialogDismissListener(this, mCodeDialog));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new RegisterConfirmClickListener(this, mCodeDialog));
        mCodeDialog.setCanceledOnTouchOutside(true);
        mCodeDialog.setCancelable(true);
        mCodeDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mCodeDialog.show();
    }

    /**
     * Only starts the request; the outcome reaches RegisterSmsCodeListener, which holds this
     * activity.
     */
    protected void requestSmsCode(final String phone) {
        OpenUdbSdk.INSTANCE.registerGetSMSCode(phone, new RegisterSmsCodeListener(this));
    }

    protected void openNextStep() {
        final Intent intent = new Intent(this, RegisterNextActivity.class);
        // The trimmed number travels under the "phone" extra that RegisterNextActivity reads in
        // onCreate; this screen stays on the back stack.
        intent.putExtra("phone", phoneInput.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Unlike openNextStep, this closes the current screen after starting LoginActivity.
     */
    protected void goToLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void hideLoading() {
        showActionBar();
        // The view is null when showLoading has never run or the layout has no loading container;
        // in that case only the action bar is restored.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingImage.clearAnimation();
        }
    }

    @Override
    public void showLoading() {
        hideActionBar();
        // The views are looked up once and cached. If the layout lacks the container, the field
        // stays null, nothing is shown, and the lookup repeats on the next call.
        if (loadingView == null) {
            loadingView = findViewById(R.id.loading_container);
            loadingImage = (ImageView) findViewById(R.id.progressBar1);
            TextView temp = (TextView) findViewById(R.id.progress_text);
            if (temp != null) {
                temp.setText(getResources().getString(R.string.mc_login_tip));
            }
            loadingView.setOnClickListener(new RegisterHideLoadingClickListener(this));
        }
        // Starting the rotation only from the GONE state keeps repeated calls from restarting the
        // spinner.
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
            LinearInterpolator lin = new LinearInterpolator();
            rotate.setInterpolator(lin);
            loadingImage.startAnimation(rotate);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_view:
                finishWithType(12);
                break;
            case R.id.to_register_by_mail:
                finishWithType(13);
                break;
            case R.id.to_register_email:
                finishWithType(14);
                break;
            case R.id.clear_phone:
                phoneInput.setText("");
                break;
            case R.id.next:
                final String phone = phoneInput.getText().toString().trim();
                // Length is counted after trim, so inner spaces count. For example, " 13800000000
                // " passes and requests a code, while "1380000000" (10 digits) shows the tip
                // toast.
                if (phone.length() == 11) {
                    requestSmsCode(phone);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.mc_register_phone_tip), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        context = this;

        TextView titleView = (TextView) findViewById(R.id.title_1);
        titleView.setText(getResources().getString(R.string.mc_register_title));

        findViewById(R.id.next).setOnClickListener(this);

        clearButton = findViewById(R.id.clear_phone);
        clearButton.setOnClickListener(this);
        findViewById(R.id.to_register_by_mail).setOnClickListener(this);
        findViewById(R.id.close_view).setOnClickListener(this);
        findViewById(R.id.to_register_email).setOnClickListener(this);

        phoneInput = (EditText) findViewById(R.id.phone);
        phoneInput.addTextChangedListener(new RegisterInputWatcher(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context = null;
    }

}
