/*
 * Handles the resource-detail API response in the same order as the personal-work callback. It
 * reads the resource, recommendations and relations from the response and also toggles the
 * encryption notice. Responses that arrive after the fragment is detached are ignored, and a null
 * response shows the error layout.
 */
package com.duowan.groundhog.mctools.activity.texture;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.util.ToastUtil;

class ResourceDetailCallback2 implements ResultCallback {
	final TextureDetailFragment fragment;
	ResourceDetailCallback2(TextureDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	public void handleResourceDetail(ResourceDetailRespone res) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.hideLoading();
		if(res!=null){
			fragment.adInfo = res.ads;
			if(fragment.adInfo!=null){
				com.selbezo.app.util.ToolUtils.startBackgroundTask(fragment.activity, 1,  fragment.adInfo.getId(), 300, 1,  null);
			}
			fragment.showAd();
			fragment.activity.setProgressVisible(true);
			fragment.contentView.setVisibility(View.VISIBLE);
			fragment.detailsScroll.setVisibility(View.VISIBLE);
			// Order matters: bindResource, bindRelations and the recommend adapter all read these
			// fields.
			fragment.resource = res.getResources();
			fragment.recommendList = res.getRecommend();
			fragment.activity.setShareInfo(fragment.resource);
			fragment.bindResource();
			fragment.bindRelations(res.getReleations());
			if(fragment.recommendList == null || fragment.recommendList.size()<=0){
				(fragment.getView().findViewById(R.id.text_recommend)).setVisibility(View.GONE);
			}else{
				(fragment.getView().findViewById(R.id.text_recommend)).setVisibility(View.VISIBLE);
				fragment.recommendAdapter.notifyDataSetChanged();
			}
			// Any encrypt type above zero shows the encryption notice; zero or below hides it.
			if(fragment.resource.getEncryptType() > 0){
          	  	fragment.encryptLayout.setVisibility(View.VISIBLE);
            }else{
                fragment.encryptLayout.setVisibility(View.GONE);
            }
			// Scrolls back to the top so newly bound content is shown from its start.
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
		// The cast expects the API to return a ResourceDetailRespone for this request.
		handleResourceDetail((ResourceDetailRespone) result);
	}
}
