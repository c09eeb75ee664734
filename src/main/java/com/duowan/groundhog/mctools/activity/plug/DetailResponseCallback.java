/*
 * Handles one page of a project detail response for the list fragment. It updates the paging flag
 * and fills the header from the group on the first page. It then appends the page's resources to
 * the fragment's items list and refreshes the adapter. Failures hide the loading view, end the
 * load-more state and toast the server message.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.McResourceProjectDetailEntity;
import com.selbezo.model.entity.McResourceProjectTopEntity;
import com.selbezo.netapi.response.ApiResponse;
import com.selbezo.util.DateUtil;
import com.selbezo.util.StringUtil;

class DetailResponseCallback implements ResultCallback {
    final PluginListFragment fragment;

    DetailResponseCallback(PluginListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    public void showDetail(ApiResponse<McResourceProjectDetailEntity> detail) {

        // Does nothing when the fragment is no longer added, so a late response never touches its
        // views.
        if (fragment.isAdded()) {
            fragment.hideLoading();
            McResourceProjectTopEntity projectTop;
            if (detail != null && detail.getResult().getResources() != null) {
                // A page with fewer than 20 resources is taken as the last one. For example, 15
                // results set hasMore to false, while 20 set it to true.
                if (detail.getResult().getResources().size() < 20) {
                    fragment.hasMore = false;
                } else {
                    fragment.hasMore = true;
                }

                projectTop = detail.getResult().getGroup();

                // Header fields are applied only on the first page, and only when the group has a
                // non-blank header image.
                if (fragment.page == 1 && projectTop != null) {

                    if (!StringUtil.isBlank(projectTop.getHeaderImage())) {
                        ImageLoader.displayUrl(fragment.activity, projectTop.getHeaderImage(), fragment.bannerView);
                        fragment.bannerSubtitle.setText(projectTop.getIntroduction());

                        fragment.title = projectTop.getTitle();
                        fragment.titleView.setText(fragment.title);

                        fragment.authorView.setText(fragment.activity.getResources().getString(R.string.publish_time,
                                DateUtil.formatDateTime(projectTop.getPublishTime())));
                    }

                }
                // page holds the next page to load. After the first response it becomes 2, and
                // only then are old items cleared and pull-to-refresh ended, so a reload from page
                // 1 replaces the list instead of appending to it.
                fragment.page++;
                if (fragment.page == 2) {
                    fragment.items.clear();
                    fragment.refreshList.onRefreshComplete();
                }

                fragment.items.addAll(detail.getResult().getResources());
                fragment.adapter.notifyDataSetChanged();
                fragment.listView.onLoadComplete();
            } else {
                // A null response or resource list ends paging.
                fragment.hasMore = false;
                fragment.listView.onLoadComplete();
            }
        }
    }

    @Override
    public void onApiFailure(int errorCode, String msg) {
        fragment.hideLoading();
        fragment.listView.onLoadComplete();
        // Loading is hidden above even when detached, but the toast needs an added fragment and a
        // message.
        if (fragment.isAdded() && msg != null) {
            Toast.makeText(fragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onApiSuccess(Object t) {
        showDetail((ApiResponse<McResourceProjectDetailEntity>) t);
    }
}
