// Stand-in for the app-wall ad SDK's core that the plugin detail page starts: it only keeps the context; no ad is shown.
package com.duowan.groundhog.mctools.activity.plug;

import android.content.Context;

class AppWallCore {
    private static final AppWallCore INSTANCE = new AppWallCore();
    private Context context;

    static AppWallCore getInstance() {
        return INSTANCE;
    }

    void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
