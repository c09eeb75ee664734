/*
 * Holds the child views of one version row so getView can rebind a recycled row without looking
 * them up again.
 */
package com.duowan.groundhog.mctools.activity.switchversion;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ViewHolder {
    final VersionListAdapter owner;
    TextView progressText;
    TextView titleText;
    TextView tipText;
    ProgressBar progressBar;
    RelativeLayout clickArea1;
    RelativeLayout clickArea2;
    RelativeLayout clickArea3;

    ViewHolder(VersionListAdapter versionlistadapter) {
        owner = versionlistadapter;
    }
}
