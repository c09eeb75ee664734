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
        // The settings screen receives the partner's id under "sendUserId", along with the profile
        // fields and the block status it displays.
        Intent intent1 = new Intent(activity, PrivateChatSettingsActivity.class);
        intent1.putExtra("sendUserId", activity.partnerUserId);
        intent1.putExtra("signature", activity.signature);
        intent1.putExtra("avatarUrl", activity.avatarUrl);
        intent1.putExtra("nickName", activity.nickName);
        intent1.putExtra("black", activity.blackStatus);
        activity.startActivity(intent1);
    }

}
