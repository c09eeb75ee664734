package com.duowan.groundhog.mctools.mcfloat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one grid cell's views. The constructor's lineIcon argument (the button icon) is stored in
 * image, and lineView is stored in lineIcon, the view that gets the listeners.
 */
class ViewHolder {
    final GridViewAdapter adapter;
    protected View lineIcon;
    protected ImageView checked_icon;
    protected ImageView image;
    protected ImageView img2;
    protected TextView textOne,enchantIcon,count;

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
