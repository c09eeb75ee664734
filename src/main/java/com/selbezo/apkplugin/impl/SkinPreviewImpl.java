package com.selbezo.apkplugin.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.duowan.groundhog.mctools.activity.skin.SkinJsonPreviewActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinManager;
import com.selbezo.apkplugin.api.SkinPreview;

/**
 * The skin plugin's (sk.dat) preview, which SkinPreviewProvider creates by its name. skinId is the
 * path of the skin file, the tag its slim-arm flag ("1" for slim arms), resId the close button's
 * image, and the last int is the skin's encrypt type, as every caller passes it; the overloads
 * without them open a plain skin that detects its arm width.
 */
public class SkinPreviewImpl implements SkinPreview {

	public void starSkinPreviewActivity(Activity context, String skinId, int resId) {
		starSkinPreviewActivity(context, skinId, null, resId, 0);
	}

	public void starSkinPreviewActivity(Activity context, String skinId, int resId, int requestCode) {
		starSkinPreviewActivity(context, skinId, null, resId, requestCode);
	}

	public void starSkinPreviewActivity(Activity context, String skinId, String tag, int resId) {
		starSkinPreviewActivity(context, skinId, tag, resId, 0);
	}

	public void starSkinPreviewActivity(Activity context, String skinId, String tag, int resId, int requestCode) {
		SkinManager.getInstance().openPreview(context, skinId, tag, resId, requestCode);
	}

	/**
	 * A skin pack (its geometry and image) in the model preview; json is its path.
	 */
	public void starSkinFromJsonPreviewActivity(Activity context, String json, String skinCategaryId, int resId, int requestCode) {
		Intent intent = new Intent(context, SkinJsonPreviewActivity.class);
		intent.putExtra("skinZipPath", json);
		intent.putExtra("isSlimArmedSkin", skinCategaryId);
		intent.putExtra("closeResId", resId);
		intent.putExtra("encryptType", requestCode);
		context.startActivity(intent);
	}

	/**
	 * The front of the skin at the path, null when it can't be read.
	 */
	public Bitmap getLocalSkinSmallPreview(String skinId) {
		return SkinManager.getInstance().loadSkinPreview(skinId);
	}
}
