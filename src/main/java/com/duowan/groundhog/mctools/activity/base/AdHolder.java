/*
 * Holds a single McAdView in a public field that callers assign and read.
 */
package com.duowan.groundhog.mctools.activity.base;

import com.selbezo.app.widget.McAdView;

public class AdHolder {
    public McAdView adView;
}
