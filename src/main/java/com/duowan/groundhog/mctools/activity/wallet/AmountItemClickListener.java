/*
 * Forwards an item tap to the charge activity's selectProduct, passing the adapter position
 * unchanged, so non-negative indices always mean a listed product.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.widget.AdapterView;

class AmountItemClickListener implements AdapterView.OnItemClickListener {
    final MyWalletChargeActivity activity;

    AmountItemClickListener(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        activity.selectProduct(position);
    }
}
