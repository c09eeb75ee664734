package com.selbezo.util;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
