/*
 * Caches the child views of one recommendation row, so a recycled row skips repeated findViewById
 * lookups.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder {
        final PreviewAdapter adapter;

        ItemHolder(PreviewAdapter adapter) {
            this.adapter = adapter;
        }

        ImageView cover;
        TextView title;
        TextView desc;
        TextView stat;
        TextView type;
    }
