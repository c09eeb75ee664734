/*
 * Supplies the period popup's rows, one centred single-line TextView per entry in the activity's
 * periods list, labelled with that entry's title. Rows are built in code rather than inflated, and
 * are reused through convertView.
 */
package com.duowan.groundhog.mctools.activity.wallet;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.DensityUtil;

class HistoryMenuAdapter extends BaseAdapter {
	final MyWalletHistoryActivity activity;

	HistoryMenuAdapter(MyWalletHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.periods.size();
	}

	@Override
	public Object getItem(int position) {
		// The click listener reads periods by position, so no item object or id is supplied.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused rows are TextViews built by this method, since this list has only that one row
		// type.
		TextView title = (TextView) convertView;
		if (title == null) {
			title = new TextView(activity);
			// Each row is a fixed 42dp high and fills the popup's width.
			title.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 42)));
			title.setGravity(Gravity.CENTER);
			title.setMaxLines(1);
			// Long titles are cut at the end with an ellipsis rather than wrapped.
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setBackgroundResource(R.drawable.main_nb_vw_mall_act_mw_consume_bottom_bank_list_choose_item_r);
			// setPadding takes pixels, so this 10 is not scaled by screen density.
			title.setPadding(10, 0, 10, 0);
		}
		title.setText(activity.periods.get(position).title);
		return title;
	}
}
