/*
 * Shows one user's favorited posts as a paged load-more list fetched from the community API.
 * PostListCallback advances page, fills posts and sets hasMore. For the user's own favorites
 * (isMe) there is an edit mode. PostSelectClickListener records tapped rows in selectedPositions,
 * and delete sends one removal per selected post; each DeletePostCallback later drops its post
 * from posts. userId and isMe are kept across re-creation in the saved state.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PostFavoriteFragment extends LoadingFragment implements OnClickListener, RetryCallback {
	/**
	 * The adapter and the callbacks read and change this list directly.
	 */
	List<Post> posts = new ArrayList<Post>();
	MyFavoriteActivity activity;
	PostAdapter adapter;
	LoadMoreListview listView;
	boolean hasMore;
	/**
	 * Next page to request, starting at 1; the list callback increments it after each response.
	 */
	int page = 1;
	boolean loading;

	/**
	 * Row positions chosen in edit mode; they index posts, so they are cleared on cancel, on
	 * delete and on reload.
	 */
	ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	private Button editButton;
	private Button cancelButton;
	private Button deleteButton;
	View bottomBar;
	boolean editMode;

	private long userId;
	boolean isMe;
	LinearLayout emptyLayout;
	TextView emptyText;

	/**
	 * Used when the system re-creates the fragment; the user fields then come back from the saved
	 * state.
	 */
	public PostFavoriteFragment() {
	}

	public PostFavoriteFragment(long userId) {
		this.userId = userId;
		isMe = userId == MyApplication.getInstance().getUserId();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null) {
			userId = savedInstanceState.getLong("userId");
			isMe = savedInstanceState.getBoolean("me");
		}
		// Restarts at page 1 with an empty list each time the view is set up.
		page = 1;
		posts.clear();
		activity = (MyFavoriteActivity) getActivity();
		listView = (LoadMoreListview) getView().findViewById(R.id.listview);
		emptyLayout = (LinearLayout) getView().findViewById(R.id.empty_layout);
		adapter = new PostAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadMoreListener(this);
		listView.setOnItemClickListener(new PostItemClickListener(this));
		emptyText = (TextView) getView().findViewById(R.id.empty_text);
		bottomBar = getView().findViewById(R.id.bottom_bar);
		editButton = (Button) getView().findViewById(R.id.edit_btn);
		editButton.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		if (isMe) {
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(this);
			bottomBar.setVisibility(View.VISIBLE);
		}
		cancelButton = (Button) getView().findViewById(R.id.cancel_btn);
		deleteButton = (Button) getView().findViewById(R.id.delete_btn);

		editButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		getView().findViewById(R.id.retry_btn).setOnClickListener(
				new PostRetryClickListener(this));

		// Without a network, the list and edit bar give way to the empty layout with a retry
		// button and a failure hint.
		if (NetToolUtil.isNetworkAvailable(activity)) {
			showLoading();
			loadPosts();
		} else {
			bottomBar.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			getView().findViewById(R.id.retry_btn).setVisibility(View.VISIBLE);
			if (emptyText != null) {
				emptyText.setText(activity.getResources().getString(
						R.string.empty_loading_fail_hint));
			}
		}
		// Set after the first request so the onResume that follows setup does not load again; the
		// list callback clears it.
		loading = true;
	}

	/**
	 * Checking the network first also ends the load-more spinner, so the list is not left waiting.
	 */
	final void loadPosts() {
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			listView.onLoadMoreComplete();
			ToastUtil.showShortDirect(activity, getResources()
					.getString(R.string.msg_net_error));
			return;
		}
		ApiHolder.getCommunityApi()
				.getFavoritePosts(userId, page, new PostListCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_btn:
			editButton.setVisibility(View.GONE);
			editMode = true;
			break;
		case R.id.cancel_btn:
			editMode = false;
			selectedPositions.clear();
			editButton.setVisibility(View.VISIBLE);
			break;
		case R.id.delete_btn:
			editMode = false;
			editButton.setVisibility(View.VISIBLE);
			deleteSelected();
			break;
		}
		// Every button changes the edit state, so all rows are redrawn to show or hide their
		// checkboxes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_favorite, null);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Once the first load has finished, returning to the screen reloads from page 1, so the
		// next response replaces the list.
		if (!loading && NetToolUtil.isNetworkAvailable(activity)) {
			page = 1;
			selectedPositions.clear();
			adapter.notifyDataSetChanged();
			loadPosts();
		}
	}

	/**
	 * Sends one removal per selected position. The list changes only as each reply arrives, while
	 * the selection is cleared at once.
	 */
	private void deleteSelected() {
		for (Integer position : selectedPositions) {
			Post post = posts.get(position);
			if (post != null) {
				ApiHolder.getCommunityApi()
						.removeFavoritePost(post.id, new DeletePostCallback(this, post));
			}
		}
		selectedPositions.clear();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putLong("userId", userId);
			outState.putBoolean("me", isMe);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void invoke() {
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			listView.onLoadMoreComplete();
			ToastUtil.showShortDirect(activity, getResources()
					.getString(R.string.msg_net_error));
			return;
		}
		if (hasMore) {
			loadPosts();
		} else {
			listView.onLoadMoreComplete();
			ToastUtil.showShortDirect(activity, getResources()
					.getString(R.string.msg_cannot_get_more));
		}
	}
}
