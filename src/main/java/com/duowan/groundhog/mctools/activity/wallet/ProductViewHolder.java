/*
 * Holds the title and price views of one product cell, so ProductAdapter looks them up only when
 * the cell is first inflated.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.widget.TextView;

class ProductViewHolder {
    final ProductAdapter adapter;

    TextView title;
    TextView price;

    ProductViewHolder(ProductAdapter adapter) {
        this.adapter = adapter;
    }
}
