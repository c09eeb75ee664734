/*
 * Handles clicks on one plugin row and its select button. In delete mode it toggles the item in
 * selectedItems by full name and changes the clicked view's background. In normal mode a non-local
 * item opens the resource detail screen by its original id.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.JsItem;

class PluginItemClickListener implements View.OnClickListener {

	final PluginAdapter adapter;
	final JsItem item;
	PluginItemClickListener(PluginAdapter adapter,JsItem item ){
		this.adapter=adapter;
		this.item=item;
	}
	@Override
	public void onClick(View v) {
		if(this.adapter.fragment.mode == MyPluginFragment.delete_state){
			if(!this.adapter.fragment.selectedItems.containsKey(this.item.getFullName())){
				this.adapter.fragment.selectedItems.put(this.item.getFullName(), this.item);
				v.setBackgroundResource(R.drawable.select_button_press);
			}
			else{
				this.adapter.fragment.selectedItems.remove(this.item.getFullName());
				v.setBackgroundResource(R.drawable.select_button);
			}
			this.adapter.fragment.updateSelectAllButton();
			// The clicked view changes at once, then the full redraw brings the other rows and the
			// select-all button in line.
			this.adapter.notifyDataSetChanged();
		}
		else if(!this.item.getLocal()){
		    ResourceDetailActivity.startDetail(this.adapter.fragment.activity, McResourceBaseTypeEnums.Script.getCode(), this.item.getOriId());
		}
	}
}
