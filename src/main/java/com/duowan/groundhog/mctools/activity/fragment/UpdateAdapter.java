package com.duowan.groundhog.mctools.activity.fragment;

import com.duowan.groundhog.mctools.activity.adapter.DayResourceAdapter;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The maps of MapListUpdateDownloadFragment by day. A map whose world folder is already on the
 * device shows green; a tap opens its detail.
 */
class UpdateAdapter extends DayResourceAdapter {
    final MapListUpdateDownloadFragment fragment;

    UpdateAdapter(MapListUpdateDownloadFragment fragment) {
        super(fragment.activity, fragment.resources, McResourceBaseTypeEnums.Map.getCode());
        this.fragment = fragment;
    }

    @Override
    protected boolean isDownloaded(ResourceDetailEntity entity) {
        // The world folder is named after the file of the address, e.g. ".../castle.zip" gives
        // "castle", matched as ";castle;" against downloadedNames.
        String address = entity.getAddress();
        return address != null && address.lastIndexOf(".") > address.lastIndexOf("/")
                && fragment.downloadedNames.contains(";" + address.substring(address.lastIndexOf("/") + 1, address.lastIndexOf(".")) + ";");
    }
}
