/*
 * Handles the personal-work detail response by filling the fragment's shared fields and then
 * calling its bind methods to draw them. Both callbacks return early once the fragment is no
 * longer added, so a late response leaves the detached view alone. A null result or null items
 * shows the error layout instead of the content.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.util.ToastUtil;

class PersonalWorksCallback implements ResultCallback {

	final TextureDetailFragment fragment;
	PersonalWorksCallback(TextureDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	public void handlePersonalWorks(PersonalWorksResult res) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.hideLoading();
		if(res!=null && res.items != null){
			// The ad is stored before showAd, which reads fragment.adInfo; a non-null ad also
			// starts a background task with its id.
			fragment.adInfo = res.ads;
			if(fragment.adInfo!=null){
				com.selbezo.app.util.ToolUtils.startBackgroundTask(fragment.activity, 1,  fragment.adInfo.getId(), 300, 1,  null);
			}
			fragment.showAd();
			fragment.activity.setProgressVisible(true);
			fragment.contentView.setVisibility(View.VISIBLE);
			fragment.detailsScroll.setVisibility(View.VISIBLE);
			// resource and recommendList must be set before bindResource and the adapter refresh
			// below, because both read them.
			fragment.resource = res.items.toResourceDetail();
			fragment.recommendList = res.recommend;
			// Delete is offered only when the server allows it, the author id equals the current
			// user id, and the user is logged in.
			fragment.activity.setDeletable(
					res.items.canDelete 
					&& res.items.authorUserId == ((MyApplication)fragment.activity.getApplication()).getUserId() 
					&& ((MyApplication)fragment.activity.getApplication()).isLoggedIn());
			fragment.activity.setShareInfo(fragment.resource);
			fragment.bindResource();
			fragment.bindRelations(res.releations);
			if(fragment.recommendList == null || fragment.recommendList.size()<=0){
				(fragment.getView().findViewById(R.id.text_recommend)).setVisibility(View.GONE);
			}else{
				(fragment.getView().findViewById(R.id.text_recommend)).setVisibility(View.VISIBLE);
				fragment.recommendAdapter.notifyDataSetChanged();
			}
			fragment.detailsScroll.scrollTo(0, 0);
		}else{
			fragment.contentView.setVisibility(View.GONE);
			fragment.errorLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onApiFailure(int code, String msg) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.hideLoading();
		ToastUtil.showShort(fragment.activity.getApplicationContext(), msg);
	}

	@Override
	public void onApiSuccess(Object result) {
		handlePersonalWorks((PersonalWorksResult) result);
	}
}
