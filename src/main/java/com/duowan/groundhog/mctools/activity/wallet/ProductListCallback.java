/*
 * Handles the product list response: it stores the items on the activity, resizes the product grid
 * to fit, redraws it and selects the first product. Results are dropped once the activity is
 * destroyed, and errors appear as a long toast.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.selbezo.netapi.PayApi$GetProductListResult;
import com.selbezo.netapi.PayApi$PayApiListener;
import com.selbezo.util.DensityUtil;

class ProductListCallback implements PayApi$PayApiListener<PayApi$GetProductListResult> {
    final MyWalletChargeActivity activity;

    ProductListCallback(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    public void handleProductList(PayApi$GetProductListResult result, Object... args) {
        activity.products = result.items;

        int count = activity.products == null ? 0 : activity.products.size();
        // One cell beyond the products is counted before halving into two-cell rows.
        count += 1;

        int rowCount = count / 2;
        int rowHeight = DensityUtil.dpToPx(activity, 55) * rowCount;
        int rowSpace = DensityUtil.dpToPx(activity, 8);
        // With 5 products: 6 cells, 3 rows, so the height is 3×55dp plus 2×8dp of gaps; with no
        // products rowCount is 0 and the height is 0.
        int gridHeight = rowHeight + Math.max(rowCount - 1, 0) * rowSpace;
        // 根据产品数量动态设置列表的高度
        ViewGroup.LayoutParams layoutParams = activity.productGrid.getLayoutParams();
        layoutParams.height = gridHeight;
        activity.productGrid.setLayoutParams(layoutParams);

        ((BaseAdapter) activity.productGrid.getAdapter()).notifyDataSetChanged();

        if (activity.products != null && activity.products.size() > 0) {
            // Selection runs after notifyDataSetChanged and only when a first product exists.
            activity.selectProduct(0);
        }
    }

    @Override
    public boolean isCanceled() {
        return activity.hasDestroyed();
    }

    @Override
    public void onSuccess(PayApi$GetProductListResult result, Object[] extra) {
        handleProductList(result, extra);
    }

    @Override
    public void onError(int errCode, String errMsg, Object... extra) {
        Toast.makeText(activity, errMsg, Toast.LENGTH_LONG).show();
    }
}
