package com.duowan.groundhog.mctools.activity.expandPack;

import android.view.View;

/**
 * Told when the "read more" text at the end of an ExpReadMoreTextView is tapped.
 */
public interface OnReadMoreClickListener {
    void onReadMoreClick(View view);
}
