package com.duowan.groundhog.mctools.activity.skin;

import com.selbezo.util.ToastUtil;

/**
 * Runs on the UI thread and shows the skin in the detail's 3D view. Any exception from setSkin,
 * including a null encrypt type hitting intValue(), ends in the failure toast.
 */
class SkinPreviewTask implements Runnable {
    final SkinDownloadTask parent;

    SkinPreviewTask(SkinDownloadTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            parent.activity.skinPreview.setSkin(parent.file.getAbsolutePath(), parent.activity.resourceDetail.getEncryptType().intValue());
        } catch (Exception e) {
            ToastUtil.showShortDirect(parent.activity.activity, "加载皮肤预览插件失败.");
        }
    }
}
