/*
 * Deletes every item selected in the plugin list, on a background thread. Records are removed from
 * one of two stores, and deleted names leave the enabled list, which is saved. The list is then
 * reloaded through the fragment's handler, and files of non-local items are removed from disk.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.app.util.AppHelper;
import com.selbezo.model.persistence.JsItem;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class DeleteSelectedThread extends Thread {
	final PluginClickListener listener;

	DeleteSelectedThread(PluginClickListener listener){
		this.listener=listener;
	}
    @Override
    public void run() {
    	try{

    		Set<Long> ids = new HashSet<Long>();
    		StringBuilder oriIds = new StringBuilder();
        	for(JsItem r : this.listener.fragment.selectedItems.values()){
        		// Items from the resource store are collected into ids and removed by one
        		// deleteByIds call after the loop, while other items are removed from the JsItem
        		// table at once by their own id.
        		if(r.isFromMcResource()){
        			ids.add(r.getOriId());
        			oriIds.append(r.getOriId()).append(",");
        		}else{
        			if(r.getOriId()>0){
            			oriIds.append(r.getOriId()).append(",");
        			}
        			this.listener.fragment.jsItemDao.deleteById(r.getId().intValue());
        		}
        		if(this.listener.fragment.enabledNames.contains(r.getName())){
        			this.listener.fragment.enabledNames.remove(r.getName());
	        	}
        		
        	}
        	this.listener.fragment.mcResourceDao.deleteByIds(ids);
        	AppHelper.saveJsOpenedList(this.listener.fragment.enabledNames);
	        // Message 1 makes PluginMessageHandler call loadLocalList on the handler's thread, so
	        // that reload can run while this thread is still deleting files below.
	        this.listener.fragment.handler.sendEmptyMessage(1);

        	for(JsItem r : this.listener.fragment.selectedItems.values()){
        		String fullName = r.getFullName();
        		// Only items whose getLocal is false have a file removed, and a null full name is
        		// skipped.
        		if(!r.getLocal()){
        			if(fullName != null){
		        		File f = new File(fullName);
		        		if(f.exists()){
		        			f.delete();
		        		}
        			}
        		}
        	}
        	this.listener.fragment.selectedItems.clear();
    	}catch(NullPointerException e){
    		e.printStackTrace();
    	}
    }
}
