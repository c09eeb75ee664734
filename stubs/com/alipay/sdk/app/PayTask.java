// Stand-in for the Alipay app-pay SDK: no wallet is reached; every payment ends unpaid (the user left it, 6001) unless a test sets result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /**
     * The answer pay() gives, in the SDK's "resultStatus={..};memo={..};result={..}" form.
     */
    public static String result = "resultStatus={6001};memo={用户取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return result;
    }
}
