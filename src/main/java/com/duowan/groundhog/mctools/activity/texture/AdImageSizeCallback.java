/*
 * After the ad image loads, sets the image view's height so the picture keeps its aspect ratio
 * across the screen width less a 20dp margin. A failed load changes nothing.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.selbezo.app.util.ImageCallback;
import com.selbezo.util.DensityUtil;

class AdImageSizeCallback  implements ImageCallback {
	final TextureDetailFragment fragment;
	AdImageSizeCallback(TextureDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess() {
		BitmapDrawable bd = (BitmapDrawable) fragment.adImage.getDrawable();
		Bitmap bm = bd.getBitmap();
		if (bm != null) {
			int bw = bm.getWidth();
			int bh = bm.getHeight();
			
			DisplayMetrics dm = new DisplayMetrics();
			fragment.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			// Height is the available width times bitmap height divided by bitmap width; for
			// example, a 1080px screen, 20dp as 60px and a 500×250 bitmap give 1020*250/500 =
			// 510px. Multiplying before dividing keeps integer precision.
			int wight = (dm.widthPixels - DensityUtil.dpToPx(fragment.activity, 20)) * bh / bw;
			RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) fragment.adImage.getLayoutParams();
			layout.height = wight;
			fragment.adImage.requestLayout();
		}

	}

	@Override
	public void onError() {
		
	}

}
