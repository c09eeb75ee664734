/*
 * Runs messages on the fragment's thread: 0 carries a loaded list that replaces items, 1 asks for
 * a reload, and 2 carries text for a short toast.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.List;

class PluginMessageHandler extends Handler {


	final MyPluginFragment fragment;
	PluginMessageHandler(MyPluginFragment fragment){
		this.fragment=fragment;
	}

	@Override
    public void handleMessage(Message msg) {
		// Messages arriving after the fragment is detached are dropped, so no view is touched
		// then.
		if(!this.fragment.isAdded()){
			return;
		}
		if(msg.what == 0){
			try{
				this.fragment.items = (List)msg.obj;
			}catch(Exception e){
				e.printStackTrace();
			}
			this.fragment.adapter.notifyDataSetChanged();
			
			// Chooses between the empty view and the list by the size of the new items.
			if(this.fragment.items==null || this.fragment.items.size()==0){
				this.fragment.emptyView.setVisibility(View.VISIBLE);
				this.fragment.listView.setVisibility(View.GONE);
			}else{
				this.fragment.emptyView.setVisibility(View.GONE);
				this.fragment.listView.setVisibility(View.VISIBLE);
			}	
		}
		else if(1 == msg.what){
			this.fragment.loadLocalList();
		}
		else if(2 == msg.what){
			Toast.makeText(this.fragment.activity.getApplicationContext(), (String)msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
