/*
 * A per-cell holder that EmoticonGridAdapter stores as the view tag, so recycled cells skip
 * findViewById.
 */
package com.duowan.groundhog.mctools.activity.emoticon;

import android.widget.ImageView;

class EmoticonViewHolder {
    public ImageView imageView;
    final EmoticonGridAdapter adapter;

    EmoticonViewHolder(EmoticonGridAdapter adapter) {
        this.adapter = adapter;
    }
}
