/*
 * Reuses the card collection screen for coin certificates: the same layout, grid, spacing and back
 * button, but with a coin adapter and its own item layout.
 */
package com.duowan.groundhog.mctools.activity.vip;

import android.content.Context;
import android.content.Intent;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.vip.ApiVipCardListItem;

import java.io.Serializable;
import java.util.List;

public class CollectionMyCoinCertificatateActivity extends CollectionMyCardActivity{

    /**
     * Writes the same "title" and "list" extras the inherited onCreate reads; the list must be
     * Serializable.
     */
    public static void launchCoinCertificate(Context context, String title, List<ApiVipCardListItem> data) {
        Intent intent = new Intent(context, CollectionMyCoinCertificatateActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("list", (Serializable) data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_vip_my_prop_card_collection);
    }

    @Override
    protected void initAdapter() {
        adapter = new CollectionCoinAdapter(this, cardList, R.layout.inflate_vip_my_coin_cert_collection_list_item);
    }
}
