package com.duowan.groundhog.mctools.activity.map.adapter;

import android.view.View;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceItemViewHolder;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;

/**
 * Puts the wallet helper's buy button over a bound resource row. The helper exists only once the
 * provider's fragment has been created.
 */
final class BuyState {
    private BuyState() {
    }

    static View bind(ResourceStateProvider provider, ResourceDetailEntity entity, View row) {
        if (row.getTag() instanceof ResourceItemViewHolder && provider != null && provider.getHelper() != null) {
            ResourceItemViewHolder holder = (ResourceItemViewHolder) row.getTag();
            provider.getHelper().updateBuyButton(entity, holder.actionButton, holder.sizeView, holder.statView, true,
                    provider.getBuyCallback());
        }
        return row;
    }
}
