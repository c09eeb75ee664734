/*
 * Confirms the channel name typed into the dialog. A non-empty value is stored through PrefsStore
 * and closes the dialog; an empty one shows a toast and leaves the dialog open for another try.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.ToastUtil;

final class ChannelNameConfirmClickListener implements View.OnClickListener {
    final EditText editText;
    final Context context;
    final Dialog dialog;

    ChannelNameConfirmClickListener(EditText editText, Context context,Dialog dialog){
        this.editText = editText;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            String channelName = editText.getText().toString();
            // The text is not trimmed, so input made only of spaces, such as "  ", counts as
            // non-empty and is saved.
            if (channelName.isEmpty()) {
                ToastUtil.showResDirect(context.getApplicationContext(), R.string.user_textChannelName_input_empty);
            } else {
                PrefsStore.setChannelName(context, channelName);
                dialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
