/*
 * Lists the select activity's skins, one checkbox per row, and records ticked rows in a map from
 * list position to resource. Rows are recycled through SkinSelectViewHolder tags. Each getView
 * sets the title and the checkbox state from the map, while SkinSelectItemClickListener edits the
 * map and triggers the redraw.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;

import java.util.HashMap;
import java.util.Map;

class SkinSelectAdapter extends BaseAdapter {// 皮肤选择界面的列表adapter
	/**
	 * Keyed by list position, not by resource. If activity.skins is reordered or shrinks without
	 * this map being cleared, entries point at the wrong rows.
	 */
	Map<Integer, McResources> selected = new HashMap<Integer, McResources>();
	final SkinSelectActivity activity;

	SkinSelectAdapter(SkinSelectActivity activity) {
        this.activity = activity;
    }
	@Override
	public int getCount() {		
		return  activity.skins == null ? 0 : activity.skins.size();
	}

	@Override
	public Object getItem(int position) {
		return getResource(position);
	}

	public McResources getResource(int position) {
		return  activity.skins == null ? null : activity.skins.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SkinSelectViewHolder holder = null;
		// Inflates the row and sets its fixed visibilities only once per new view. Recycled views
		// reuse the holder stored in the tag.
		if (view == null) {
			view = LayoutInflater.from( activity.context).inflate(
					R.layout.custom_dialog_list_item, null, false);
			holder = new SkinSelectViewHolder(this);
			holder.headerText = (TextView) view.findViewById(R.id.txt_header);
			holder.detailText=(TextView) view.findViewById(R.id.txt_detail);
			holder.detailText.setVisibility(View.VISIBLE);
			holder.thumbImage = (ImageView) view.findViewById(R.id.img_thumb);
			holder.titleText = (TextView) view.findViewById(R.id.txt_title);
			holder.checkBox = (CheckBox) view.findViewById(R.id.cb_custom_dialog_item);
			// The checkbox ignores taps itself, because the row's item click does the toggling and
			// the checkbox only mirrors the map.
			holder.checkBox.setClickable(false);
			holder.thumbImage.setVisibility(View.GONE);
			holder.headerText.setVisibility(View.VISIBLE);
			view.setTag(holder);
		}else{
			holder = (SkinSelectViewHolder) view.getTag();
		}
		
		McResources item = getResource(position);
		holder.titleText.setText(item.getTitle());
		holder.checkBox.setTag(position +"");
		// The checked state is set on every bind, because a recycled row would otherwise keep the
		// tick from the position it showed before.
		if(null != selected && selected.containsKey(position)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		return view;
	}
	public Map<Integer, McResources> getSelected() {
		return selected;
	}

}
