/*
 * Click handler for the add-image cell of the screenshot grid: a click asks the adapter's fragment
 * to open its image picker.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class AddImageClickListener5 implements View.OnClickListener {
    final ScreenshotAdapter adapter;

    AddImageClickListener5(ScreenshotAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openImagePicker();
    }
}
