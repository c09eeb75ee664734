package com.norratia.android.share;

import android.app.Activity;
import android.content.Context;

/** A place a video can be shared to, with the account the user signs in with there. */
public abstract class ShareTarget {
    public abstract String getName();

    public abstract int getNameResource();

    public abstract int getIcon(boolean loggedIn);

    public abstract boolean isLoggedIn();

    public abstract String getUsername();

    public abstract void login(Activity activity);

    public abstract void logout();

    /** Targets without an account of their own (the system share sheet) are not listed in the settings. */
    public boolean hasAccount() {
        return true;
    }

    /** An app share hands the video to another installed app instead of uploading it. */
    public boolean isAppShare() {
        return false;
    }

    public boolean isAvailable(Context context) {
        return true;
    }

    public void prepare(Activity activity) {
    }
}
