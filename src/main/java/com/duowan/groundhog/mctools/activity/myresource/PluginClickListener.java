/*
 * Handles the plugin fragment's button clicks, chosen by view id. Cancel leaves delete mode, and
 * delete starts DeleteSelectedThread on the current selection. Select-all toggles between no items
 * and every item that is not enabled, and more_plugin opens the plugin library.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.selbezo.model.persistence.JsItem;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class PluginClickListener implements View.OnClickListener {
	final MyPluginFragment fragment;
	PluginClickListener(MyPluginFragment fragment){
		this.fragment=fragment;
	}

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.cancel_btn:
        	this.fragment.selectedItems.clear();
            fragment.enterNormalState();
           	fragment.adapter.notifyDataSetChanged();
            break;
        case R.id.delete_btn:
        	// An empty selection only shows a toast and stays in delete mode.
        	if(fragment.selectedItems.size()==0){
        		ToastUtil.showShortDirect(this.fragment.activity, fragment.getResources().getString(R.string.del_no_sel));
        	}else{
	            (new DeleteSelectedThread(this)).start();
	            this.fragment.mode = MyPluginFragment.normal_state;
        	    this.fragment.deleteBar.setVisibility(View.GONE);
        	    this.fragment.activity.showProgress();
        	}
        	break;
		case R.id.select_all:
			// isSelected holds the state last set by updateSelectAllButton, so a selected button
			// means all items were selected and this clears them.
			if(this.fragment.selectAllButton.isSelected()){
				this.fragment.selectedItems.clear();
				this.fragment.adapter.notifyDataSetChanged();
			}else{
				if(this.fragment.items!=null && this.fragment.items.size()>0){
					//全选
					this.fragment.selectedItems.clear();
					for(JsItem j:this.fragment.items){
						// Enabled plugins are skipped, matching the hidden select buttons; e.g. 5
						// items with 2 enabled selects 3.
						if(this.fragment.enabledNames.contains(j.getName())){
			        		continue;
			        	}
						this.fragment.selectedItems.put(j.getFullName(), j);
					}
					this.fragment.adapter.notifyDataSetChanged();
				}
			}
			this.fragment.updateSelectAllButton();
			break;
	    case R.id.more_plugin:
	    	StatisticsUtil.onEvent((Context) this.fragment.activity, "plugin_library", (String) null);
	    	this.fragment.activity.startActivity(new Intent(this.fragment.activity,
	    			PluginManagerActivity.class));
	    	break;
	    default:
	    	break;
        }
    }
}
