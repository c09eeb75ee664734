/*
 * Lets the user pick a topic in one forum, either by paging the forum's topic list or by keyword
 * search, and returns the chosen topic to the caller under "selectedTopic". onCreate reads
 * forumId, builds the custom action bar and body views, and starts in forum-list mode (isSearching
 * true). refreshResults checks the network and the input, then passes control to loadSearchPage or
 * loadTopicsByKeyword. Each of these asks ApiClient for 20 topics and hands this activity to a
 * callback object. invoke, called by the load-more list, repeats the request while the current
 * mode's has-more flag is set. Three view states (empty, spinner, list) are switched by the show
 * methods.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.community.MTopic;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.util.List;

public class TopicSearchActivity extends ActionBarActivity implements RetryCallback {

	/**
	 * Filled from the launching Intent, -1 if the extra is absent, and sent unchanged with both
	 * kinds of request.
	 */
	private long forumId;

	/* 为 true 时加载版块话题列表，为 false 时按关键词搜索 */
	boolean isSearching;

	/* 版块话题列表的页码 */
	int searchPageIndex = 1;

	/* 版块话题列表是否还有更多 */
	boolean hasMoreSearchResults = true;

	/* 关键词搜索的页码 */
	int pageIndex = 1;

	/* 关键词搜索是否还有更多 */
	boolean hasMoreTopics = true;

	EditText searchEditText;

	LoadMoreListview listView;
	TopicSearchAdapter topicAdapter;

	List<MTopic> topicList;

	List<MTopic> searchResultList;

	private View emptyStateView;
	private View loadingContainer;
	private View loadingIndicator;

	/**
	 * setResult must come before finish() so the caller receives the topic with RESULT_OK.
	 */
	final void returnSelectedTopic(MTopic topic) {
		Intent data = new Intent();
		data.putExtra("selectedTopic", topic);
		setResult(RESULT_OK, data);
		finish();
	}





	/**
	 * Besides the action bar, this looks up the body views with findViewById, so it must run after
	 * setContentView.
	 */
	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		// Inflated without a parent; setCustomView supplies the layout params.
		View view = LayoutInflater.from(this).inflate(R.layout.search_bar, null);
		bar.setCustomView(view, new ActionBar.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayShowCustomEnabled(true);
		bar.setDisplayShowHomeEnabled(false);

		//UI:顶部搜索按钮
		view.findViewById(R.id.search_action).setOnClickListener(new TopicSearchSearchClickListener(this));

		//UI:顶部清理按钮
		view.findViewById(R.id.cancel_search_action).setVisibility(View.GONE);

		//UI:顶部返回按钮
		view.findViewById(R.id.close_action).setOnClickListener(new TopicSearchCloseClickListener(this));

		searchEditText = (EditText) view.findViewById(R.id.search_text);
		searchEditText.setHint(R.string.explore_search_hot_topic);
		searchEditText.requestFocus();
		searchEditText.setOnEditorActionListener(new TopicSearchEditorActionListener(this));
		searchEditText.setOnClickListener(new TopicSearchEmptyClickListener(this));

		//缺省状态
		emptyStateView = findViewById(R.id.empty_state);
		View row = emptyStateView.findViewById(R.id.empty_row);
		row.setOnClickListener(new TopicSearchSubmitClickListener(this));

		//加载状态
		loadingContainer = findViewById(R.id.loading_container);
		loadingIndicator = loadingContainer.findViewById(R.id.loading_indicator);

		//具体的列表
		listView = (LoadMoreListview) findViewById(R.id.list);
		topicAdapter = new TopicSearchAdapter(this);
		listView.setAdapter(topicAdapter);
		// The activity is the list's RetryCallback, so reaching the list's end calls invoke().
		listView.setOnLoadMoreListener(this);
		// The list stays hidden until a request or its result picks a state.
		listView.setVisibility(View.GONE);

		//列表的touch事件
		listView.setOnTouchListener(new TopicSearchTouchListener(this));
	}

	final void hideKeyboard() {
		// Returns quietly when no view has focus or the focused view has no window token.
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context
					.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Stops the spinner animation along with hiding it, so nothing keeps animating off screen.
	 */
	private void showEmptyState() {
		loadingContainer.setVisibility(View.GONE);
		loadingIndicator.clearAnimation();
		emptyStateView.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
	}

	private void showLoadingState() {
		emptyStateView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.VISIBLE);
		Animation rotation = AnimationUtils.loadAnimation(this, R.anim.refresh_button_rotation);
		// A linear interpolator gives the rotation a steady speed.
		rotation.setInterpolator(new LinearInterpolator());
		loadingIndicator.startAnimation(rotation);
	}

	/**
	 * Unlike showListView, this leaves the empty-state view as it is and clears the animation on
	 * the container.
	 */
	final void showListState() {
		listView.setVisibility(View.VISIBLE);
		loadingContainer.clearAnimation();
		loadingContainer.setVisibility(View.GONE);
	}

	private void showListView() {
		emptyStateView.setVisibility(View.GONE);
		loadingContainer.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * Blank input switches to the forum list mode and only refreshes the adapter, without a
	 * request. Otherwise pageIndex and hasMoreTopics are reset, while searchPageIndex and
	 * hasMoreSearchResults keep their values.
	 */
	final void onSearchClicked() {
		if (StringUtil.isBlank(searchEditText.getText().toString())) {
			isSearching = true;
			topicAdapter.notifyDataSetChanged();
		} else {
			// A new keyword restarts at the first page with the has-more flag set again.
			pageIndex = 1;
			hasMoreTopics = true;
			hideKeyboard();
			isSearching = false;
			refreshResults();
		}
	}

	private void refreshResults() {
		if (NetToolUtil.isNetworkAvailable(this)) {
			// In keyword mode, blank input only shows a toast and sends no request.
			if (!isSearching && StringUtil.isBlank(searchEditText.getText().toString())) {
				ToastUtil.showShortDirect(this, "请输入搜索内容");
			} else {
				// On a first page the spinner then hides the list again; on later pages the list
				// stays visible with its footer.
				this.showListView();
				if (isSearching) {
					if (searchPageIndex == 1) {
						showLoadingState();
					}
					loadSearchPage();
				} else {
					if (pageIndex == 1) {
						showLoadingState();
					}
					loadTopicsByKeyword();
				}
			}
		} else {
			// Ends the list's load-more state even though nothing was requested, so it can trigger
			// again later.
			listView.loadComplete();
			this.showEmptyState();
			ToastUtil.showShortDirect(this, this.getString(R.string.no_net));
		}
	}

	@Override
	public void invoke() {
		if (NetToolUtil.isNetworkAvailable(this)) {
			if (isSearching) {
				if (hasMoreSearchResults) {
					refreshResults();
				} else {
					listView.loadComplete();
					ToastUtil.showShortDirect(this, "没有更多了");
				}
			} else {
				if (hasMoreTopics) {
					refreshResults();
				} else {
					listView.loadComplete();
					ToastUtil.showShortDirect(this, "没有更多了");
				}
			}
		} else {
			listView.loadComplete();
			ToastUtil.showShortDirect(this, this.getString(R.string.no_net));
		}
	}

	/**
	 * Repeats the network check and the first-page spinner even when called through
	 * refreshResults, which already did both.
	 */
	private void loadSearchPage() {
		if (NetToolUtil.isNetworkAvailable(this)) {
			this.showListView();
			if (searchPageIndex == 1) {
				this.showLoadingState();
			}
			// Requests page searchPageIndex of the forum's topics, 20 per page.
			ApiClient.api().loadForumTopics(searchPageIndex, 20, forumId, new TopicSearchFirstPageCallback(this));
		} else {
			listView.loadComplete();
			this.showEmptyState();
			ToastUtil.showShortDirect(this, this.getString(R.string.no_net));
		}
	}

	private void loadTopicsByKeyword() {
		String keyword = searchEditText.getText().toString();
		if (StringUtil.isBlank(keyword)) {
			ToastUtil.showShortDirect(this, "请输入搜索内容");
		} else {
			if (NetToolUtil.isNetworkAvailable(this)) {
				this.showListView();
				if (searchPageIndex == 1) {
					this.showLoadingState();
				}
				// Sends the keyword with pageIndex and forumId, 20 results per page.
				ApiClient.api().searchTopics(pageIndex, 20, keyword, forumId, new TopicSearchNextPageCallback(this));
			} else {
				listView.loadComplete();
				this.showEmptyState();
				ToastUtil.showShortDirect(this, this.getString(R.string.no_net));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forumId = getIntent().getLongExtra("forumId", -1);
		setContentView(R.layout.topic_search_dialog);
		initActionBar();

		// Opens in forum-list mode, so the first screen lists the forum's topics without needing a
		// keyword.
		isSearching = true;
		refreshResults();
		// Reports the app start to the Umeng push agent.
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN hides the keyboard, so touches that reach the activity dismiss it once
		// per gesture.
		if (MotionEvent.ACTION_DOWN == event.getAction()) {
			this.hideKeyboard();
		}
		return super.onTouchEvent(event);
	}
}
