/*
 * Handles the server's answer to a pre-send check for a private message. On success it checks the
 * input text and the login state, and if both pass it sends the text to the partner, with
 * SendMessageResponseCallback handling the reply. A failed check shows the server's message. The
 * subscribe button's background follows the check result, and the sending flag is cleared on every
 * path that does not go on to send.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class SendMessageCallback implements ResultCallback {
    final PrivateChatMainActivity activity;

    SendMessageCallback(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    public void onSendCheck(ApiResponse result) {
        if (result.isSuccess()) {
            String text = activity.inputEdit.getText().toString();
            // Text that is blank after trimming, such as three spaces, is rejected with a toast.
            if(text.trim().length()<1){
                activity.sending = false;
                ToastUtil.showShortDirect(activity.context, activity.context.getResources().getString(R.string.txt_message_empty));
            }else if(StringUtil.getDoubleWidthLength(text)>800){
                activity.sending = false;
                ToastUtil.showShortDirect(activity.context, activity.context.getResources().getString(R.string.message_long_error_txt));
            }else{
                if (!((MyApplication)activity.context.getApplicationContext()).isLoggedIn()) {
                    AppHelper2.showToast(activity, activity.getResources().getString(R.string.need_login));
                    activity.sending = false;
                    // sending is cleared before returning so the user can try again after logging
                    // in.
                    return;
                }
                String ms = activity.inputEdit.getText().toString();
                Map kv = ((MyApplication)activity.context.getApplicationContext()).getCookieParams();
                String token = ((MyApplication)activity.context.getApplicationContext()).getToken();
                long userid = ((MyApplication)activity.context.getApplicationContext()).getUserId();
                // sending stays true here; SendMessageResponseCallback clears it on success and on
                // failure.
                ApiClient.messageApi().sendPrivateMessage(kv, token, userid, ms, activity.partnerUserId, new SendMessageResponseCallback(this,ms, userid));
            }
            ((TextView)activity.findViewById(R.id.subscribeBtn)).setBackgroundResource(R.drawable.subscribe_list_tag_sel);
        } else {
            activity.sending = false;
            ((TextView)activity.findViewById(R.id.subscribeBtn)).setBackgroundResource(R.drawable.subscribe_list_tag);
            ToastUtil.showShortDirect(activity.context, result.getMsg());
        }
    }

    @Override
    public void onApiFailure(int errorCode, String errorMessage) {
        // A failed check only resets the flag; no message is shown.
        activity.sending = false;
    }

    @Override
    public void onApiSuccess(Object data) {
        this.onSendCheck((ApiResponse)data);
    }
}
