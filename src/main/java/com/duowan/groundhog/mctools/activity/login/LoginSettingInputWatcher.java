/*
 * Caps the nickname field. Before each edit it saves the current text. If the edited text measures
 * over 24 by getNicknameLength, it restores the saved text and shows the limit toast.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;

class LoginSettingInputWatcher implements TextWatcher {
    final LoginSettingActivity activity;

    LoginSettingInputWatcher(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This snapshot, taken before every change, is the text afterTextChanged puts back.
        this.activity.nicknameText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The cap is measured by getNicknameLength, not by the raw character count.
        if (this.activity.getNicknameLength(s) > 24) {
            this.activity.nicknameInput.setText(this.activity.nicknameText);
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(R.string.nickname_limit), Toast.LENGTH_SHORT).show();
        }
    }
}
