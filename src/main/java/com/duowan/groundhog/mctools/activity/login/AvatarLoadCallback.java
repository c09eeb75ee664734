/*
 * When a bitmap arrives, this image target stores it on the setting activity, reached through the
 * parent callback. It then replaces the bitmap with the result of AppHelper2.toCircleBitmap and
 * shows that in the avatar view. Load start and load failure are ignored.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.selbezo.app.util.ImageTarget;
import com.selbezo.app.util.AppHelper2;
import com.squareup.picasso.Picasso.LoadedFrom;

class AvatarLoadCallback implements ImageTarget {
    final LoginSettingAvatarCallback parent;

    AvatarLoadCallback(LoginSettingAvatarCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
        // A null bitmap leaves the current avatar and field as they were.
        if (bitmap != null) {
            this.parent.activity.avatarBitmap = bitmap;
            // The converted bitmap overwrites the raw one in the shared field, so later readers of
            // avatarBitmap get the converted version.
            this.parent.activity.avatarBitmap = AppHelper2.toCircleBitmap(this.parent.activity.avatarBitmap);
            AppHelper2.setBitmapIfValid(this.parent.activity.avatarView, this.parent.activity.avatarBitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }
}
