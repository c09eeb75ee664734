package com.duowan.groundhog.mctools.activity.mycontribute;

/**
 * Cleans text typed by the user before it is sent, the same way the contribution forms do.
 */
public class TextSanitizer {

    /**
     * Every run of newlines becomes a single one; blank text comes back unchanged.
     */
    public static String sanitize(String text) {
        return ContributeDraftUtil.collapseNewlines(text);
    }
}
