/*
 * Searches community posts by keyword, optionally limited to one forum, and shows paged results in
 * a load-more list. The screen switches between three states by toggling panel visibility: a
 * browse state with hot-word tags, a searching state with a spinner and results, and an error
 * state with a retry button. Searches start from the keyboard action, the search button, a history
 * entry or a hot-word tag. resetAndSearch rewinds paging, and invoke, the load-more callback,
 * fetches further pages through doSearch. Each new term joins a persisted history of at most ten
 * words, and barType decides which detail screen a tapped post opens.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.app.api.ApiHolder;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.LoadMoreListview;
import com.selbezo.app.widget.RetryCallback;
import com.selbezo.app.widget.TextArrayAdapter;
import com.selbezo.model.entity.HotWordItem;
import com.selbezo.model.entity.TextUtil;
import com.selbezo.model.entity.community.Forum;
import com.selbezo.model.entity.community.Post;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PostSearchActivity extends ActionBarActivity implements RetryCallback {
    LoadMoreListview resultList;
    EditText searchEdit;
    TextView forumNameView;
    TextView historyTitle;
    PostAdapter2 resultAdapter;
    /**
     * pageNum and hasMore are the paging state read by doSearch and invoke; resetAndSearch returns
     * them to 1 and true for a new query.
     */
    int pageNum = 1;
    boolean hasMore = true;
    TextArrayAdapter historyAdapter = null;
    ArrayList<String> historyWords = new ArrayList<String>();
    List<HotWordItem> hotWords = new ArrayList<HotWordItem>();
    Forum forum;// 帖子所在论坛
    private View historyPanel;
    private View browsePanel;
    private View searchingPanel;
    private View loadingIcon;
    private ListView hotWordsList;
    private View loadingContainer;
    private LinearLayout tagRow1;
    private LinearLayout tagRow2;
    private LinearLayout tagRow3;
    private View topPanel;
    /**
     * A value of 2 hides the forum name and makes posts open in VFansTopicDetailActivity; any
     * other value uses TopicDetailActivity.
     */
    int barType = 1;
    List<Post> posts;
    List<Forum> forums;

    /**
     * Null posts are ignored. Outside barType 2, a post with no tieba is also ignored, since its
     * id is needed for the forumId extra. Only that path logs the view event and marks the post as
     * read before opening it.
     */
    final void openPost(Post post) {
        if (post != null) {
            if (barType == 2) {
                Intent intent = new Intent(PostSearchActivity.this,
                        VFansTopicDetailActivity.class);
                intent.putExtra("postId", String.valueOf(post.id));
                startActivity(intent);
            } else {
                if (post.tieba != null) {
                    StatisticsUtil.onEvent(PostSearchActivity.this, "m_all_view_post", (Map) null);
                    PostReadHistory.getInstance().markRead(post);
                    Intent intent = new Intent(PostSearchActivity.this,
                            TopicDetailActivity.class);
                    intent.putExtra("postId", String.valueOf(post.id));
                    intent.putExtra("forumId", post.tieba.id);
                    startActivity(intent);
                }
            }
        }
    }

    private void initViews() {
        topPanel = findViewById(R.id.top_panel);
        tagRow1 = (LinearLayout) findViewById(R.id.tag_row1);
        tagRow2 = (LinearLayout) findViewById(R.id.tag_row2);
        tagRow3 = (LinearLayout) findViewById(R.id.tag_row3);
        // Starts loading hot words once the three tag rows it fills are bound.
        loadKeyWords();

        ActionBar actionBar = getSupportActionBar();
        View view = LayoutInflater.from(this).inflate(
                R.layout.template_post_search_header, null);
        actionBar.setCustomView(view,
                new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.MATCH_PARENT,
                        ActionBar.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL));
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        view.findViewById(R.id.search_button).setOnClickListener(
                new SearchClickListener(this));
        View forum_drawer = view.findViewById(R.id.forum_drawer);
        // The forum drawer in the header is hidden on this screen.
        forum_drawer.setVisibility(View.GONE);
        view.findViewById(R.id.finish_button).setOnClickListener(
                new FinishClickListener2(this));
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        searchEdit.setHint(R.string.search_community_hint);
        // Focus goes to the search field so the user can type at once.
        searchEdit.requestFocus();
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnClickListener(new PostSearchClickListener(this));

        // historyPanel is the empty/retry view, and its retry button runs the search again.
        historyPanel = findViewById(R.id.empty_view);
        historyPanel.findViewById(R.id.retry_button).setOnClickListener(
                new SearchButtonClickListener(this));

        loadingContainer = findViewById(R.id.loading_container);
        loadingIcon = loadingContainer.findViewById(R.id.loading_icon);

        browsePanel = findViewById(R.id.rank_bar_layout);
        findViewById(R.id.topic_search_button).setOnClickListener(
                new ReloadClickListener(this));

        // history panel
        hotWordsList = (ListView) findViewById(R.id.history_list);
        // History is read with the same key 111 that doSearch saves with; doSearch edits
        // historyWords in place and then notifies this adapter.
        historyWords.addAll(AppHelper.getSearchHistory(111));
        historyAdapter = new TextArrayAdapter<String>(PostSearchActivity.this, R.layout.template_active_list_more, historyWords);
        hotWordsList.setItemsCanFocus(true);
        hotWordsList.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        hotWordsList.setAdapter(historyAdapter);

        searchingPanel = findViewById(R.id.searching_panel);
        forumNameView = (TextView) findViewById(R.id.bar_title);
        // In barType 2 the forum name row is hidden; otherwise it shows the forum passed in, if
        // any.
        if (barType == 2) {
            forumNameView.setVisibility(View.GONE);
        }
        if (forum != null) {
            forumNameView.setText(forum.name);
        }
        forumNameView.setOnClickListener(new ClearHistoryClickListener(this));

        historyTitle = (TextView) findViewById(R.id.history_title);
        historyTitle.setText("");

        resultList = (LoadMoreListview) findViewById(R.id.result_list);
        resultAdapter = new PostAdapter2(this);
        resultList.setAdapter(resultAdapter);
        // Load-more on the results list calls invoke on this activity.
        resultList.setOnLoadMoreListener(this);
        resultList.setVisibility(View.GONE);
        resultList.setOnItemClickListener(new PostItemClickListener2(this));
        resultList.setOnTouchListener(new HideKeyboardTouchListener(this));

        // The screen opens in browse state, with the results list already hidden above.
        showBrowseState();
    }

    private void loadKeyWords() {
        // The background thread and the API callback receive the same file path, so both work on
        // one local hot-word file.
        String hotWordsFile = getFilesDir().getPath() + File.separator + "key_words_community";
        new HotWordLoadThread(this, hotWordsFile).start();
        ApiHolder.keywordApi().loadHotWords(602, new HotWordApiCallback(this, hotWordsFile));
    }

    /**
     * Lays out hot words as tags in at most three rows, wrapping when the next tag would pass
     * maxWidth (screen width minus 32dp); x holds the width used so far in the current row.
     * Example with a 15 px margin, maxWidth 1000 and tags 300 wide: the first three end at x =
     * 315, 630 and 945. The fourth would need 945+300+15 = 1260, so it starts row 1 and x becomes
     * 300.
     */
    final void showHotWords() {
        tagRow1.removeAllViews();
        tagRow2.removeAllViews();
        tagRow3.removeAllViews();
        if (hotWords != null && hotWords.size() > 0) {
            float x = 0;
            int padding = DensityUtil.dip2px(PostSearchActivity.this, 5);
            int vPadding = DensityUtil.dip2px(PostSearchActivity.this, 5);
            int bottomMargin = DensityUtil.dip2px(PostSearchActivity.this, 3);
            int tv_h = DensityUtil.dip2px(PostSearchActivity.this, 25);
            int textSpacing = DensityUtil.dip2px(PostSearchActivity.this, 10);
            int maxWidth = DensityUtil.getScreenWidth(PostSearchActivity.this) - DensityUtil.dip2px(PostSearchActivity.this, 32);
            int row = 0;
            TextView tv;
            for (HotWordItem hotWord : hotWords) {
                // Blank keywords are skipped and take up no room.
                if (TextUtil.isEmpty(hotWord.keyword)) {
                    continue;
                }
                tv = new TextView(PostSearchActivity.this);
                tv.setTextColor(0xffb28850);
                tv.setText(hotWord.keyword);
                tv.setSingleLine();
                tv.setBackgroundResource(R.drawable.textview_keyword_bg);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(new HotWordClickListener(this, hotWord));
                // The tag width is the measured text plus padding on both sides plus extra
                // spacing; the same value becomes the fixed width of its layout params.
                float w = AppHelper2.measureTextWidth(tv, hotWord.keyword) + vPadding * 2 + textSpacing;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) w, tv_h);
                int margin = padding;
                params.rightMargin = margin;
                // When a row overflows, the word moves to the next row and x is then set to just
                // this tag's width, without its margin. On the third row the method instead
                // returns, dropping every later word.
                if (x + w + margin > maxWidth) {
                    if (row >= 2) {
                        return;
                    }
                    row += 1;
                } else {
                    // On the same row, x advances by this tag's width plus its right margin.
                    w = margin + w + x;
                }
                switch (row) {
                    case 0:
                        // Each row is made visible when its first tag is added.
                        if (tagRow1.getVisibility() != View.VISIBLE) {
                            tagRow1.setVisibility(View.VISIBLE);
                        }
                        tagRow1.addView(tv, params);
                        break;
                    case 1:
                        if (tagRow2.getVisibility() != View.VISIBLE) {
                            tagRow2.setVisibility(View.VISIBLE);
                        }
                        tagRow2.addView(tv, params);
                        break;
                    case 2:
                        if (tagRow3.getVisibility() != View.VISIBLE) {
                            tagRow3.setVisibility(View.VISIBLE);
                        }
                        tagRow3.addView(tv, params);
                        break;
                }
                x = w;
            }
        }
        tagRow1.invalidate();
        tagRow2.invalidate();
        tagRow3.invalidate();
    }

    final void hideKeyboard() {
        // Acts only when some view has focus and is attached to a window, since the keyboard is
        // hidden through that window token.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Called from doSearch when offline: shows the retry view and hides the browse and searching
     * panels.
     */
    private void showErrorState() {
        loadingContainer.setVisibility(View.GONE);
        loadingIcon.clearAnimation();
        historyPanel.setVisibility(View.VISIBLE);
        browsePanel.setVisibility(View.GONE);
        searchingPanel.setVisibility(View.GONE);
    }

    private void showLoadingState() {
        historyPanel.setVisibility(View.GONE);
        resultList.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);
        // A linear interpolator keeps the spinner turning at a constant rate.
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.home_loading_anim);
        rotate.setInterpolator(new LinearInterpolator());
        loadingIcon.startAnimation(rotate);
    }

    final void showResults() {
        resultList.setVisibility(View.VISIBLE);
        loadingContainer.clearAnimation();
        loadingContainer.setVisibility(View.GONE);
    }

    final void showBrowseState() {
        historyPanel.setVisibility(View.GONE);
        browsePanel.setVisibility(View.VISIBLE);
        searchingPanel.setVisibility(View.GONE);
    }

    private void showSearchingState() {
        historyPanel.setVisibility(View.GONE);
        browsePanel.setVisibility(View.GONE);
        searchingPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Opens a left-anchored sheet of forums, 60% of the display width and full height. When forums
     * is already set, it goes straight to the adapter. While forums is null, each opening shows
     * the sheet's own spinner and asks the API, passing the spinner, its container and the adapter
     * to the callback.
     */
    final void showForumDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        dialog.setContentView(R.layout.template_active_list_vfans_base);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.LEFT;
        attributes.width = (int) (DensityUtil.getDisplayWidth(PostSearchActivity.this) * 0.6);
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.windowAnimations = R.style.AnimRightShow;
        window.setAttributes(attributes);
        dialog.show();
        View backView = dialog.findViewById(R.id.back);
        backView.setOnClickListener(new DismissDialogClickListener(this, dialog));
        ListView forumListView = (ListView) dialog.findViewById(R.id.list);
        ForumAdapter forumAdapter = new ForumAdapter(PostSearchActivity.this);
        forumListView.setAdapter(forumAdapter);
        View dialogLoadingContainer = dialog.findViewById(R.id.loading_container);
        View dialogLoadingIcon = dialog.findViewById(R.id.loading_icon);
        forumListView.setOnItemClickListener(new ForumItemClickListener(this, forumAdapter, dialog));
        if (forums == null) {
            dialogLoadingContainer.setVisibility(View.VISIBLE);
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.home_loading_anim);
            rotate.setInterpolator(new LinearInterpolator());
            dialogLoadingIcon.startAnimation(rotate);
            ApiHolder.api().loadForums(1, 100,
                    new ForumListCallback(this, dialogLoadingIcon, dialogLoadingContainer, forumAdapter));
        } else {
            forumAdapter.forums = forums;
            forumAdapter.notifyDataSetChanged();
        }
    }

    final void showClearHistoryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PostSearchActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否确认清空?");
        // Cancel does nothing; only the confirm button runs the clearing listener.
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new ClearHistoryDialogListener(PostSearchActivity.this))
                .show();
    }

    /**
     * Entry point for a new query: rejects a blank field, rewinds to page 1 with hasMore set,
     * hides the keyboard, then searches.
     */
    final void resetAndSearch() {
        if (StringUtil.isBlank(searchEdit.getText().toString())) {
            ToastUtil.showShortDirect(PostSearchActivity.this, "请输入搜索内容");
        } else {
            pageNum = 1;
            hasMore = true;
            hideKeyboard();
            doSearch();
        }
    }

    final void doSearch() {
        String searchText = searchEdit.getText().toString();
        // Checked again because invoke reaches doSearch without going through resetAndSearch.
        if (StringUtil.isBlank(searchText)) {
            ToastUtil.showShortDirect(PostSearchActivity.this, "请输入搜索内容");
        } else {
            // History keeps at most ten words, newest first: with ten stored, a new word drops the
            // tenth entry and is inserted at index 0. A word already present is neither duplicated
            // nor moved to the front, and the list is saved after every change.
            if (!historyWords.contains(searchText)) {
                if (historyWords.size() > 9) {
                    historyWords.remove(9);
                }
                historyWords.add(0, searchText);
                historyAdapter.notifyDataSetChanged();
                AppHelper.saveSearchHistory(historyWords, 111);
            }
            if (NetToolUtil.isNetworkAvailable(PostSearchActivity.this)) {
                showSearchingState();
                // Only the first page shows the full-screen spinner and clears the history title;
                // later pages leave the current results visible.
                if (pageNum == 1) {
                    showLoadingState();
                    historyTitle.setText("");
                }
                // When the search is not tied to a forum, -1 is sent as the forum id.
                long forumId = forum == null ? -1 : forum.id;
                ApiHolder.api().searchPosts(pageNum, 20, searchText,
                        forumId,
                        new PostListCallback2(this));
            } else {
                // The load-more footer is closed here, since no request is sent.
                resultList.onLoadMoreComplete();
                showErrorState();
                ToastUtil.showShortDirect(PostSearchActivity.this, getString(R.string.no_network_warn));
            }
        }
    }

    @Override
    public void invoke() {
        // Called by the results list when it wants more rows: fetches the next page only while
        // hasMore holds, and otherwise ends the footer and shows a toast.
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (hasMore) {
                doSearch();
            } else {
                resultList.onLoadMoreComplete();
                ToastUtil.showShortDirect(this, "没有更多了");
            }
        } else {
            resultList.onLoadMoreComplete();
            ToastUtil.showShortDirect(this, getString(R.string.no_network_warn));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // forum and barType must be read before initViews, which uses both to set up the forum
        // title.
        forum = (Forum) intent.getSerializableExtra("forum");
        barType = intent.getIntExtra("barType", 1);
        setContentView(R.layout.activity_post_search);
        initViews();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on parts of the screen that no child consumes close the keyboard; the results
        // list does the same through its own touch listener.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return super.onTouchEvent(event);
    }

}
