package com.duowan.groundhog.mctools.activity.map;

import com.duowan.groundhog.mctools.activity.adapter.TitleResourceAdapter;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The maps found by MapListFragment, one title a row. A map whose name is among the local worlds
 * shows green; a tap opens its detail, where it is downloaded.
 */
class MapListAdapter extends TitleResourceAdapter {
    final MapListFragment fragment;

    MapListAdapter(MapListFragment fragment) {
        super(fragment.activity, fragment.resourceList, McResourceBaseTypeEnums.Map.getCode());
        this.fragment = fragment;
    }

    @Override
    protected boolean isDownloaded(ResourceDetailEntity entity) {
        return fragment.worldNames.indexOf(";" + entity.getTitle() + ";") > -1;
    }
}
