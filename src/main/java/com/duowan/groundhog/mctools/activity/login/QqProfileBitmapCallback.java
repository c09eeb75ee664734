/*
 * Image target for the QQ profile picture on the login setting screen. A loaded bitmap is saved by
 * AppHelper2 under the name profile, replaced by its circular version and shown in the avatar
 * view. It then sends message 5 to the activity's handler, and LoginSettingHandler answers that
 * message by calling uploadAvatar. A null bitmap shows a failure toast. A load failure is only
 * logged. Each outcome writes to the loginbyqq analytics log and flushes it.
 */
package com.duowan.groundhog.mctools.activity.login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageTarget;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.core.log.Analytics;
import com.squareup.picasso.Picasso.LoadedFrom;

class QqProfileBitmapCallback implements ImageTarget {
    final LoginSettingActivity activity;

    QqProfileBitmapCallback(LoginSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepareLoad(Drawable d) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, LoadedFrom from) {
        Analytics.getInstance().writeLog("loginbyqq", "get qq profile -onBitmapLoaded");
        Analytics.getInstance().flush();
        if (bitmap != null) {
            Analytics.getInstance().writeLog("loginbyqq", "get qq profile -onBitmapLoaded bitmap != null");
            Analytics.getInstance().flush();
            this.activity.avatarBitmap = bitmap;
            // The save happens before the circle conversion overwrites the field, so the bitmap is
            // saved as it was loaded.
            AppHelper2.saveUserBitmap(this.activity.avatarBitmap, "profile");
            this.activity.avatarBitmap = AppHelper2.toCircleBitmap(this.activity.avatarBitmap);
            AppHelper2.setBitmapIfValid(this.activity.avatarView, this.activity.avatarBitmap);
            // Sent last, after the field and the view are updated.
            this.activity.handler.sendEmptyMessage(5);
            return;
        }
        Analytics.getInstance().writeLog("loginbyqq", "get qq profile -onBitmapLoaded bitmap == null");
        Analytics.getInstance().flush();
        Toast.makeText(this.activity.getApplicationContext(), R.string.qq_profile_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBitmapFailed(Drawable drawable) {
        // No toast here, unlike the null-bitmap case above.
        Analytics.getInstance().writeLog("loginbyqq", "get qq profile -onBitmapFailed");
        Analytics.getInstance().flush();
    }
}
