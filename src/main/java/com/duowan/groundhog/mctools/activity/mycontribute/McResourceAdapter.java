/*
 * List adapter for local McResources entries, each row showing a type icon, title, formatted size
 * and checkbox. As in the file list, checked state is a map keyed by row position that callers
 * reach through getCheckedPositions. getView only reflects that map, so changes appear after the
 * adapter is refreshed. Row views are inflated once per recycled row and reused through a
 * McResourceViewHolder tag.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.McResources;
import com.selbezo.util.FileSizeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class McResourceAdapter extends BaseAdapter {
	private Context context = null;
	List<McResources> resources = null;
	/**
	 * Only the presence of a position key matters; the String values are never read here.
	 */
	private Map<Integer,String> checkedPositions=new HashMap<Integer,String>();
	public McResourceAdapter(Context context, List<McResources> resources) {
		this.resources = resources;
		this.context = context;
	}

	public McResources getResource(int position) {
		return resources.get(position);
	}


   public Map<Integer,String> getCheckedPositions(){
	   return checkedPositions;
   }
	@Override
	public int getCount() {
		return (resources == null) ? 0 : resources.size();
	}

	@Override
	public Object getItem(int position) {
		return getResource(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		McResourceViewHolder holder = null;
		if (null == convertView) {
			LayoutInflater layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.mc_resource_adapter_item, parent, false);
			holder = new McResourceViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.sizeView = (TextView) convertView.findViewById(R.id.size);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (McResourceViewHolder) convertView.getTag();
		}

		McResources resource  = resources.get(position);

		  // baseTypeId values 102, 106 and 104 each pick an icon, and any other id falls back to
		  // the same icon as 102.
		  if(resource.getBaseTypeId()==102)
		  {
			  holder.iconView.setImageResource(R.drawable.mc_resource_adapter_icon);
		  }
		  else if(resource.getBaseTypeId()==106)
		  {
			  holder.iconView.setImageResource(R.drawable.mc_resource_adapter_icon_2);
		  }
		  else if(resource.getBaseTypeId()==104)
		  {
			  holder.iconView.setImageResource(R.drawable.mc_resource_adapter_icon_3);
		  }else{
			  holder.iconView.setImageResource(R.drawable.mc_resource_adapter_icon);
		  }

		holder.titleView.setText(resource.getTitle());
		// objectSize is turned into a string and handed to FileSizeUtil, which produces the
		// readable size text.
		holder.sizeView.setText(FileSizeUtil.formatFileSizeFromString(context, String.valueOf(resource.getObjectSize())));
		// The checked state is reset on every bind because a recycled row keeps its previous
		// state.
		if (checkedPositions.containsKey(position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}



}
