/*
 * Finishes a contribution upload on behalf of ContributeFragment. Both outcomes hide the upload
 * status text and set canSubmit back to true so another submit is possible. A success also shows a
 * toast and either closes the hosting ActivityDetailsActivity or clears the draft and shows the
 * review dialog.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.result.ContributeSubmitResult;
import com.selbezo.util.ToastUtil;

class ContributeSubmitCallback3 implements ResultCallback {
	final ContributeFragment fragment;

	ContributeSubmitCallback3(ContributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onApiSuccess(Object result) {
		handleSubmitResult((ContributeSubmitResult) result);
	}

	public void handleSubmitResult(ContributeSubmitResult result) {
		// A detached fragment has no resources or views to update, and getResources would throw,
		// so late replies are dropped.
		if (!fragment.isAdded())
			return;
		fragment.uploadStatusText.setVisibility(View.GONE);
		fragment.canSubmit = true;
		ToastUtil.showShortDirect(fragment.context, fragment.getResources()
				.getString(R.string.contribute_upload_success));
		// When loadFromServer is true the hosting activity is closed. Otherwise the local draft is
		// cleared and the review dialog is shown.
		if (fragment.loadFromServer)
			((ActivityDetailsActivity) fragment.context).finish();
		else {
			fragment.clearDraft();
			ContributeHelper.showReviewDialog(fragment.context);
		}
		// The temporary cover is deleted on either branch of a successful upload.
		fragment.deleteTempCover();
	}

	@Override
	public void onApiFailure(int errorCode, String errorMessage) {
		if (!fragment.isAdded())
			return;
		fragment.uploadStatusText.setVisibility(View.GONE);
		ToastUtil.showShortDirect(fragment.context, errorMessage);
		fragment.canSubmit = true;
	}

}
