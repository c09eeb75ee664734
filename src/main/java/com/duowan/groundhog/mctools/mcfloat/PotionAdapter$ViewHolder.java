package com.duowan.groundhog.mctools.mcfloat;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached child views of one potion row, kept as its tag.
 */
class PotionAdapter$ViewHolder {
    CheckBox checkBox;
    TextView title;
    TextView levelText;
    ImageView icon;
    Button plusBtn;
    Button minusBtn;
    View bgView;
}
