/*
 * Tapping the user's own avatar opens UserHomePageActivity with the activity's nativeUserId in the
 * "userId" extra. It mirrors the partner avatar handler, and which own row was tapped does not
 * matter.
 */
package com.duowan.groundhog.mctools.activity.message;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;

class SelfAvatarClickListener implements android.view.View.OnClickListener {
    final MessageAdapter adapter;

    SelfAvatarClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity.context, UserHomePageActivity.class);
        intent.putExtra("userId", adapter.activity.nativeUserId);
        adapter.activity.startActivity(intent);
    }
}
