/*
 * Applies the loaded theme list. It rebuilds the indicators and pager pages, then shows the
 * banner, auto-scrolling only when there is more than one theme, or hides it when the list is null
 * or empty.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ContributeThemeResult;
import com.selbezo.util.ToastUtil;

class ThemeLoadCallback implements ResultCallback {
	final MyContributeFragment fragment;

	ThemeLoadCallback(MyContributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleThemeResult((ContributeThemeResult) result);
	}

	public void handleThemeResult(ContributeThemeResult result) {
		if (!fragment.isAdded())
			return;
		// A null result leaves the previous themes and banner state untouched.
		if (result == null)
			return;
		fragment.themes = result.list;
		fragment.buildIndicators();
		fragment.themeAdapter.setThemes(fragment.themes);
		if (fragment.themes != null && fragment.themes.size() > 0) {
			fragment.themeContainer.setVisibility(View.VISIBLE);
			if (fragment.themes.size() > 1) {
				// Position 1 is the first real theme, because position 0 holds a copy of the last
				// one.
				fragment.themePager.setCurrentItem(1);
				fragment.themePager.startAutoScroll();
			}
		} else {
			fragment.themeContainer.setVisibility(View.GONE);
			fragment.themePager.stopAutoScroll();
		}
	}

	@Override
	public void onApiFailure(int errorCode, String errorMessage) {
		if (!fragment.isAdded())
			return;
		// A failure only shows a toast; the banner keeps its current state.
		ToastUtil.showShortDirect(fragment.activity, errorMessage);
	}
}
