/*
 * Shows the comments for one resource by hosting a MapCommentFragment, which is built from the
 * launching intent's objectId, resourceType and focus extras.
 */
package com.duowan.groundhog.mctools.activity.comment;

import android.content.Intent;
import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.map.MapCommentFragment;
import com.selbezo.util.StringUtil;

public class CommentActivity extends BaseActionBarActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_main);

		setActionBarTitle(getResources().getString(R.string.comment_title));
		Intent intent= getIntent();
		// The type may arrive as an int extra or as a String extra. getIntExtra yields -1 when the
		// extra is absent or was stored as a String, and that triggers the String fallback below,
		// where 1 is the default.
		Integer resourceType=intent.getIntExtra("resourceType", -1);
		if(resourceType==-1){
			resourceType=StringUtil.parseIntOrDefault(getIntent().getStringExtra("resourceType"),Integer.valueOf(1));
		}

		String objectId=intent.getStringExtra("objectId");
		boolean  focus=intent.getBooleanExtra("focus",false);
		// focus defaults to false when the caller does not pass it.
		MapCommentFragment commentFragment =new MapCommentFragment(objectId, resourceType,focus);
		getSupportFragmentManager().beginTransaction().add(R.id.comment_fragment, commentFragment).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
