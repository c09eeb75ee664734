/*
 * Download button handler for one add-on row: it passes the bound item to the fragment's
 * uploadAddon, together with the version string that was formatted when the row was drawn.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.selbezo.model.persistence.AddonItem;

class DownloadClickListener2 implements View.OnClickListener {
    final ResourceAdapter2 adapter;
    final AddonItem item;
    final String encodedVersion;

    DownloadClickListener2(ResourceAdapter2 adapter, AddonItem item, String versionValue) {
        this.adapter = adapter;
        this.item = item;
        this.encodedVersion = versionValue;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.uploadAddon(item, encodedVersion);
    }
}
