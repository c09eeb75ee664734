/*
 * Touch callback for the topic tab at position 4. On touch it calls hideAndResetArrow on the
 * pager's SkinManagerActivity.
 */
package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.activity.callback.TouchCallback;

class SkinManagerRefreshListener5 implements TouchCallback{ // 皮肤界面 刷新监听器 5
    final SkinManagerPagerAdapter pager;
    SkinManagerRefreshListener5(SkinManagerPagerAdapter pager){
        this.pager=pager;
    }
    @Override
    public void onTouch() {
        pager.activity.hideAndResetArrow();
    }
}
