package com.belnevik.sdk.kpay.query;

import android.content.Context;

public class DensityUtil {
    /**
     * Rounds to the nearest pixel, e.g. 45 dp at density 1.5 gives 68 px.
     */
    public static int dpToPx(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
