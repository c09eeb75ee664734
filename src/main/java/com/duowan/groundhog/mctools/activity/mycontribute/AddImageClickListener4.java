/*
 * Click handler for the image slot whose path is "-1": ImageAdapter3 attaches it there, and a tap
 * opens the fragment's image picker.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class AddImageClickListener4 implements View.OnClickListener {
    final ImageAdapter3 adapter;

    AddImageClickListener4(ImageAdapter3 imageAdapter) {
        this.adapter = imageAdapter;
    }

    public void onClick(View v) {
        this.adapter.fragment.openImagePicker();
    }
}
