/*
 * Handles clicks on the comment send button and on the reply button of a MapCommentFragment. A
 * reply-button click goes to the fragment's rating check. A send click first checks the input
 * text, then requires a login and no request already in flight. It then posts the comment with the
 * fragment as the result callback and resets the input area. The submitting flag set here is
 * cleared by the fragment's own success and failure handlers.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

class CommentSubmitListener implements View.OnClickListener {
	final MapCommentFragment owner;

	CommentSubmitListener(MapCommentFragment mapCommentFragment) {
	  this.owner = mapCommentFragment;
	}

	@Override
	public final void onClick(View view) {
		// One instance is attached to both buttons, so the view id picks the path. The reply
		// button only gets this listener for detail type 2. Except in detail mode 2, a reply click
		// runs canSubmitComment(false), which may open the rating dialog.
		if(view.getId()==R.id.rg_reply_btn){
			  if(owner.detailType==2 && owner.detailMode==2){
			    
		     }else{
			     owner.canSubmitComment(false);
		     }
			  return;
		}
		String content = this.owner.commentInput.getText().toString();
		if (content.trim().length() < 1) {
			ToastUtil.showShortDirect(owner.context, owner.context.getResources().getString(R.string.comment_empty));
			return;
		}

		// Besides being non-blank, the untrimmed text must measure at least 6 by
		// StringUtil.getDoubleWidthLength.
		if(StringUtil.getDoubleWidthLength(content)<6){
			ToastUtil.showShortDirect(owner.context, owner.context.getResources().getString(R.string.comment_content_less_than_3words));
			return;
		}
		
		if (!((MyApplication) this.owner.context.getApplicationContext()).isLoggedIn()) {
			AppHelper2.openLoginFromMenu(owner.context, this.owner.getResources().getString(R.string.no_login_collect));
			owner.replyToId=-1l;
			if(owner.detailType==2){
		      this.owner.bottomBar.setVisibility(View.VISIBLE);
			}
			
			return;
		}
		// Blocks another submit until the previous request reports back, so repeated taps do not
		// post duplicates.
		if(this.owner.submitting){
			ToastUtil.showShortDirect(owner.context, "评论正在发送，请稍后");
			return;
		}
		Map<String, String> params = ((MyApplication) this.owner.context.getApplicationContext()).getCookieParams();
		String token = ((MyApplication) this.owner.context.getApplicationContext()).getToken();
		long userId = ((MyApplication) this.owner.context.getApplicationContext()).getUserId();
		// The flag is set before the request starts, so a tap that arrives while the request is
		// pending is refused.
		owner.submitting=true;
		ApiClient.getInstance().submitComment(params, token, userId,owner.replyToId, owner.detailId, owner.detailType, this.owner.commentInput.getText().toString(),this.owner);
		((InputMethodManager) this.owner.context.getSystemService("input_method")).hideSoftInputFromWindow(this.owner.commentInput.getWindowToken(), 0);
		owner.viewPager.setVisibility(View.GONE);
		owner.emoticonButton.setSelected(false);
		owner.replyToId=-1l;
		if(owner.detailType==2){
		      this.owner.bottomBar.setVisibility(View.VISIBLE);
		}
	}
}
