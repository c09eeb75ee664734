package com.duowan.groundhog.mctools.mcfloat;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches one enchant row's child views; stored as that row view's tag.
 */
class ViewHolder {
    final EnchantListViewAdapter adapter;

    ViewHolder(EnchantListViewAdapter adapter) {
        this.adapter = adapter;
    }

    View bgView;
    CheckBox checkBox;
    TextView title;
    TextView levelText;
    Button plusBtn;
    Button minusBtn;
}
