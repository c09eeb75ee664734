package com.duowan.groundhog.mctools.activity.map.adapter;

import com.duowan.groundhog.mctools.activity.map.resource.ResourceItemViewHolder;
import com.duowan.groundhog.mctools.activity.wallet.ResourceStateProvider;
import com.selbezo.model.entity.ResourceDetailEntity;

/**
 * Puts the wallet helper's buy button over a bound row. The helper exists only once the
 * provider's fragment has been created.
 */
final class BuyState {
    private BuyState() {
    }

    static void bind(ResourceStateProvider provider, ResourceDetailEntity entity, ResourceItemViewHolder holder) {
        if (provider != null && provider.getHelper() != null) {
            provider.getHelper().updateBuyButton(entity, holder.actionButton, holder.sizeView, holder.statView, true,
                    provider.getBuyCallback());
        }
    }
}
