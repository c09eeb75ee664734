/*
 * Plain holder for a title text and an icon image, kept with a reference to a VipStateActivity
 * instance.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.widget.ImageView;
import android.widget.TextView;

class PackageItemHolder {
    final VipStateActivity outer;

    PackageItemHolder(VipStateActivity outer) {

        this.outer = outer;
    }

    TextView title;
    ImageView icon;
}
