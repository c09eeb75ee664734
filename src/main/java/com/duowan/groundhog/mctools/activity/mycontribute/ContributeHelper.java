package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;

/**
 * The name most screens call the contribution draft and upload helpers by; the helpers themselves
 * are in ContributeDraftUtil.
 */
public class ContributeHelper extends ContributeDraftUtil {

    public static String getUploadFileName(boolean isSkin, String filePath) {
        return buildFileName(isSkin, filePath);
    }

    public static boolean hasSeenGuide(Context context) {
        return hasReadGuide(context);
    }
}
