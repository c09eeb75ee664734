/*
 * Search entry screen for maps, with a search bar in the action bar and a grid of eight
 * categories. Both paths open MapResourceDownloadActivity with "searchContent", "title" and "type"
 * extras. Typed text is sent as type 3, with the text as both content and title. A tapped category
 * is sent as type 1, with its numeric id as content and its name as title. setSearchActionBar
 * builds the bar and wires the clear, search and editor-action listeners, each given this
 * activity. onPause and onResume forward the lifecycle to the Umeng and Hiido analytics SDKs.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBar.LayoutParams;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selbezo.model.Constant;
import com.duowan.groundhog.mctools.R;
import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.HiidoSDK.PageActionReportOption;

public class MapDetailSearchActivity extends ActionBarActivity implements AdapterView.OnItemClickListener{
	GridView categoryGrid;
	MapDetailSearchActivity activity;
	ActionBar actionBar;
	EditText searchInput;
	View searchButton;
	/**
	 * categoryIcons, categoryNames and categoryIds are parallel arrays indexed by grid position,
	 * eight entries each, so a new category needs an entry at the same index in all three.
	 */
	int[] categoryIcons = { R.drawable.details_map, R.drawable.details_pass,
			R.drawable.details_build, R.drawable.details_down,
			R.drawable.details_pvp, R.drawable.details_code,
			R.drawable.details_off_road, R.drawable.details_mixed };
	String[] categoryNames = { "跑酷", "闯关", "建筑", "生存", "PVP", "解密", "过山车","综合" };
	 /**
	  * Example: tapping position 2 sends searchContent "7" with the third name as title.
	  */
	 int[] categoryIds =  {1,4,7,10,13,16,19,22};
	LinearLayout searchContainer;

	/**
	 * 搜索按钮点击事件
	 */
	public void ActionToSearch(){
		String content = searchInput.getText().toString();
		// Only text that is not blank after trimming starts a search, but the untrimmed text is
		// what gets sent, so " abc " goes out as is. Blank input shows a toast and puts focus back
		// on the input.
		if (content!=null&&content.trim().length()!=0){
            Intent intent = new Intent(activity,MapResourceDownloadActivity.class);
            intent.putExtra("searchContent",content);
            intent.putExtra("title",content);
            intent.putExtra("type",3);
            this.startActivity(intent);
        } else {
            Toast.makeText(activity, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
            searchInput.requestFocus();
        }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// At this point activity is still null, which works because setSearchActionBar uses this
		// directly.
		this.setSearchActionBar();
		activity = this;
		setContentView(R.layout.activity_resource_search);
		searchContainer = (LinearLayout) this
				.findViewById(R.id.search_content_linearlayout);
		categoryGrid = (GridView) this.findViewById(R.id.category_gridview);
		MapDetailSearchCategoryAdapter adapter = new MapDetailSearchCategoryAdapter(
				this);
		categoryGrid.setAdapter(adapter);
		categoryGrid.setOnItemClickListener(this);
	}

	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // -1 is AdapterView.INVALID_POSITION. Checking against categoryNames also guards
        // categoryIds, because both arrays have the same length.
        if (position != -1&&position<categoryNames.length) {
            Intent intent = new Intent(activity,MapResourceDownloadActivity.class);
            intent.putExtra("searchContent",""+categoryIds[position]);
            intent.putExtra("title",categoryNames[position]);
            intent.putExtra("type",1);
            this.startActivity(intent);
        }
        
    }
    /**
     * The back key closes the screen directly. Any other key returns false without calling
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The home/up item closes the screen, and other items fall through to the superclass.
        case android.R.id.home:
            finish();
            return true;

        default:
            return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HiidoSDK.instance().onPause(this, REPORT);
    }

    /**
     * Report option handed to HiidoSDK.onPause; onResume pairs with it by passing Constant.UID.
     */
    protected static final PageActionReportOption REPORT = PageActionReportOption.REPORT_ON_FUTURE_RESUME;
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        HiidoSDK.instance().onResume(Constant.UID, this);
    }
	/**
	 * Replaces the action bar's title and home area with the inflated search_action_bar layout,
	 * stretched to full size. Title, home icon and up arrow are all turned off so only the custom
	 * view shows, and the input takes focus at once.
	 */
	public void setSearchActionBar() {
		actionBar = this.getSupportActionBar();
		LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.search_action_bar, null);
		LayoutParams param = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER);
		searchInput = (EditText) v.findViewById(R.id.search_content_text);
        searchInput.requestFocus();
		searchButton = v.findViewById(R.id.search_content);
		actionBar.setCustomView(v, param);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
        v.findViewById(R.id.search_content_clear).setOnClickListener(new MapDetailSearchClearListener(this));
        searchButton.setOnClickListener(new MapDetailSearchClickListener(this));
		searchInput.setOnEditorActionListener(new MapDetailSearchEditorActionListener(this));
	}
}
