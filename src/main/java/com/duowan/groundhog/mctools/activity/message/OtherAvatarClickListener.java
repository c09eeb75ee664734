/*
 * Tapping the partner's avatar opens UserHomePageActivity with the activity's partnerUserId in the
 * "userId" extra. Every partner row gets the same behaviour, so which row was tapped does not
 * matter.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class OtherAvatarClickListener implements android.view.View.OnClickListener {
    final MessageAdapter adapter;

    OtherAvatarClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.context, UserHomePageActivity.class);
        intent.putExtra("userId", adapter.activity.partnerUserId);
        adapter.activity.startActivity(intent);
    }
}
