// Stand-in for the Umeng feedback SDK: there is no feedback server, so sync has nothing to fetch.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }
}
