package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one world row of the map tab, found once at inflation and kept in the row's tag.
 */
class ResourceItemHolder {
    final MyResourceFragment2 fragment;
    ImageView coverImage;
    TextView titleText;
    TextView worldNameText;
    TextView descText;
    TextView typeText;
    View normalView;
    ImageView actionButton;
    TextView versionText;
    ImageView selectIcon;

    ResourceItemHolder(MyResourceFragment2 fragment, ImageView coverImage, TextView titleText, TextView worldNameText,
                       TextView descText, TextView typeText, View normalView, ImageView actionButton,
                       TextView versionText, ImageView selectIcon) {
        this.fragment = fragment;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.worldNameText = worldNameText;
        this.descText = descText;
        this.typeText = typeText;
        this.normalView = normalView;
        this.actionButton = actionButton;
        this.versionText = versionText;
        this.selectIcon = selectIcon;
    }
}
