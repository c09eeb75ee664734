/*
 * Listens for the result of the first SMS code request on the register screen. It returns early
 * when the activity has no context, is finishing or the result is not a SendSmsCode4RegAck. Result
 * code 14 opens the phone confirmation dialog. Any other code shows the success toast and moves to
 * the next step.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;

class RegisterSmsCodeListener implements OnResultListener {
    final RegisterActivity activity;

    RegisterSmsCodeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IUdbResult result) {
        // A cleared context or finishing activity stops the callback before any UI is touched.
        if (this.activity.context == null || this.activity.isFinishing()) {
            return;
        }
        if (result == null || !(result instanceof SendSmsCode4RegAck)) {
            return;
        }
        // result code 14: the phone number is already registered
        if (((SendSmsCode4RegAck) result).resCode == 14) {
            this.activity.showPhoneConfirmDialog();
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.sms_code_send_success), Toast.LENGTH_SHORT).show();
        // Runs after the toast, so the next step opens while the toast is showing.
        this.activity.openNextStep();
    }

    @Override
    public void onFail(String message) {
        if (!this.activity.isFinishing()) {
            // The failure message passed in is not shown, and nothing is shown once the activity
            // is finishing.
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.sms_code_get_fail), Toast.LENGTH_SHORT).show();
        }
    }
}
