/*
 * On click, finishes the activity reached through the given BigImagePagerAdapter's activity field,
 * which closes that screen.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

class SkinBackClickListener implements View.OnClickListener {// 皮肤界面的回退按钮
    final BigImagePagerAdapter activity;
    SkinBackClickListener(BigImagePagerAdapter activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        activity.activity.finish();
    }

}
