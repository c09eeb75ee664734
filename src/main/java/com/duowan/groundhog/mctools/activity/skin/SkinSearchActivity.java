/*
 * Hosts a skin search screen with two entry routes to SearchSkinListActivity: free text typed into
 * a search box inside the action bar, or a tap on one of eight preset categories in a grid.
 * setSearchActionBar builds the search box and wires its listeners, and onCreate calls it before
 * setContentView, so searchInput is set before any search runs. Both routes pass the same three
 * extras: searchContent, title and type. Typed text sends type 3 and a category sends type 1.
 * onResume and onPause report the screen to two analytics SDKs.
 */
package com.duowan.groundhog.mctools.activity.skin;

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
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.selbezo.model.Constant;
import com.duowan.groundhog.mctools.R;
import com.umeng.analytics.MobclickAgent;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.HiidoSDK.PageActionReportOption;

public class SkinSearchActivity extends ActionBarActivity implements OnItemClickListener {
	/**
	 * Passed to the Hiido SDK in onPause as its report option.
	 */
	protected static final PageActionReportOption REPORT = PageActionReportOption.REPORT_ON_FUTURE_RESUME;
	LinearLayout searchLayout;
	GridView gridView;
	SkinSearchActivity activity;
	ActionBar actionBar;
	EditText searchInput;
	View clearButton;
	/**
	 * iconIds, categoryNames and categoryIds are parallel arrays indexed by grid position, so all
	 * three must keep the same length and order.
	 */
	int[] iconIds={
		R.drawable.skin_search_category_actor,
		R.drawable.skin_search_category_dongman,
		R.drawable.skin_search_category_game,
		R.drawable.skin_search_category_image,
		R.drawable.skin_search_category_wangyouehgao,
		R.drawable.skin_serach_category_humor,
		R.drawable.skin_serach_category_mcfz,
		R.drawable.skin_serach_category_other
	};
	
	String[] categoryNames={
		"游戏角色","热门动漫","英雄联盟","影视同人",
		"网友恶搞","吓尿基友","MC周边","其他皮肤"
	};
	
	/**
	 * These are the ids sent as searchContent for type-1 searches, so index 2 sends "31" with
	 * categoryNames[2] as the title.
	 */
	int[] categoryIds={
		28,34,31,25,40,43,37,46
	};

	/**
	 * Attached to the search_return_bt view in setSearchActionBar; a click closes this screen
	 * rather than editing the search box.
	 */
	class ClearClickListener implements OnClickListener {
		SkinSearchActivity ss;

		ClearClickListener(SkinSearchActivity ss) {
			this.ss = ss;
		}

		@Override
		public void onClick(View v) {
			finish();
			
		}
	}
	class SearchEditorActionListener implements OnEditorActionListener{
		SkinSearchActivity ss;
		SearchEditorActionListener(SkinSearchActivity ss){
			this.ss=ss;
		}
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH){
				ActionToSearch();
         
			}
			return false;
		}

	}	

	/**
	 * Attached to the clean_bt view, so a click on that view starts a search with the current
	 * text.
	 */
	class SearchClickListener implements OnClickListener {
		SkinSearchActivity ss;

		SearchClickListener(SkinSearchActivity ss) {
			this.ss = ss;
		}

		@Override
		public void onClick(View v) {
			ActionToSearch();
		}
	}
	/**
	 * Rejects empty or whitespace-only input with a toast and refocuses the box. Otherwise it
	 * sends the untrimmed text as both searchContent and title, with type 3.
	 */
	public void ActionToSearch(){
		String searchValue = searchInput.getText().toString();
		if (searchValue == null || searchValue.trim().length() == 0) {
			Toast.makeText(activity, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
			searchInput.requestFocus();
			return;
		}
		Intent intent = new Intent(activity, SearchSkinListActivity.class);
		intent.putExtra("searchContent", searchValue);
		intent.putExtra("title", searchValue);
		intent.putExtra("type", 3);
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSearchActionBar();
		// activity must be set before any listener fires, because ActionToSearch and onItemClick
		// pass it as the Intent's context.
		activity = this;
		setContentView(R.layout.search_skin);
		searchLayout=(LinearLayout)this.findViewById(R.id.search_layout);
		gridView=(GridView)this.findViewById(R.id.category_list);
		SkinGridAdapter adapter =new SkinGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Bounds the position by categoryNames, so a tap is ignored unless the position has an
		// entry in the parallel arrays.
		if (position != -1 && position < categoryNames.length) {
			Intent intent = new Intent(activity, SearchSkinListActivity.class);
			// The numeric id is sent as a String, since searchContent carries text for type 3 as
			// well.
			intent.putExtra("searchContent", categoryIds[position]+"");
			intent.putExtra("title", categoryNames[position]);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and consumes the key. Every other key returns false without
		// reaching the superclass handler.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			return true;
		default:
			break;
		}

		return false;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The custom action bar hides the home view, so this case only matters if another path
		// raises android.R.id.home.
		case android.R.id.home:
			finish();
			return true;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The Umeng and Hiido pause calls pair with the resume calls in onResume.
		MobclickAgent.onPause(this);
		HiidoSDK.instance().onPause(this,REPORT);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		HiidoSDK.instance().onResume(Constant.UID, this);
	}

	public void setSearchActionBar() {
		actionBar = getSupportActionBar();

        View customView = LayoutInflater.from(this).inflate(R.layout.skin_search_form, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER);

        searchInput=(EditText)customView.findViewById(R.id.search_input);
        // Focus goes to the search box as soon as it is created.
        searchInput.requestFocus();
        
        clearButton = customView.findViewById(R.id.clean_bt);


        // 去掉Home图标,需要自定义要显示的内容
        actionBar.setCustomView(customView,layoutParams);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
 
        View returnView=customView
				.findViewById(R.id.search_return_bt);
        returnView.setOnClickListener(new ClearClickListener(this));

        clearButton
				.setOnClickListener(new SearchClickListener(this));
        // The keyboard search action and the clean_bt click both lead to ActionToSearch.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        
	}

}
