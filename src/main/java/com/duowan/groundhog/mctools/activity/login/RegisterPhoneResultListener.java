/*
 * Listens for the result of phone registration. Code 0 shows a success toast and passes the
 * acknowledgment to handleRegisterAck. Code 11 shows the already-registered message, and any other
 * code shows the acknowledgment's reason text. Null and other result types are ignored; onFail
 * shows the message it receives.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.yy.android.udbopensdk.callback.IUdbResult;
import com.yy.android.udbopensdk.callback.OnResultListener;
import com.yy.android.udbopensdk.entity.Register4PhoneAck;

class RegisterPhoneResultListener implements OnResultListener {
    final RegisterNextActivity activity;

    RegisterPhoneResultListener(RegisterNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(IUdbResult result) {
        if (result != null && (result instanceof Register4PhoneAck)) {
            Register4PhoneAck register4PhoneAck = (Register4PhoneAck) result;
            // Only code 0 continues the registration flow; every other code stops here after its
            // toast.
            if (register4PhoneAck.resCode == 0) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.mobile_registration_success), Toast.LENGTH_SHORT).show();
                this.activity.handleRegisterAck(register4PhoneAck);
            } else if (register4PhoneAck.resCode == 11) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.phone_num_has_register), Toast.LENGTH_SHORT).show();
            } else if (register4PhoneAck.resCode == 7) {
                Toast.makeText(this.activity.getApplicationContext(), register4PhoneAck.reason, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this.activity.getApplicationContext(), register4PhoneAck.reason, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFail(String message) {
        Toast.makeText(this.activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
