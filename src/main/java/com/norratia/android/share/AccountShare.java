package com.norratia.android.share;

import android.app.Activity;

import com.google.gson.Gson;
import com.norratia.android.Norratia;
import com.norratia.android.server.model.sdk.AuthTokenModel;
import com.norratia.android.server.model.sdk.UserModel;
import com.norratia.android.ui.fragments.LoginFragment;
import com.norratia.android.ui.util.DialogUtils;
import com.norratia.android.util.ResourceHelper;

import android.support.v4.app.FragmentActivity;

/** The user's account on the SDK server: its token and user, kept in the SDK's preferences. */
public class AccountShare extends ShareTarget {
    static final String NAME = "Norratia";
    private static final String KEY_TOKEN = "auth_token";
    private static final String KEY_USER = "user";

    public static void saveLogin(AuthTokenModel login) {
        Norratia.getSharedPreferences().edit()
                .putString(KEY_TOKEN, login.auth_token)
                .putString(KEY_USER, new Gson().toJson(login.user))
                .commit();
        Norratia.getAuthCenter().notifyAuthChange(NAME, true);
    }

    public static String getSavedToken() {
        return Norratia.getSharedPreferences().getString(KEY_TOKEN, null);
    }

    public static UserModel getSavedUser() {
        String json = Norratia.getSharedPreferences().getString(KEY_USER, null);
        return json == null ? null : new Gson().fromJson(json, UserModel.class);
    }

    public static void saveUser(UserModel user) {
        Norratia.getSharedPreferences().edit().putString(KEY_USER, new Gson().toJson(user)).commit();
        Norratia.getAuthCenter().notifyUsernameUpdate(NAME);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getNameResource() {
        return ResourceHelper.getIdentifier("string", "norratiaAccountName");
    }

    @Override
    public int getIcon(boolean loggedIn) {
        return ResourceHelper.getIdentifier("drawable", loggedIn ? "z_norratia_account_on" : "z_norratia_account_off");
    }

    @Override
    public boolean isLoggedIn() {
        return getSavedToken() != null;
    }

    @Override
    public String getUsername() {
        UserModel user = getSavedUser();
        return user == null ? null : user.username;
    }

    @Override
    public void login(Activity activity) {
        DialogUtils.showFragment((FragmentActivity) activity, new LoginFragment());
    }

    @Override
    public void logout() {
        Norratia.getSharedPreferences().edit().remove(KEY_TOKEN).remove(KEY_USER).commit();
        Norratia.getAuthCenter().notifyAuthChange(NAME, false);
    }
}
