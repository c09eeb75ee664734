package duowan.com.xgamesdk.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts an event of the share dialog, with its label, in the analytics SDK.
 */
public class DataReport {
    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("label", label);
        MobclickAgent.onEvent(context, eventId, params);
    }
}
