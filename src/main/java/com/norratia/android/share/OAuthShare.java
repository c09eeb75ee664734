package com.norratia.android.share;

import android.app.Activity;

import com.norratia.android.Norratia;
import com.norratia.auth.oauth.model.OAuthToken;
import com.norratia.android.util.ResourceHelper;

/**
 * A share target that signs in on its service's own site and keeps the tokens it got in the SDK's
 * preferences. The services' sign-in pages are outside this build (no network to them), so only a
 * target that holds a saved token signs in; any other sign-in is refused and the target reports
 * itself signed out.
 */
abstract class OAuthShare extends ShareTarget {
    static OAuthToken savedToken(String name) {
        String access = Norratia.getSharedPreferences().getString(name + "_access_token", null);
        return access == null ? null
                : new OAuthToken(access, Norratia.getSharedPreferences().getString(name + "_refresh_token", null));
    }

    @Override
    public int getNameResource() {
        return ResourceHelper.getIdentifier("string", "norratiaShare_" + getName());
    }

    @Override
    public int getIcon(boolean loggedIn) {
        return ResourceHelper.getIdentifier("drawable", loggedIn ? "z_norratia_account_on" : "z_norratia_account_off");
    }

    @Override
    public boolean isLoggedIn() {
        return savedToken(getName()) != null;
    }

    @Override
    public String getUsername() {
        return Norratia.getSharedPreferences().getString(getName() + "_username", null);
    }

    @Override
    public void login(Activity activity) {
        Norratia.getAuthCenter().notifyAuthChange(getName(), isLoggedIn());
    }

    @Override
    public void logout() {
        Norratia.getSharedPreferences().edit().remove(getName() + "_access_token")
                .remove(getName() + "_refresh_token").remove(getName() + "_username").commit();
        Norratia.getAuthCenter().notifyAuthChange(getName(), false);
    }
}
