package com.duowan.groundhog.mctools.activity.skin.pre3d;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * The textures the scene knows, by id. It keeps each texture's size and mipmap flag, not the
 * bitmap, so the caller may recycle the bitmap once it is added.
 */
public class ModelRegistry {
    private static final ModelRegistry INSTANCE = new ModelRegistry();

    private final Map<String, int[]> textures = new HashMap<String, int[]>();

    public static ModelRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized boolean contains(String id) {
        return textures.containsKey(id);
    }

    /**
     * A second texture under the same id takes the place of the first.
     */
    public synchronized String addTexture(Bitmap bitmap, String id, boolean generateMipMap) {
        textures.put(id, new int[]{bitmap.getWidth(), bitmap.getHeight(), generateMipMap ? 1 : 0});
        return id;
    }

    /**
     * Width and height of the texture, or null when the id is unknown.
     */
    public synchronized int[] getSize(String id) {
        int[] t = textures.get(id);
        return t == null ? null : new int[]{t[0], t[1]};
    }

    public synchronized void deleteTexture(String id) {
        textures.remove(id);
    }

    public synchronized void reset() {
        textures.clear();
    }
}
