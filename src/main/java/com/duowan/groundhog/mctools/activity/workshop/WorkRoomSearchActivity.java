/*
 * Searches studios by name from an input placed in a custom action bar and shows paged results in
 * a load-more list. onCreate and setupActionBar attach the listener classes that drive the search.
 * onSearchClick validates the input, resets page to 1 and calls doSearch for the first page.
 * invoke serves load-more requests. Both paths end in requestSearch, whose callback receives this
 * activity and works with its results, page and list fields.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

public class WorkRoomSearchActivity extends BaseActionBarActivity implements RetryCallback {
    LoadMoreListview listView;
    Activity activity;
    WorkRoomSearchAdapter searchAdapter;
    /**
     * Set by onSearchClick even when the input is rejected. Until it is set, doSearch and invoke
     * only show a toast and end any load more.
     */
    boolean searchStarted;
    private EditText searchInput;
    private String keyword;
    private View emptyView;
    private Button searchButton;
    View loadingView;


    ArrayList<WorkRoomSimpleItems> results = new ArrayList<WorkRoomSimpleItems>();
    /**
     * Page sent with each request; reset to 1 on every new search.
     */
    int page = 1;

    final void onSearchClick() {
        page = 1;
        searchStarted = true;
        String text = searchInput.getText().toString();
        // Whitespace-only input such as three spaces is rejected, but an accepted keyword is
        // stored untrimmed.
        if (text == null || text.trim().length() == 0) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.please_input_key_word);
            searchInput.requestFocus();
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            searchInput.clearFocus();
            keyword = text;
            doSearch();
        }
    }

    /**
     * Full-screen path for a new search. When online it hides the empty view and shows loading;
     * when offline it shows the empty view.
     */
    final void doSearch() {
        if (!searchStarted) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.no_more_to_load);
            listView.finishLoadMore();
        } else if (NetToolUtil.isNetworkAvailable(this)) {
            emptyView.setVisibility(View.GONE);
            showLoading();
            requestSearch();
        } else {
            ToastUtil.showResDirect(getApplicationContext(), R.string.bad_network);
            hideLoading();
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    private void requestSearch() {
        // Sends the keyword, a fixed -1L and the current page; WorkRoomListCallback2 handles the
        // reply.
        ApiClient.getStudioApi().searchStudios(keyword, -1L, page, new WorkRoomListCallback2(this));
    }

    /**
     * Load-more path. Unlike doSearch, it leaves the empty and loading views alone, and it ends
     * the list's load more itself when it cannot send a request.
     */
    @Override
    public void invoke() {
        if (!searchStarted || keyword == null) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.no_more_to_load);
            listView.finishLoadMore();
        } else if (NetToolUtil.isNetworkAvailable(activity)) {
            requestSearch();
        } else {
            ToastUtil.showDirect(activity, getResources().getString(R.string.bad_network));
            listView.finishLoadMore();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studio_search);
        activity = this;
        // The ids are crossed over: loadingView holds the result layout, while emptyView below
        // holds R.id.loading_view.
        loadingView = findViewById(R.id.result_layout);
        listView = (LoadMoreListview) findViewById(R.id.listView);
        searchAdapter = new WorkRoomSearchAdapter(this);
        listView.setAdapter(searchAdapter);
        listView.setOnLoadMoreListener(this);
        setupActionBar();
        emptyView = findViewById(R.id.loading_view);
        searchButton = (Button)findViewById(R.id.createButton);
        searchButton.setOnClickListener(new SearchSecondaryClickListener(this));

    }


    /**
     * Replaces the title with an inflated search layout that fills the bar, hiding its
     * search_layout child and the default title, home and up views. The back button, the search
     * button and the editor action each get their own listener.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        View actionBarView = LayoutInflater.from(this).inflate(R.layout.action_bar_search_layout, null);
        actionBarView.findViewById(R.id.search_layout).setVisibility(View.GONE);
        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        searchInput = (EditText) actionBarView.findViewById(R.id.search_input);
        searchInput.setHint("工作室名称");
        View searchButton = actionBarView.findViewById(R.id.search_btn);
        actionBar.setCustomView(actionBarView, layout);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        actionBarView.findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));

        searchButton.setOnClickListener(new SearchClickListener2(this));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener2(this));
    }

}
