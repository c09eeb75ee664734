/*
 * Search screen for downloadable game resources, or for headlines when the intent's baseTypeId is
 * 10086. onCreate builds an action bar with a search field and a type spinner, loads hot-word
 * chips and search history, and sets up a two-page pager of ResourceSearchFragment results. A
 * search goes through search(), which records history, checks the online flag, the network and
 * isRequesting, then calls the resource API with this activity as callback, so onApiSuccess or
 * onApiFailure updates the views. While the screen is resumed, a download broadcast receiver
 * chosen by baseTypeId feeds one of the per-type Handlers, such as DownloadResultHandler for
 * textures.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.McViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.app.widget.TextArrayAdapter;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.HotWordItem;
import com.selbezo.model.entity.HotWordResult;
import com.selbezo.model.entity.HotWordSub;
import com.selbezo.model.entity.ResourceSearchRespone;
import com.selbezo.model.entity.SearchClassify;
import com.selbezo.model.entity.TextUtil;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;
import com.selbezo.util.NetToolUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnPageChangeListener to keep the tab strip in step with the pager, and ResultCallback
 * to receive resource search responses.
 */
public class McResourceSearchActivity extends ActionBarActivity implements ViewPager.OnPageChangeListener, ResultCallback{
    /**
     * Passed to HiidoSDK.onPause in onPause; being static and final, it is shared by every
     * instance.
     */
    protected static final HiidoSDK.PageActionReportOption reportOption = HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME;
    public SkinSelector skinActionHandler;
    public ResourceSearchFragment officialPage;
    public ResourceSearchFragment personalPage;
    public TextureActionHandler textureActionHandler;
    MyHorizontalScrollView tabScrollView;
    TextView statusTextView;
    TextView moreTextView;
    ListView historyListView;
    /**
     * typeId, attributeId, title, sortId and isShowTime are restored in onCreate and written back
     * in onSaveInstanceState; elsewhere in this class they are not read.
     */
    private String typeId;
    private String attributeId;
    private String title;
    String keyword;
    String sortId;
    /**
     * Resource type code. It is read from the intent in onCreate with a default of -1, then
     * overwritten in search() from the spinner position. The value 10086 switches to headline
     * mode, which uses its own spinner items, hot words and the headline API.
     */
    int baseTypeId;


    private boolean isShowTime;


    Spinner typeSpinner;
    List<String> spinnerItems = new ArrayList<String>();
    int pageNumber = 0;
    /**
     * Self reference set in onCreate and cleared in onDestroy. showSearchResult and
     * DownloadResultHandler treat null as the screen being gone and skip their view updates.
     */
    McResourceSearchActivity activity;
    McViewPager viewPager;
    SearchPagerAdapter pagerAdapter;
    public McResourcesDao resourceDao;
    TextArrayAdapter historyAdapter = null;
    /**
     * Search history, newest first. search() keeps it at ten entries or fewer and persists it.
     * historyAdapter shows this same list, so it must be changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<String> historyList = new ArrayList<String>();
    /**
     * Ids parsed in onResume from the comma-separated js_opened preference when baseTypeId is 6.
     */
    ArrayList<String> openedJsList = new ArrayList<String>();
    /**
     * Both are reset by performSearch before each new keyword search, and pageIndex also returns
     * to 1 on state restore.
     */
    boolean resetPaging = true;
    int pageIndex = 1;

    /**
     * Maps resource id to title for downloaded skins and textures, rebuilt from the DAO in
     * onResume; DownloadResultHandler adds newly downloaded textures to textureTitles.
     */
    public Map<Long, String> skinTitles = new HashMap<Long, String>();
    public Map<Long, String> textureTitles = new HashMap<Long, String>();

    View resultsEmptyView;
    public View statusView;
    public View requestProgressView;


    private View loadingView;
    private View progressLayout;
    private ImageView progressImage;
    LinearLayout networkErrorLayout;
    private TextView networkErrorText;

    private int resultCount = 0;

    /**
     * Guards against overlapping searches: search() only starts a request while this is false, and
     * showSearchResult and onApiFailure set it back to false.
     */
    boolean isRequesting = false;


    //Headline params
    boolean selectMode;
    /**
     * Headline category id. loadHotWords resolves it by matching the selected spinner title
     * against the application's searchClassifies, and it is then sent to searchHeadlines and used
     * to pick hot words.
     */
    int headlineSubType = 0;


    /**
     * Registered in onResume and unregistered in onPause; while a receiver is held, the null check
     * in onResume prevents a second registration.
     */
    ResourceDownloadBrocast downloadReceiver;
    EditText searchEditText;
    private View searchClearButton;
    private ActionBar actionBar;
    /**
     * Every non-refresh search sets this to true; when it is false, search() records history and
     * then stops with a maintenance toast.
     */
    boolean isOnline = true;
    private List<HotWordItem> hotWordItems = new ArrayList<HotWordItem>();

    private LinearLayout hotWordRow1;
    private LinearLayout hotWordRow2;
    private LinearLayout hotWordRow3;

    Handler headlineHandler = new NoopSearchHandler(this);

    Handler jsDownloadHandler = new PluginDownloadHandler(this);

    /**
     * Holds every world id wrapped in semicolons: ids 7 and 12 give ";7;12;", and an empty world
     * list leaves just ";".
     */
    public String worldIds = ";";
    /**
     * Rebuilt on each onResume in map mode; it reads worlds through the activity field, so
     * onCreate must already have run.
     */
    public void loadWorldIds(){
        worldIds = ";";
        List<WorldItem> allWorlds = WorldUtil.getWorldItems(activity);
        for(WorldItem worldItem :allWorlds){
            worldIds += worldItem.getId()+";";
        }
    }

    /**
     * mapDownloadHandler, skinDownloadHandler, textureDownloadHandler and jsDownloadHandler are
     * handed to the download receiver in onResume for baseTypeId 1, 2, 4 and 6 respectively.
     */
    Handler mapDownloadHandler =  new ResourceUpdateHandler(this);

    Handler skinDownloadHandler = new ResourceDownloadHandler(this);
    Handler textureDownloadHandler = new DownloadResultHandler(this);


    /**
     * Hides the spinner layout and stops its rotation; it does nothing while progressLayout has
     * not been found.
     */
    final void hideLoading() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
            progressImage.clearAnimation();
        }
    }

    /**
     * Headline-mode path of search(): sets isRequesting and queries page 1 for the current keyword
     * and headlineSubType, with HeadlineCallback receiving the answer.
     */
    private void searchHeadlines() {
    	showLoading();
        isRequesting = true;
        ApiClient.getHeadlineApi().searchHeadlines(headlineSubType, 1, keyword, new HeadlineCallback(this));

    }

    Handler searchResultHandler = new SearchRefreshHandler(this);

    HotWordResult hotWordResult;

    /**
     * Reads the spinner selection, so initActionBar must already have filled spinnerItems and
     * typeSpinner.
     */
    final void loadHotWords() {
        String tmpPath = getFilesDir().getPath() + File.separator;
        String filename = "";
        int subType = 0;
        // Headline mode uses its own cache file name and hot-word sub type 2; every other type
        // uses the resource file name and sub type 100.
        if (baseTypeId == 10086) {
            filename = tmpPath + "key_words_headline";
            subType = 2;
            // Stops at the first classify whose title equals the selected spinner text; with no
            // match, headlineSubType keeps its previous value.
            for (SearchClassify searchClassify : MyApplication.getInstance().searchClassifies) {
                if (searchClassify.title.equals(spinnerItems.get(typeSpinner.getSelectedItemPosition()))) {
                    headlineSubType = searchClassify.typeId;
                    break;
                }
            }
        } else {
            filename = tmpPath + "key_words_res";
            subType = 100;
        }
        // A non-empty cached result is reused and only filtered again. Otherwise a background
        // thread and an API call are both started with the same file path.
        if (hotWordResult != null && hotWordResult.hotSearchKeyword != null
                && hotWordResult.hotSearchKeyword.size() > 0) {
            collectHotWords();
        } else {
            HotWordLoadThread loadThread = new HotWordLoadThread(this, filename);
            loadThread.start();
            ApiClient.getResourceApi().getHotWords(subType, new HotWordCallback(this, filename));
        }
    }

    /**
     * Copies into hotWordItems the items of the first HotWordSub whose subType equals
     * headlineSubType in headline mode, or baseTypeId otherwise, then lays them out. With no
     * matching entry the list stays cleared and the rows are emptied. With a null or empty keyword
     * list the items are cleared, but layout is skipped, so the rows keep their old chips.
     */
    final void collectHotWords() {
        if (hotWordResult != null) {
            hotWordItems.clear();
            List<HotWordSub> hotJsWords = hotWordResult.hotSearchKeyword;
            if (hotJsWords != null && hotJsWords.size() > 0) {
                for (HotWordSub hotWord : hotJsWords) {
                    if (baseTypeId == 10086) {
                        if (hotWord.subType == headlineSubType) {
                            if (hotWord.items != null && hotWord.items.size() > 0) {
                                hotWordItems.addAll(hotWord.items);
                            }
                            break;
                        }
                    } else if (hotWord.subType == baseTypeId) {
                        if (hotWord.items != null && hotWord.items.size() > 0) {
                            hotWordItems.addAll(hotWord.items);
                        }
                        break;
                    }
                }
                layoutHotWords();
                return;
            }
        }
    }

    /**
     * Fills up to three rows with one chip per non-empty keyword. A chip wraps to the next row
     * when it would pass the usable width, and chips that would need a fourth row end the method.
     */
    private void layoutHotWords() {
        hotWordRow1.removeAllViews();
        hotWordRow2.removeAllViews();
        hotWordRow3.removeAllViews();
        if (hotWordItems != null && hotWordItems.size() > 0) {
            // Usable width is the screen width minus 32dp; each chip is 25dp high with a 5dp right
            // margin.
            int measureWidth = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 32);
            int offset = DensityUtil.dip2px(this, 5);
            int textPadding = DensityUtil.dip2px(this, 5);
            int i = DensityUtil.dip2px(this, 3);
            int j = DensityUtil.dip2px(this, 25);
            int k = DensityUtil.dip2px(this, 10);
            float currentWidth = 0.0F;
            int currentLine = 0;
            for (HotWordItem item : hotWordItems) {
                if (!TextUtil.isEmpty(item.keyword)) {
                    TextView tv = new TextView(this);
                    tv.setTextColor(0xffb28850);
                    tv.setText(item.keyword);
                    tv.setSingleLine();
                    tv.setBackgroundResource(R.drawable.resource_search_no_result);
                    tv.setGravity(Gravity.CENTER);
                    tv.setOnClickListener(new HotWordClickListener(this, item));
                    // Chip width is 10dp plus the measured text width plus 5dp of padding on each
                    // side.
                    float measuredWidthItem = k
                            + (AppHelper2.measureTextWidth(tv, item.keyword) + 2 * textPadding);
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams((int) measuredWidthItem, j);
                    ll.rightMargin = offset;

                    // Worked example at one pixel per dp on a 332px screen, giving 300px usable
                    // width. Chips of 80px end at 85, 170 and 255. The fourth gives 255+80+5 = 340
                    // > 300, so it starts row 1 and currentWidth restarts at 80.
                    if (currentWidth + measuredWidthItem + offset > measureWidth) {
                        if (currentLine < 2) {
                            currentLine++;
                        } else {
                            // at most three rows are shown
                            return;
                        }
                    } else {
                        // On the same row the running width grows by chip plus margin; on a new
                        // row it restarts at the bare chip width, without the margin.
                        measuredWidthItem = measuredWidthItem + offset + currentWidth;
                    }
                    // Each row is made visible on first use; removeAllViews above does not hide it
                    // again.
                    switch (currentLine) {
                        case 0:
                            if (hotWordRow1.getVisibility() != View.VISIBLE) {
                                hotWordRow1.setVisibility(View.VISIBLE);
                            }
                            hotWordRow1.addView(tv, ll);
                            break;
                        case 1:
                            if (hotWordRow2.getVisibility() != View.VISIBLE) {
                                hotWordRow2.setVisibility(View.VISIBLE);
                            }
                            hotWordRow2.addView(tv, ll);
                            break;
                        case 2:
                            if (hotWordRow3.getVisibility() != View.VISIBLE) {
                                hotWordRow3.setVisibility(View.VISIBLE);
                            }
                            hotWordRow3.addView(tv, ll);
                            break;
                    }
                    currentWidth = measuredWidthItem;
                }
            }
        }
        hotWordRow1.invalidate();
        hotWordRow2.invalidate();
        hotWordRow3.invalidate();
    }

    /**
     * Shows the empty-result text with the history list and the empty view, and hides the loading
     * view; showSearchResult calls it when a response carries no data.
     */
    final void showResults() {
        statusView.setVisibility(View.VISIBLE);
        statusTextView.setText(R.string.resource_search_result_empty);
        moreTextView.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.VISIBLE);
        resultsEmptyView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Hides the status, history and empty views, sets the total text from resultCount and shows
     * loadingView; it runs after data arrives and on API failure.
     */
    final void showNoResults() {
        statusView.setVisibility(View.GONE);
        statusTextView.setText(getResources().getString(R.string.resource_search_result_total, resultCount));
        moreTextView.setVisibility(View.GONE);
        historyListView.setVisibility(View.GONE);
        resultsEmptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the spinner views if they have not been found yet, then restarts the linear
     * rotation; loadingView must already be set, which onCreate does.
     */
    public void showLoading(){
        loadingView.setVisibility(View.VISIBLE);
        if (progressLayout == null) {
            progressLayout = this.findViewById(R.id.progress_layout);
            progressImage = (ImageView) this.findViewById(R.id.progress_image);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.progress_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            progressImage.startAnimation(operatingAnim);
        }
    }

    protected void showToast(int stringResId){
        ToastUtil.showResDirect(getApplicationContext(),stringResId);
    }

    /**
     * Reached through onApiSuccess with the resource search response.
     */
    public void showSearchResult(ResourceSearchRespone result){
        requestProgressView.setVisibility(View.GONE);
        // After onDestroy the activity field is null, so only the request spinner is hidden and
        // isRequesting stays true.
        if (activity == null) {
            return;
        }

        hideLoading();
        isRequesting = false;
        historyListView.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        // A response with either part present counts as data; the mc part goes to the first pager
        // page, and the pager switches to that page.
        if (result != null && (result.mc != null || result.perw != null)) {
            if (result.mc != null && result.mc.getDataItems() != null) {
                if(officialPage != null){
                    viewPager.setCurrentItem(0);
                    officialPage.setResourceList(baseTypeId, result.mc.getDataItems(), keyword);
                }
            }
            // The perw part reaches the second page only for the Map and Skin types; for other
            // types it is ignored, though the response still counts as data.
            if (result.perw != null && result.perw.getDataItems() != null
                    && (baseTypeId == McResourceBaseTypeEnums.Map.getCode() || baseTypeId == McResourceBaseTypeEnums.Skin
                    .getCode())) {
                if(personalPage != null){
                    personalPage.setResourceList(baseTypeId, result.perw.getDataItems(), keyword);
                }
            }
            showNoResults();
        } else {
            showResults();
        }
    }


    /**
     * isRefresh false also resets isOnline to true. Steps run in order: fill the keyword, record
     * history, check the online flag, check the network, then start a request unless one is
     * already running.
     */
    public void search(boolean isRefresh) {
        if (!isRefresh) {
            isOnline = true;
        }
        // A keyword left from an earlier search is reused; only a blank keyword falls back to the
        // edit text.
        if (StringUtil.isBlank(keyword)) {
            keyword = searchEditText.getText().toString();
        }
        if (StringUtil.isBlank(keyword)) {
            ToastUtil.showResDirect(getApplicationContext(),R.string.resource_search_empty_tip);
            searchEditText.requestFocus();
            return;
        }
        historyListView.setVisibility(View.GONE);
        resultsEmptyView.setVisibility(View.GONE);
        // Only new keywords enter history. With ten entries, index 9 (the oldest) is dropped
        // before inserting at 0, so the size stays ten. The list is saved with the same argument
        // that onCreate uses to read it back.
        if (!historyList.contains(keyword)) {
            if (historyList.size() > 9) {
                historyList.remove(9);
            }
            historyList.add(0, keyword);
            historyAdapter.notifyDataSetChanged();
            AppHelper.saveSearchHistory(historyList, 6);
        }

        if (!isOnline) {
            showToast(R.string.resource_server_is_maintain);
            return;
        }

        // Without a network, the result views are hidden and the disconnected layout with its
        // refresh button is shown; that button calls search(false) again.
        if (!NetToolUtil.isNetworkAvailable(activity)) {
            hideLoading();
            historyListView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            showToast(R.string.network_connected_error_dialog_title);
            statusView.setVisibility(View.GONE);
            networkErrorLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.disconnected_refresh).setVisibility(View.VISIBLE);
            if(networkErrorText != null){
                networkErrorText.setText(activity.getResources().getString(R.string.resource_dialog_no_network));
            }
            return;
        }
        networkErrorLayout.setVisibility(View.GONE);
        // A search started while another is running stops here, after the history step.
        if (!isRequesting) {
            if (baseTypeId == 10086) {
                searchHeadlines();
                return;
            }

            showLoading();
            isRequesting = true;
            // Spinner positions 0 to 3 map to Map, Script, Texture and Skin, in the order
            // initActionBar added them. The texture and skin helpers are created once, on the
            // first search of that type. Any other position keeps the current baseTypeId.
            int typeIndex = typeSpinner.getSelectedItemPosition();
            if (typeIndex == 0) {
                baseTypeId = McResourceBaseTypeEnums.Map.getCode();
            } else if (typeIndex == 1) {
                baseTypeId = McResourceBaseTypeEnums.Script.getCode();
            } else if (typeIndex == 2) {
                baseTypeId = McResourceBaseTypeEnums.Texture.getCode();
                if(textureActionHandler == null){
                    textureActionHandler = new TextureActionHandler(activity);
                    textureActionHandler.loadPacks();
                }
            } else if (typeIndex == 3) {//皮肤
                baseTypeId = McResourceBaseTypeEnums.Skin.getCode();
                if (skinActionHandler == null) {
                    skinActionHandler = new SkinSelector(activity);
                    skinActionHandler.init();
                }
            }
            requestProgressView.setVisibility(View.VISIBLE);
            // Requests page 1 of matches, with this activity as ResultCallback.
            ApiClient.getResourceApi().searchResources(baseTypeId, 0, keyword, 1, this);
        }
    }

    /**
     * Nulls the field after unregistering so that the next onResume builds and registers a fresh
     * receiver.
     */
    public void unregisterDownloadReceiver(){
        if (downloadReceiver != null) {
            // 注销接收广播
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Must run after setContentView and before loadHotWords and search, which use the
     * searchEditText and typeSpinner set here.
     */
    public void initActionBar(){
        actionBar = getSupportActionBar();

        View actionBarView=LayoutInflater.from(this).inflate(R.layout.resource_search_actionbar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        searchEditText = (EditText) actionBarView.findViewById(R.id.search_edit_text);
        // Only the four resource types get this hint; other modes keep the layout's own hint.
        if(baseTypeId == McResourceBaseTypeEnums.Map.getCode() ||
                baseTypeId == McResourceBaseTypeEnums.Script.getCode() ||
                baseTypeId == McResourceBaseTypeEnums.Texture.getCode() ||
                baseTypeId == McResourceBaseTypeEnums.Skin.getCode()){
            searchEditText.setHint("请输入要搜索的资源");
        }
        searchClearButton = actionBarView.findViewById(R.id.search_clear_button);

        this.actionBar.setCustomView(actionBarView, params);

        this.actionBar.setDisplayHomeAsUpEnabled(false);
        this.actionBar.setDisplayShowTitleEnabled(false);
        this.actionBar.setDisplayShowCustomEnabled(true);

    /*
     * This settings makes that "HOME" button is not visible on the action-bar.
     */
        this.actionBar.setDisplayShowHomeEnabled(false);

        actionBarView.findViewById(R.id.actionbar_finish).setOnClickListener(new SearchFinishClickListener(this));
        searchClearButton.setOnClickListener(new SearchClickListener2(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnClickListener(new SearchRefreshClickListener(this));

        View  actionBar_container = actionBarView.findViewById(R.id.actionbar_container);
        actionBar_container.setVisibility(View.VISIBLE);

        typeSpinner = (Spinner) actionBarView.findViewById(R.id.type_spinner);
        // Headline mode lists the application's classify titles. Otherwise there are four fixed
        // types, whose order must match the index mapping in search().
        if(baseTypeId == 10086){
            for (SearchClassify searchClassify : MyApplication.getInstance().searchClassifies) {
                spinnerItems.add(searchClassify.title);
            }
        }else{
            spinnerItems.add(McResourceBaseTypeEnums.Map.getName());
            spinnerItems.add(McResourceBaseTypeEnums.Script.getName());
            spinnerItems.add(McResourceBaseTypeEnums.Texture.getName());
            spinnerItems.add(McResourceBaseTypeEnums.Skin.getName());
        }
        TextArrayAdapter adapter;
        adapter = new TextArrayAdapter<String>(this, R.layout.search_type_spinner_item, spinnerItems);
        adapter.setDropDownViewResource(R.layout.search_type_spinner_dropdown_item);
        typeSpinner.setAdapter(adapter);

        if (baseTypeId == 10086) {
            typeSpinner.setOnItemSelectedListener(new SearchClassifySelectedListener(this));
        } else {
            // The initial selection follows baseTypeId; an unknown code such as the default -1
            // leaves the spinner on its first item.
            if (baseTypeId == McResourceBaseTypeEnums.Map.getCode()) {
                typeSpinner.setSelection(0);
            } else if(baseTypeId == McResourceBaseTypeEnums.Script.getCode()){
                typeSpinner.setSelection(1);
            } else if (baseTypeId == McResourceBaseTypeEnums.Texture.getCode()) {
                typeSpinner.setSelection(2);
            } else if (baseTypeId == McResourceBaseTypeEnums.Skin.getCode()) {
                typeSpinner.setSelection(3);
            }
            typeSpinner.setOnItemSelectedListener(new SearchTypeSelectedListener(this));
        }
    }

    /**
     * Action-bar search: resets paging, and for non-blank text hides the keyboard, stores the text
     * as keyword, searches and logs a headline or resource event.
     */
    public void performSearch(){
        pageIndex = 1;
        resetPaging = true;
        String text = searchEditText.getText().toString();
        if (text != null && text.trim().length() != 0) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            searchEditText.clearFocus();
            // The untrimmed text is stored, so leading or trailing spaces stay in the keyword;
            // only whitespace-only text is rejected.
            keyword = text;
            search(false);
            if (baseTypeId == 10086) {
                StatisticsUtil.onEvent((Context)activity, "headline_search", null);
            } else {
                StatisticsUtil.onEvent((Context)activity, "resource_search", null);
            }
            return;
        }
        ToastUtil.showResDirect(getApplicationContext(),R.string.resource_search_empty_tip);
        searchEditText.requestFocus();
    }

    /**
     * Clears the request state so a new search can start, then shows the server's message in a
     * toast.
     */
    @Override
    public void onApiFailure(int accessCode, String msg) {
        requestProgressView.setVisibility(View.GONE);
        hideLoading();
        isRequesting = false;
        showNoResults();
        ToastUtil.showShort(getApplicationContext(), msg);
    }

    @Override
    public void onApiSuccess(Object result) {
        // The cast holds because searchResources is the only request in this class that passes
        // this activity as its callback.
        ResourceSearchRespone searchRespone = (ResourceSearchRespone) result;
        showSearchResult(searchRespone);
    }


    /**
     * Order matters here: initActionBar creates typeSpinner before loadHotWords reads it, and the
     * hot-word rows are found before any chips are laid out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Only the fields written by onSaveInstanceState come back; baseTypeId and selectMode are
        // always taken from the intent.
        if (savedInstanceState != null) {
            typeId = savedInstanceState.getString("typeId");
            attributeId = savedInstanceState.getString("attributeId");
            title = savedInstanceState.getString("title");
            keyword = savedInstanceState.getString("search");
            sortId = savedInstanceState.getString("sortId");
            isShowTime = savedInstanceState.getBoolean("isShowTime");
            pageIndex = 1;
        }
        baseTypeId = getIntent().getIntExtra("baseTypeId", -1);
        selectMode = getIntent().getBooleanExtra("selectMode", false);

        setContentView(R.layout.resource_search_activity);
        initActionBar();

        resultsEmptyView = findViewById(R.id.resource_result_empty);
        hotWordRow1 = (LinearLayout) findViewById(R.id.hot_search_layout_row1);
        hotWordRow2 = (LinearLayout) findViewById(R.id.hot_search_layout_row2);
        hotWordRow3 = (LinearLayout) findViewById(R.id.hot_search_layout_row3);

        loadHotWords();
        progressLayout = this.findViewById(R.id.progress_layout);
        progressImage = (ImageView) this.findViewById(R.id.progress_image);

        statusView = findViewById(R.id.search_status_view);
        requestProgressView = findViewById(R.id.search_progress_view);
        requestProgressView.setOnClickListener(new SearchLoadingClickListener(this));
        statusTextView = (TextView) findViewById(R.id.status_view);
        moreTextView = (TextView) findViewById(R.id.more_view);
        moreTextView.setClickable(true);
        findViewById(R.id.disconnected_refresh).setOnClickListener(new SearchClickListener(this));
        moreTextView.setOnClickListener(new ClearHistoryClickListener(this));
        historyListView = (ListView) findViewById(R.id.history_list);
        loadingView = findViewById(R.id.resource_search_loading);

        // History is loaded before the adapter wraps the same list.
        historyList.addAll(AppHelper.getSearchHistory(6));
        historyAdapter = new TextArrayAdapter<String>(this, R.layout.resource_search_history_item, historyList);

        historyListView.setItemsCanFocus(true);
        historyListView.setOnItemClickListener(new SearchItemClickListener(this));

        historyListView.setAdapter(historyAdapter);
        networkErrorLayout = (LinearLayout) findViewById(R.id.disconnected);
        networkErrorText = (TextView) findViewById(R.id.disconnected_text);
        resourceDao = new McResourcesDao(activity);
        pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
        viewPager = (McViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);

        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.tabscrollview);
        // The two-tab pager strip is shown and swiping is enabled only for baseTypeId 1 or 2; the
        // pager still exists for other types.
        if(baseTypeId == 1 || baseTypeId == 2){
            tabScrollView.setVisibility(View.VISIBLE);
            viewPager.setCanScroll(true);
        }else{
            tabScrollView.setVisibility(View.GONE);
            viewPager.setCanScroll(false);
        }
        tabScrollView.initTabs(this, 2, new String[]{"官方收录","个人发布"}, viewPager);

        PushAgent.getInstance(this).onAppStart();
    }


    @Override
    protected void onDestroy() {
        // Clearing the self reference marks the screen as gone for late callbacks and handlers.
        activity = null;
        super.onDestroy();
    }

    /**
     * Back always finishes the activity; other keys return false without passing through super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                result = true;
                break;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:// 点击返回图标
                finish();
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab strip in step with swipes.
     */
    @Override
    public void onPageSelected(int index) {
        tabScrollView.setCurrentItem(index);
    }

    /**
     * Pairs with onResume, so the receiver is held only while the screen is resumed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
        MobclickAgent.onPause(this);
        HiidoSDK.instance().onPause(this, reportOption);
    }

    /**
     * On each resume, registers a receiver for the current type's download-progress action;
     * headline mode registers none.
     */
    @Override
    protected void onResume() {
        super.onResume();
        searchEditText.clearFocus();
        MobclickAgent.onResume(this);
        HiidoSDK.instance().onResume(Constant.UID, this);
        String actionStr = null;
        try {
            if (downloadReceiver == null && baseTypeId != 10086) {
                Handler handler = null;
                switch (baseTypeId) {
                    case 1://地图
                        // Map mode refreshes worldIds; skin and texture modes rebuild their title
                        // maps from stored resources of base type 2 or 4.
                        loadWorldIds();
                        handler = mapDownloadHandler;
                        actionStr = "PROGRESS_DOWNLOAD_MAP";
                        break;
                    case 2://皮肤
                        List<McResources> skinResources = resourceDao.listByBaseType(2);
                        skinTitles.clear();
                        if (skinResources != null) {
                            for (McResources resources : skinResources) {
                                skinTitles.put(resources.getId(), resources.getTitle());
                            }
                        }
                        handler = skinDownloadHandler;
                        actionStr = "PROGRESS_DOWNLOAD_SKIN";
                        break;
                    case 4://材质包
                        List<McResources> textureResources = resourceDao.listByBaseType(4);
                        textureTitles.clear();
                        if (textureResources != null) {
                            for (McResources resources : textureResources) {
                                textureTitles.put(resources.getId(), resources.getTitle());
                            }
                        }
                        handler = textureDownloadHandler;
                        actionStr = "PROGRESS_DOWNLOAD_TEXTURE";
                        break;
                    case 6://js
                        // js_opened is a comma-separated list. enablePlugin is set true when it
                        // yields ids, and false only when the stored text is nothing but commas,
                        // such as ",,", because split then returns no elements.
                        SharedPreferences preferences = LauncherUtil.getPrefs(0);
                        String jscache = null;
                        if (preferences != null) {
                            jscache = preferences.getString("js_opened", null);
                        }
                        if (!StringUtil.isBlank(jscache)) {
                            openedJsList.clear();
                            for (String jsid : jscache.split(",")) {
                                openedJsList.add(jsid);
                            }
                            if (openedJsList.size() > 0) {
                                PrefsStore.enablePlugin(activity, true);
                            } else {
                                PrefsStore.enablePlugin(activity, false);
                            }
                        }
                        handler = jsDownloadHandler;
                        actionStr = "PROGRESS_DOWNLOAD_JS";
                        break;
                }
                // For a baseTypeId outside 1, 2, 4 and 6, no receiver is built and actionStr stays
                // null.
                if (handler != null) {
                    downloadReceiver = new ResourceDownloadBrocast(handler);
                }
                activity.registerReceiver(downloadReceiver, new IntentFilter(actionStr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToolUtils.recoverSavedMap(activity);
    }



    /**
     * Keys must match those read in onCreate; baseTypeId is not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("typeId", typeId);
        outState.putString("attributeId", attributeId);
        outState.putString("title", title);
        outState.putString("search", keyword);
        outState.putString("sortId", sortId);
        outState.putBoolean("isShowTime", isShowTime);
        super.onSaveInstanceState(outState);
    }

}
