package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.entity.MapTypeDataItem;

import java.util.ArrayList;

/**
 * Adapter listing map type choices, each row showing a type name and a check mark when that item's
 * checked flag is set. Selection state lives in the MapTypeDataItem objects themselves, so callers
 * change an item's flag and then refresh the adapter to move the mark. Row views are cached in a
 * MapTypeViewHolder stored as the row's tag.
 */
public class MapTypeAdapter extends BaseAdapter
{
	private LayoutInflater inflater;

	private Context context;

	private ArrayList<MapTypeDataItem> items;

	public MapTypeAdapter(Context context, ArrayList<MapTypeDataItem> items)
	{
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		// There is no null guard, so items must be non-null or this throws NullPointerException.
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The row position also serves as the item id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		MapTypeDataItem mapTypeDataItem = items.get(position);
		MapTypeViewHolder holder = null;
		if (convertView == null)
		{
			// Inflating with a null parent means layout_ attributes on the row's root view are not
			// applied.
			convertView = inflater.inflate(R.layout.map_type_adapter_item, null);
			holder = new MapTypeViewHolder(this, (TextView) convertView.findViewById(R.id.MapTypeTextView), (ImageView) convertView.findViewById(R.id.MapTypeCheckImageView));
			convertView.setTag(holder);
		}
		else
		{
			holder = (MapTypeViewHolder) convertView.getTag();
		}

		holder.nameView.setText(mapTypeDataItem.getTypeName());
		if (mapTypeDataItem.getChecked())
		{
			holder.checkMark.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the mark's space reserved, so the row layout
			// doesn't shift when the mark is hidden.
			holder.checkMark.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
}
