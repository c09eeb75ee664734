/*
 * Handles clicks on a whole material row by toggling that material in or out of the selection, the
 * same action the check icon performs.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.view.View;

import com.selbezo.pesdk.archive.material.Material;

class ItemClickListener implements View.OnClickListener {
    final MaterialAdapter adapter;
    final Material material;
    
    ItemClickListener(MaterialAdapter adapter, Material material){
        this.adapter = adapter;
        this.material = material;
    }
    @Override
    public void onClick(View v) {
        adapter.toggleSelection(material.getName(), material);
    }
}
