/*
 * Image-load callback for the mine fragment. When an image loads, it gives the avatar view its
 * background, but only while the fragment is still attached. Load errors are ignored.
 */
package com.duowan.groundhog.mctools.activity.mine;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageCallback;

class BackgroundLoadCallback implements ImageCallback {
    final MineFragment fragment;

    BackgroundLoadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.isAdded())
            fragment.avatarView.setBackgroundResource(R.drawable.user_avatar_bg);
    }

    @Override
    public void onError() {
    }
}
