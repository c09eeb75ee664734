package com.selbezo.pesdk.mcfloat.util;

/**
 * Saved places are kept as "x,y,z".
 */
public class McFloatUtil {
    public static final String LOC_SEPARATOR = ",";

    public static String getLocationString(float x, float y, float z) {
        return x + LOC_SEPARATOR + y + LOC_SEPARATOR + z;
    }

    /** Unreadable text gives 0. */
    public static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
