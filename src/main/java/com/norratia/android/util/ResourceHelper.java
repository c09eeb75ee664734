package com.norratia.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.TypedValue;

import com.norratia.android.ContextHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK looks its resources up by name, so it can ship inside any app package.
 */
public final class ResourceHelper {
    private static Context context() {
        return ContextHolder.getContext();
    }

    public static int getIdentifier(String type, String name) {
        Context context = context();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(String name) {
        return context().getString(getIdentifier("string", name));
    }

    public static String getQuantityString(String name, int quantity, Object... args) {
        return context().getResources().getQuantityString(getIdentifier("plurals", name), quantity, args);
    }

    public static int getDimensionId(String name) {
        return getIdentifier("dimen", name);
    }

    public static int getDimensionPixelSize(String name) {
        return context().getResources().getDimensionPixelSize(getDimensionId(name));
    }

    public static int getDimensionPx(int id, Context context) {
        return context.getResources().getDimensionPixelSize(id);
    }

    public static int getInteger(String name) {
        return context().getResources().getInteger(getIdentifier("integer", name));
    }

    public static int getColor(String name) {
        return context().getResources().getColor(getIdentifier("color", name));
    }

    public static int dpToPx(int dp, Context context) {
        Resources resources = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
