/*
 * Lists version choices, showing each item's name and a check mark only on items flagged as
 * checked. Rows are recycled through a holder built with the name and check views.
 */
package com.duowan.groundhog.mctools.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.VersionItem;

import java.util.ArrayList;

public class VersionAdapter2 extends BaseAdapter{

	private LayoutInflater inflater ;
	private ArrayList<VersionItem> versions;

	public VersionAdapter2(Context context, ArrayList<VersionItem> versions) {
		this.inflater = LayoutInflater.from(context);
		this.versions = versions;
	}

	@Override
	public int getCount() {
		return this.versions.size();
	}

	@Override
	public Object getItem(int position) {
		return this.versions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VersionItem item = versions.get(position);
		VersionViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.version_item,	null);
			// The holder receives both child views at once, so later binds skip the lookups.
			holder = new VersionViewHolder(this,(TextView) convertView.findViewById(R.id.version),(ImageView) (convertView.findViewById(R.id.check)));
			convertView.setTag(holder);
		} else {
			holder = (VersionViewHolder) convertView.getTag();
		}

		holder.nameView.setText(item.name);

		if (item.checked) {
			holder.checkView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the mark's space in the layout, so names stay aligned whether or not
			// a row is checked.
			holder.checkView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
