/*
 * Runnable that calls onShown on the SkinPreviewCtrl it was built with each time it runs.
 */
package com.duowan.groundhog.mctools.activity.skin;

class SkinPreviewShowRunnable implements Runnable{
    final SkinPreviewCtrl ctrl;

    SkinPreviewShowRunnable(SkinPreviewCtrl ctrl){
        this.ctrl=ctrl;
    }
    @Override
    public void run() {
        ctrl.onShown();
    }
    
}
