/*
 * Applies the user's contribution rights to MyContributeFragment. It stores the result and fills
 * the medal and score views, then, unless silent, sets the submit button from the overall access
 * flag, hides tabs for types missing from the allowed list, and picks a default tab through
 * switchTab and refreshSubmitButton. Silent mode, used for refreshes after the first load, stops
 * after the text fields. A failure shows the error layout with its retry button and a toast.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult.ShowBaseTypes;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.List;

class RightInfoCallback implements ResultCallback {
	final MyContributeFragment fragment;
	/**
	 * When true, image loads, button setup, tab setup and the needsLoad update are skipped.
	 */
	final boolean silent;

	RightInfoCallback(MyContributeFragment fragment, boolean silent) {
		this.fragment = fragment;
		this.silent = silent;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleRightInfo((ContributeRightInfoResult) result);
	}

	public void handleRightInfo(ContributeRightInfoResult result) {
		if (!fragment.isAdded())
			return;
		fragment.hideLoading();
		// A null result hides the texture and script tabs and the skin and texture dividers, and
		// disables submit. It leaves rightInfo null and needsLoad true, so no silent refresh
		// follows.
		if (result == null) {
			fragment.getView().findViewById(R.id.layout_tab_texture).setVisibility(
					View.GONE);
			fragment.getView().findViewById(R.id.tab_texture_line).setVisibility(
					View.GONE);
			fragment.getView().findViewById(R.id.layout_tab_script).setVisibility(
					View.GONE);
			fragment.getView().findViewById(R.id.tab_skin_line).setVisibility(
					View.GONE);
			fragment.submitButton.setClickable(false);
			fragment.submitButton
					.setBackgroundResource(R.drawable.btn_contribute_gray_bg_selector);
			fragment.submitButton.setOnClickListener(null);
			return;
		}
		fragment.rightInfo = result;
		if (result.userMedal != null) {
			// A non-blank icon URL makes the medal clickable; otherwise its click listener is
			// removed.
			if (!StringUtil.isBlank(result.userMedal.iconUrl)) {
				if (!silent)
					ImageLoader.displayUrl(fragment.activity,
							result.userMedal.bigIconUrl, fragment.medalIcon);
				fragment.medalIcon.setOnClickListener(fragment);
			} else
				fragment.medalIcon.setOnClickListener(null);
			fragment.medalNameText.setText(result.userMedal.name);
		}
		if (result.comingMedal != null) {
			fragment.nextMedalIcon.setVisibility(View.VISIBLE);
			if (!StringUtil.isBlank(result.comingMedal.iconUrl)) {
				if (!silent)
					ImageLoader.displayUrl(fragment.activity,
							result.comingMedal.iconUrl, fragment.nextMedalIcon);
			}
			// The label is formatted with the score still missing and the next medal's name.
			fragment.nextMedalText
					.setText(fragment.getString(R.string.label_lack_of_medal,
							result.diffResourceScore, result.comingMedal.name));
		} else {
			fragment.nextMedalIcon.setVisibility(View.GONE);
		}
		// Concatenating with "" passes text rather than an int, which setText would treat as a
		// string resource id.
		fragment.resourceScoreText.setText("" + result.resourceScore);
		fragment.extraCountText.setText("" + result.extraCounts);
		if (silent)
			return;
		TextView submitInfoText = (TextView) fragment.getView().findViewById(
				R.id.submit_info);
		// Sets the overall access state. The refreshSubmitButton call below can still gray the
		// button for a type the user may not submit.
		if (result.isCanAccess == 1) {
			fragment.submitButton
					.setBackgroundResource(R.drawable.btn_orange_bg_selector);
			fragment.submitButton.setClickable(true);
			fragment.submitButton.setOnClickListener(fragment);
			submitInfoText.setVisibility(View.GONE);
		} else {
			fragment.submitButton.setClickable(false);
			fragment.submitButton
					.setBackgroundResource(R.drawable.btn_contribute_gray_bg_selector);
			fragment.submitButton.setOnClickListener(null);
			submitInfoText.setText(result.accessInfo);
			submitInfoText.setVisibility(View.VISIBLE);
		}

		final List<ShowBaseTypes> baseTypes = result.showBaseTypes;
		// Map takes the selection whenever it is allowed. Skin, Texture and Script only fill the
		// selection while it is still -1. For example, with only Skin and Script allowed on a
		// first load, Map and Texture are hidden and Skin is selected.
		if (baseTypes != null && baseTypes.size() > 0) {
			if (!fragment.hasBaseType(McResourceBaseTypeEnums.Map.getCode())) {
				fragment.getView().findViewById(R.id.layout_tab_map).setVisibility(
						View.GONE);
				fragment.getView().findViewById(R.id.tab_map_line)
						.setVisibility(View.GONE);
			} else {
				fragment.selectedBaseType = McResourceBaseTypeEnums.Map
						.getCode();
				fragment.selectedTabId = R.id.tab_map;
			}
			if (!fragment.hasBaseType(McResourceBaseTypeEnums.Skin.getCode())) {
				fragment.getView().findViewById(R.id.layout_tab_skin).setVisibility(
						View.GONE);
				fragment.getView().findViewById(R.id.tab_skin_line)
						.setVisibility(View.GONE);
			} else {
				if (fragment.selectedBaseType == -1) {
					fragment.selectedBaseType = McResourceBaseTypeEnums.Skin
							.getCode();
					fragment.selectedTabId = R.id.tab_skin;
				}
			}
			if (!fragment.hasBaseType(McResourceBaseTypeEnums.Texture.getCode())) {
				fragment.getView().findViewById(R.id.layout_tab_texture)
						.setVisibility(View.GONE);
				fragment.getView().findViewById(R.id.tab_texture_line)
						.setVisibility(View.GONE);
			} else {
				if (fragment.selectedBaseType == -1) {
					fragment.selectedBaseType = McResourceBaseTypeEnums.Texture
							.getCode();
					fragment.selectedTabId = R.id.tab_texture;
				}
			}
			if (!fragment.hasBaseType(McResourceBaseTypeEnums.Script.getCode())) {
				fragment.getView().findViewById(R.id.layout_tab_script).setVisibility(
						View.GONE);
				// Without the script tab, the divider hidden is the skin one if texture is also
				// absent, otherwise the texture one.
				if (!fragment
						.hasBaseType(McResourceBaseTypeEnums.Texture.getCode()))
					fragment.getView().findViewById(R.id.tab_skin_line)
							.setVisibility(View.GONE);
				else
					fragment.getView().findViewById(R.id.tab_texture_line)
							.setVisibility(View.GONE);
			} else {
				if (fragment.selectedBaseType == -1) {
					fragment.selectedBaseType = McResourceBaseTypeEnums.Script
							.getCode();
					fragment.selectedTabId = R.id.tab_script;
				}
			}
			// Equal ids make switchTab only highlight the tab without refreshing, so the refresh
			// is called explicitly here.
			fragment.switchTab(fragment.selectedTabId, fragment.selectedTabId);
			fragment.refreshSubmitButton();
		} else {
			fragment.getView().findViewById(R.id.layout_tab_texture).setVisibility(
					View.GONE);
			fragment.getView().findViewById(R.id.tab_texture_line).setVisibility(
					View.GONE);
			fragment.getView().findViewById(R.id.layout_tab_script).setVisibility(
					View.GONE);
			fragment.getView().findViewById(R.id.tab_skin_line).setVisibility(
					View.GONE);
			fragment.submitButton.setClickable(false);
			fragment.submitButton
					.setBackgroundResource(R.drawable.btn_contribute_gray_bg_selector);
			fragment.submitButton.setOnClickListener(null);
		}
		// Reached only on the non-silent path with a non-null result.
		fragment.needsLoad = false;
	}

	@Override
	public void onApiFailure(int errorCode, String errorMessage) {
		if (!fragment.isAdded())
			return;
		fragment.hideLoading();
		// The message appears both in the error layout and as a toast, and the retry button is
		// made visible.
		fragment.errorLayout.setVisibility(View.VISIBLE);
		fragment.getView().findViewById(R.id.err_btn_retry)
				.setVisibility(View.VISIBLE);
		if (fragment.errorText != null)
			fragment.errorText.setText(errorMessage);
		ToastUtil
				.showShortDirect(fragment.activity, errorMessage);
	}
}
