/*
 * On click, hides the activity's progressView, then calls setArrowDown and then openAddonManager
 * on the SkinManagerActivity it was built with.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

class ArrowHideClickListener4 implements View.OnClickListener{// 皮肤界面上 隐藏箭头界面的监听器(附加包)
    final SkinManagerActivity activity;
    ArrowHideClickListener4(SkinManagerActivity activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View v) {
        activity.progressView.setVisibility(View.GONE);
        activity.setArrowDown();
        activity.openAddonManager();
    }
    
}
