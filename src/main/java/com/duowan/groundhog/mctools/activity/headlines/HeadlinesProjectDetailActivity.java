/*
 * Opens a detail screen for one article group. It reads the title and group id from the intent,
 * hides the header logo and back text, and puts a HeadlinesProjectDetailFragment into the
 * header-title view. It also starts a background task and logs a click event.
 */
package com.duowan.groundhog.mctools.activity.headlines;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;

public class HeadlinesProjectDetailActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.headline_project_detail_activity_layout);
		String title = getIntent().getStringExtra("title");
		hideActionBar();
		// The id may come as an int extra or, failing that, as a string extra parsed with default
		// -1.
		int articleGroupId = getIntent().getIntExtra("articleGroupId", -1);
		if(articleGroupId==-1){
			articleGroupId = StringUtil.parseIntOrDefault(getIntent().getStringExtra("articleGroupId"),-1);
		}
		this.setActionBarTitle(title);
		this.findViewById(R.id.header_logo).setVisibility(View.GONE);
		this.findViewById(R.id.header_back_txt).setVisibility(View.GONE);
		this.findViewById(R.id.headerTitle).setVisibility(View.VISIBLE);
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.headerTitle, new HeadlinesProjectDetailFragment(articleGroupId,title)).commit();
		
		ToolUtils.startBackgroundTask(this, 1, articleGroupId, 3, 1, null);
		StatisticsUtil.onEvent(this, "news_detail_click", (String) null);
	}

	@Override
	public void finish() {
		// When no other activity is below this one in the task, MainActivity is started first, so
		// closing the detail screen leaves the user in the app.
		if (this.isTaskRoot()) {
			startActivity(new Intent(this, MainActivity.class));
		}

		super.finish();
	}

}
