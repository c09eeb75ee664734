/*
 * Binds the fragment's items to plugin rows, reading mode, selectedItems and enabledNames from the
 * fragment at draw time instead of keeping copies. getView reuses rows through a PluginViewHolder
 * stored in the view tag. It sets the icon and type label by whether the item is local, fills
 * version and description, and attaches click and switch listeners. It also sets the select
 * button's visibility and pressed look. New listener objects are created on each call, bound to
 * that row's current item, so a recycled row acts on the item it now shows.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.util.StringUtil;

public class PluginAdapter extends BaseAdapter {
	final MyPluginFragment fragment;

	public PluginAdapter(MyPluginFragment fragment){
		this.fragment=fragment;
	}

	public JsItem getItemAt(int position) {
		// Returns null only when items is null; an out-of-range position throws from List.get.
		return this.fragment.items==null?null:this.fragment.items.get(position);
	}
	
	@Override
	public int getCount() {
		return this.fragment.items==null?0:this.fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they change when the list is reloaded.
		return position;
	}


	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final JsItem item = getItemAt(position);
		PluginViewHolder viewHolder = null;
		// New rows inflate plugin_list_item and cache its child views in a holder; recycled rows
		// take the holder from the tag.
		if(convertView == null){
			convertView = this.fragment.inflater.inflate(R.layout.plugin_list_item, null);
			viewHolder = new PluginViewHolder(this,(ImageView) convertView.findViewById(R.id.icon)
					,(TextView) convertView.findViewById(R.id.title),
					(TextView) convertView.findViewById(R.id.bamboo),
					(TextView) convertView.findViewById(R.id.description),
					(Button) convertView.findViewById(R.id.action_btn)
					,(WiperSwitch) convertView.findViewById(R.id.switch_button)
					,(TextView) convertView.findViewById(R.id.size),
					convertView.findViewById(R.id.action_area),(ImageView) convertView.findViewById(R.id.cover_btn),
					(TextView) convertView.findViewById(R.id.version));
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (PluginViewHolder) convertView.getTag();
		}
		
		// Local items get a fixed red label and the built-in drawable; other items show their type
		// name and cover image.
		if(item.isLocal){
			viewHolder.downloadButton.setVisibility(View.GONE);
			viewHolder.wiperSwitch.setVisibility(View.VISIBLE);
			viewHolder.typeLabel.setVisibility(View.VISIBLE);
			viewHolder.typeLabel.setTextColor(Color.RED);
			viewHolder.typeLabel.setText(this.fragment.getResources().getString(R.string.plug_inner_str));
			viewHolder.icon.setVisibility(View.VISIBLE);
			ImageLoader.displayResource(this.fragment.activity, R.drawable.knowledge, viewHolder.icon);
		}
		else{
			String typeName = item.getTypeName();
			if(!StringUtil.isBlank(typeName)){
				viewHolder.typeLabel.setVisibility(View.VISIBLE);
				viewHolder.typeLabel.setTextColor(0xff8f8e8b);
				viewHolder.typeLabel.setText(typeName);
			}
			else{
				viewHolder.typeLabel.setVisibility(View.GONE);
			}
			viewHolder.downloadButton.setVisibility(View.GONE);
			viewHolder.wiperSwitch.setVisibility(View.VISIBLE);
			if(!StringUtil.isBlank(item.getCoverImage())){
				viewHolder.icon.setVisibility(View.VISIBLE);
				ImageLoader.displayUrl(this.fragment.activity, item.getCoverImage(), viewHolder.icon, true);
			}else{
				// INVISIBLE, unlike GONE, keeps the icon's space in the row.
				viewHolder.icon.setVisibility(View.INVISIBLE);
			}
		}

		if(!StringUtil.isBlank(item.resVersion)){
			viewHolder.versionView.setVisibility(View.VISIBLE);
			StoragePaths.showSupportedVersions(AppHelper.parseServerVersions(item.resVersion), McResourceBaseTypeEnums.Script.getCode(), viewHolder.versionView);
		}else{
			viewHolder.versionView.setVisibility(View.GONE);
		}

		String briefDesc = item.getBriefDesc();
		if(!StringUtil.isBlank(briefDesc)){
			viewHolder.description.setText(briefDesc);
		}
		else{
			// Set to "" explicitly because a recycled row still holds the previous item's text.
			viewHolder.description.setText("");
		}

		PluginItemClickListener listener = new PluginItemClickListener(this,item);

		// Row clicks open details only in normal mode for non-local items; otherwise the listener
		// is cleared so a recycled row drops an earlier one.
		if(this.fragment.mode == MyPluginFragment.normal_state 
				&& !item.isLocal){
			convertView.setOnClickListener(listener );
		}else{
			convertView.setOnClickListener(null);
		}
		
		viewHolder.selectButton.setOnClickListener(listener);

		if(this.fragment.mode == MyPluginFragment.delete_state){
			viewHolder.actionArea.setVisibility(View.GONE);
			// Enabled plugins hide the select button, so they cannot be picked for deletion by
			// tapping.
			if(this.fragment.enabledNames.contains(item.getName())){
				viewHolder.selectButton.setVisibility(View.GONE);
			}else{
				viewHolder.selectButton.setVisibility(View.VISIBLE);
			}
		}
		else if(this.fragment.mode == MyPluginFragment.normal_state){
			viewHolder.actionArea.setVisibility(View.VISIBLE);
			viewHolder.selectButton.setVisibility(View.GONE);
		}

		if(this.fragment.mode ==MyPluginFragment.delete_state){
			// Selection is looked up by full name, the same key PluginItemClickListener and
			// select-all use.
			if(fragment.selectedItems.containsKey(item.getFullName())){
				viewHolder.selectButton.setBackgroundResource(R.drawable.select_button_press);
			}else{
				viewHolder.selectButton.setBackgroundResource(R.drawable.select_button);
			}
		}else{
			viewHolder.selectButton.setBackgroundResource(R.drawable.select_button);
		}
		
		String name = item.getTitle();
		// With a null title, neither the title text nor the switch is updated, so the view keeps
		// what it showed before.
		if(name != null){
			viewHolder.title.setText(name);
			
			if(this.fragment.mode == MyPluginFragment.delete_state){
				// In delete mode the switch loses its listener, so toggling it changes no plugin
				// state.
				viewHolder.wiperSwitch.setOnChangedListener(null);
			}else{
				// The checked state follows enabledNames, and the new listener is attached after
				// it is set.
				if(fragment.enabledNames.contains(item.getName())){
					viewHolder.wiperSwitch.setChecked(true);
				}else{
					viewHolder.wiperSwitch.setChecked(false);
				}
				
				viewHolder.wiperSwitch.setOnChangedListener(new PluginSwitchListener(this, item));
			}
		}

		
		return convertView;
	}
}
