/*
 * On click, finishes the viewer activity held by the SkinBigImagePagerAdapter, so tapping any page
 * closes the viewer.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

class SkinImageCloseListener implements View.OnClickListener{// 皮肤轮播上面的 关闭事件
    final SkinBigImagePagerAdapter pager;
    SkinImageCloseListener(SkinBigImagePagerAdapter pager){
        this.pager=pager;
    }
    @Override
    public void onClick(View v) {
        pager.activity.finish();
    }

}
