package com.duowan.groundhog.mctools.activity.addon;

import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;

/**
 * Add-ons of one category, opened from the category list: "searchContent" carries the category id
 * and "attributeId" an attribute; "title" names the screen.
 */
public class AddonClassfyListActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbox_search_list_layout);
        String title = getIntent().getStringExtra("title");
        setActionBarTitle(title);
        findViewById(R.id.horizontalScrollView).setVisibility(View.GONE);
        findViewById(R.id.fragmentContainer).setVisibility(View.VISIBLE);
        // Recreated fragments come back by themselves.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer,
                    new AddonListFragment(getIntent().getStringExtra("searchContent"), getIntent().getStringExtra("attributeId"),
                            title, null, null, true)).commit();
        }
    }
}
