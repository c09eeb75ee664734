/*
 * Opens the private chat settings screen for the current chat partner when the bound view is
 * clicked.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.view.View;

class ChatSettingsClickListener implements View.OnClickListener {
    final PrivateChatMainActivity activity;

    ChatSettingsClickListener(PrivateChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PrivateChatSettingsActivity.class);
        // The extras are read when the click happens, so the screen gets the activity's current
        // values, not those present when the listener was built.
        intent.putExtra("sendUserId", activity.partnerUserId);
        intent.putExtra("signature", activity.signature);
        intent.putExtra("avatarUrl", activity.avatarUrl);
        intent.putExtra("nickName", activity.nickName);
        intent.putExtra("black", activity.blackStatus);
        activity.startActivity(intent);
    }

}
