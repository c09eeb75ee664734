/*
 * Touch callback for the group tab at position 0. On touch it calls hideAndResetArrow on the pager
 * adapter's SkinManagerActivity.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class SkinManagerRefreshListener implements TouchCallback{ // 皮肤界面 刷新监听器
    final SkinManagerPagerAdapter pager;
    SkinManagerRefreshListener(SkinManagerPagerAdapter pager){
        this.pager=pager;
    }
    @Override
    public void onTouch() {
        pager.activity.hideAndResetArrow();
    }
}
