/*
 * Runs on the thread whose Looper it was created with and applies results from the fragment's
 * background threads. Message 0 installs a new list and toggles the list, the empty view and the
 * hint; message 1 reloads; message 2 shows its String obj as a toast.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selbezo.model.persistence.McResources;
import com.selbezo.util.StringUtil;

import java.util.List;

class ResourceFragmentHandler extends Handler {
	final SkinResourceFragment fragment;

	ResourceFragmentHandler(SkinResourceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the fragment is detached are dropped.
		if (!fragment.isAdded()) {
			return;
		}
		if (msg.what == 0) {
			// A new list always ends edit mode, so the reload after a delete also ends selection.
			fragment.editMode = false;
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.resources = (List<McResources>) msg.obj;
			fragment.adapter.notifyDataSetChanged();
			if (fragment.resources != null && fragment.resources.size() > 0) {
				fragment.resourceList.setVisibility(View.VISIBLE);
				fragment.emptyLayout.setVisibility(View.GONE);
			} else {
				fragment.resourceList.setVisibility(View.GONE);
				fragment.emptyLayout.setVisibility(View.VISIBLE);
			}
			// The hint replaces the reset button when no skin is enabled or the path is blank.
			if (!fragment.skinEnabled || StringUtil.isBlank(fragment.playerSkinPath)) {
				fragment.setHintVisible(true);
			} else {
				fragment.setHintVisible(false);
			}

		} else if (1 == msg.what) {
			fragment.loadResources();
		} else if (2 == msg.what) {
			Toast.makeText(fragment.activity.getApplicationContext(), (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}

}
