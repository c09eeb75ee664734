/*
 * Click listener that opens the skin preview screen for one skin. It passes the share drawable and
 * the skin id, along with a flag taken from a radio button.
 */
package com.duowan.groundhog.mctools.activity.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.duowan.groundhog.mctools.R;
import com.selbezo.apkplugin.api.SkinPreview;

final class SkinPreviewClickListener implements View.OnClickListener {
    final RadioButton checkBox;
    final SkinPreview preview;
    final Activity activity;
    final String skinName;
    final int skinId;

    SkinPreviewClickListener(RadioButton checkBox, SkinPreview preview, Activity activity, String skinName, int skinId) {
        this.checkBox = checkBox;
        this.preview = preview;
        this.activity = activity;
        this.skinName = skinName;
        this.skinId = skinId;
    }

    @Override
    public void onClick(View v) {
        try {
            // The flag is "1" when the button is checked and null otherwise.
            String name = null;
            if (checkBox.isChecked()) {
                name = "1";
            }
            preview.starSkinPreviewActivity(activity, skinName, name, R.drawable.skin_preview_share, skinId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
