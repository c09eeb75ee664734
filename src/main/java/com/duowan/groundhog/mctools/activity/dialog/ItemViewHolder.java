/*
 * Holder that pairs a list row view with its text view for reuse.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder {
    public View view;
    public TextView textView;
}
