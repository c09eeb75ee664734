/*
 * Runs after the delete confirmation from the resource menu. When the dialog reports "1", it
 * replaces the fragment's whole selection with only this menu's resource, then calls
 * deleteSelected.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import com.selbezo.util.Task;

class ClearAndSelectCallback implements Task {
    final ResourceMenuListener item;

    ClearAndSelectCallback(ResourceMenuListener item) {
        this.item = item;
    }

    @Override
    public void execute(Object... params) {
        if(params!=null&&params[0].toString().equals("1")){
            item.fragment.selectedResources.clear();
            item.fragment.selectedResources.put(item.resource.getAddress(), item.resource);
            item.fragment.deleteSelected();
        }
    }
}
