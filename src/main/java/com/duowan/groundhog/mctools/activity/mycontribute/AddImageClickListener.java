/*
 * Click handler for the add-image cell; it reaches the owning fragment through the adapter and
 * asks it to open the image picker.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class AddImageClickListener implements View.OnClickListener {

    final ContributeImageAdapter adapter;

    AddImageClickListener(ContributeImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.openImagePicker();
    }
}
