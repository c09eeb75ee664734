/*
 * Holds the four row views found once per inflated row; price is filled with the brief
 * description.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.ImageView;
import android.widget.TextView;

class PaidResourceViewHolder {
    public ImageView cover;
    public TextView title;
    public TextView type;
    public TextView price;
}
