package com.selbezo.core.world;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selbezo.core.settings.ResourceHelper;
import com.selbezo.pesdk.archive.WorldItem;

import java.util.List;

/**
 * The local worlds of the game's worlds folder, and drawables looked up by name.
 */
public class LocalWorldLoader {

    public static List<WorldItem> loadWorlds(Context context) {
        return ResourceHelper.getWorldItems(context);
    }

    /** The app's drawable of that name, or null when there is none. */
    public static Drawable loadDrawable(Context context, String name) {
        return ResourceHelper.getDrawable2(context, name);
    }
}
