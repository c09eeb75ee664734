/*
 * Handles resource-add results keyed by arg1. A value of -1 toasts a failure. A value of 1 parses
 * an "id;title;path" payload, registers the script with the script resource manager and toasts
 * success. Every message then refreshes the adapter.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.os.Handler;
import android.os.Message;

import com.duowan.groundhog.mctools.R;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

class ResourceActionHandler extends Handler{
    final PluginListFragment fragment;
    ResourceActionHandler(PluginListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        String resourceList = "";
        switch (msg.arg1) {
            case -1:
                ToastUtil.showShortDirect(fragment.activity, fragment.getResources().getString(R.string.resource_add_fail));
                break;
            case 1:
                // A success is dropped only when the fragment is hidden from the user and also has
                // a blank resource id.
                if (!fragment.userVisible && StringUtil.isBlank(fragment.resourceId)) {
                    break;
                }
                // payload: resource id;title;path
                resourceList = msg.obj == null ? "" : msg.obj.toString();
                Long resourceId = null;
                String title = null;
                String path = null;
                // For example, "12;Foo;a/b" gives id 12, title Foo and path a/b. An empty payload
                // yields one empty field, so the id parses to null and nothing is registered.
                String[] resources = resourceList.split(";");
                if (resources != null && resources.length > 0) {
                    resourceId = StringUtil.parseLongOrDefault(resources[0], null);
                    if (resources.length > 1) {
                        title = resources[1];
                    }
                    if (resources.length > 2) {
                        path = resources[2];
                    }
                }
                // All three parts are needed for registration, yet the success toast below is
                // shown even when parsing fell short.
                if (resourceId != null && title != null && path != null) {
                    ScriptResourceManager
                            .getInstance().addIfCompatible(
                                    fragment.activity, resourceId.longValue(),
                                    title, fragment.openedScripts,
                                    path);
                }
                ToastUtil.showShortDirect(fragment.activity, fragment.getResources().getString(R.string.resource_add_success));
                break;
            default:
                break;
        }
        // The adapter is refreshed for every arg1 value, including unknown ones.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
