/*
 * Searches resource reviews by keyword for one of two resource types (Map or Skin) and opens the
 * chosen review's detail screen. initViews builds the custom action-bar search bar, the hot-word
 * tag rows, the saved keyword history and the paged result list, wiring each to listener objects
 * that call back into this activity. startSearch resets paging and calls doSearch, which records
 * the keyword in history and asks ApiClient for one page of 20 results; later pages come through
 * invoke when the list asks for more. pageNum, hasMore, resourceType and the reviews list are the
 * state those callbacks share.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.app.widget.TextArrayAdapter;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.entity.HotWordItem;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.model.entity.HotWordSub;
import com.selbezo.model.entity.resource.ResourceReviewEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReviewSearchActivity extends ActionBarActivity implements RetryCallback {
    TextView statusText;

    private View errorView;
    private View loadingContainer;
    private View progressView;

    LoadMoreListview resultList;
    ReviewSearchAdapter resultAdapter;
    List<ResourceReviewEntity> reviews;

    EditText searchInput;
    private View emptyView;
    private View tagContainer;
    private View loadingIcon;
    int pageNum = 1;
    boolean hasMore = true;
    McResourceBaseTypeEnums resourceType;
    McResourceBaseTypeEnums selectedType;
    TextArrayAdapter historyAdapter = null;
    ArrayList<String> historyKeywords = new ArrayList<>();
    private ListView historyList;
    private LinearLayout tagRow1;
    private LinearLayout tagRow2;
    private LinearLayout tagRow3;
    private List<HotWordItem> hotWordItems = new ArrayList<>();
    private ResourceReviewEntity selectedReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read here and again in initViews; the later read is the one that falls back to Map when
        // the intent carries no type.
        resourceType = (McResourceBaseTypeEnums) getIntent().getSerializableExtra("resType");
        setContentView(R.layout.activity_search_review);
        initViews();
    }

    /**
     * Keeps the tapped review so onActivityResult can update its counts, marks it read for the
     * current type, then opens the Map or Skin detail screen with request code 0, the only code
     * onActivityResult handles.
     */
    final void openDetail(ResourceReviewEntity review) {
        selectedReview = review;

        ReviewReadTracker.getInstance().markRead(review, resourceType);

        if (resourceType == McResourceBaseTypeEnums.Map) {
            Intent intent = new Intent(ReviewSearchActivity.this, MapDetailActivity.class);
            intent.putExtra("detailId", String.valueOf(review.id));
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(ReviewSearchActivity.this, SkinDetailActivity.class);
            intent.putExtra("detailId", String.valueOf(review.id));
            startActivityForResult(intent, 0);
        }

    }

    private void initViews() {
        tagContainer = findViewById(R.id.hot_word_layout);

        tagRow1 = (LinearLayout) findViewById(R.id.tag_line_1);
        tagRow2 = (LinearLayout) findViewById(R.id.tag_line_2);
        tagRow3 = (LinearLayout) findViewById(R.id.tag_line_3);

        // Runs before resourceType gets its Map default further down, so only the asynchronous
        // branch of loadHotWords can be taken on this first call, since hotWordResult is still
        // null.
        loadHotWords();

        ActionBar actionBar = getSupportActionBar();
        View customActionbar = LayoutInflater.from(this).inflate(R.layout.search_bar, null);
        android.support.v7.app.ActionBar.LayoutParams layoutParams = new android.support.v7.app.ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(customActionbar, layoutParams);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);

        View tabs = customActionbar.findViewById(R.id.layout_res_tab);
        tabs.setVisibility(View.VISIBLE);
        Spinner spinner = (Spinner) customActionbar.findViewById(R.id.spinner_search_type);

        List<String> types = new ArrayList<>();
        types.add(McResourceBaseTypeEnums.Map.getName());
        types.add(McResourceBaseTypeEnums.Skin.getName());
        TextArrayAdapter typeAdapter = new TextArrayAdapter(this, R.layout.type_spinner_toolbar, types);
        typeAdapter.setDropDownViewResource(R.layout.type_dropdown_item);
        spinner.setAdapter(typeAdapter);
        spinner.setOnItemSelectedListener(new SearchTypeSelectedListener(this));

        // Sets the same adapter a second time, after the listener is attached.
        spinner.setAdapter(typeAdapter);

        resourceType = (McResourceBaseTypeEnums) getIntent().getSerializableExtra("resType");
        if (resourceType == null)
            resourceType = McResourceBaseTypeEnums.Map;

        // Position 0 is Map and 1 is Skin, matching the order the names were added to the spinner
        // list.
        if (resourceType == McResourceBaseTypeEnums.Map) {
            spinner.setSelection(0);
        } else {
            spinner.setSelection(1);
        }

        customActionbar.findViewById(R.id.btn_search).setOnClickListener(new SearchButtonClickListener(this));
        customActionbar.findViewById(R.id.btn_cancel).setOnClickListener(new BackClickListener(this));

        searchInput = (EditText) customActionbar.findViewById(R.id.et_input);
        searchInput.requestFocus();
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnClickListener(new SearchSubmitClickListener(this));

        // The view stored as errorView holds the keyword history area, and showErrorView makes it
        // visible again; progressView below is the view with id error_view.
        errorView = findViewById(R.id.search_home_root_view);
        View searchHistory = errorView.findViewById(R.id.ll_contents);
        searchHistory.setOnClickListener(new SearchHistoryClickListener(this));

        loadingContainer = findViewById(R.id.progress_root_view);
        loadingIcon = loadingContainer.findViewById(R.id.img_loading);
        emptyView = findViewById(R.id.empty_view);
        findViewById(R.id.btn_reset).setOnClickListener(new ClearHistoryClickListener(this));

        historyList = (ListView) findViewById(R.id.search_froum_list);
        // History is stored under key 112; doSearch saves under the same key, so both must change
        // together.
        historyKeywords.addAll(AppHelper.getSearchHistory(112));
        historyAdapter = new TextArrayAdapter(this, R.layout.search_history_item, historyKeywords);
        historyList.setItemsCanFocus(true);
        historyList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        historyList.setAdapter(historyAdapter);

        progressView = findViewById(R.id.error_view);

        //result
        statusText = (TextView) findViewById(R.id.status_text);
        statusText.setText("");
        resultList = (LoadMoreListview) findViewById(R.id.result_list);
        resultAdapter = new ReviewSearchAdapter(this);
        resultList.setAdapter(resultAdapter);
        // Load-more requests arrive through invoke, which fetches the next page only while hasMore
        // is true.
        resultList.setOnLoadMoreListener(this);
        resultList.setVisibility(View.GONE);
        resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
        resultList.setOnTouchListener(new SearchInputTouchListener(this));

        //default view
        showEmptyView();

    }

    HotWordResult hotWordResult;

    /**
     * With no usable cached words, starts a thread with a cache file path in the app's files
     * directory and also requests hot words (argument 700) from the API with a callback given that
     * same path; otherwise it lays out the words already held.
     */
    final void loadHotWords() {
        if (hotWordResult == null || hotWordResult.hotSearchKeyword == null || hotWordResult.hotSearchKeyword.size() <= 0) {
            String cachePath = getFilesDir().getPath() + File.separator + "key_words_review_res";

            //异步加载热词
            HotWordCacheThread cacheThread = new HotWordCacheThread(ReviewSearchActivity.this, cachePath);
            cacheThread.start();

            ApiClient.getInstance().getHotWords(700, new HotWordSaveCallback(this, cachePath));
        } else {
            fillHotWords();
        }
    }

    /**
     * Clears the previous words, then takes the items of the first group whose subType equals the
     * current type's code. The loop stops at that first match even when the group has no items, so
     * a later group with the same code is never read.
     */
    final void fillHotWords() {
        if (hotWordResult == null) {
            return;
        }
        hotWordItems.clear();
        List<HotWordSub> subList = hotWordResult.hotSearchKeyword;
        if (subList == null || subList.size() <= 0) {
            return;
        }

        for (HotWordSub subItem : subList) {
            if (subItem.subType == resourceType.getCode()) {
                if (subItem.items != null && subItem.items.size() > 0) {
                    hotWordItems.addAll(subItem.items);
                }
                break;
            }
        }

        renderHotWordTags();
    }

    /**
     * Flows the hot-word tags left to right into at most three rows. Each tag is as wide as its
     * measured text plus 10dp of extra padding plus twice 5dp, and it has a 5dp right margin. The
     * usable width is the screen width minus 32dp. Example at density 3 on a 1080px screen: usable
     * 984px; a word measuring 100px gets 30+100+30 = 160px, and it fits if used+160+15 <= 984.
     */
    private void renderHotWordTags() {
        tagRow1.removeAllViews();
        tagRow2.removeAllViews();
        tagRow3.removeAllViews();

        //排成三行
        if (hotWordItems != null && hotWordItems.size() > 0) {
            int screenW = DensityUtil.getScreenWidth(this);

            int itemMarginToBorder = DensityUtil.dpToPx(this, 32);
            screenW = screenW - itemMarginToBorder;
            int horizontalPadding = DensityUtil.dpToPx(this, 5);
            int leftDrawablePadding = DensityUtil.dpToPx(this, 5);
            int itemHeightFactor = DensityUtil.dpToPx(this, 3);

            int itemHight = DensityUtil.dpToPx(this, 25);
            int appendPadding = DensityUtil.dpToPx(this, 10);

            //rowToAdd:当前要添加的行
            int rowToAdd = 0;
            //当前行已经占用的宽度
            float widthInRowUsed = 0;

            for (HotWordItem hotWord : hotWordItems) {

                // Blank keywords get no tag and use no width.
                if (com.selbezo.util.StringUtil.isBlank(hotWord.keyword)) {
                    continue;
                }

                TextView item = new TextView(this);
                item.setTextColor(0xffb28850);
                item.setText(hotWord.keyword);
                item.setSingleLine();
                item.setBackgroundResource(R.drawable.bg_tag);
                item.setGravity(Gravity.CENTER);
                item.setOnClickListener(new HotWordClickListener(this, hotWord));


                float textW = appendPadding + (AppHelper2.measureTextWidth(item, hotWord.keyword) + leftDrawablePadding * 2);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) textW, itemHight);
                params.rightMargin = horizontalPadding;


                // The check counts the right margin of the new tag; a tag that does not fit starts
                // the next row.
                boolean canAdd = (widthInRowUsed + textW + horizontalPadding) <= screenW;
                if (!canAdd) {
                    //开启新的行
                    if (rowToAdd >= 2) //只有三行
                        return;
                    rowToAdd++;
                    //首次加进该行,右边有边框距离
                    widthInRowUsed = textW;
                } else {
                    widthInRowUsed = horizontalPadding + textW + widthInRowUsed;
                }

                switch (rowToAdd) {
                    case 0:
                        // Rows are only ever made visible here, never hidden, so a row shown for
                        // an earlier word list stays visible, though empty, after removeAllViews.
                        if (tagRow1.getVisibility() != View.VISIBLE)
                            tagRow1.setVisibility(View.VISIBLE);
                        tagRow1.addView(item, params);
                        break;
                    case 1:
                        if (tagRow2.getVisibility() != View.VISIBLE)
                            tagRow2.setVisibility(View.VISIBLE);
                        tagRow2.addView(item, params);
                        break;
                    case 2:
                        if (tagRow3.getVisibility() != View.VISIBLE)
                            tagRow3.setVisibility(View.VISIBLE);
                        tagRow3.addView(item, params);
                        break;
                }


            }
        }
        tagRow1.invalidate();
        tagRow2.invalidate();
        tagRow3.invalidate();

    }

    /**
     * Does nothing when no view has focus or the focused view has no window token.
     */
    final void hideKeyboard() {
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stops the spinner animation and hides the loading, empty and error_view panels, showing the
     * history area instead.
     */
    private void showErrorView() {
        loadingContainer.setVisibility(View.GONE);
        loadingIcon.clearAnimation();
        errorView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Hides the history area and the result list, then spins the loading icon at a constant rate
     * using the rotate animation with a linear interpolator.
     */
    private void showLoadingView() {
        errorView.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        loadingIcon.startAnimation(rotate);
    }

    /**
     * The animation was started on loadingIcon, so clearing it on the container does not stop the
     * icon's rotation.
     */
    final void showResultList() {
        resultList.setVisibility(View.VISIBLE);
        loadingContainer.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
    }

    final void showEmptyView() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    /**
     * Shows the view with id error_view and hides the history and empty panels; doSearch calls it
     * before every request.
     */
    private void showSearching() {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * The positive button's handler is a separate listener bound to this activity; the negative
     * button only dismisses the dialog.
     */
    final void showClearHistoryDialog() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("是否确认清空?")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new ClearHistoryDialogListener(this)).show();
    }

    /**
     * Starting a new search always restarts at page 1 with hasMore set, unlike invoke, which
     * continues from the current pageNum.
     */
    final void startSearch() {
        //normal search
        String keyword = searchInput.getText().toString();
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showShortDirect(this, "请输入搜索内容");
            return;
        }
        pageNum = 1;
        hasMore = true;
        hideKeyboard();
        doSearch();
    }

    /**
     * Used both for a fresh search and for loading further pages; it re-reads the input, so
     * editing the field between pages changes the keyword used for the next page.
     */
    final void doSearch() {
        String keyword = searchInput.getText().toString();
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showShortDirect(this, "请输入搜索内容");
            return;
        }
        // A keyword already in the list is neither moved nor saved again. A new one goes to the
        // front and the list is capped at 10: with 10 entries, index 9 is removed first, then the
        // insert brings it back to 10.
        if (!historyKeywords.contains(keyword)) {
            if (historyKeywords.size() > 9)
                historyKeywords.remove(9);
            historyKeywords.add(0, keyword);
            historyAdapter.notifyDataSetChanged();
            AppHelper.saveSearchHistory(historyKeywords, 112);
        }

        boolean connected = NetToolUtil.isNetworkAvailable(this);
        if (connected) {
            showSearching();
            // Only a first-page search clears the status text and drops the old results, so later
            // pages add to what is shown.
            if (pageNum == 1) {
                showLoadingView();
                statusText.setText("");
                reviews = null;
                resultAdapter.notifyDataSetChanged();
            }
            // Requests page pageNum with 20 results for the current type's code; handling the
            // response is left to SearchResultCallback.
            ApiClient.getInstance().searchResourceReview(keyword, resourceType.getCode(), 20, pageNum, new SearchResultCallback(this));
        } else {
            // The pending load-more state must be ended here, or the list would keep waiting for a
            // response that is never requested.
            resultList.onLoadMoreComplete();
            showErrorView();
            ToastUtil.showShortDirect(this, getString(R.string.network_not_connected));
        }
    }

    /**
     * Called when the list wants more rows. It loads the next page only when the network is up and
     * hasMore is true; in every other case it ends the load-more state and shows a toast.
     */
    @Override
    public void invoke() {
        boolean connected = NetToolUtil.isNetworkAvailable(this);
        if (connected) {
            if (hasMore) doSearch();
            else {
                resultList.onLoadMoreComplete();
                ToastUtil.showShortDirect(this, "没有更多了");
            }
        } else {
            resultList.onLoadMoreComplete();
            ToastUtil.showShortDirect(this, getString(R.string.network_not_connected));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 0 from openDetail are handled, and only when the detail
        // screen returned OK with a "verify" extra.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            if (data.hasExtra("verify")) {
                boolean verify = data.getBooleanExtra("verify", false);
                // Applies the verdict locally rather than searching again: verify becomes 1 or 0
                // and the approved or unapproved count goes up by one, then the list redraws.
                if (selectedReview != null) {
                    selectedReview.verify = verify ? 1 : 0;
                    if (verify)
                        selectedReview.approvedCounts += 1;
                    else
                        selectedReview.unapprovedCounts += 1;
                    resultAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch-down that reaches the activity hides the keyboard; the event is still passed
        // to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hideKeyboard();
                break;
        }
        return super.onTouchEvent(event);
    }


}
