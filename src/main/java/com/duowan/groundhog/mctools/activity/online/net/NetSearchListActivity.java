/*
 * Shows search results for online servers. The search text from the intent goes to a
 * ServerListFragment added to the loading container, and the title extra becomes the action bar
 * title.
 */
package com.duowan.groundhog.mctools.activity.online.net;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

/**
 * 联机搜索结果页面
 */
public class NetSearchListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_search_list);
        getIntent().getIntExtra("typeId", -1);
        String searchContent = getIntent().getStringExtra("searchContent");
        String title = getIntent().getStringExtra("title");
        setActionBarTitle(title);

        Fragment fragment = new ServerListFragment(searchContent, null);
        getSupportFragmentManager().beginTransaction().add(R.id.llLoadingContainer, fragment).commit();
    }
}
