/*
 * Caches a menu row's icon, label and divider views so MenuAdapter.getView can rebind a reused row
 * without looking them up again.
 */
package com.duowan.groundhog.mctools.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MenuViewHolder {
    public ImageView icon;
    public TextView  label;
    public View divider;
    final UserActionsFragment fragment;

    MenuViewHolder(UserActionsFragment fragment) {
        this.fragment = fragment;
    }
}
