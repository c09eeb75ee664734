/*
 * Feeds the charge history list from the activity's records list, one row per record, drawn from a
 * shared list-item layout with a cached holder. The activity owns the list. The history listener
 * fills it and calls notifyDataSetChanged, after which the list asks getView for each visible
 * position.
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

class ChargeHistoryAdapter extends BaseAdapter {
	final MyWalletChargeHistoryActivity activity;

	ChargeHistoryAdapter(MyWalletChargeHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the activity's list live, so the list should change only on the UI thread and be
		// followed by notifyDataSetChanged.
		return activity.records.size();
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
			ChargeHistoryViewHolder holder = new ChargeHistoryViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.detailView = (TextView) convertView
					.findViewById(R.id.tv_detail);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.tv_amount);
			convertView.setTag(holder);
		}

		PayApi$ChargeRecord record = activity.records.get(position);
		ChargeHistoryViewHolder holder = (ChargeHistoryViewHolder) convertView
				.getTag();
		// The title is the product name followed by a fixed suffix.
		holder.titleView.setText(String.format("%s充值", record.productName));
		// The detail is the order time in the dash date-time pattern, a space, then the channel
		// name.
		holder.detailView.setText(String.format("%s %s",
				DateUtil.formatWithPattern(record.orderTime,
						DateUtil.dateTimeDash), record.channelName));
		// %d accepts only integral values, so a floating currency value would throw
		// IllegalFormatConversionException here.
		holder.amountView.setText(String.format("%d", record.currency));
		return convertView;
	}
}
