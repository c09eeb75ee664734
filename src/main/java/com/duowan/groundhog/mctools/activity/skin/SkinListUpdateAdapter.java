package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.activity.adapter.DayResourceAdapter;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The skins of SkinListUpdateFragment by day. A skin already downloaded shows green; a tap opens its detail.
 */
class SkinListUpdateAdapter extends DayResourceAdapter {
    final SkinListUpdateFragment fragment;

    SkinListUpdateAdapter(SkinListUpdateFragment fragment) {
        super(fragment.activity, fragment.reflashList, McResourceBaseTypeEnums.Skin.getCode());
        this.fragment = fragment;
    }

    @Override
    protected boolean isDownloaded(ResourceDetailEntity entity) {
        return fragment.titleMap.containsKey(entity.getId());
    }
}
