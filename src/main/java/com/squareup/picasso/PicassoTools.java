package com.squareup.picasso;

/** Empties a Picasso's memory cache; it sits in Picasso's package because the cache is package-private there. */
public final class PicassoTools {
    private PicassoTools() {
    }

    public static void clearCache(Picasso picasso) {
        picasso.cache.clear();
    }
}
