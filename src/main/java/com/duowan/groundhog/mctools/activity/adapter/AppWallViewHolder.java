/*
 * Caches the six child views of an app wall grid item so reused items skip findViewById. The
 * adapter shows only one of actionButton and progressView at a time.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class AppWallViewHolder {

    final AppWallAdapter adapter;
    Button actionButton;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView descView;
    TextView progressView;

    AppWallViewHolder(AppWallAdapter appWallAdapter) {
        adapter = appWallAdapter;
    }
}
