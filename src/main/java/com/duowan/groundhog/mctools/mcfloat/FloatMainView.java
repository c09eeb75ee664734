/*
 * Builds and drives the floating in-game menu: a window holding a left radio menu and right-hand
 * panels for player and game settings, items, creatures, enchanting, potions, teleporting,
 * screenshots, friends, buildings and map backups. init() must run first: handleLeftView finds
 * every panel, builds its helper view, and sets up the paged item grid and the creature grid;
 * show() and hide() then add or remove the window. Grid clicks arrive through itemGridViewClick
 * and toggle entries in shared selection maps (entityAddedList, itemstackAddedList,
 * entityCollectList, pluginChoiceMap, userBagStatus). The button handlers read those maps, push
 * the chosen items or creatures into the game through LauncherRuntime, clear the maps and refresh
 * pages via nofityPageDataChange. The static currentLayout and currentPage decide which panel and
 * which 1-based pager page those handlers act on; LauncherEventListener callbacks reset panels on
 * map load and free.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ChangeCallback;
import com.selbezo.core.log.PushManager;
import com.selbezo.model.Constant;
import com.selbezo.model.persistence.ItemCollect;
import com.selbezo.persistence.ItemCollectDao;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialType;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtEnchant;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.pesdk.util.LauncherMcVersion;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.Task;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 右侧主功能菜单
 */
public class FloatMainView extends FloatViewContext implements GameNomalView.OnGameModeListner, LauncherEventListener {

    private static String TAG = "FloatMainView";
    private static final boolean DEBUG = false;
    /**
     * Static, so every instance shares it: -1 until the items, creature or teleport tab is picked,
     * then one of ITEMS_LAYOUT, BIO_LAYOUT or GOPOSITION_LAYOUT. doAddClick, doDelCreature and
     * doSearch do nothing for other values, and nofityPageDataChange takes 2 (BIO_LAYOUT) to mean
     * the single creature grid.
     */
    static int currentLayout = -1;
    private static final int ITEMS_LAYOUT = 1;
    private static final int BIO_LAYOUT = 2;
    private static final int GOPOSITION_LAYOUT = 4;
    /**
     * The plugin page is always the first pager page when it exists, so its 1-based number is
     * fixed at 1.
     */
    public static int pluginCurrentPage = 1;
    public static boolean hasInitNormal = false;
    /**
     * 1-based number of the selected page in the goods pager; -1 means the pager is not built yet,
     * and doSearch returns at once in that state.
     */
    public static int currentPage = -1;//当前物品页

    Context mContext = null;
    private WindowManager mWindowManager = null;
    View mFrameView = null;
    private WindowManager.LayoutParams mFrameParams = null;

    View.OnClickListener mMainClickListener = null;
    private boolean mIsFrameShow = false; // 是否已经显示了

    /**
     * Count of pager pages, set in initGoodsViewList to addSize plus the number of material types;
     * it is the upper bound nofityPageDataChange checks before indexing mGridViewAdapterList.
     */
    private int goodsPageSize;//物品界面页数

    /**
     * 创建实例
     *
     * @param context
     */
    public FloatMainView(Context context, View.OnClickListener click) {
        mContext = context;
        mMainClickListener = click;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent because the view is the root added straight to the WindowManager
        // in show().
        mFrameView = LayoutInflater.from(mContext).inflate(R.layout.main_right_layout, null);
        mFrameView.setTag(Integer.valueOf(123));

        // Focus in touch mode lets the root take key events, so the back key reaches
        // mOnMainKeyListener even after a touch.
        mFrameView.setOnKeyListener(mOnMainKeyListener);
        mFrameView.setOnTouchListener(mMainTouchListener);
        mFrameView.setFocusableInTouchMode(true);

        // 设置悬浮窗属性
        mFrameParams = new WindowManager.LayoutParams();
        mFrameParams.gravity = Gravity.CENTER; // 悬浮窗居中显示
        mFrameParams.format = PixelFormat.RGBA_8888;
        mFrameParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        // Selection stores keyed by id, so a second click on the same entry finds the key and
        // removes it, which gives toggle behaviour.
        entityAddedList = new HashMap<>();// 上层放入对象
        itemstackAddedList = new HashMap<>();
        mItemStackSearchList = new ArrayList<>();
        mBagDelList = new ArrayList<>();
        entityCollectList = new HashMap<>();

        // currentPage is static, so a new instance must reset it until initGoodsViewList sets page
        // 1.
        currentPage = -1;

        mRightButton = new FloatRightButton(mContext);
        // The runtime is read once here; every later call into the game goes through this
        // reference.
        launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
    }

    private ScrollView menuesv;
    private com.selbezo.app.widget.PagerSlidingTabStrip tabs;
    private DisplayMetrics mDisplayMetrics;
    ViewPager mPager;
    LinearLayout myBagLy;
    LinearLayout itemLy;
    List<View> mViewList;
    private List<GridViewAdapter> mGridViewAdapterList;//右侧每个tab页视图
    private GridView mGridView;//生物里面GridView
    private RelativeLayout add_layout;
    private LinearLayout search_layout;
    private ImageButton search_switch_btn;
    private TextView cancelSearchBtn;
    private LinearLayout dosearch_layout;

    GridViewAdapter mGridViewAdapter;
    private LinearLayout bio_gridview_layout;
    private LinearLayout goods_bottom_layout;
    private LinearLayout bio_bottom_layout;
    /**
     * These defaults fit the layout with a plugin page: plugin 1, bag 2, collect 3.
     * initGoodsViewList lowers them by one when no plugin page is built.
     */
    public int collectCurrentPage = 3;//收藏夹页码
    public int myBagCurrentPage = 2;//我的背包页码(原来的操作背包)
    /**
     * Number of fixed pages before the material type pages; used to map a pager position to a
     * material type id and to size goodsPageSize.
     */
    int addSize = 2;
    private RadioGroup mRadioGroupLeft;
    Button strong_btn;
    private Button bio_addBtn;
    Button sel_all_btn;
    Button collectBtn;
    Button addBtn;
    private Button del_btn;
    SeekBar seek_bar;
    TextView seek_num_txt;
    SeekBar bio_seek_bar;
    TextView bio_seek_num_txt;
    private EditText search_etxt;
    String search_str;
    private boolean hasSearchResult = false;
    /**
     * Set on the first visit to an ordinary item page so the crafting tip toast shows only once
     * per instance.
     */
    boolean ifFirstClickComposed;
    private int type;
    /**
     * Log file that onLoadMap writes to through PushManager when a map load throws.
     */
    private String fileName = "startGame.txt";
    private boolean isFirstLoadMyBag = false;
    private String transmuteItem = null;
    private TextView pluginTipView;
    private TextView collectTipView;
    private ItemCollectDao itemDao;

    public SaveMapView mSaveMapView;
    public GoLocationView mGoLocationView;
    public ScreenShortView mScreenShortView;
    private GameNomalView mGameNomalView;
    private PlayerNomalView mPlayerNomalView;
    private EnchantView mEnchantView;
    private PotionView mPotionView;
    private BuildingView mBuildingView;//建筑
    private FriendView mFriendView;//好友
    private TypingColorView mTypingColorView;
    private BagItemComposedTableView mBagItemComposedTableView;

    RelativeLayout mEnchantLayout;
    RelativeLayout mGoLayout;
    RelativeLayout mScreenLayout;
    private RelativeLayout mScreenRecordLayout;
    RelativeLayout mSavemapLayout;

    RelativeLayout mBioLayout;
    RelativeLayout mGoodsLayout;
    RelativeLayout mPlayerNormalLayout;//玩家设置
    RelativeLayout mGameNormalLayout;//游戏设置
    RelativeLayout mPotionLayout;
    private RelativeLayout mBuildingLayout;
    LinearLayout mFriendLayout;

    private FloatRightButton mRightButton = null;

    private AnimalChangeHandler animalChangeHandler;
    private MyBagChangeHandler myBagChangeHandler;//我的背包
    private Material mItemStack;
    private AnimalDataItem mEntityItem;
    private List<Material> mItemStackList;
    private List<Material> tmpList;
    private List<AnimalDataItem> allAddableAnimalList = new ArrayList<>();
    private Class<R.drawable> cls = R.drawable.class;
    private LauncherRuntime launcherRuntime = null;

    /**
     * 录制自动显示按钮
     */
    Handler recordAutoHandler = new Handler();
    /**
     * Touches that no child consumes bubble up to the root frame; a touch landing on the frame
     * itself hides the window and notifies the main click listener, which is why the bottom bars
     * below swallow their own touches.
     */
    View.OnTouchListener mMainTouchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (view.equals(mFrameView)) {
                Log.d("mydebug", "view.getId():" + view.getId());
                if (view.getId() != R.id.right_gals_view) {
                    hide();
                    mMainClickListener.onClick(mFrameView);
                }
            }
            // Only ACTION_DOWN is reported as handled; move and up events return false.
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
    };
    /**
     * 设置mFrameView事件的触发函数
     */
    View.OnKeyListener mOnMainKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) { // 延迟关闭悬浮窗
                // Closing is posted 200 ms later on the view's queue rather than done inside the
                // key callback.
                mFrameView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        hide();
                        mMainClickListener.onClick(mFrameView);
                    }
                }, 200);
            }
            return true;
        }
    };

    /**
     * 弹出窗口增加物品栏
     *
     * @param type
     */
    private void addRightGridView(Integer type) {
        View subview = LayoutInflater.from(mContext).inflate(R.layout.right_gridview_single_page,
                null);
        GridView mGridView = (GridView) subview.findViewById(R.id.items_gv);
        //暂定自定义物品
        GridViewAdapter tmpgridViewAdapter = null;
        // Only the first collect or plugin page built keeps its tip text view; later pages of the
        // same code do not replace it.
        if (type == 12345) {
            if (collectTipView == null) {
                collectTipView = (TextView) subview.findViewById(R.id.tipTxtView);
            }
        } else if (type == 67890) {
            if (pluginTipView == null) {
                pluginTipView = (TextView) subview.findViewById(R.id.tipTxtView);
            }
            // The plugin adapter also gets the loadJsDrw task, which it can run to load plugin
            // images.
            tmpgridViewAdapter = new GridViewAdapter(mContext, type, loadJsDrw, this);
        }
        // All codes except the plugin one use the plain three-argument adapter.
        if (tmpgridViewAdapter == null) {
            tmpgridViewAdapter = new GridViewAdapter(mContext, type, this);
        }

        mGridView.setAdapter(tmpgridViewAdapter);
        mGridViewAdapterList.add(tmpgridViewAdapter);
        mViewList.add(subview);
    }

    /**
     * Hides every right-hand panel so the caller can show exactly one; it needs all the layout
     * fields found in handleLeftView, while the crafting table is checked for null because it
     * exists only on some game versions.
     */
    final void closeAllRightLayout() {
        mGameNormalLayout.setVisibility(View.GONE);
        mPotionLayout.setVisibility(View.GONE);
        mGoodsLayout.setVisibility(View.GONE);
        mBioLayout.setVisibility(View.GONE);
        mGoLayout.setVisibility(View.GONE);
        mScreenLayout.setVisibility(View.GONE);
        mScreenRecordLayout.setVisibility(View.GONE);
        mEnchantLayout.setVisibility(View.GONE);
        mPlayerNormalLayout.setVisibility(View.GONE);
        mFriendLayout.setVisibility(View.GONE);
        mSavemapLayout.setVisibility(View.GONE);
        mBuildingLayout.setVisibility(View.GONE);
        if (mBagItemComposedTableView != null) {
            mBagItemComposedTableView.hideTable();//主要是隐藏合成item对应的表格
        }
    }

    /**
     * Grid click dispatcher: type selects which selection store is toggled. It first drops the
     * single-item fields, then adds or removes the clicked entry and refreshes the current page so
     * the grid shows the new selection state.
     */
    public void gridViewItemClick(int type, View view, int position) {
        tmpList = null;
        mItemStackList = null;
        mItemStack = null;
        mEntityItem = null;
        this.type = type;
        // Creature grid: the key is the creature type id, so each creature type is selected at
        // most once.
        if (this.type == 0) {
            AnimalDataItem tmpObj = null;

            if (allAddableAnimalList.size() > position)
                tmpObj = allAddableAnimalList.get(position);
            // A position beyond the animal list is ignored without refresh.
            if (tmpObj == null)
                return;
            int position2 = tmpObj.getAnimalType().getId();
            if (entityAddedList.containsKey(position2)) {
                entityAddedList.remove(position2);
            } else {
                entityAddedList.put(position2, tmpObj);
            }
            // The strengthen button is wired and drawn active only when exactly one creature is
            // selected; zero or several disables it.
            if (entityAddedList.size() == 1) {
                strong_btn.setOnClickListener(btn_click_listerner);
                strong_btn.setBackgroundResource(R.drawable.bio_small_btn_selector);
            } else {
                strong_btn.setOnClickListener(null);
                strong_btn.setBackgroundResource(R.drawable.bio_small_btn_selected);
            }
        } else if (this.type < 10) {//普通分类
            // Codes 1..9 are material type pages; the list for that type comes from the shared
            // Material map.
            mItemStackList = Material.materialTypeDataMaps.get(type);

            // In search mode the grid shows search results, so the position indexes
            // mItemStackSearchList instead of the type list.
            if (!inSearchStatus)
                tmpList = mItemStackList;
            else {
                tmpList = mItemStackSearchList;
            }
            Material tmpopj = null;
            if (tmpList != null && tmpList.size() > position) {
                tmpopj = tmpList.get(position);
            }
            if (tmpopj == null)
                return;
            // Id and damage are packed into one key so variants of one id stay distinct; id 5 with
            // damage 2 gives (5 << 16) + 2 = 327682.
            int position2 = (tmpopj.getId() << 16) + tmpopj.getDamage();
            if (itemstackAddedList.containsKey(position2)) {
                itemstackAddedList.remove(position2);
            } else {
                itemstackAddedList.put(position2, tmpopj);
            }
        } else if (this.type == 100) {
            // Bag page: the clicked position is checked against userBagStatus and then either
            // removed or added.
            if (userBagStatus.contains(position)) {
                userBagStatus.remove(position);
            } else {
                userBagStatus.add(position);
            }
            // The bag change button is enabled only when exactly one bag slot is selected,
            // matching the check in doChangeMyBag.
            if (userBagStatus.size() == 1) {
                sel_all_btn.setOnClickListener(btn_click_listerner);
                sel_all_btn.setBackgroundResource(R.drawable.bio_small_btn_selector);
            } else {
                sel_all_btn.setOnClickListener(null);
                sel_all_btn.setBackgroundResource(R.drawable.bio_small_btn_selected);
            }
        } else if (this.type == 12345) {
            // Collect page: records are keyed by their stored id; picking one with non-blank ext1
            // also toasts the enchantment names DtEnchant derives from it.
            if (mItemCollectList != null && mItemCollectList.size() > position) {
                ItemCollect tmpopj = mItemCollectList.get(position);
                if (entityCollectList.containsKey(tmpopj.getId())) {
                    entityCollectList.remove(tmpopj.getId());
                } else {
                    entityCollectList.put(tmpopj.getId(), tmpopj);
                    if (!StringUtil.isBlank(tmpopj.getExt1())) {
                        String enchants = DtEnchant.getEnchantItemName(tmpopj.getExt1());
                        if (!StringUtil.isBlank(enchants)) {
                            ToastUtil.showShort(mContext.getApplicationContext(), enchants);
                        }
                    }
                }
            }
        } else if (this.type == 67890 && pluginItemList != null && pluginItemList.size() > position) {
            PluginItem item = pluginItemList.get(position);
            if (pluginChoiceMap.containsKey(item.id)) {
                pluginChoiceMap.remove(item.id);
            } else {
                pluginChoiceMap.put(item.id, item);
            }
        }
        // Only the current page's adapter is refreshed.
        nofityPageDataChange(true, currentPage);//刷新物品栏
    }

    /**
     * 初始化界面物品
     */
    private void initGoodsViewList() {

        // The collect list is read from the database only the first time; later calls keep the
        // in-memory list.
        if (mItemCollectList == null) {
            itemDao = new ItemCollectDao(mContext);
            mItemCollectList = itemDao.findAll();
        }
        ToolUtils.loadMaterials(mContext);
        Map<Integer, MaterialType> typemaps = Material.materialTypeMaps;
        // The plugin page is built only when the installed game is not V1.
        boolean isCanaddJSpage = (McInstallInfoUtil.isV1()) ? false : true;
        DtPlugin dtPlugin = launcherRuntime.getDtPlugin();
        if (isCanaddJSpage && dtPlugin.getPluginList() != null) {
            pluginItemList = dtPlugin.getPluginList();
        }
        mViewList = new ArrayList<View>();
        mGridViewAdapterList = new ArrayList<GridViewAdapter>();
        // With no material types no page is built and goodsPageSize stays 0, so
        // nofityPageDataChange then refreshes nothing.
        if (typemaps != null) {
            // Page order follows call order. Non-V1: plugin 1, bag 2, collect 3, types from 4
            // (addSize 3). V1: bag 1, collect 2, types from 3 (addSize 2).
            if (isCanaddJSpage) {
                addRightGridView(67890);
                addSize = 3;
            } else {
                collectCurrentPage = 2;
                myBagCurrentPage = 1;
            }
            addRightGridView(100);
            addRightGridView(12345);
            int len = typemaps.size();
            // For example five material types with a plugin page give 3 + 5 = 8 pages.
            goodsPageSize = addSize + len;
            for (int i = 1; i <= len; i++) {
                addRightGridView(new Integer(i));
            }
        }
        currentPage = 1;
        myBagChangeHandler = new MyBagChangeHandler(
                mGoodsLayout, mContext, launcherRuntime, reflashHandler, this);
        myBagChangeHandler.initUI();

        add_layout = (RelativeLayout) mGoodsLayout.findViewById(R.id.add_layout);
        search_layout = (LinearLayout) mGoodsLayout.findViewById(R.id.search_layout);

        myBagLy = (LinearLayout) mGoodsLayout.findViewById(R.id.my_backBag);
        itemLy = (LinearLayout) mGoodsLayout.findViewById(R.id.itemLy);

        goods_bottom_layout = (LinearLayout) mGoodsLayout.findViewById(R.id.bottom_layout);
        // The bar consumes every touch so taps between its buttons never reach the root frame's
        // listener, which would close the window.
        goods_bottom_layout.setOnTouchListener(new View.OnTouchListener() {//这是个虚面
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Add count starts at 1 and is kept in step with the seek bar and its label.
        seek_num = 1;

        collectBtn = (Button) mGoodsLayout.findViewById(R.id.collect_btn);
        collectBtn.setOnClickListener(btn_click_listerner);
        addBtn = (Button) mGoodsLayout.findViewById(R.id.add_btn);
        addBtn.setOnClickListener(btn_click_listerner);

        del_btn = (Button) mGoodsLayout.findViewById(R.id.del_btn);
        del_btn.setOnClickListener(btn_click_listerner);

        sel_all_btn = (Button) mGoodsLayout.findViewById(R.id.sel_all_btn);
        sel_all_btn.setOnClickListener(btn_click_listerner);

        seek_bar = (SeekBar) mGoodsLayout.findViewById(R.id.add_seekBar);
        seek_bar.setProgress(seek_num);
        seek_num_txt = (TextView) mGoodsLayout.findViewById(R.id.seek_num_view);
        seek_num_txt.setText(String.valueOf(seek_num));

        cancelSearchBtn = (TextView) mGoodsLayout.findViewById(R.id.cancel_search_btn);
        cancelSearchBtn.setOnClickListener(btn_click_listerner);
        search_switch_btn = (ImageButton) mGoodsLayout.findViewById(R.id.search_imgbtn);
        search_switch_btn.setOnClickListener(btn_click_listerner);
        search_etxt = (EditText) mGoodsLayout.findViewById(R.id.search_key);
        // The keyboard search action runs the same search as the search button.
        search_etxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {// 输入完后按键盘上的搜索键

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search_str = search_etxt.getText().toString();
                    if (search_str != null)
                        doSearch(search_str);
                }
                // Focus goes back to the root so its key listener again receives the back key.
                mFrameView.requestFocus();
                return false;
            }
        });
        // Returns false so the edit text still handles the back key itself after focus has moved
        // to the root.
        search_etxt.setOnKeyListener(new View.OnKeyListener() {//监听键盘的返回按钮

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    mFrameView.requestFocus();
                }
                return false;
            }
        });

        dosearch_layout = (LinearLayout) mGoodsLayout.findViewById(R.id.dosearch_layout);
        dosearch_layout.setOnClickListener(btn_click_listerner);

        seek_bar.setOnSeekBarChangeListener(seek_listener);

        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mPager = (ViewPager) mGoodsLayout.findViewById(R.id.gals_viewpager);
        tabs = (com.selbezo.app.widget.PagerSlidingTabStrip) mGoodsLayout.findViewById(R.id.tabs);
        // The tab strip reports a 0-based position; adding 1 gives the page number compared with
        // the page constants.
        tabs.setOnTabPageChangeListener(new ChangeCallback() {

            @Override
            public boolean onChange(int position) {
                currentPage = position + 1;
                if (currentPage == collectCurrentPage) {
                    itemLy.setVisibility(View.VISIBLE);
                    myBagLy.setVisibility(View.GONE);
                    collectBtn.setText(mContext.getResources().getString(R.string.cancel_collect_btn_text));
                    nofityPageDataChange(true, collectCurrentPage);
                } else if (currentPage == myBagCurrentPage) {
                    // In game mode 1 the bag list is only emptied and not refreshed; in any other
                    // mode it is reloaded from the game and the bag page redrawn.
                    if (launcherRuntime.getGameMode() == 1) {
                        userBagList.clear();
                    } else {
                        syncGameBagList();
                        nofityPageDataChange(true, myBagCurrentPage);
                    }
                    itemLy.setVisibility(View.GONE);
                    myBagLy.setVisibility(View.VISIBLE);
                    // The bag change button is shown only for V3, V4 or versions newer than 14.
                    if (McInstallInfoUtil.isV3()) {
                        sel_all_btn.setVisibility(View.VISIBLE);
                    } else if (McInstallInfoUtil.isV4()) {
                        sel_all_btn.setVisibility(View.VISIBLE);
                    } else if (McInstallInfoUtil.isNewerThan14()) {
                        sel_all_btn.setVisibility(View.VISIBLE);
                    } else {
                        sel_all_btn.setVisibility(View.GONE);
                    }
                } else {
                    itemLy.setVisibility(View.VISIBLE);
                    myBagLy.setVisibility(View.GONE);
                    collectBtn.setText(mContext.getResources().getString(R.string.collect_btn_text));
                    // Ordinary item pages on versions newer than 14 show the crafting tip once.
                    if (McInstallInfoUtil.isNewerThan14() && !ifFirstClickComposed) {
                        ifFirstClickComposed = true;
                        ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.bag_item_composed_tips);
                    }
                }
                // Button colours and tip text depend on the new page, so they are recomputed after
                // every change.
                setGoodsBtnStatus();
                return true;
            }
        });
        // The adapter is set before the tab strip is bound to the pager, so the strip can read
        // page count and titles.
        mPager.setAdapter(pagerAdapter);
        tabs.setViewPager(mPager);
        setTabsValue(tabs);
    }

    /**
     * 设置物品页标签样式
     */
    private void setTabsValue(com.selbezo.app.widget.PagerSlidingTabStrip strip) {
        strip.setShouldExpand(true);
        strip.setDividerColor(Color.parseColor("#00000000"));
        strip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54.0F, mDisplayMetrics));
        strip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0F, mDisplayMetrics));
        strip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15.0F, mDisplayMetrics));
        strip.setIndicatorColor(Color.parseColor("#27a377"));
        strip.setSelectedTextColor(Color.parseColor("#ffffff"));
        strip.setTabBackground(Color.parseColor("#00000000"));
    }

    /**
     * 清空物品选择
     */
    final void resetItemsAdded() {
        itemstackAddedList.clear();
        entityCollectList.clear();
    }

    /**
     * 设置收藏按钮状态
     */
    final void setGoodsBtnStatus() {
        try {
            if (currentPage == collectCurrentPage && (mItemCollectList == null || mItemCollectList.size() == 0)) {
                if (collectTipView != null) {
                    collectTipView.setVisibility(View.VISIBLE);
                    collectTipView.setText(mContext.getString(R.string.collect_void_toast_str));
                }
                addBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
                collectBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));

                addBtn.setTextColor(mContext.getResources().getColor(R.color.white_press));
                collectBtn.setTextColor(mContext.getResources().getColor(R.color.white_press));
            } else if (currentPage == pluginCurrentPage && (pluginItemList == null || pluginItemList.size() == 0)) {
                if (pluginTipView != null) {
                    pluginTipView.setVisibility(View.VISIBLE);
                    pluginTipView.setText(mContext.getString(R.string.js_plugin_void_toast_str));
                }
                addBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));
                collectBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_blue));

                addBtn.setTextColor(mContext.getResources().getColor(R.color.white_press));
                collectBtn.setTextColor(mContext.getResources().getColor(R.color.white_press));
            } else {
                if (pluginTipView != null) {
                    pluginTipView.setVisibility(View.GONE);
                }
                if (collectTipView != null) {
                    collectTipView.setVisibility(View.GONE);
                }
                addBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_green));
                collectBtn.setBackgroundColor(mContext.getResources().getColor(R.color.light_green));

                addBtn.setTextColor(mContext.getResources().getColor(R.color.white));
                collectBtn.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Serves the prebuilt page views from mViewList; instantiateItem returns the view itself, so
     * isViewFromObject can compare by identity.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public CharSequence getPageTitle(int position) {
            // The plugin title is used only when a plugin page exists; otherwise position 0 falls
            // to the bag or collect checks.
            boolean isProjectBag = (McInstallInfoUtil.isV1()) ? false : true;
            if (isProjectBag && (position + 1) == pluginCurrentPage) {//项目资源
                return mContext.getResources().getString(R.string.js_plugin_title_str);
            } else if ((position + 1) == collectCurrentPage) {//收藏物品
                return mContext.getResources().getString(R.string.collect_btn_text);
            } else if ((position + 1) == myBagCurrentPage) {//我的物品栏
                return mContext.getResources().getString(R.string.local_bag_str);
            } else {
                // Maps a pager position to a material type id; with addSize 3, position 3 gives
                // type 1, and with addSize 2, position 2 gives type 1.
                MaterialType tmp = Material.materialTypeMaps.get(new Integer(position - addSize + 1));
                return tmp.getName();
            }
        }

        // 销毁position位置的界面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        // 初始化position位置的界面
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    };

    /**
     * 处理右侧大数据栏的所有事件
     */
    private void handleLeftView() {
        if (mFrameView != null) {
            menuesv = (ScrollView) mFrameView.findViewById(R.id.menuesv);
            mGameNormalLayout = (RelativeLayout) mFrameView.findViewById(R.id.game_normal);
            mPlayerNormalLayout = (RelativeLayout) mFrameView.findViewById(R.id.player_normal);
            mPotionLayout = (RelativeLayout) mFrameView.findViewById(R.id.potion_view);
            mGoodsLayout = (RelativeLayout) mFrameView.findViewById(R.id.goods_view);
            mBioLayout = (RelativeLayout) mFrameView.findViewById(R.id.bio_view);
            mGoLayout = (RelativeLayout) mFrameView.findViewById(R.id.go_view);
            mScreenLayout = (RelativeLayout) mFrameView.findViewById(R.id.screen_cut);
            mScreenRecordLayout = (RelativeLayout) mFrameView.findViewById(R.id.screen_record_view);
            mEnchantLayout = (RelativeLayout) mFrameView.findViewById(R.id.my_enchant);
            mFriendLayout = (LinearLayout) mFrameView.findViewById(R.id.my_friend);
            mSavemapLayout = (RelativeLayout) mFrameView.findViewById(R.id.save_map_view);
            mBuildingLayout = (RelativeLayout) mFrameView.findViewById(R.id.building_view);
            mRadioGroupLeft = (RadioGroup) mFrameView.findViewById(R.id.gals_style_nav);

            mRadioGroupLeft.setOnCheckedChangeListener(listener_right);
            // Checking this button fires listener_right now, before the helper views exist, which
            // is why its player branch checks mPlayerNomalView for null.
            mRadioGroupLeft.check(R.id.tab_id_player_normal);

            mGoLocationView = new GoLocationView(mContext, mGoLayout, this);
            mEnchantView = new EnchantView(mContext, mEnchantLayout, this, launcherRuntime);
            mPotionView = new PotionView(mContext, mPotionLayout);
            mScreenShortView = new ScreenShortView(mContext, mScreenLayout, this);
            mTypingColorView = new TypingColorView(mContext, mGameNormalLayout);
            mGameNomalView = new GameNomalView(mContext, mGameNormalLayout, this);
            mPlayerNomalView = new PlayerNomalView(mContext, mPlayerNormalLayout, mRightButton);
            mFriendView = new FriendView(mContext, mFriendLayout, true, launcherRuntime);
            mBuildingView = new BuildingView(mContext, mBuildingLayout, this);

            // Below API 21 the screenshot tab keeps its place but gets a different label.
            if (Build.VERSION.SDK_INT < 21) {//5.0以上才有
                RadioButton libilityBg = (RadioButton) mFrameView.findViewById(R.id.tab_id_screenCueView);
                libilityBg.setText(R.string.save_map_view2);
            }

            handleLeftMenuByVersion();

            //生物实体初始化
            allAddableAnimalList = GridViewAdapter.reloadAllAddableAnimalList(mContext);

            //物品栏初始化
            initGoodsViewList();
            initBioViewList();
            mGameNomalView.initNormalLayout();
            mPlayerNomalView.initNormalLayout();
            mEnchantView.initEnchant();
            mGoLocationView.initGoLayout();
            mScreenShortView.initViews();

            // Version-specific setup: SaveMapView exists only for V4 and versions newer than 14,
            // and the crafting table only for versions newer than 14, so both fields stay null
            // elsewhere.
            if (McInstallInfoUtil.isV2()) {
                mPotionView.initPotionLayout();
            } else if (McInstallInfoUtil.isV3()) {
                mTypingColorView.initColorView();
                mPotionView.initPotionLayout();
            } else if (McInstallInfoUtil.isV4()) {
                mTypingColorView.initColorView();
                mPotionView.initPotionLayout();
                mSaveMapView = new SaveMapView(mContext, mSavemapLayout, launcherRuntime, this);
            } else if (McInstallInfoUtil.isNewerThan14()) {
                mTypingColorView.initColorView();
                mPotionView.initPotionLayout();
                mSaveMapView = new SaveMapView(mContext, mSavemapLayout, launcherRuntime, this);
                mBuildingView.initBuildingLayout();
                mBagItemComposedTableView = new BagItemComposedTableView(mContext, mFrameView, launcherRuntime);
            }
        }
    }

    /**
     * 处理界面实体元素
     */
    private void initBioViewList() {
        mGridView = (GridView) mBioLayout.findViewById(R.id.items_gv);

        mGridViewAdapter = new GridViewAdapter(mContext, 0, this);
        mGridView.setAdapter(mGridViewAdapter);

        bio_seek_num = 1;
        bio_seek_bar = (SeekBar) mBioLayout.findViewById(R.id.bio_add_seekBar);
        bio_seek_bar.setProgress(bio_seek_num);
        bio_seek_num_txt = (TextView) mBioLayout.findViewById(R.id.seek_bio_num_view);
        bio_seek_num_txt.setText(String.valueOf(seek_num));
        bio_seek_bar.setOnSeekBarChangeListener(seek_listener);

        // Add and delete buttons share the click listener; the field ends up holding the delete
        // button.
        bio_addBtn = (Button) mBioLayout.findViewById(R.id.add_btn_bio);
        bio_addBtn.setOnClickListener(btn_click_listerner);
        bio_addBtn = (Button) mBioLayout.findViewById(R.id.del_btn_bio);
        bio_addBtn.setOnClickListener(btn_click_listerner);

        strong_btn = (Button) mBioLayout.findViewById(R.id.strong_btn);
        strong_btn.setOnClickListener(btn_click_listerner);

        bio_gridview_layout = (LinearLayout) mBioLayout.findViewById(R.id.opgridview);

        bio_bottom_layout = (LinearLayout) mBioLayout.findViewById(R.id.bio_bottom_layout);
        // Consumes every touch so taps on the bar do not bubble up to the root frame and close the
        // window.
        bio_bottom_layout.setOnTouchListener(new View.OnTouchListener() {//这是个虚面
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The strengthen button and its edit handler exist only on versions newer than 13; the
        // strong_btn click checks the handler for null.
        if (McInstallInfoUtil.isNewerThan13()) {
            strong_btn.setVisibility(View.VISIBLE);
            animalChangeHandler = new AnimalChangeHandler(mBioLayout, mContext, reflashHandler, launcherRuntime);
            animalChangeHandler.initUI();
        }
    }

    int bio_seek_num;
    int seek_num;

    /**
     * 右侧页面点击行为强制刷新
     */
    Handler reflashHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MyBagChangeHandler.MY_BAG) {
                nofityPageDataChange(true, myBagCurrentPage);
            } else if (msg.what == AnimalChangeHandler.MY_ANIMAL) {
                strong_btn.setOnClickListener(null);
                strong_btn.setBackgroundResource(R.drawable.bio_small_btn_selected);
                mGridViewAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Given to the plugin page adapter; it shows a loading toast and asks the plugin runtime to
     * load images, passing JSreflashHandler to be told when done.
     */
    Task loadJsDrw = new Task() {
        @Override
        public void execute(Object... params) {
            ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.js_plugin_loading_toast);
            launcherRuntime.getDtPlugin().loadPluginDrw(JSreflashHandler);
        }
    };
    /**
     * Any message marks plugin images as loaded and redraws the plugin page.
     */
    Handler JSreflashHandler = new Handler() {
        public void handleMessage(Message msg) {
            hasFinishLoadPluginDrw = true;
            nofityPageDataChange(true, pluginCurrentPage);
        }
    };
    /**
     * Left menu handler: each case hides all panels, shows one and logs a statistics event; most
     * also scroll the menu to its bottom.
     */
    RadioGroup.OnCheckedChangeListener listener_right = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup buttonView, int isChecked) {
            switch (isChecked) {
                case R.id.tab_id_player_normal:
                    closeAllRightLayout();
                    mPlayerNormalLayout.setVisibility(View.VISIBLE);
                    if (mPlayerNomalView != null) {
                        mPlayerNomalView.reflashNoclip();
                    }
                    StatisticsUtil.onEvent(mContext, "mcfloat_player", (String) null);
                    break;
                case R.id.gals_third_tab_max:
                    closeAllRightLayout();
                    mGameNormalLayout.setVisibility(View.VISIBLE);
                    StatisticsUtil.onEvent(mContext, "mcfloat_js", (String) null);
                    break;
                case R.id.tab_item_id:
                    // currentLayout must be set here because add, search and refresh all branch on
                    // it.
                    currentLayout = ITEMS_LAYOUT;
                    closeAllRightLayout();
                    mGoodsLayout.setVisibility(View.VISIBLE);
                    resetItemsAdded();
                    // Entering items always lands on the bag page with a fresh copy of the game
                    // bag; setCurrentItem takes a 0-based index, hence page minus 1.
                    if (currentPage != myBagCurrentPage) {
                        currentPage = myBagCurrentPage;
                        syncGameBagList();
                        mPager.setCurrentItem((myBagCurrentPage - 1));
                    }
                    // false redraws every goods page; the page argument is then used only in the
                    // log line.
                    nofityPageDataChange(false, addSize + 1);
                    StatisticsUtil.onEvent(mContext, "mcfloat_goods", (String) null);
                    break;
                case R.id.liability_setting_view://好友
                    closeAllRightLayout();
                    mFriendLayout.setVisibility(View.VISIBLE);
                    mFriendView.reflashRemoveStatus();
                    StatisticsUtil.onEvent(mContext, "mcfloat_friend", (String) null);
                    break;
                case R.id.tab_id_my_enchant:
                    closeAllRightLayout();
                    mEnchantLayout.setVisibility(View.VISIBLE);

                    StatisticsUtil.onEvent(mContext, "mcfloat_enchant", (String) null);
                    scrollToView();
                    break;
                case R.id.tab_fourth_portion:
                    closeAllRightLayout();
                    mPotionLayout.setVisibility(View.VISIBLE);
                    StatisticsUtil.onEvent(mContext, "mcfloat_portion", (String) null);
                    scrollToView();
                    break;
                case R.id.tab_fourth_building:
                    closeAllRightLayout();
                    mBuildingLayout.setVisibility(View.VISIBLE);
                    StatisticsUtil.onEvent(mContext, "mcfloat_building", (String) null);
                    scrollToView();
                    break;
                case R.id.tab_fourth_bio:
                    currentLayout = BIO_LAYOUT;
                    closeAllRightLayout();
                    mBioLayout.setVisibility(View.VISIBLE);
                    // With currentLayout already BIO_LAYOUT this redraws only the creature grid;
                    // the page number is not used.
                    nofityPageDataChange(true, 0);
                    resetBioAdded();
                    StatisticsUtil.onEvent(mContext, "mcfloat_animal", (String) null);
                    scrollToView();
                    break;

                case R.id.rb_go://传送
                    currentLayout = GOPOSITION_LAYOUT;
                    closeAllRightLayout();
                    mGoLayout.setVisibility(View.VISIBLE);
                    mGoLocationView.setBirthLocation();
                    StatisticsUtil.onEvent(mContext, "mcfloat_go", (String) null);
                    scrollToView();
                    break;
                case R.id.tab_id_screenCueView:
                    closeAllRightLayout();
                    mScreenLayout.setVisibility(View.VISIBLE);
                    StatisticsUtil.onEvent(mContext, "mcfloat_screenshots", (String) null);
                    scrollToView();
                    break;
                case R.id.tab_id_save_map:
                    closeAllRightLayout();
                    mSavemapLayout.setVisibility(View.VISIBLE);
                    StatisticsUtil.onEvent(mContext, "mcfloat_mapbackup", (String) null);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Posted so the scroll runs after the pending layout pass; scrolling to the view's own height
     * lands at the bottom of the menu.
     */
    public void scrollToView() {
        menuesv.post(new Runnable() {
            @Override
            public void run() {
                menuesv.smoothScrollTo(0, menuesv.getHeight());
            }
        });
    }

    /**
     * Maps seek bar progress to a stack size: 0 gives 1, below 32 it is a third with a minimum of
     * 1 (2 gives 1, 10 gives 3, 31 gives 10), 32 to 48 gives 16, 49 to 61 gives 32, and 62 or more
     * gives 64.
     */
    final int getProgress(int progress) {
        int tmp = 1;
        if (progress != 0) {
            if (progress < 32) {
                tmp = progress / 3;
                if (tmp == 0)
                    tmp = 1;
            } else {
                tmp = (progress <= 48 && progress >= 32) ? 16 : ((progress < 62) ? 32 : 64);
            }
        }
        return tmp;
    }

    /**
     * One listener serves both seek bars and tells them apart by view id.
     */
    private final class SeekBarActionListener implements SeekBar.OnSeekBarChangeListener {


        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.add_seekBar:
                    // On an empty collect page the count is pinned at 1 and the bar reset to
                    // match.
                    if (currentPage == collectCurrentPage && (mItemCollectList == null || mItemCollectList.size() == 0)) {
                        seek_num = 1;
                        seek_num_txt.setText(String.valueOf(seek_num));
                        seek_bar.setProgress(1);
                    } else {

                        seek_num = getProgress(progress);
                        seek_num_txt.setText(String.valueOf(seek_num));
                    }
                    break;
                case R.id.bio_add_seekBar:
                    bio_seek_num = getProgress(progress);
                    bio_seek_num_txt.setText(String.valueOf(bio_seek_num));
                    break;

            }

        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }


    /**
     * 动物清空所有数据
     */
    final void resetBioAdded() {
        entityAddedList.clear();
    }

    /**
     * 重置所有数据
     */
    private void resetSettings() {
        entityAddedList.clear();
        itemstackAddedList.clear();
        mItemStackSearchList.clear();
        inSearchStatus = false;
    }

    private SeekBar.OnSeekBarChangeListener seek_listener = new SeekBarActionListener();

    /**
     * One listener for every button in the goods and creature panels, dispatched on view id.
     */
    View.OnClickListener btn_click_listerner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.add_btn:
                case R.id.add_btn_bio:
                    doAddClick();
                    break;
                case R.id.del_btn_bio:
                    doDelCreature();
                    break;
                case R.id.strong_btn:
                    // Strengthen needs exactly one creature; none returns silently, several show a
                    // toast.
                    if (entityAddedList.size() == 0) {
                        return;
                    } else if (entityAddedList.size() != 1) {
                        ToastUtil.showShortRes(mContext.getApplicationContext(), R.string.bio_strong_toast);
                        return;
                    }
                    if (animalChangeHandler != null) {
                        animalChangeHandler.showOrHideAnimalView(true);
                        AnimalDataItem currentData = null;
                        // The loop keeps the last entry; with the size checked to be 1 that is the
                        // only selected creature.
                        for (Map.Entry<Integer, AnimalDataItem> tmpobj : entityAddedList.entrySet()) {
                            currentData = tmpobj.getValue();
                        }
                        animalChangeHandler.setData(currentData);
                        entityAddedList.clear();
                    }
                    break;
                case R.id.sel_all_btn:
                    doChangeMyBag();
                    break;
                case R.id.del_btn:
                    doDelBagItem();
                    break;
                case R.id.collect_btn:
                    doCollectItem();
                    break;
                case R.id.search_imgbtn:
                    enterSearch();
                    break;
                case R.id.cancel_search_btn:
                    // Search mode is left before exitSearch, so a page redraw there already uses
                    // the normal lists.
                    inSearchStatus = false;
                    exitSearch();
                    break;
                case R.id.dosearch_layout:
                    search_str = search_etxt.getText().toString();
                    if (search_str != null)
                        doSearch(search_str);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * 进入搜索模式
     */
    void enterSearch() {
        mItemStackSearchList.clear();
        hasSearchResult = false;
        search_etxt.setText("");
        add_layout.setVisibility(View.GONE);
        search_layout.setVisibility(View.VISIBLE);
    }

    /**
     * 退出搜索模式
     */
    void exitSearch() {
        add_layout.setVisibility(View.VISIBLE);
        search_layout.setVisibility(View.GONE);
        if (hasSearchResult) {
            resetItemsAdded();
            nofityPageDataChange(false, currentPage);
        }
    }

    /**
     * 搜索逻辑
     */
    void doSearch(String key) {
        if (key != null && currentPage != -1) {

            inSearchStatus = false;
            mItemStackSearchList.clear();
            if (currentLayout == ITEMS_LAYOUT) {
                Map<Integer, MaterialType> typemaps = Material.materialTypeMaps;
                if (typemaps != null) {
                    Set<Integer> typeIds = typemaps.keySet();
                    for (Integer typeId : typeIds) {
                        for (Material item : Material.materialTypeDataMaps.get(typeId)) {
                            if (item.getName() != null
                                    && item.getName().contains(key)) {
                                mItemStackSearchList.add(item);
                            }
                        }
                    }
                }
                if (mItemStackSearchList.size() > 0) {
                    hasSearchResult = true;
                    inSearchStatus = true;
                    // Index collectCurrentPage is the page right after the collect page, the first
                    // material type page, so results show there; e.g. with collect at page 3 the
                    // pager goes to index 3, page 4.
                    mPager.setCurrentItem(collectCurrentPage);
                    currentPage = collectCurrentPage + 1;
                    nofityPageDataChange(true, currentPage);
                } else {
                    // With no match search mode stays off and the current page is redrawn with its
                    // normal list.
                    nofityPageDataChange(false, currentPage);
                }
            }
        }
    }

    /**
     * 处理收藏的item信息
     */
    final void doCollectItem() {
        if (currentPage == collectCurrentPage) {
            Set<Integer> keys = entityCollectList.keySet();
            if (keys.size() > 0) {
                itemDao.deleteByIds(keys);
            }
            if (mItemCollectList != null) {
                mItemCollectList.clear();
                mItemCollectList = null;
            }
            mItemCollectList = itemDao.findAll();

            nofityPageDataChange(true, currentPage);
            setGoodsBtnStatus();
            entityCollectList.clear();
        } else {
            if (itemstackAddedList.size() > 0) {
                boolean istofirstp = false;
                // When nothing was collected before, a new list is made and the pager jumps to the
                // collect page afterwards.
                if (mItemCollectList == null || mItemCollectList.size() == 0) {
                    istofirstp = true;
                    mItemCollectList = new ArrayList<ItemCollect>();
                }
                Set<Map.Entry<Integer, Material>> tmpAddset = itemstackAddedList
                        .entrySet();
                for (Map.Entry<Integer, Material> entry : tmpAddset) {
                    Material tmpImp = entry.getValue();
                    ItemCollect imtCollect = new ItemCollect();
                    imtCollect.setCreateTime(System.currentTimeMillis());
                    imtCollect.setItemId(tmpImp.getId());
                    imtCollect.setDamage(tmpImp.getDamage());
                    imtCollect.setName(tmpImp.getName());
                    // Duplicates are judged by the list's contains on the new record; a duplicate
                    // is not saved and a toast names it instead.
                    if (!mItemCollectList.contains(imtCollect)) {
                        itemDao.save(imtCollect);
                        mItemCollectList.add(imtCollect);
                    } else {
                        ToastUtil.showShortDirect(mContext, tmpImp.getName() + mContext.getResources().getString(R.string.goods_exist_tips));
                    }
                }
                if (istofirstp) {
                    mPager.setCurrentItem((collectCurrentPage - 1));
                } else {
                    nofityPageDataChange(true, currentPage);
                }
                itemstackAddedList.clear();
                setGoodsBtnStatus();
                Toast.makeText(mContext,
                        R.string.collect_toast, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * 同步游戏中的背包数据
     */
    void syncGameBagList() {
        userBagList.clear();
        userBagList.addAll(launcherRuntime.getUserBag());
        userBagStatus.clear();
    }

    /**
     * 处理我的背包信息
     */
    void doChangeMyBag() {
        if (userBagList.size() == 0) {
            Toast.makeText(mContext,
                    R.string.float_main_view_text, Toast.LENGTH_SHORT).show();
            return;
        }
        if (userBagStatus.size() != 1) {
            Toast.makeText(mContext,
                    R.string.float_main_view_text_2, Toast.LENGTH_SHORT).show();
            return;
        }
        if (myBagChangeHandler != null) {
            myBagChangeHandler.showOrHideMyBagChange(true);//显示界面
            myBagChangeHandler.initData();//初始化数据
        }
    }

    /**
     * 删除我的背包里面选择的item,并强制刷新
     */
    void doDelBagItem() {
        if (userBagStatus.size() == 0) {
            Toast.makeText(mContext,
                    R.string.float_main_view_text, Toast.LENGTH_SHORT).show();
            return;
        }

        List tmpDataList = new ArrayList();
        boolean needRefresh = false;
        int i = 0;
        Log.d("mydebug", "before del:" + userBagList.size());
        // The bag is copied first so slots can be removed by position without disturbing the
        // positions still to be checked.
        tmpDataList.addAll(userBagList);
        Iterator bagIterator = tmpDataList.iterator();
        while (bagIterator.hasNext()) {
            bagIterator.next();
            if (userBagStatus.contains(i)) {
                bagIterator.remove();
            }
            i++;
            // Set on every pass, so any non-empty bag triggers the write back even if nothing
            // matched.
            needRefresh = true;
        }
        userBagList.clear();
        userBagList.addAll(tmpDataList);
        mBagDelList.clear();
        userBagStatus.clear();
        Log.d("mydebug", "after del:" + userBagList.size());
        //强制刷新
        if (needRefresh) {
            launcherRuntime.refreshUserBag(userBagList);
            nofityPageDataChange(true, currentPage);
        } else {
            Toast.makeText(mContext,
                    R.string.float_main_view_text_3, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * 把选中的生物或物品添加到游戏中
     */
    final void doAddClick() {
        if (currentLayout == -1)
            return;
        if (currentLayout == BIO_LAYOUT) {
            if (entityAddedList == null || entityAddedList.size() == 0) {
                if (launcherRuntime.getGameMode() != 1) {
                    Toast.makeText(mContext, R.string.float_main_view_text_4, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            Toast.makeText(mContext, R.string.add_goods_data, Toast.LENGTH_SHORT).show();
            Iterator<Map.Entry<Integer, AnimalDataItem>> mit = entityAddedList.entrySet().iterator();
            while (mit.hasNext()) {
                Map.Entry<Integer, AnimalDataItem> entry = mit.next();
                AnimalDataItem tmpObj = entry.getValue();
                launcherRuntime.addItemInventory(1, tmpObj.getAnimalType().getId(),
                        bio_seek_num, 0);
            }
            entityAddedList.clear();
            nofityPageDataChange(true, currentPage);
            Toast.makeText(mContext, R.string.add_goods_toast, Toast.LENGTH_SHORT).show();
        } else if (currentLayout == ITEMS_LAYOUT) {
            // In game mode 1 nothing is added: all item selections are cleared with a toast.
            if (launcherRuntime.getGameMode() == 1) {
                Toast.makeText(mContext, R.string.add_goods_click_toast, Toast.LENGTH_SHORT).show();
                itemstackAddedList.clear();
                entityCollectList.clear();
                pluginChoiceMap.clear();
                nofityPageDataChange(true, currentPage);//清空所有选择
                return;
            }
            if (currentPage == collectCurrentPage) {
                if (mItemCollectList == null || mItemCollectList.size() == 0)
                    return;
                if (entityCollectList == null || entityCollectList.size() == 0) {
                    Toast.makeText(mContext, R.string.add_goods_toast2, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (launcherRuntime.getGameMode() != 1) {
                    Toast.makeText(mContext, R.string.add_goods_data, Toast.LENGTH_SHORT).show();
                }
                Iterator<Map.Entry<Integer, ItemCollect>> mit = entityCollectList.entrySet().iterator();
                while (mit.hasNext()) {
                    Map.Entry<Integer, ItemCollect> entry = mit.next();
                    ItemCollect tmpObj = entry.getValue();
                    // Records without ext1 are plain items added with their stored damage; records
                    // with ext1 are enchanted items.
                    if (StringUtil.isBlank(tmpObj.getExt1())) {
                        launcherRuntime.addItemInventory(0, tmpObj.getItemId(),
                                seek_num, tmpObj.getDamage());
                    } else {
                        LauncherMcVersion mcv = McInstallInfoUtil.mcv;
                        // Game version 0.12 beta 6 to 8 rejects enchanted records; the method
                        // returns here before the selections are cleared.
                        if (mcv.getMajor() == 0 && mcv.getMinor() == 12 &&
                                mcv.getBeta() >= 6 && mcv.getBeta() <= 8) {
                            ToastUtil.showShortDirect(mContext, mContext.getResources().getString(R.string.collect_enchantment_version_tips));
                            return;
                        }
                        String enchantStr = tmpObj.getExt1();
                        // ext1 is a comma-separated list of integers; "3, 7" becomes {3, 7} after
                        // trimming. A non-numeric part makes parseInt throw.
                        String[] splitEnchants = enchantStr.split(",");
                        int[] enchants = new int[splitEnchants.length];
                        for (int i = 0; i < splitEnchants.length; i++) {
                            enchants[i] = Integer.parseInt(splitEnchants[i].trim());
                        }
                        launcherRuntime.addEnchantItemInventory(tmpObj.getItemId(), 0, enchants,
                                seek_num);
                    }
                }

            } else if (currentPage == pluginCurrentPage) {
                if (pluginChoiceMap == null || pluginChoiceMap.size() == 0) {
                    Toast.makeText(mContext, R.string.add_goods_toast2, Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(mContext, R.string.add_goods_data, Toast.LENGTH_SHORT).show();
                Iterator<Map.Entry<Integer, PluginItem>> mit = pluginChoiceMap.entrySet().iterator();
                while (mit.hasNext()) {
                    Map.Entry<Integer, PluginItem> entry = mit.next();
                    PluginItem tmpObj = entry.getValue();
                    launcherRuntime.addItemInventory(0, tmpObj.id,
                            seek_num, 0);
                }
            } else {
                if (itemstackAddedList == null || itemstackAddedList.size() == 0) {
                    if (launcherRuntime.getGameMode() != 1) {
                        Toast.makeText(mContext, R.string.add_goods_toast2, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (launcherRuntime.getGameMode() != 1) {
                    Toast.makeText(mContext, R.string.add_goods_data, Toast.LENGTH_SHORT).show();
                }
                Iterator<Map.Entry<Integer, Material>> mit = itemstackAddedList.entrySet().iterator();
                while (mit.hasNext()) {
                    Map.Entry<Integer, Material> entry = mit.next();
                    Material tmpObj = entry.getValue();
                    Log.d("mydebug", "add_listerner add:" + tmpObj.getId() + "  seek_num:" + seek_num);
                    launcherRuntime.addItemInventory(0, tmpObj.getId(),
                            seek_num, tmpObj.getDamage());
                }
            }
            // Plugin, collect and material selections are cleared whichever page was used.
            pluginChoiceMap.clear();
            entityCollectList.clear();
            itemstackAddedList.clear();
            nofityPageDataChange(true, currentPage);//清空所有选择
            if (launcherRuntime.getGameMode() != 1) {
                Toast.makeText(mContext, R.string.add_goods_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 删除生物
     */
    final void doDelCreature() {
        if (currentLayout == -1)
            return;
        if (currentLayout == BIO_LAYOUT) {
            if (entityAddedList == null || entityAddedList.size() == 0) {
                Toast.makeText(mContext, R.string.add_goods_toast3, Toast.LENGTH_SHORT).show();
                return;
            }
            Iterator<AnimalDataItem> mit = entityAddedList.values().iterator();
            while (mit.hasNext()) {
                AnimalDataItem tmpOBJs = mit.next();
                launcherRuntime.removeEntityTypeItems(tmpOBJs.getAnimalType().getId());
            }
            entityAddedList.clear();
            nofityPageDataChange(true, currentPage);
            Toast.makeText(mContext, R.string.del_creature_toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds all panels first; recordAuto only posts a delayed task that uses mScreenShortView,
     * which must already exist.
     */
    public void init() {
        handleLeftView();
        recordAuto();
    }

    /**
     * 刷新界面物品页面数据
     */
    public void nofityPageDataChange(boolean isSingel, int nowPage) {
        if (currentLayout == 2) {
            mGridViewAdapter.notifyDataSetChanged();
        } else {
            if (isSingel) {
                Log.d("mydebug", "singelPage:" + nowPage);
                if (nowPage < 1 || nowPage > goodsPageSize) {
                    return;
                }
                mGridViewAdapterList.get((nowPage - 1)).notifyDataSetChanged();
            } else {
                Log.d("mydebug", "allPage:" + nowPage);
                for (int i = 1; i <= goodsPageSize; i++) {
                    mGridViewAdapterList.get((i - 1)).notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Removes the window only if it is showing; the flag is left as it is.
     */
    public void recycle() {
        if (mIsFrameShow) {
            mWindowManager.removeView(mFrameView);
            mRightButton.recycle();
        }
    }

    /**
     * Resets selections and search, refreshes the teleport spawn point, then adds the window once;
     * mIsFrameShow stops a second addView of the same root.
     */
    public void show() {
        resetSettings();
        mGoLocationView.setBirthLocation();
        if (!mIsFrameShow) {
            mWindowManager.addView(mFrameView, mFrameParams);
            mIsFrameShow = true;
        }
        if (currentLayout == ITEMS_LAYOUT || currentLayout == BIO_LAYOUT) {
            // Redraws every goods page, or the creature grid in that layout, so selections cleared
            // by resetSettings disappear.
            nofityPageDataChange(false, 2);//刷新所有物品页
        }
        if (McInstallInfoUtil.isV4() && mFriendLayout.getVisibility() == View.VISIBLE) {
            mFriendView.reflashRemoveStatus();
        }
        if (mPlayerNormalLayout.getVisibility() == View.VISIBLE) {
            if (mPlayerNomalView != null) {
                mPlayerNomalView.reflashNoclip();
            }
        }
    }

    /**
     * Only removes the view when it was added, so repeat calls do nothing.
     */
    public void hide() {
        if (mIsFrameShow) {
            mWindowManager.removeView(mFrameView);
            mIsFrameShow = false;
        }
    }

    /**
     * Hides the window and reports the root view to the main click listener, as the touch and back
     * paths do.
     */
    @Override
    public void hideFloatView() {
        super.hideFloatView();
        hide();
        mMainClickListener.onClick(mFrameView);
    }

    @Override
    public void onRefresh() {
        mPlayerNomalView.changeGameMode();
    }

    @Override
    public void onCloseGame() {
        // Closing the game clears the shared live post id.
        Constant.GAME_LIVE_POSTID = 0L;
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only request code 1000 starts screen recording with the returned result.
        if (requestCode == 1000) {
            Log.d(TAG, "onActivityResult, mScreenRecordView.startRecording");
            mScreenShortView.startRecording(resultCode, data);
        }
    }

    @Override
    public void onStop() {
        mScreenShortView.stopRecording();
    }

    @Override
    public void onLoadNetMap() {

    }

    @Override
    public void onLoadMap(String mapName) {
        try {
            mRightButton.hide();
            launcherRuntime.enableMiniMap(false);
            //默认取消隐身，远程操作
            launcherRuntime.enablePlayerInvincible(false);
            launcherRuntime.enableSprintRunInternal(false);
            launcherRuntime.enableSprintRunDoubleClick(false);
            launcherRuntime.enableDeathNoDrop(true);
            launcherRuntime.enableShowBlood(true);
            launcherRuntime.enablePotionAttack(true);
            if (mGoLocationView != null) {
                mGoLocationView.setIsLeaveMap(false);
                mGoLocationView.initGoData();
            }
            if (mGameNomalView != null)
                mGameNomalView.resetNormalSettings();
            if (mPlayerNomalView != null) {
                mPlayerNomalView.reset();
            }
            if (mSaveMapView != null)
                mSaveMapView.initData();
            // The bag copy is emptied so the next bag visit reloads it from the new map.
            userBagList.clear();
        } catch (Exception e) {
            PushManager.getInstance().writeLog("加载地图异常:" + e.getMessage(), fileName);
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides left menu entries and their divider lines by game version; branches are
     * tested in order, so the first matching version wins.
     */
    private void handleLeftMenuByVersion() {
        if (McInstallInfoUtil.isV3()) {
            RadioButton btn = (RadioButton) mRadioGroupLeft.findViewById(R.id.tab_id_my_enchant);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
                mRadioGroupLeft.findViewById(R.id.tab_id_my_enchant_divline)
                        .setVisibility(View.VISIBLE);
            }
        } else if (McInstallInfoUtil.isV1()) {
            RadioButton btn = (RadioButton) mRadioGroupLeft.findViewById(R.id.tab_fourth_portion);
            if (btn != null) {
                btn.setVisibility(View.GONE);
                mRadioGroupLeft.findViewById(R.id.tab_fourth_portion_divline)
                        .setVisibility(View.GONE);
            }
        } else if (McInstallInfoUtil.isV4()) {
            RadioButton btn = (RadioButton) mRadioGroupLeft.findViewById(R.id.tab_id_my_enchant);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
                mRadioGroupLeft.findViewById(R.id.tab_id_my_enchant_divline)
                        .setVisibility(View.VISIBLE);
            }
            mRadioGroupLeft.findViewById(R.id.liability_setting_view).setVisibility(View.VISIBLE);
            mRadioGroupLeft.findViewById(R.id.liability_setting_view_divline).setVisibility(View.VISIBLE);
            mRadioGroupLeft.findViewById(R.id.tab_id_save_map).setVisibility(View.VISIBLE);
            mRadioGroupLeft.findViewById(R.id.tab_id_save_map_divline).setVisibility(View.VISIBLE);
        } else if (McInstallInfoUtil.isNewerThan14()) {
            RadioButton btn = (RadioButton) mRadioGroupLeft.findViewById(R.id.tab_id_my_enchant);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
                mRadioGroupLeft.findViewById(R.id.tab_id_my_enchant_divline)
                        .setVisibility(View.VISIBLE);
            }
            btn = (RadioButton) mRadioGroupLeft.findViewById(R.id.tab_fourth_building);
            if (btn != null) {
                btn.setVisibility(View.VISIBLE);
                mRadioGroupLeft.findViewById(R.id.tab_fourth_building_divline)
                        .setVisibility(View.VISIBLE);
            }
            mRadioGroupLeft.findViewById(R.id.liability_setting_view).setVisibility(View.VISIBLE);
            mRadioGroupLeft.findViewById(R.id.liability_setting_view_divline).setVisibility(View.VISIBLE);
            mRadioGroupLeft.findViewById(R.id.tab_id_save_map).setVisibility(View.VISIBLE);
            mRadioGroupLeft.findViewById(R.id.tab_id_save_map_divline).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStartGame() {

    }

    @Override
    public void onScreenShotSucceed(Bitmap bitmap, String text) {
        if (bitmap != null && text != null && text.equals("duowan_mctools")) {
            mScreenShortView.showScreenshot(bitmap);
        } else if (text != null && text.indexOf("autoImg.jpg") > -1 && mSaveMapView != null) {
            mSaveMapView.reflashAutoData();
        } else if (text != null && text.indexOf("mapbackup") > -1 && mSaveMapView != null) {
            mSaveMapView.onScreenShort(bitmap, text);
        } else {
            mGoLocationView.onScreenShort(bitmap, text);
        }
    }

    /**
     * When this file exists in external storage, the record button is shown three seconds after
     * init.
     */
    public void recordAuto() {
        File backupFile = new File(Environment.getExternalStorageDirectory(), "mctools/mcrroctenxx.txt");
        if (backupFile.exists()) {
            recordAutoHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mScreenShortView.showRecordButton(true);
                }
            }, 3000);
        }
    }

    /**
     * 打开合成菜单
     *
     * @param startX
     * @param startY
     */
    @Override
    public void showBagItemCoposeTable(short startX, short startY, Integer needWitdth, Integer needTableHeight) {
        super.showBagItemCoposeTable(startX, startY, needWitdth, needTableHeight);
        if (!mBagItemComposedTableView.isTableOnShow()) {
            mBagItemComposedTableView.showTable(startX, startY, needWitdth, needTableHeight);
        }
    }

    /**
     * 移除掉合成表格
     */
    @Override
    public void removeBagItemComposedTable() {
        super.removeBagItemComposedTable();
        if (mBagItemComposedTableView != null && mBagItemComposedTableView.isTableOnShow()) {
            mBagItemComposedTableView.hideTable();
        }
    }

    @Override
    public void itemGridViewClick(int gridId, View v, int position) {
        super.itemGridViewClick(gridId, v, position);
        try {
            gridViewItemClick(gridId, v, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetConnect() {

    }

    @Override
    public void onFreeMap(String mapName) {
        this.mRightButton.hide();
        this.mEnchantView.setTbLevel();
        launcherRuntime.enableCanFly(false);
        resetItemsAdded();
        if (mGoLocationView != null) {
            mGoLocationView.setIsLeaveMap(true);
            mGoLocationView.recycleGoBitmap();
        }

        if (mPotionView != null)
            mPotionView.leaveMapClearPotion();
        if (mScreenShortView != null)
            mScreenShortView.resetToggles();
        if (mSaveMapView != null)
            mSaveMapView.freeMap();
        if (mGameNomalView != null)
            mGameNomalView.freeMap();
        if (mPlayerNomalView != null)
            mPlayerNomalView.freeMap();
        if (mBuildingView != null)
            mBuildingView.onFreeMap();
    }
}
