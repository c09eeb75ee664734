/*
 * Screen for one online server: it reads the detailId extra set by the server list click and adds
 * a ServerDetailFragment for that id to its container. The action bar title is left empty.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.content.Context;
import android.os.Bundle;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

/**
 * 联机服务器详情
 */
public class NetServerDetailActivity extends BaseActionBarActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_net_server_detail);
		context = this;
		getIntent().getStringExtra("title");
		setActionBarTitle("");
		String detailId = getIntent().getStringExtra("detailId");
		getSupportFragmentManager().beginTransaction().add(R.id.flAppContainer, new ServerDetailFragment(detailId)).commit();
	}
}
