/*
 * Handles the project detail request from MapResourceFragment2.loadPage. On the first page it
 * fills the project header from the group data. It then appends the page's resources to the
 * fragment's shared list and advances the fragment's page counter. hasMore becomes false when
 * fewer than 20 resources arrive or none come back, and a detached fragment ignores every
 * response.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class ProjectDetailCallback implements ResultCallback {
	final MapResourceFragment2 owner;

	ProjectDetailCallback(MapResourceFragment2 owner) {
		this.owner = owner;
	}

	public void handleProject(ApiResponse<McResourceProjectDetailEntity> response) {
		if (!owner.isAdded()) {
			return;
		}
		owner.hideLoading();
		// A null response or a result without a resource list ends paging.
		if (response != null && response.getResult().getResources() != null) {
			if (response.getResult().getResources().size() < 20) {
				owner.hasMore = false;
			} else {
				owner.hasMore = true;
			}
			McResourceProjectTopEntity group = response.getResult().getGroup();
			// The header is filled only on the first page and only when the group has a header
			// image. page is still 1 here because it is incremented below.
			if (owner.page == 1&&group!=null) {
				if(!StringUtil.isBlank(group.getHeaderImage())){
					ImageLoader.displayUrl(owner.activity, group.getHeaderImage(), owner.headerImage);
					owner.introView.setText(group.getIntroduction());
					owner.title = group.getTitle();
					owner.groupTitleView.setVisibility(View.VISIBLE);
					owner.groupTitleView.setText(owner.title);
					owner.subtitleView.setText(owner.activity.getResources().getString(R.string.project_detail_subtitle, DateUtil.formatDateTime(group.getPublishTime())));
				}
			}
			// Incremented before the check, so page == 2 means the first page just arrived and the
			// old list is cleared.
			owner.page++;
			if (owner.page == 2) {
				owner.resources.clear();
				owner.listView.onRefreshComplete();
			}
			owner.resources.addAll(response.getResult().getResources());
			owner.adapter.setResources(owner.resources);
			owner.adapter.notifyDataSetChanged();
			owner.refreshableList.onLoadMoreComplete();
		} else {
			owner.hasMore = false;
			// The refresh indicator is reset only for a first-page request; later pages only end
			// the load-more state.
			if (owner.page == 1) owner.listView.onRefreshComplete();
			owner.refreshableList.onLoadMoreComplete();
		}
	}

	@Override
	public void onApiFailure(int respCode, String respMessage) {
		if (!owner.isAdded()) {
			return;
		}
		owner.hideLoading();
		if (owner.page == 1) owner.listView.onRefreshComplete();
		owner.refreshableList.onLoadMoreComplete();
	}

	@Override
	public void onApiSuccess(Object t) {
		// Unchecked cast; this callback is handed only to the project detail request.
		handleProject((ApiResponse<McResourceProjectDetailEntity>) t);
	}

}
