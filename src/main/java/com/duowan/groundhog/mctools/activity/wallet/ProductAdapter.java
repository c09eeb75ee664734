/*
 * Draws the charge activity's products, one fixed-height cell per product showing its name and its
 * hebi value as a price. Both labels of the cell whose position equals selectedProductIndex are
 * put in the selected state, so the highlight moves only when the activity notifies this adapter.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.netapi.PayApi$Product;
import com.selbezo.util.DensityUtil;

class ProductAdapter extends BaseAdapter {
    final MyWalletChargeActivity activity;

    ProductAdapter(MyWalletChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null product list counts as zero cells.
        return activity.products == null ? 0 : activity.products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder = null;
        // New cells get a 55dp height and a ProductViewHolder stored as their tag; recycled cells
        // already carry one, which is why the holder is read back from the tag in both cases.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.item_mywallet_chargeby_product, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                                                                     DensityUtil.dpToPx(activity, 55)));
            holder = new ProductViewHolder(this);
            holder.title = (TextView)convertView.findViewById(R.id.product_title);
            holder.price = (TextView)convertView.findViewById(R.id.product_price);
            convertView.setTag(holder);
        }

        PayApi$Product product = activity.products.get(position);
        holder = (ProductViewHolder)convertView.getTag();
        holder.title.setText(product.name);
        holder.title.setSelected(activity.selectedProductIndex == position);
        // hebi is divided by 100 and shown with two decimals: 600 becomes 6.00元 and 1 becomes
        // 0.01元.
        holder.price.setText(String.format("%.2f元", product.hebi / 100f));
        holder.price.setSelected(activity.selectedProductIndex == position);
        return convertView;
    }
}
