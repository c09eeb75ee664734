/*
 * Handles the mute dialog's confirm and cancel buttons. Confirm requires a non-blank reason, then
 * sends the mute request with the dialog's target ids, mute type and reason, and closes the dialog
 * without waiting for the result. Clicks on the reason input match no case and do nothing.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class MuteClickListener implements View.OnClickListener{
    final MuteDialog dialog;
    MuteClickListener(MuteDialog dialog)
    {
        
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // With a blank reason the dialog stays open and only a toast is shown.
                if (StringUtil.isBlank(dialog.reasonInput.getText().toString())) {
                    ToastUtil.showShort(this.dialog.activity.getApplicationContext(), "请选择禁言的原因");
                } else {
                    ApiClient.getInstance().muteUser(dialog.targetId, dialog.targetUserId, dialog.muteType,
                            dialog.reasonInput.getText().toString(), new MuteResultCallback(this));
                    // The outcome is reported later through MuteResultCallback.
                    dialog.dismiss();
                }
                break;
            case R.id.mute_cancel_btn:
                dialog.dismiss();
                break;
        }
    }
}
