package com.duowan.groundhog.mctools.activity.vip;

import android.app.Activity;

import com.selbezo.model.entity.vip.ApiVipCardListItem;

import java.util.List;

/**
 * Collected coin certificates: icon, name and the hebi each is worth; a click opens the details.
 */
class CollectionCoinAdapter extends CollectionCardAdapter {

    CollectionCoinAdapter(Activity activity, List<ApiVipCardListItem> items, int layoutId) {
        super(activity, items, layoutId);
    }

    @Override
    String numberText(ApiVipCardListItem item) {
        return item.hebi + "和币";
    }
}
