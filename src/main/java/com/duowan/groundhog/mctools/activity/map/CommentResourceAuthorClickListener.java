/*
 * When clicked, opens the home page of a comment's author, passing that author's user id from the
 * comment resource as the "userId" extra.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.view.View;

import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.selbezo.model.entity.CommentResource;

/**
 * 點擊後打開評論者的個人主頁
 */
class CommentResourceAuthorClickListener implements android.view.View.OnClickListener{
			final CommentListAdapter holder;
			final CommentResource resource;

			CommentResourceAuthorClickListener(CommentListAdapter holder, CommentResource resource) {
				this.holder = holder;
				this.resource = resource;
			}

			@Override
			public void onClick(View v) {
				// The adapter's owner supplies both the context and startActivity. The comment's
				// user summary must be present, or the click throws.
				Intent intent = new Intent(holder.owner.context, UserHomePageActivity.class);
				intent.putExtra("userId", resource.getUserSimple().getUserId());
				holder.owner.startActivity(intent);
			}

		}
