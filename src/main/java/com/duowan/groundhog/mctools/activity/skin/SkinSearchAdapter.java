package com.duowan.groundhog.mctools.activity.skin;

import com.duowan.groundhog.mctools.activity.adapter.TitleResourceAdapter;
import com.duowan.groundhog.mctools.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;

/**
 * The skins found by SearchSkinFragment, one title a row. A skin already downloaded shows green;
 * a tap opens its detail.
 */
class SkinSearchAdapter extends TitleResourceAdapter {
    final SearchSkinFragment fragment;

    SkinSearchAdapter(SearchSkinFragment fragment) {
        super(fragment.activity, fragment.resources, McResourceBaseTypeEnums.Skin.getCode());
        this.fragment = fragment;
    }

    @Override
    protected boolean isDownloaded(ResourceDetailEntity entity) {
        return fragment.titleMap.containsKey(entity.getId());
    }
}
