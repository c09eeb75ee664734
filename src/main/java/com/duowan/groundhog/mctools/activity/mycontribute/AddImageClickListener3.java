/*
 * Click handler for the add-image cell in the image grid; each click asks the owning fragment to
 * start picking images.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class AddImageClickListener3 implements View.OnClickListener {
    final ImageAdapter2 adapter;

    AddImageClickListener3(ImageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.pickImages();
    }
}
