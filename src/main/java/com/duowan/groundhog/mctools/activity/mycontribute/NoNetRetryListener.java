/*
 * Retries loading when the error layout's button is pressed: with no network it only shows a
 * toast. Otherwise it hides the error layout, reloads themes only if none are held, and always
 * reloads rights non-silently.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.util.NetToolUtil;

class NoNetRetryListener implements View.OnClickListener {
	final MyContributeFragment fragment;

	NoNetRetryListener(MyContributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!NetToolUtil.isNetworkAvailable(fragment.activity)) {
			fragment.showNoNetToast();
		} else {
			fragment.errorLayout.setVisibility(View.GONE);
			if (fragment.themes == null || fragment.themes.size() == 0)
				fragment.loadThemes();
			fragment.loadRightInfo(false);
		}
	}
}
