/*
 * Click handler for the add-image cell of the image grid; a tap goes straight to the owning
 * fragment's submitFileResource through the adapter it holds.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

class AddImageClickListener2 implements View.OnClickListener {
    final com.duowan.groundhog.mctools.activity.mycontribute.ImageAdapter adapter;

    AddImageClickListener2(com.duowan.groundhog.mctools.activity.mycontribute.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.fragment.submitFileResource();
    }
}
