/*
 * Feeds the pending orders list from the activity's orders list, one row per order, drawn from a
 * shared list-item layout with a cached holder. The pending orders listener fills the list and
 * calls notifyDataSetChanged, after which the list asks getView for each visible position.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.netapi.PayApi$ChargeRecord;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;

class PendingOrdersAdapter extends BaseAdapter {
	final MyWalletPendingOrdersActivity activity;

	PendingOrdersAdapter(MyWalletPendingOrdersActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so the list should change only on the UI thread and be
		// followed by notifyDataSetChanged.
		return activity.orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are read by position in getView, so no item object or stable id is supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the row gets no list layout params from XML; the next
			// statement sets them and fixes the height at 60dp.
			convertView = activity.getLayoutInflater().inflate(
					R.layout.main_nb_vw_mc_logined_next_mywallet_list_item,
					null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(
							activity, 60)));
			// The holder kept in the view's tag lets recycled rows skip the findViewById lookups.
			PendingOrdersViewHolder holder = new PendingOrdersViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.tv_detail);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		}

		PayApi$ChargeRecord record = activity.orders.get(position);
		PendingOrdersViewHolder holder = (PendingOrdersViewHolder) convertView
				.getTag();
		// The title is the product name with a fixed suffix, followed by the order's status text
		// in full-width parentheses.
		holder.titleView.setText(String.format("%s充值 （%s）", record.productName,
				record.statusDesc));
		// The detail is the order time in the dash date-time pattern, a space, then the channel
		// name.
		holder.detailView.setText(String.format("%s %s",
				DateUtil.formatWithPattern(record.orderTime,
						DateUtil.dateTimeDash), record.channelName));
		// Scales by 100 and rounds to the nearest whole number. 12.5 becomes 1250, and 0.29
		// gives 29 despite binary floating point.
		holder.amountView.setText(String.format("%d",
				Math.round(record.amount * 100.0)));
		// Unlike the charge history rows, this shows the order amount rather than a currency
		// count.
		return convertView;
	}
}
