/*
 * Touch callback for the newest-skins tab at position 1. On touch it calls hideAndResetArrow on
 * the pager's SkinManagerActivity.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class SkinManagerRefreshListener2 implements TouchCallback{ // 皮肤界面 刷新监听器 2
    final SkinManagerPagerAdapter pager;
    SkinManagerRefreshListener2(SkinManagerPagerAdapter pager){
        this.pager=pager;
    }
    @Override
    public void onTouch() {
        pager.activity.hideAndResetArrow();
    }
}
