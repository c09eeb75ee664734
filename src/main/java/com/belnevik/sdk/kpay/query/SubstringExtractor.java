/*
 * Returns the text in a string that lies between a start marker and an optional end marker.
 */
package com.belnevik.sdk.kpay.query;

public class SubstringExtractor {
    public SubstringExtractor() {
    }

    /**
     * A null source or null start gives an empty string, not null.
     */
    public static String substringBetween(String source, String start, String end) {
        if (source != null && start != null) {
            String result = "";
            // Example: source a=1&b=2, start a= and end & give beginIndex 0+2=2; searching for the
            // end from index 2 finds 3, so the result is 1. A null end returns everything after
            // start.
            int beginIndex = source.indexOf(start) + start.length();

            try {
                if (end != null) {
                    result = source.substring(beginIndex, source.indexOf(end, beginIndex));
                } else {
                    result = source.substring(beginIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Fall back to the whole source when the bounds are invalid
                result = source;
            }

            return result;
        } else {
            return "";
        }
    }
}
