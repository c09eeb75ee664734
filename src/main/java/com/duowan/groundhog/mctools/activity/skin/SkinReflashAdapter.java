package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.activity.adapter.DayResourceAdapter;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The skins of SkinReflashFragment by day. A skin already downloaded shows green; a tap opens its detail.
 */
class SkinReflashAdapter extends DayResourceAdapter {
    final SkinReflashFragment fragment;

    SkinReflashAdapter(SkinReflashFragment fragment) {
        super(fragment.activity, fragment.reflashList, McResourceBaseTypeEnums.Skin.getCode());
        this.fragment = fragment;
    }

    @Override
    protected boolean isDownloaded(ResourceDetailEntity entity) {
        return fragment.titleMap.containsKey(entity.getId());
    }
}
