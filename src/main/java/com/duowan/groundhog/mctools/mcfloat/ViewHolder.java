package com.duowan.groundhog.mctools.mcfloat;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one enchant row's child views, or one goods grid cell's views; stored as that view's tag.
 */
class ViewHolder {
    final BaseAdapter adapter;

    ViewHolder(EnchantListViewAdapter adapter) {
        this.adapter = adapter;
    }

    View bgView;
    CheckBox checkBox;
    TextView title;
    TextView levelText;
    Button plusBtn;
    Button minusBtn;

    protected View lineIcon;
    protected ImageView checked_icon;
    protected ImageView image;
    protected ImageView img2;
    protected TextView textOne,enchantIcon,count;

    /**
     * A grid cell. The lineIcon argument (the button icon) is stored in image, and lineView is
     * stored in lineIcon, the view that gets the listeners.
     */
    public ViewHolder(GridViewAdapter adapter, ImageView lineIcon, ImageView checked_icon,
                      TextView textOne, TextView enchantIcon, TextView count, View lineView, ImageView img2) {
        this.adapter = adapter;
        this.image=lineIcon;
        this.checked_icon = checked_icon;
        this.textOne = textOne;
        this.enchantIcon = enchantIcon;
        this.count = count;
        this.lineIcon = lineView;
        this.img2 = img2;
    }
}
