/*
 * Runs a user search screen: a query typed into the action bar's custom search field, or picked
 * from the saved history list, goes through submitSearch, which resets paging and calls doSearch.
 * doSearch records the keyword in the history list and asks ApiClient for the current page.
 * handleResult merges a returned page into datas, updates total, hasMore and currentPage, and
 * switches the screen from the history view to the results view. The result list's load-more
 * listener is this activity, so invoke requests further pages only while hasMore is set. The view
 * fields are assigned during onCreate, so the listeners and the state methods assume onCreate has
 * run.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.app.widget.TextArrayAdapter;
import com.selbezo.model.entity.Page;
import com.selbezo.model.entity.UserItem;
import com.selbezo.model.entity.UserResult;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;
import com.yy.hiidostatis.api.HiidoSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements RetryCallback so that initListView can register it as the load-more listener of the
 * result list.
 */
public class UserSearchActivity extends ActionBarActivity implements RetryCallback {

    /**
     * Adapter for the result list; handleResult notifies it after it changes datas.
     */
    BaseAdapter adapter = new UserSearchAdapter(this);

    TextArrayAdapter historyAdapter = null;
    /**
     * History shown in historyListView through historyAdapter; when doSearch adds an entry, it
     * goes at the front and the list is held at ten.
     */
    ArrayList<String> historyList = new ArrayList<String>();
    private ArrayList<String> mCachedKeywords = new ArrayList<String>();

    private ActionBar actionBar;
    private View clearSearchInput;
    EditText searchInput;

    private View loadingLayout;
    private ImageView loading;

    //UI
    TextView text;
    TextView moreHotWords;
    private ListView historyListView;

    private View refreshContainer;


    /**
     * Result count from the last page received; showResults puts it in the header text.
     */
    int total = 0;
    String keyword;
    /**
     * Next page to request, starting at 1; submitSearch resets it, and handleResult advances it
     * only when more pages exist.
     */
    int currentPage = 1;
    LoadMoreListview listView;
    /**
     * Results gathered across pages; a first-page result clears it.
     */
    List<UserItem> datas = new ArrayList<UserItem>();
    boolean hasMore = false;
    long userId;
    boolean firstLoad = true;


    /**
     * Decides in invoke whether the "no more" toast is shown.
     */
    ClickThrottle throttle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_search_activity);
        throttle = new ClickThrottle();
        // showLoading looks these views up again if they are null here.
        loadingLayout = findViewById(R.id.loading_container);
        loading = (ImageView) findViewById(R.id.loading);
        setupSearchBar();

        // Assigns the views used by showEmptyState, showResults and the click listeners, then
        // shows the empty state.
        initListView();
        PushAgent.getInstance(this).onAppStart();
    }

    protected static final HiidoSDK.PageActionReportOption pageReportOption = HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME;

    final class MoreClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the search field brings the history list back, even while results are shown.
            historyListView.setVisibility(View.VISIBLE);
        }
    }

    final class FinishClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Tapping the search bar's background closes the screen.
            finish();
        }
    }

    /**
     * 设置搜索条
     */
    public void setupSearchBar() {
        actionBar = getSupportActionBar();
        final LayoutInflater inflater = LayoutInflater.from(UserSearchActivity.this);
        // Inflated without a parent, so its size comes from the layoutParams passed to
        // setCustomView.
        View searchBarView = inflater.inflate(R.layout.common_search_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        searchInput = (EditText) searchBarView.findViewById(R.id.et_search);
        clearSearchInput = searchBarView.findViewById(R.id.btn_clear_search_input);
        actionBar.setCustomView(searchBarView, layoutParams);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        searchBarView.findViewById(R.id.mc_resource_search_layout).setVisibility(View.GONE);

        View backgroundView = searchBarView.findViewById(R.id.layout);
        backgroundView.setOnClickListener(new FinishClickListener());
        clearSearchInput.setOnClickListener(new SearchClickListener2());

        searchInput.setHint(R.string.pe_enter_boxid_or_nickname);


        // An editor action on the field goes to SearchEditorActionListener, which calls
        // submitSearch.
        searchInput.setOnEditorActionListener(new SearchEditorActionListener());
        searchInput.setOnClickListener(new MoreClickListener());
        searchInput.requestFocus();

    }

    /**
     * 显示搜索历史列表，隐藏结果区域
     */
    final void showEmptyState() {
        // initListView calls this as the starting state, so the no-result text shows before any
        // search.
        text.setText(R.string.user_search_no_result);
        moreHotWords.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        refreshContainer.setVisibility(View.GONE);
    }

    /**
     * 显示结果数量
     */
    private void showResults() {
        // total fills the format argument of the result string, e.g. a count of 25 is shown as
        // that number.
        text.setText(getResources().getString(R.string.user_search_result, total));
        moreHotWords.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);
        refreshContainer.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    protected void initListView() {
        text = (TextView) findViewById(R.id.search_result_num_text);

        moreHotWords = (TextView) findViewById(R.id.search_more_hotwords_text);
        moreHotWords.setClickable(true);
        findViewById(R.id.frame_container).setOnClickListener(new RefreshClickListener2());
        moreHotWords.setOnClickListener(new ClearHistoryClickListener());
        historyListView = (ListView) findViewById(R.id.result_list);
        refreshContainer = findViewById(R.id.search_result_layout);

        // Loads the saved history; doSearch saves it with the same argument 110, so both use one
        // stored list.
        historyList.addAll(AppHelper.getSearchHistory(110));
        historyAdapter = new TextArrayAdapter<String>(this, R.layout.search_item_container, historyList);
        historyListView.setItemsCanFocus(true);
        historyListView.setOnItemClickListener(new SearchHistoryItemClickListener());
        historyListView.setAdapter(historyAdapter);
        listView = (LoadMoreListview) findViewById(R.id.lv_search_result);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(adapter);
        showEmptyState();
    }

    private void loadUserInfo() {
        // The request is made only when a network is available and userId is positive; otherwise
        // nothing happens.
        if (NetToolUtil.isNetworkAvailable(UserSearchActivity.this) && userId > 0) {
            ApiClient.getInstance().getUserInfo(userId, new UserSearchRelativeCallback(this));
        }
    }

    /**
     * 搜索事件
     */
    final void doSearch() {
        String kw = keyword;
        // An empty keyword shows a toast and sends no request.
        if (StringUtil.isEmpty(kw)) {
            Toast.makeText(getApplicationContext(), "请输入盒子ID或昵称", Toast.LENGTH_SHORT).show();
        } else {
            //add cached keyword
            historyListView.setVisibility(View.GONE);
            // The history entry is the keyword set by submitSearch. An
            // existing entry is not moved to the front.
            if (!historyList.contains(keyword)) {
                // With ten entries, index 9 (the last) is removed before the keyword goes in at
                // index 0, so the list stays at ten.
                if (historyList.size() > 9) {
                    historyList.remove(9);
                }
                historyList.add(0, keyword);
                historyAdapter.notifyDataSetChanged();
                // Saved only when the list changed, so loading later pages for the same keyword
                // leaves the history as it is.
                AppHelper.saveSearchHistory(historyList, 110);
            }

            if (NetToolUtil.isNetworkAvailable(UserSearchActivity.this)) {
                // Only a first-page request shows the loading spinner.
                if (currentPage == 1) {
                    showLoading();
                }
                // The query uses the keyword set by submitSearch, and currentPage as it was advanced by
                // handleResult.
                ApiClient.getInstance().searchUsers(999999, kw, currentPage, new UserSearchCallback(this));
            } else {
                // Without a network the result list is hidden and no request is sent.
                listView.setVisibility(View.GONE);
                Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.no_valid_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 处理搜索结果
     */
    final void handleResult(UserResult result) {
        // A null result leaves the data and all views unchanged.
        if (result != null) {
            if (currentPage == 1) {
                // A fresh search replaces earlier results; later pages are appended.
                datas.clear();
            }
            Page page = result.page;
            if (page != null) {
                total = page.getCount();
                // With pageCount 3 and pageIndex 1, hasMore becomes true and currentPage goes from
                // 1 to 2, so the next doSearch asks for page 2; at pageIndex 3, hasMore becomes
                // false and currentPage stays. With no page, total, hasMore and currentPage keep
                // their values.
                if (page.getPageCount() > page.getPageIndex()) {
                    hasMore = true;
                    currentPage++;
                } else {
                    hasMore = false;
                }
            }
            List<UserItem> items = result.items;
            // Null or empty items add nothing, but the results view is still shown with the
            // current total.
            if (items != null && items.size() > 0) {
                datas.addAll(items);
            }
            showResults();

            adapter.notifyDataSetChanged();
        }
    }

    //处理搜索更多
    @Override
    public void invoke() {
        // Every path that sends no request calls onLoadMoreComplete to end the list's load-more.
        if (NetToolUtil.isNetworkAvailable(UserSearchActivity.this)) {
            if (hasMore) {
                doSearch();
            } else {
                listView.onLoadMoreComplete();
                // The toast is shown only when throttle does not report the call as too frequent.
                if (!throttle.isTooFrequent()) {
                    Toast.makeText(UserSearchActivity.this, "没有更多了", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            listView.onLoadMoreComplete();
            Toast.makeText(UserSearchActivity.this, getResources().getString(R.string.no_valid_network), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (userId > 0) {
            loadUserInfo();
        }
    }

    public void showLoading() {
        refreshContainer.setVisibility(View.VISIBLE);
        // If the views were not found in onCreate, they are looked up again; if still missing,
        // only the container is made visible.
        if (loadingLayout == null) {
            loadingLayout = findViewById(R.id.loading_container);
            loading = (ImageView) findViewById(R.id.loading);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            // The animation is loaded again on each call and given a linear interpolator so it
            // runs at a steady speed.
            Animation myRotateAnim = AnimationUtils.loadAnimation(this, R.anim.loading);
            LinearInterpolator lin = new LinearInterpolator();
            myRotateAnim.setInterpolator(lin);
            loading.startAnimation(myRotateAnim);
        }
    }

    final void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loading.clearAnimation();
        }
    }

    final class ClearHistoryClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Each tap of moreHotWords toggles the results container between visible and gone.
            if (refreshContainer.getVisibility() == View.VISIBLE) {
                refreshContainer.setVisibility(View.GONE);
            } else {
                refreshContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    final class SearchClickListener2 implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Clearing the input also hides the clear button and brings the keyboard back.
            searchInput.setText("");
            searchInput.requestFocus();
            clearSearchInput.setVisibility(View.INVISIBLE);
            showSoftInput();
        }
    }

    final class RefreshClickListener2 implements OnClickListener {
        @Override
        public void onClick(View v) {
            // A tap on frame_container hides the results container.
            refreshContainer.setVisibility(View.GONE);
        }
    }

    final class SearchEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            // IME_ACTION_UNSPECIFIED has the same value as IME_NULL, the id sent for an Enter key,
            // so Enter submits as well as Done; returning true consumes the action.
            if (i == EditorInfo.IME_ACTION_DONE || i == EditorInfo.IME_ACTION_UNSPECIFIED) {
                submitSearch();
                return true;
            }
            return false;
        }
    }

    final class SearchHistoryItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The chosen text goes into the field with the cursor at its end; submitSearch then
            // reads the field, not this local value.
            String keyword = (String) parent.getAdapter().getItem(position);
            searchInput.setText(keyword);
            searchInput.setSelection(searchInput.length(), searchInput.length());
            searchInput.requestFocus();
            submitSearch();
        }
    }

    public void submitSearch() {
        // Paging is reset before validation, so even a rejected empty query sets currentPage to 1
        // and hasMore to true.
        currentPage = 1;
        hasMore = true;
        String inputText = searchInput.getText().toString();
        // Whitespace-only input is rejected, but valid input becomes the keyword untrimmed, so
        // surrounding spaces reach the request and the history.
        if (inputText == null || inputText.trim().length() == 0) {
            ToastUtil.showToast(getApplicationContext(), R.string.jm_tip_search_loss);
            searchInput.requestFocus();
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden and focus dropped before the search starts.
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            searchInput.clearFocus();

            keyword = inputText;
            doSearch();
        }
    }

    protected void showSoftInput() {
        searchInput.requestFocus();


        // Asks for the keyboard 200 ms later on the main thread, after the focus request has had
        // time to take effect.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchInput, 0);
            }
        }, 200);
    }
}
