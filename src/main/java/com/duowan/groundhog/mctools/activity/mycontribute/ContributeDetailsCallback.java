/*
 * Fills the publish-details screen of a PublishDetailsActivity from a ContributeNewDetailsResult
 * that arrives through the ResultCallback interface. onApiSuccess casts the payload and hands it
 * to handleDetails. handleDetails hides loading, rejects a null result or a null progress record
 * with a toast, then writes the ID, title, official-contribution label, publish and update times,
 * review opinion and a status icon into views the activity exposes as fields. onApiFailure also
 * hides loading and toasts the server message, so both response paths end the loading state.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.ContributeNewDetailsResult;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DateUtil;
import com.selbezo.util.ToastUtil;

class ContributeDetailsCallback implements ResultCallback {
	/**
	 * The activity's context, hideLoading and view fields are what every method here reads or
	 * writes.
	 */
	final PublishDetailsActivity activity;

	ContributeDetailsCallback(PublishDetailsActivity publishDetailsActivity) {
		activity = publishDetailsActivity;
	}

	/**
	 * hideLoading runs before the null checks, so the loading state ends even when the payload is
	 * rejected.
	 */
	public void handleDetails(ContributeNewDetailsResult result) {
		activity.hideLoading();
		if (result == null) {
			ToastUtil.showShortDirect(activity.context, "数据异常");
			return;
		}
		// Every later field is read from apiPerwResourcesProgress, so a missing record gets the
		// same toast as a missing result.
		if (result.apiPerwResourcesProgress == null) {
			ToastUtil.showShortDirect(activity.context, "数据异常");
			return;
		}
		// The view names don't match their contents: typeText gets the ID, authorText the title,
		// timeText the official label, statusText the publish time, scoreText the update time and
		// descText the review opinion.
		activity.typeText.setText("ID:" + result.apiPerwResourcesProgress.id);
		activity.authorText.setText(result.apiPerwResourcesProgress.title);
		// Only isContribute == 1 shows the official label; any other value hides timeText
		// entirely.
		if (result.apiPerwResourcesProgress.isContribute == 1) {
			activity.timeText.setVisibility(View.VISIBLE);
			// type stays empty when baseTypeId matches none of the four enum codes, so the label
			// then reads "官方投稿" with no type word in between.
			String type = "";
			if (result.apiPerwResourcesProgress.baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
				type = activity.context.getResources().getString(R.string.contribute_details_callback_text);
			} else if (result.apiPerwResourcesProgress.baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
				type = activity.context.getResources().getString(R.string.contribute_details_callback_text_2);
			} else if (result.apiPerwResourcesProgress.baseTypeId == McResourceBaseTypeEnums.Script.getCode()) {
				type = activity.context.getResources().getString(R.string.contribute_details_callback_text_3);
			} else if (result.apiPerwResourcesProgress.baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
				type = activity.context.getResources().getString(R.string.contribute_details_callback_text_4);
			}
			activity.timeText.setText("官方" + type + "投稿");
		} else {
			activity.timeText.setVisibility(View.GONE);
		}
		// A publishTime of 0 counts as unset and shows the label followed by "无" instead of a
		// formatted date.
		if(result.apiPerwResourcesProgress.publishTime==0){
			activity.statusText.setText(activity.getString(R.string.contribute_details_callback_text_5)+"无");
		}else{
			activity.statusText.setText(activity.getString(R.string.contribute_details_callback_text_5)+DateUtil.formatDateTime(result.apiPerwResourcesProgress.publishTime));
		}

		// The same zero-means-unset rule applies to lastUpdateTime.
		if(result.apiPerwResourcesProgress.lastUpdateTime==0){
			activity.scoreText.setText(activity.getString(R.string.contribute_details_callback_text_6)+"无");
		}else{
			activity.scoreText.setText(activity.getString(R.string.contribute_details_callback_text_6)+DateUtil.formatDateTime(result.apiPerwResourcesProgress.lastUpdateTime));
		}

		activity.descText.setText(result.apiPerwResourcesProgress.verifyOpinion);
		// verifyStatus picks the status icon; -1 and 9 share one drawable, and an unlisted status
		// leaves whatever image the view already had.
		switch (result.apiPerwResourcesProgress.verifyStatus) {
			case 1:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon);
				break;
			case 9:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_2);
				break;
			case 8:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_3);
				break;
			case 13:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_4);
				break;
			case -1:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_2);
				break;
			case 10:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_5);
				break;
			case 29:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_6);
				break;
			case 20:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_7);
				break;
			case 28:
				activity.coverImage.setImageResource(R.drawable.contribute_details_callback_icon_8);
				break;
			default:
				break;
		}
	}

	/**
	 * The untyped payload is cast directly, so a different type throws ClassCastException before
	 * handleDetails runs.
	 */
	@Override
	public void onApiSuccess(Object t) {
		handleDetails((ContributeNewDetailsResult) t);
	}

	/**
	 * Hides loading and shows the server's error text as a toast, leaving the detail views
	 * unchanged.
	 */
	@Override
	public void onApiFailure(int statusCode, String errorMsg) {
		activity.hideLoading();
		ToastUtil.showShortDirect(activity.context, errorMsg);
	}
}
