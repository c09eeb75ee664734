/*
 * Handles the result of an image load. On success it hides the progress bar and bigImageView of
 * the adapter's activity, and on error it shows a short toast.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.View;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.util.ToastUtil;

class SkinImageLoadCallback implements ImageCallback{ // 皮肤界面图片加载的监听器
    final BigImagePagerAdapter activity;
    SkinImageLoadCallback(BigImagePagerAdapter activity){
        this.activity=activity;
    }
    @Override
    public void onSuccess() {
        activity.activity.progressBar.setVisibility(View.GONE);
        activity.activity.bigImageView.setVisibility(View.GONE);
    }
    @Override
    public void onError() {
    	// The toast says that the image failed to load.
    	ToastUtil.showShortDirect(activity.activity.activity, "图片加载失败");
    }

}
