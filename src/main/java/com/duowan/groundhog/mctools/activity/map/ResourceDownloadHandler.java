/*
 * Handles the download messages forwarded by ResourceDownloadBrocast. arg1 carries the state, and
 * obj is text whose first ';'-separated field is the world id. State -1 shows a failure toast.
 * State 1 appends the id to worldIds, passes the string to both adapters and shows a success
 * toast. Every message, whatever its state, ends by redrawing both lists.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class ResourceDownloadHandler extends Handler
{
    final MapReflashFragment owner;
    ResourceDownloadHandler(MapReflashFragment fragment)
    {
        super();
        owner = fragment;
    }

    public void handleMessage(Message message)
    {
        int state = message.arg1;
        // a null obj becomes an empty string, so parts still has one element
        String[] parts = (message.obj != null ? message.obj.toString() : "").split(";");
        Long worldId;
        if(parts != null && parts.length > 0)
            worldId = StringUtil.parseLongOrDefault(parts[0], null);
        else
            worldId = null;
        switch(state)
        {
        case -1:
            ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.map_download_fail);
            break;

        case 1:
            if(worldId != null)
            {
                // for example, worldIds ";5;" and world 12 give ";5;12;"
                owner.worldIds = owner.worldIds + worldId + ";";
                owner.mapAdapter.setSearchKey(owner.worldIds);
                if(owner.resourceAdapter != null)
                    owner.resourceAdapter.setSeparator(owner.worldIds);
            }
            ToastUtil.showResDirect(owner.activity.getApplicationContext(), R.string.map_download_success);
            break;

        default:
            break;
        }
        // runs for every state, including states with no case here, so other messages also redraw
        // the lists
        if(owner.mapAdapter != null)
            owner.mapAdapter.notifyDataSetChanged();
        if(owner.resourceAdapter != null)
            owner.resourceAdapter.notifyDataSetChanged();
    }
}
