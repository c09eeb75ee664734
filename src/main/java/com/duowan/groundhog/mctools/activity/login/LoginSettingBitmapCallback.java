/*
 * Stores a loaded bitmap on the login setting activity and replaces it with AppHelper2's circular
 * version. It then puts that version into the avatar view. Null bitmaps, load start and load
 * failures change nothing.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.selbezo.app.util.ImageTarget;
import com.selbezo.app.util.AppHelper2;
import com.squareup.picasso.Picasso.LoadedFrom;

class LoginSettingBitmapCallback implements ImageTarget {
    final LoginSettingActivity activity;

    LoginSettingBitmapCallback(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
        if (bitmap != null) {
            this.activity.avatarBitmap = bitmap;
            // The converted bitmap overwrites the field, so the raw bitmap is no longer kept.
            this.activity.avatarBitmap = AppHelper2.toCircleBitmap(this.activity.avatarBitmap);
            AppHelper2.setBitmapIfValid(this.activity.avatarView, this.activity.avatarBitmap);
        }
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
    }
}
