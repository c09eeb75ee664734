/*
 * Drives the contribution screen. On creation it sizes and wires a looping theme banner, hooks up
 * the four resource-type tabs, the medal views and the submit button, and, when the network is
 * available, issues the theme and rights requests. ThemeLoadCallback and RightInfoCallback write
 * their results into the package-visible fields (themes, rightInfo, selectedBaseType,
 * selectedTabId, needsLoad) and call back into buildIndicators, switchTab and refreshSubmitButton.
 * The submit button stays unclickable until rights arrive and grant access. The selected tab's
 * base type is then sent to the edit screen as an intent extra.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.entity.ModVersionDataItem;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult;
import com.selbezo.model.entity.personalworkspace.ContributeRightInfoResult.ShowBaseTypes;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;

import java.io.Serializable;
import java.util.List;

public class MyContributeFragment extends LoadingFragment implements
		View.OnClickListener {
	/**
	 * Assigned in onActivityCreated and null before that, which is why setUserVisibleHint checks
	 * it.
	 */
	MyContributeActivity activity;
	ImageView medalIcon;
	TextView medalNameText, nextMedalText, resourceScoreText, extraCountText;
	ImageView nextMedalIcon;
	View.OnClickListener tabClickListener = new TabClickListener(this);
	/**
	 * selectedBaseType is -1 until a type is chosen, and RightInfoCallback tests for -1 to pick a
	 * default tab. selectedTabId holds the view id of the highlighted tab, and switchTab needs its
	 * old value to dim that tab.
	 */
	int selectedBaseType = -1, selectedTabId;
	/**
	 * Stays null until ThemeLoadCallback succeeds. It decides whether indicators are built and
	 * whether auto-scroll starts or stops.
	 */
	List<ContributeTheme> themes;
	View themeContainer;
	AutoScrollViewPager themePager;
	private LinearLayout indicatorLayout;
	private List<MapTypeDataItem> mapTypeList;
	private List<ModVersionDataItem> modTypeList;
	private List<ModVersionDataItem> definitionTypeList;
	Button submitButton;
	private View loadingView;
	TextView errorText;
	LinearLayout errorLayout;
	/**
	 * Stays null until a non-null rights response arrives. While it is null, hasBaseType reports
	 * every type as present and findShowBaseType returns null.
	 */
	ContributeRightInfoResult rightInfo;
	/**
	 * Stays true until a full, non-silent rights load completes, and gates the silent refresh in
	 * setUserVisibleHint.
	 */
	boolean needsLoad = true;
	ThemePagerAdapter themeAdapter;

	/**
	 * Scans the allowed types linearly and returns the first entry whose id matches. Returns null
	 * when there is no rights info or no match.
	 */
	private ShowBaseTypes findShowBaseType(int baseType) {
		if (rightInfo == null || rightInfo.showBaseTypes == null) {
			return null;
		}
		for (ShowBaseTypes bt : rightInfo.showBaseTypes) {
			if (bt.baseTypeId == baseType) {
				return bt;
			}
		}
		return null;
	}

	/**
	 * Sets the button label from the selected type. Per-type enabling applies only when overall
	 * access is granted and the type has an entry; otherwise the button keeps the state
	 * RightInfoCallback gave it.
	 */
	void refreshSubmitButton() {
		TextView submitTipText = (TextView) getView().findViewById(
				R.id.desc_text);
		ShowBaseTypes bt = findShowBaseType(selectedBaseType);
		if (selectedBaseType == McResourceBaseTypeEnums.Map.getCode())
			submitButton.setText(getString(R.string.label_contribute_map));
		else if (selectedBaseType == McResourceBaseTypeEnums.Skin.getCode())
			submitButton.setText(getString(R.string.label_contribute_skin));
		else if (selectedBaseType == McResourceBaseTypeEnums.Script.getCode())
			submitButton.setText(getString(R.string.label_contribute_script));
		else if (selectedBaseType == McResourceBaseTypeEnums.Texture.getCode())
			submitButton.setText(getString(R.string.label_contribute_texture));
		if (bt != null && rightInfo != null && rightInfo.isCanAccess == 1) {
			TextView submitInfoText = (TextView) getView().findViewById(
					R.id.submit_info);
			// A type the user may not submit overrides the orange state set for overall access:
			// the button goes gray, loses its listener and shows that type's submitInfo.
			if (bt.canSubmit != 1) {
				submitButton.setClickable(false);
				submitButton.setBackgroundResource(R.drawable.btn_contribute_gray_bg_selector);
				submitButton.setOnClickListener(null);
				submitInfoText.setText(bt.submitInfo);
				submitInfoText.setVisibility(View.VISIBLE);
			} else {
				submitButton
						.setBackgroundResource(R.drawable.btn_orange_bg_selector);
				submitButton.setClickable(true);
				submitButton.setOnClickListener(this);
				submitInfoText.setVisibility(View.GONE);
			}
		}
		// The tip text is cleared when the selected type has no entry.
		if (submitTipText != null)
			submitTipText.setText(bt == null ? "" : bt.desc);
	}

	/**
	 * Calling with two different ids dims the old tab and hides its panel, then refreshes the
	 * button. Calling with equal ids only highlights the tab and shows its panel, with no refresh.
	 * An id outside the four tabs leaves selectedBaseType unchanged.
	 */
	void switchTab(int lastTabId, int tabId) {
		if (lastTabId != tabId) {
			TextView tv = (TextView) getView().findViewById(lastTabId);
			if (tv != null)
				tv.setTextColor(Color.parseColor("#815c3e"));
			switch (lastTabId) {
			case R.id.tab_map:
				getView().findViewById(R.id.view_tab_map).setVisibility(
						View.GONE);
				break;
			case R.id.tab_skin:
				getView().findViewById(R.id.view_tab_skin).setVisibility(
						View.GONE);
				break;
			case R.id.tab_script:
				getView().findViewById(R.id.view_tab_script).setVisibility(
						View.GONE);
				break;
			case R.id.tab_texture:
				getView().findViewById(R.id.view_tab_texture).setVisibility(
						View.GONE);
				break;
			}
		}
		TextView tv = (TextView) getView().findViewById(tabId);
		if (tv != null)
			tv.setTextColor(Color.parseColor("#80c26a"));
		switch (tabId) {
		case R.id.tab_map:
			selectedBaseType = McResourceBaseTypeEnums.Map.getCode();
			getView().findViewById(R.id.view_tab_map)
					.setVisibility(View.VISIBLE);
			break;
		case R.id.tab_skin:
			selectedBaseType = McResourceBaseTypeEnums.Skin.getCode();
			getView().findViewById(R.id.view_tab_skin).setVisibility(
					View.VISIBLE);
			break;
		case R.id.tab_script:
			selectedBaseType = McResourceBaseTypeEnums.Script.getCode();
			getView().findViewById(R.id.view_tab_script).setVisibility(
					View.VISIBLE);
			break;
		case R.id.tab_texture:
			selectedBaseType = McResourceBaseTypeEnums.Texture.getCode();
			getView().findViewById(R.id.view_tab_texture).setVisibility(
					View.VISIBLE);
			break;
		}
		if (lastTabId != tabId)
			refreshSubmitButton();
	}

	/**
	 * Passes the theme as the "theme" extra, which ContributeThemeActivity reads.
	 */
	void openTheme(ContributeTheme theme) {
		Intent intent = new Intent(activity, ContributeThemeActivity.class);
		intent.putExtra("theme", theme);
		startActivity(intent);
	}

	void loadThemes() {
		ApiHolder.getContributeApi().getThemes(new ThemeLoadCallback(this));
	}

	/**
	 * With isSilent true, RightInfoCallback updates only the medal and score texts. It skips image
	 * loads, tab setup and button setup.
	 */
	void loadRightInfo(boolean isSilent) {
		long userId = ((MyApplication)activity.getApplicationContext()).getUserId();
		ApiHolder.getContributeApi().getRightInfo(userId,
				new RightInfoCallback(this, isSilent));
	}

	/**
	 * Answers true when rights or the type list are absent, so every tab counts as available
	 * before data arrives. Answers false only when a list exists and lacks the id.
	 */
	boolean hasBaseType(int baseType) {
		if (rightInfo == null || rightInfo.showBaseTypes == null) {
			return true;
		}
		for (ShowBaseTypes bt : rightInfo.showBaseTypes) {
			if (bt.baseTypeId == baseType)
				return true;
		}
		return false;
	}

	/**
	 * Builds one dot per theme and marks the first as selected, with 10dp of right padding between
	 * dots. It builds none for zero or one theme, so updateIndicator then hits its bounds check
	 * and does nothing.
	 */
	void buildIndicators() {
		indicatorLayout.removeAllViews();
		if (themes == null || themes.size() <= 1)
			return;

		for (int i = 0; i < themes.size(); i++) {
			int padding = ContributeHelper.dpToPx(activity, 10);
			final ImageView imageView = new ImageView(activity);
			if (i == 0)
				imageView.setImageResource(R.drawable.ic_banner_select);
			else
				imageView.setImageResource(R.drawable.ic_banner_normal);
			imageView.setPadding(0, 0, padding, 0);
			indicatorLayout.addView(imageView);
		}
	}

	/**
	 * Out-of-range indexes are ignored. For example, with 3 dots and index 1, the second dot is
	 * marked selected and dots 0 and 2 are marked normal.
	 */
	void updateIndicator(int index) {
		if (index < 0 || index >= indicatorLayout.getChildCount()) {
			return;
		}
		for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
			ImageView iv = (ImageView) indicatorLayout.getChildAt(i);
			if (iv != null)
				iv.setImageResource(i == index ? R.drawable.ic_banner_select
						: R.drawable.ic_banner_normal);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity = (MyContributeActivity) getActivity();
		themeContainer = getView().findViewById(R.id.layout_theme);
		themePager = (AutoScrollViewPager) getView().findViewById(
				R.id.vp_theme);
		indicatorLayout = (LinearLayout) getView().findViewById(
				R.id.indicatorLayout);

		// The banner stays hidden until ThemeLoadCallback receives at least one theme.
		themeContainer.setVisibility(View.GONE);

		int w = activity.getResources().getDisplayMetrics().widthPixels;
		// Sets the banner height to 225/720 of the screen width. For example, 1080 px wide gives
		// 243000 / 720 = 337 px, since integer division drops the .5.
		int targetHeight = w * 225 / 720;
		ViewGroup.LayoutParams lp = themePager.getLayoutParams();
		lp.height = targetHeight;
		themePager.setLayoutParams(lp);

		themeAdapter = new ThemePagerAdapter(this);
		themePager.setAdapter(themeAdapter);
		themePager.setInterval(4000);
		themePager.setCycle(true);
		themePager.setBorderAnimation(true);
		themePager.setStopScrollWhenTouch(true);
		themePager.setSlideBorderMode(1);
		// The listener maps looped pager positions back to indicator dots and jumps off the copy
		// pages.
		themePager.setOnPageChangeListener(new ThemePageChangeListener(this));

		nextMedalIcon = (ImageView) getView()
				.findViewById(R.id.next_medal_icon);
		medalIcon = (ImageView) getView().findViewById(R.id.my_medal_icon);
		medalNameText = (TextView) getView().findViewById(R.id.my_medal_name);
		nextMedalText = (TextView) getView().findViewById(R.id.diff_msg);
		resourceScoreText = (TextView) getView().findViewById(R.id.score_text);
		extraCountText = (TextView) getView()
				.findViewById(R.id.extra_text);
		// This listener may later be removed by RightInfoCallback when the medal has no icon URL.
		medalIcon.setOnClickListener(this);
		loadingView = getView().findViewById(R.id.loading_layout);

		getView().findViewById(R.id.tab_map).setOnClickListener(
				tabClickListener);
		getView().findViewById(R.id.tab_skin).setOnClickListener(
				tabClickListener);
		getView().findViewById(R.id.tab_script).setOnClickListener(
				tabClickListener);
		getView().findViewById(R.id.tab_texture).setOnClickListener(
				tabClickListener);
		getView().findViewById(R.id.contribute_process).setOnClickListener(this);

		errorText = (TextView) this.getView().findViewById(R.id.err_msg);
		errorLayout = (LinearLayout) this.getView().findViewById(
				R.id.err_net_layout);
		submitButton = (Button) getView().findViewById(R.id.submit_contribute);
		// The button gets no click listener here. RightInfoCallback or refreshSubmitButton
		// attaches one once access is confirmed.
		submitButton.setClickable(false);
		this.getView().findViewById(R.id.err_btn_retry)
				.setOnClickListener(new NoNetRetryListener(this));
		// Only RightInfoCallback hides the loading view, so the spinner waits for the rights
		// reply. When offline, no request is sent until the retry button is pressed.
		if (NetToolUtil.isNetworkAvailable(activity)) {
			showLoading();
			loadThemes();
			loadRightInfo(false);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			if (errorText != null) {
				errorText.setText(activity.getResources().getString(
						R.string.nonetwork_error_txt));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (!isAdded())
			return;
	}

	@Override
	public void onClick(View v) {
		// Tab clicks never reach this method because the tabs use tabClickListener.
		switch (v.getId()) {
		case R.id.contribute_process:
		case R.id.my_medal_icon:
			// A null rightInfo falls to the else branch, which opens medal info without a medalId
			// extra.
			if (rightInfo != null && rightInfo.hasMedal != 1) {
				// 没有奖章
				Intent intentGoToWeb = new Intent(
						MyContributeFragment.this.activity,
						WebNormalActivity.class);
				intentGoToWeb
						.putExtra("contribute_url",
								"http://contribute.example/box/article/app/s/112636.html");
				startActivity(intentGoToWeb);
			} else {
				Intent intent = new Intent(MyContributeFragment.this.activity,
						MedalInfoActivity.class);
				if (rightInfo != null && rightInfo.userMedal != null)
					intent.putExtra("medalId", rightInfo.userMedal.id);
				startActivity(intent);
			}
			break;
		case R.id.submit_contribute:
			Intent intent = new Intent(activity, EditContributeActivity.class);
			// Each type adds its own list extras and logs its own click event. If no type matches,
			// only baseTypeId is sent.
			if (selectedBaseType == McResourceBaseTypeEnums.Map.getCode()) {
				intent.putExtra("type_list", (Serializable) mapTypeList);
				StatisticsUtil.onEvent(activity, "contribute_map_click", null);
			} else if (selectedBaseType == McResourceBaseTypeEnums.Skin
					.getCode()) {
				intent.putExtra("type_list", (Serializable) mapTypeList);
				StatisticsUtil.onEvent(activity, "contribute_skin_click", null);
			} else if (selectedBaseType == McResourceBaseTypeEnums.Script
					.getCode()) {
				intent.putExtra("mode_type_list", (Serializable) modTypeList);
				StatisticsUtil.onEvent(activity, "contribute_mod_click", null);
			} else if (selectedBaseType == McResourceBaseTypeEnums.Texture
					.getCode()) {
				StatisticsUtil.onEvent(activity, "contribute_texture_click",
						null);
				intent.putExtra("mode_type_list", (Serializable) modTypeList);
				intent.putExtra("definition_type_list",
						(Serializable) definitionTypeList);
			}
			intent.putExtra("baseTypeId", selectedBaseType);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mycontribute, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll is stopped whenever any theme exists, but onResume restarts it only for more
		// than one theme, since a single theme has no loop pages.
		if (themes != null && themes.size() > 0) {
			themePager.stopAutoScroll();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (themes != null && themes.size() > 1) {
			themePager.startAutoScroll();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes rights silently each time the page becomes visible after a full load. The
		// activity check skips calls made before onActivityCreated.
		if (!needsLoad && rightInfo != null && isVisibleToUser && activity != null)
			loadRightInfo(true);
	}
}
