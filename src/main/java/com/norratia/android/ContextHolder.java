package com.norratia.android;

import android.content.Context;

/** The application context the SDK works in, set when its activity starts. */
public final class ContextHolder {
    private static Context context;

    private ContextHolder() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context value) {
        context = value.getApplicationContext() != null ? value.getApplicationContext() : value;
    }
}
