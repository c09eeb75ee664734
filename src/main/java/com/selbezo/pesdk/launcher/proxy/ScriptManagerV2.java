package com.selbezo.pesdk.launcher.proxy;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

/**
 * Script manager for the 0.11 game line: entity ids are longs, and recipes and texture overrides
 * are handled here for every line.
 */
public class ScriptManagerV2 extends ScriptManagerV1 {
    public static final Map<String, String> textureOverrides = new HashMap<String, String>();

    public static void entityAddedCallback(long entityId) {
        callScriptMethod("entityAddedHook", entityId);
    }

    public static void entityRemovedCallback(long entityId) {
        callScriptMethod("entityRemovedHook", entityId);
    }

    /** A shapeless recipe is a flat array of [itemId, count, damage] triples. */
    public static int[] expandShapelessRecipe(Scriptable scriptObj) {
        int jsLength = ((Number) ScriptableObject.getProperty(scriptObj, "length")).intValue();
        if (jsLength % 3 != 0) {
            throw new IllegalArgumentException("Recipe must be [itemId, count, damage, ...]");
        }
        int[] result = new int[jsLength];
        for (int i = 0; i < jsLength; i++) {
            result[i] = ((Number) ScriptableObject.getProperty(scriptObj, i)).intValue();
        }
        return result;
    }

    /** Entity UUIDs are held by the running game; without it there is none. */
    public static String getEntityUUID(long entity) {
        return null;
    }

    public static void overrideTexture(String texture, String replacement) {
        textureOverrides.put(texture, replacement);
    }
}
