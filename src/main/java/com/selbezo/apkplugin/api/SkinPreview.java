/*
 * Declares the calls that open a skin preview screen from an Activity, keyed by a skin id with an
 * optional tag and request code, or built from a JSON string and category id, plus a lookup of a
 * skin's small local preview bitmap.
 */
package com.selbezo.apkplugin.api;

import android.app.Activity;
import android.graphics.Bitmap;

public interface SkinPreview {
	public void starSkinPreviewActivity(Activity context, String skinId,  int resId);	
	
	public void starSkinPreviewActivity(Activity context, String skinId, int resId, int requestCode) ;
	
	public void starSkinPreviewActivity(Activity context, String skinId, String tag, int resId) ;
	
	public void starSkinPreviewActivity(Activity context, String skinId, String tag, int resId, int requestCode); 
	
	public void starSkinFromJsonPreviewActivity(Activity context, String json, String skinCategaryId, int resId, int requestCode) ;

	public Bitmap getLocalSkinSmallPreview(String skinId) ;
	
}
