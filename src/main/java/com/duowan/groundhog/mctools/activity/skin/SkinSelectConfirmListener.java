/*
 * On click, calls openImport on the SkinSelectActivity it was built with. The listener does
 * nothing else.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

class SkinSelectConfirmListener implements View.OnClickListener {//皮肤选择界面的 确定按钮的监听器

    final SkinSelectActivity activity;

    SkinSelectConfirmListener(SkinSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openImport();
    }
}
