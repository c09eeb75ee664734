/*
 * Reacts to the avatar image load started by UserInfoCallback: a successful load gives the host
 * activity's avatar view its ring background, and a failed load changes nothing.
 */
package com.duowan.groundhog.mctools.activity.user;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageCallback;

class AvatarLoadCallback implements ImageCallback {
    final UserInfoCallback callback;

    AvatarLoadCallback(UserInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        callback.activity.avatarView.setBackgroundResource(R.drawable.bg_touxiang_piont);
    }

    @Override
    public void onError() {
    }
}
