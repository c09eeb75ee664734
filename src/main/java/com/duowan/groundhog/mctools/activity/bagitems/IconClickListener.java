/*
 * Handles clicks on a material row's check icon by toggling that material in or out of the
 * selection through MaterialAdapter.toggleSelection.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.view.View;

import com.selbezo.pesdk.archive.material.Material;

class IconClickListener implements View.OnClickListener {
    final MaterialAdapter adapter;
    final Material material;
    
    IconClickListener(MaterialAdapter adapter, Material material){
        this.adapter = adapter;
        this.material = material;
    }
    @Override
    public void onClick(View v) {
        adapter.toggleSelection(material.getName(), material);
    }
}
