package duowan.com.xgamesdk.util;

public class StringUtils {
    /**
     * True for null, empty or blank text.
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }
}
