/*
 * Routes clicks from the map detail page's action button and its comment entry. The action
 * button's tag chooses between downloading the resource and launching the game, and the comment
 * view switches the activity's pager to its second page. All state is read from the owning
 * MapResourceFragment, and the action button does nothing until that fragment has loaded
 * resourceDetail.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Context;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

class ActionButtonClickListener implements View.OnClickListener {
	final MapResourceFragment owner;

	ActionButtonClickListener(MapResourceFragment owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.down_fix_btn:
			if (owner.resourceDetail != null) {
				// tag 0: download, tag 1: start the game
				int type = Integer.valueOf(v.getTag().toString());
				if (type == 0) {
					StatisticsUtil.onEvent((Context) owner.activity,
							"map_detail_download_onclick", (String) null);
					if (NetToolUtil.isNetworkAvailable(owner.activity)) {
						AppHelper2.downloadResource(
								owner.resourceDetail,
								owner.resourceDetail.getUserSimple() == null ? -1L
										: owner.resourceDetail
												.getUserSimple().getUserId(),
								"mctools/map",
								owner.activity);
					} else {
						ToastUtil
								.showResDirect(
										owner.activity
												.getApplicationContext(),
										R.string.button_NetFail);
					}
				} else if (type == 1) {
					ToolUtils.startGame(owner.activity, true);

				}
			}
			break;
		case R.id.tv_comment:
			// Page 1 is the comment fragment built by MapDetailPagerAdapter.
			owner.activity.viewPager.setCurrentItem(1);
			break;
		}

	}


}
