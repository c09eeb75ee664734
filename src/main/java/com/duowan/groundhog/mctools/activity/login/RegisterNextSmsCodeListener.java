/*
 * Listens for the result of resending the SMS registration code. A SendSmsCode4RegAck result shows
 * the success toast, whatever its result code. Null and other result types do nothing, and a
 * failure shows the fetch-failed toast.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.SendSmsCode4RegAck;

class RegisterNextSmsCodeListener implements OnResultListener {
    final RegisterNextActivity activity;

    RegisterNextSmsCodeListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IUdbResult result) {
        if (result != null && (result instanceof SendSmsCode4RegAck)) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.sms_code_send_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFail(String message) {
        // The failure message passed in is not shown; the fixed string resource is used instead.
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.sms_code_get_fail), Toast.LENGTH_SHORT).show();
    }
}
