// Stand-in for the Xiaomi push registrar of the Umeng push SDK: there is no vendor push channel.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
    }
}
