package com.selbezo.core.online.a;

import android.content.Context;

/**
 * Online play's hold on the game: McLauncherActivity hands it the game activity before the game
 * starts; the first commit holds no other user of it, so it only keeps the application context.
 */
public class OnlineContext {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
