/*
 * Fills the static NetHallActivity.cache with server tag names keyed by each tag's id as a string,
 * the map FriendListAdapter reads to label game modes.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McOnlineServerEntityRespone;
import com.selbezo.model.entity.McOnlineServerTagEntity;

import java.util.Iterator;

class TagLoadCallback implements ResultCallback {
    final NetHallActivity activity;

    TagLoadCallback(NetHallActivity nethallactivity) {
        activity = nethallactivity;
    }
    public void handleTags(McOnlineServerEntityRespone mconlineserverentityrespone)
    {
        // A null response or data list leaves the cache untouched. Entries are added without
        // clearing, so a repeated id overwrites its name and ids missing from a later response
        // keep their old names.
        if (mconlineserverentityrespone != null && mconlineserverentityrespone.data != null)
        {
            Iterator iterator = mconlineserverentityrespone.data.iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                McOnlineServerTagEntity mconlineserverentity = (McOnlineServerTagEntity)iterator.next();
                NetHallActivity.cache.put(String.valueOf(mconlineserverentity.id), mconlineserverentity.name);
            } while (true);
        }
    }
    /**
     * Failures are ignored, leaving whatever the cache already held.
     */
    @Override
	public void onApiFailure(int i, String s) {
    }

    @Override
	public void onApiSuccess(Object result) {
        handleTags((McOnlineServerEntityRespone)result);
    }
}
