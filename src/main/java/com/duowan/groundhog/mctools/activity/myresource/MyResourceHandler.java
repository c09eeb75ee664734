/*
 * Message handler for the texture resource screen that branches on msg.what. 0 installs the
 * resource list carried in obj, leaves batch mode, shows either the list or the toolbar, and shows
 * the commit button only when no pack is active. 1 reloads the resources. 2 shows the string in
 * obj as a toast. 3 re-sorts the current list into the texture handler's pack order. Messages that
 * arrive after the fragment is detached are dropped.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selbezo.model.persistence.McResources;

import java.util.List;

class MyResourceHandler extends Handler {
    final MyResourceFragment fragment;
    MyResourceHandler(MyResourceFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        if(!fragment.isAdded()) return;
        if (msg.what == 0) {
            fragment.batchMode = false;
            fragment.batchBar.setVisibility(View.GONE);
            // obj must be a List of McResources or null; the cast is not checked at runtime.
            fragment.resources = (List<McResources>) msg.obj;
            fragment.adapter.notifyDataSetChanged();
            // A null or empty list counts as empty and shows the toolbar in place of the list.
            if (fragment.resources != null && fragment.resources.size() > 0) {
                fragment.listView.setVisibility(View.VISIBLE);
                fragment.toolbar.setVisibility(View.GONE);
            }else{
                fragment.listView.setVisibility(View.GONE);
                fragment.toolbar.setVisibility(View.VISIBLE);
            }
            if(fragment.textureHandler.hasActivePacks()){
                fragment.setCommitVisible(Boolean.FALSE);
            }else{
                fragment.setCommitVisible(Boolean.TRUE);
            }
        } else if(1==msg.what){//刷新数据
            fragment.reloadResources();
        }else if(2==msg.what){//提示消息
            Toast.makeText(fragment.hostActivity.getApplicationContext(),
                    (String)msg.obj,
                    Toast.LENGTH_SHORT).show();
        }else if(3==msg.what){
            // The sorted result is copied into the existing list object, so the adapter keeps
            // reading the same list; a null or empty result keeps the old order.
            List<McResources> list = fragment.textureHandler.sortPacksForTexture(fragment.resources);
            if(list!=null && list.size()>0){
                fragment.resources.clear();
                fragment.resources.addAll(list);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
};
