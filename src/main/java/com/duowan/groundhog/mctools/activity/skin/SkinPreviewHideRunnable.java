/*
 * Runnable that calls onHidden on the SkinPreviewCtrl it was built with each time it runs.
 */
package com.duowan.groundhog.mctools.activity.skin;

class SkinPreviewHideRunnable implements Runnable{// 皮肤预览的显示隐藏状态类中的隐藏事件
    final SkinPreviewCtrl ctrl;

    SkinPreviewHideRunnable(SkinPreviewCtrl ctrl){
        this.ctrl=ctrl;
    }
    @Override
    public void run() {
        ctrl.onHidden();
    }
    
}
