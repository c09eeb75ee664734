/*
 * Click handler for a forum row. It looks up the Forum at the view holder's current position in
 * the adapter's forumList, opens VFansActivity with that forum's id as groupId, and logs a click
 * event that names the forum.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.content.Intent;
import android.view.View;

import com.selbezo.model.entity.community.Forum;
import com.selbezo.util.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

class ForumClickListener3 implements View.OnClickListener {

	private final AvatarItemViewHolder parent;
	private final ForumListFragment item;

	ForumClickListener3(AvatarItemViewHolder paramAvatarItemViewHolder, ForumListFragment paramAvatarItem) {
		this.parent = paramAvatarItemViewHolder;
		this.item = paramAvatarItem;
	}

	public void onClick(View paramView) {
		// The position is read at click time, so a recycled holder opens the forum it currently
		// shows.
		Forum localForum = (Forum) this.parent.adapter.forumList
				.get(this.parent.getPosition());
		Intent localIntent = new Intent(this.parent.adapter.context,
				VFansActivity.class);
		localIntent.putExtra("groupId", localForum.id);
		this.parent.adapter.startActivity(localIntent);
		Map<String, String> localHashMap = new HashMap<String, String>();
		// Example: a forum named Build with id 42 is logged as "Build(42)".
		localHashMap.put("forum", String.format("%s(%d)", new Object[] { localForum.name, Long.valueOf(localForum.id) }));
		StatisticsUtil.onEventWithParams(this.parent.adapter.getActivity(),
				"mshe_vfan_click", localHashMap);
	}
}
