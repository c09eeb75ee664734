package com.selbezo.app.widget.actionsheet;

import android.content.Context;
import android.util.TypedValue;

/**
 * Turns dimension values into pixels with the context's display metrics.
 */
public class DimenUtil {

    public static float applyDimension(Context context, int unit, int value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, dp) + 0.5f);
    }
}
