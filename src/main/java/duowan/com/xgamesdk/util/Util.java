package duowan.com.xgamesdk.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    /**
     * Whether a package of this name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
