package com.norratia.android.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norratia.android.util.ResourceHelper;

/** A share target that hands the video's link to an app on the device; it needs no sign-in, only the app. */
abstract class AppShare extends ShareTarget {
    /** What the app must answer for the target to be available. */
    abstract Intent appIntent();

    @Override
    public int getNameResource() {
        return ResourceHelper.getIdentifier("string", "norratiaShare_" + getName());
    }

    @Override
    public int getIcon(boolean loggedIn) {
        return ResourceHelper.getIdentifier("drawable", "z_norratia_account_on");
    }

    @Override
    public boolean isLoggedIn() {
        return true;
    }

    @Override
    public String getUsername() {
        return null;
    }

    @Override
    public void login(Activity activity) {
    }

    @Override
    public void logout() {
    }

    @Override
    public boolean isAppShare() {
        return true;
    }

    @Override
    public boolean isAvailable(Context context) {
        return appIntent().resolveActivity(context.getPackageManager()) != null;
    }

    /** An app that is missing can be installed from the store. */
    @Override
    public void prepare(Activity activity) {
        String pkg = appIntent().getPackage();
        if (pkg != null) {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
            if (store.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(store);
            }
        }
    }
}
