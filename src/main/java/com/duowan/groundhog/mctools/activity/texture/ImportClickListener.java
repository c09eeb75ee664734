/*
 * Click handler for the import screen's button: with no textureItems set it imports the selected
 * files, otherwise it loads texture info for the items handed in.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

class ImportClickListener implements View.OnClickListener{

    final TextureImportActivity activity;

    ImportClickListener(TextureImportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.textureItems == null) {
            activity.importSelected();
        } else {
            activity.loadTextureInfo();
        }

    }

}
