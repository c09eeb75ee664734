package com.norratia.android.fonts;

import android.graphics.Typeface;

import com.norratia.android.ContextHolder;
import com.norratia.android.NorratiaLog;

import java.lang.reflect.Field;

/** Loads the SDK's fonts from the host app's assets (fonts/...); a missing font gives null. */
public final class FontLoader {
    public enum FontWeight {
        REGULAR("proximanova_regular.otf"),
        SEMIBOLD("proximanova_semibold.otf");

        final String file;

        FontWeight(String file) {
            this.file = file;
        }
    }

    private static final Typeface[] cache = new Typeface[FontWeight.values().length];

    private FontLoader() {
    }

    private static Typeface load(String file) {
        try {
            return Typeface.createFromAsset(ContextHolder.getContext().getAssets(), "fonts/" + file);
        } catch (RuntimeException e) {
            NorratiaLog.warn("Font " + file + " is not available");
            return null;
        }
    }

    public static synchronized Typeface getTypeface(FontWeight weight) {
        if (cache[weight.ordinal()] == null) {
            cache[weight.ordinal()] = load(weight.file);
        }
        return cache[weight.ordinal()];
    }

    /** Puts the font in place of one of Typeface's static defaults (DEFAULT, SANS_SERIF, ...). */
    public static void overrideFont(String staticField, String file) {
        Typeface typeface = load(file);
        if (typeface == null) {
            return;
        }
        try {
            Field field = Typeface.class.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, typeface);
        } catch (Exception e) {
            NorratiaLog.warn("Could not override font " + staticField);
        }
    }
}
