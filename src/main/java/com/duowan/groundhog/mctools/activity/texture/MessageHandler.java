/*
 * Handles the outcome of a resource selection sent to the fragment, keyed by msg.arg1: 1 for
 * success, -1 for failure. On success, and only while the fragment is visible to the user, it
 * parses the payload, enables the pack through the action handler, records the id-to-title mapping
 * the row binders read, and shows a toast. Failure only shows a toast. Every message, including
 * other arg1 values, then refreshes both adapters if they exist.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class MessageHandler extends Handler {

    final TextureFragment owner;

    MessageHandler(TextureFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                if (owner.userVisible) {
                    // message payload: "id;title;packageName"
                    String arg = msg.obj != null ? msg.obj.toString() : "";
                    // E.g. "12;Stone;pkg" gives id 12, title Stone and package pkg. A missing
                    // field stays null.
                    String[] temp = arg.split(";");
                    Long resourceId = null;
                    String resourceTitle = null;
                    String resourcePackageName = null;
                    if (temp != null && temp.length > 0) {
                        // An unparsable id yields null, which skips both updates below but still
                        // shows the success toast.
                        resourceId = StringUtil.parseLongOrDefault(temp[0], null);
                        if (temp.length > 1) {
                            resourceTitle = temp[1];
                        }
                        if (temp.length > 2) {
                            resourcePackageName = temp[2];
                        }
                    }
                    if (resourceId != null && resourcePackageName != null) {
                        owner.actionHandler.enablePackForVersion(resourceId, resourcePackageName);
                    }
                    if (resourceId != null && resourceTitle != null) {
                        owner.idTitleMap.put(resourceId, resourceTitle);
                    }
                    ToastUtil.showShortDirect(owner.activity, owner.getResources().getString(R.string.resource_select_success));
                }
                break;
            case -1:
                ToastUtil.showShortDirect(owner.activity, owner.getResources().getString(R.string.resource_select_failure));
                break;
        }
        // Either adapter may not have been created yet, so each is checked before it is refreshed.
        if (owner.expandableAdapter != null) {
            owner.expandableAdapter.notifyDataSetChanged();
        }
        if (owner.gridAdapter != null) {
            owner.gridAdapter.notifyDataSetChanged();
        }
    }

}
