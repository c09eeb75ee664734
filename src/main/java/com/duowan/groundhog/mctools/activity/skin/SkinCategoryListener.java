package com.duowan.groundhog.mctools.activity.skin;

import android.content.Intent;
import android.view.View;

/**
 * The title bar icon of McSkinManagerActivity: opens the skin search with its category grid.
 */
class SkinCategoryListener implements View.OnClickListener {
    final McSkinManagerActivity activity;

    SkinCategoryListener(McSkinManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SkinSearchActivity.class));
    }
}
