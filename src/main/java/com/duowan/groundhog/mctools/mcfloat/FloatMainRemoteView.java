/*
 * Builds and drives an in-game overlay panel that is added straight to the WindowManager, with a
 * side radio group that switches among the player, goods, enchant, screenshot and friend panels.
 * The goods panel is a ViewPager of grid pages: plugin items when the version is not V1, the
 * user's bag, saved collections, then one page per material type. Taps on grid cells toggle
 * entries in selection maps. The add, collect, remove and delete buttons turn those selections
 * into LauncherRuntime calls or ItemCollectDao writes, then clear them and refresh the grid
 * adapters. initialize must run before show2, because show2 and every button handler use the views
 * and adapters that findViews builds. Page bookkeeping lives in the static currentPage and
 * currentLayout and in the instance fields collectPage, bagPage and pluginPageOffset, all 1-based
 * page numbers set in setupPages.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.item.AnimalDataItem;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.log.DownloadLogger;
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
import com.selbezo.util.Analytics;
import com.selbezo.util.ClickCallback;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Floating panel shown over the game, with the player, goods, enchant, screen and friend tabs.
 */
public class FloatMainRemoteView extends FloatViewContext implements GameNomalView.OnGameModeListner, LauncherEventListener {

    /**
     * Which grid panel the add and remove buttons act on: -1 until the goods tab is first chosen,
     * then 1; the handlers also branch on 2 for the entity grid. Being static, the value is shared
     * by all instances and outlives one panel.
     */
    private static int currentLayout = -1;

    /**
     * 1-based page number of the plugin tab; that page only holds a plugin grid when setupPages
     * adds it first, which happens when the version is not V1.
     */
    public static int pluginPage = 1; //插件的TAB位置

    public static boolean autoRefresh = false;
    /**
     * 1-based number of the goods page being shown, kept equal to the strip's 0-based page plus
     * one; -1 until setupPages sets it to 1. Static, so the constructor resets it for each new
     * panel.
     */
    public static int currentPage = -1; //记录当前页面

    /**
     * Number of grid pages refreshPage may touch: the material type count plus pluginPageOffset.
     * It stays 0 when Material.materialTypeMaps is null, and refreshPage then has nothing to
     * refresh.
     */
    private int pageCount;

    private ItemCollectDao collectDb;

    private ScreenShortView screenRecordView;

    private EnchantView enchantView;

    private PlayerNomalView playerView;

    /**
     * Drives the bag editing UI inside the goods layout; it gets refreshHandler so it can ask for
     * a bag page redraw.
     */
    private MyBagChangeHandler goodsView;

    private FriendView friendView;

    private BagItemComposedTableView composedTableView;//合成界面

    private List<Material> searchResultList;

    private List<Material> materialList;//物品列表

    private Material selectedMaterial;

    private AnimalDataItem selectedAnimal;

    /**
     * Page type passed to the last onItemSelected call.
     */
    private int selectedType;

    private RadioGroup rightRadioGroup;

    private RelativeLayout playerLayout;

    private ImageButton searchSwitchButton;
    private String searchKeyword;

    private Button deleteButton;
    private Button selectAllButton;

    private LinearLayout myBagLayout;

    private LinearLayout itemLayout;

    private RelativeLayout goodsLayout;

    private RelativeLayout screenLayout;

    private RelativeLayout enchantLayout;

    private LinearLayout friendLayout;

    private com.selbezo.app.widget.PagerSlidingTabStrip tabStrip;

    private ViewPager viewPager;

    private DisplayMetrics displayMetrics;

    private List<View> pageViews;

    private List<FloatGridAdapter> pageAdapters;

    private FloatGridAdapter animalAdapter;

    private RelativeLayout goodsAddLayout;
    private LinearLayout goodsSearchLayout;

    private SeekBar seekBar;
    private TextView countText;
    /**
     * Stack size used for every goods add, produced by progressToCount, so it is always between 1
     * and 64.
     */
    private int addCount;

    private Button addButton;
    private Button collectButton;

    private TextView collectTipText;

    private TextView pluginTipText;

    private TextView bioCountText;
    /**
     * Count passed to addItemInventory for each selected entity, taken from the bio seek bar
     * through progressToCount.
     */
    private int bioCount;

    private TextView searchCancelButton;
    private EditText searchEdit;
    private LinearLayout itemSearchLayout;
    private LinearLayout goodsBottomLayout;

    private Context context = null;
    private WindowManager windowManager = null;
    private View floatView = null;
    private WindowManager.LayoutParams layoutParams = null;
    private View.OnClickListener closeListener = null;
    /**
     * True while floatView is added to the window manager; it prevents a second addView or a
     * removeView on a detached view, both of which throw in Android.
     */
    private boolean attached = false;
    /**
     * True only after a search found matches; closeSearch refreshes pages and drops selections
     * only in that case. openSearch sets it back to false.
     */
    private boolean searching = false;

    /**
     * Count of fixed pages placed before the first material type page: 2 for bag and collect, or 3
     * with the plugin page. getPageTitle subtracts it to turn a pager position into a type key.
     */
    private int pluginPageOffset = 2;

    private FloatRightButton floatHelper = null;

    /**
     * collectPage and bagPage are 1-based page numbers: 3 and 2 with the plugin page. setupPages
     * lowers them to 2 and 1 when there is no plugin page. The ViewPager index of each page is one
     * less.
     */
    public int collectPage = 3;
    public int bagPage = 2;

    /**
     * Log file name that DownloadLogger receives when onLoadMap fails.
     */
    private String startGameFileName = "startGame.txt";

    private LauncherRuntime launcherRuntime = null;

    private Class<R.drawable> drawableClass = R.drawable.class;

    /**
     * Entity grid data, indexed by grid position in both selection handlers; findViews replaces
     * this empty list with the loaded items.
     */
    private List<AnimalDataItem> animalItems = new ArrayList<>();

    /**
     * Only inflates the root layout and prepares window parameters and selection containers. Child
     * views are looked up later in initialize, so the panel cannot be shown before that call.
     * closeLsn is called with floatView whenever the panel closes itself.
     */
    public FloatMainRemoteView(Context context, View.OnClickListener closeLsn) {
        this.context = context;
        closeListener = closeLsn;

        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        floatView = LayoutInflater.from(this.context).inflate(R.layout.mcfloat_main, null);
        floatView.setTag(124);

        floatView.setOnKeyListener(keyListener);
        floatView.setOnTouchListener(touchListener);
        // Focusable in touch mode so the root view can hold focus and receive the Back key through
        // keyListener.
        floatView.setFocusableInTouchMode(true);

        // Centered with an RGBA_8888 surface; width, height and window type keep the LayoutParams
        // defaults.
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_FULLSCREEN;

        // These selection maps and lists are fields of FloatViewContext. They are created here,
        // before findViews builds the adapters and handlers that read them.
        entityAddedList = new HashMap<>();
        itemstackAddedList = new HashMap<>();
        mItemStackSearchList = new ArrayList<>();
        mBagDelList = new ArrayList<>();
        entityCollectList = new HashMap<>();
        // currentPage is static, so any value left by an earlier panel is cleared until setupPages
        // sets it.
        currentPage = -1;

        floatHelper = new FloatRightButton(this.context);

        launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
    }

    /**
     * Registered only on floatView, so the equals check always holds. Android passes a touch here
     * only when no child consumed it, so touching the root's own area closes the panel. Returning
     * true for ACTION_DOWN keeps the rest of that gesture coming to this view; other actions
     * return false.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.equals(floatView)) {
                Log.d("mydebug", "view.getId():" + v.getId());
                if (v.getId() != R.id.mybag_bottom_layout) {
                    hide();
                    closeListener.onClick(floatView);
                }
            }

            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
    };

    /**
     * Back hides the panel and notifies closeListener after a 200 ms delay posted on floatView's
     * queue, and the key is reported as handled. Any other key returns false and goes on to
     * default handling.
     */
    View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;
            
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                floatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hide();
                        closeListener.onClick(floatView);
                    }
                }, 200);

                result = true;
            }

            return result;
        }
    };

    /**
     * Initialize.
     */
    public void initialize() {
        // Builds every child view, adapter and panel helper. It must run once before show2, which
        // reads friendLayout, friendView and the page adapters.
        findViews();
    }

    /**
     * Clears entity, goods and search state and attaches floatView if it is detached. When a grid
     * panel was last active it refreshes every page; isSingle is false, so the 2 only shows in the
     * log. On V4 to V6 the friend list also refreshes, but only while its panel is the visible
     * one.
     */
    public void show2() {
        // reset the status
        resetSelections();

        // attach to window if it's detached.
        if (!attached) {
            windowManager.addView(floatView, layoutParams);
            attached = true;
        }

        if (currentLayout == 1 || currentLayout == 2) {
            refreshPage(false, 2);
        }

        if ((McInstallInfoUtil.isV4() || McInstallInfoUtil.isV5() || McInstallInfoUtil.isV6())) {
            if(friendLayout.getVisibility() == View.VISIBLE){
                friendView.reflashRemoveStatus();
            }
        }
    }

    /**
     * Detaches floatView and leaves selections and panels as they are, so show2 can add the same
     * view again later.
     */
    public void hide() {
        if (attached) {
            windowManager.removeView(floatView);
            attached = false;
        }
    }

    /**
     * Destroy current remote view.
     */
    public void destroy() {
        // Removes the view and recycles floatHelper only while attached; after hide it does
        // neither.
        if (attached) {
            windowManager.removeView(floatView);

            floatHelper.recycle();
        }
    }

    /**
     * Greys the add and collect buttons and shows the page's tip when the collect page has no
     * saved items or the plugin page has no plugins. Otherwise both buttons turn green and both
     * tips hide. The try/catch means a failure here, such as a call before setupPages has found
     * the buttons, only prints a stack trace.
     */
    private void updateButtonStates() {
        try {
            if (currentPage == collectPage && (mItemCollectList == null || mItemCollectList.size() == 0)) {
                if (collectTipText != null) {
                    collectTipText.setVisibility(View.VISIBLE);
                    collectTipText.setText(context.getString(R.string.items_collect_tip));
                }

                addButton.setBackgroundColor(context.getResources().getColor(R.color.float_btn_grey));
                collectButton.setBackgroundColor(context.getResources().getColor(R.color.float_btn_grey));
                addButton.setTextColor(context.getResources().getColor(R.color.white));
                collectButton.setTextColor(context.getResources().getColor(R.color.white));

            } else if (currentPage == pluginPage && (pluginItemList == null || pluginItemList.size() == 0)) {
                if (pluginTipText != null) {
                    pluginTipText.setVisibility(View.VISIBLE);
                    pluginTipText.setText(context.getString(R.string.items_plugin_tip));
                }

                addButton.setBackgroundColor(context.getResources().getColor(R.color.float_btn_grey));
                collectButton.setBackgroundColor(context.getResources().getColor(R.color.float_btn_grey));
                addButton.setTextColor(context.getResources().getColor(R.color.white));
                collectButton.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                if (pluginTipText != null) {
                    pluginTipText.setVisibility(View.GONE);
                }
                if (collectTipText != null) {
                    collectTipText.setVisibility(View.GONE);
                }

                addButton.setBackgroundColor(context.getResources().getColor(R.color.float_btn_green));
                collectButton.setBackgroundColor(context.getResources().getColor(R.color.float_btn_green));
                addButton.setTextColor(context.getResources().getColor(R.color.float_btn_txt));
                collectButton.setTextColor(context.getResources().getColor(R.color.float_btn_txt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the collect page this button is labelled remove: it deletes the checked rows
     * (entityCollectList keys are ItemCollect ids) and reloads the list. On any other page it
     * turns each checked Material into an ItemCollect and saves it, unless List.contains reports
     * it is already present. That check depends on ItemCollect.equals.
     */
    private void collectSelected() {
        if (currentPage == collectPage) {
            Set<Integer> ids = entityCollectList.keySet();
            if (ids.size() > 0) {
                collectDb.deleteByIds(ids);
            }

            if (mItemCollectList != null) {
                mItemCollectList.clear();
                mItemCollectList = null;
            }
            // The list is rebuilt from storage so that it holds exactly the rows left after the
            // delete, in the order the grid indexes them.
            mItemCollectList = collectDb.findAll();
            refreshPage(true, currentPage);
            updateButtonStates();
            // Cleared after the refresh, because its ids now name rows that have been deleted.
            entityCollectList.clear();
        } else {
            if (itemstackAddedList.size() > 0) {
                // Remembers that nothing was saved before, so the pager jumps to the collect tab
                // instead of only refreshing the current page.
                boolean isEmptyList = false;
                if (mItemCollectList == null || mItemCollectList.size() == 0) {
                    mItemCollectList = new ArrayList<>();
                    isEmptyList = true;
                }

                for (Map.Entry<Integer, Material> entry : itemstackAddedList.entrySet()) {
                    Material tmp = entry.getValue();

                    ItemCollect c = new ItemCollect();
                    // Each new row is stamped with the current time; id, damage and name come from
                    // the selected Material.
                    c.setCreateTime(System.currentTimeMillis());
                    c.setItemId(tmp.getId());
                    c.setDamage(tmp.getDamage());
                    c.setName(tmp.getName());

                    if (!mItemCollectList.contains(c)) {
                        collectDb.save(c);
                        mItemCollectList.add(c);
                    } else {
                        ToastUtil.showWarning(context, tmp.getName() + context.getResources().getString(R.string.has_collected));
                    }
                }

                if (isEmptyList) {
                    // ViewPager positions are 0-based, so collect page 3 is position 2.
                    viewPager.setCurrentItem(collectPage - 1);
                } else {
                    refreshPage(true, currentPage);
                }

                itemstackAddedList.clear();
                updateButtonStates();

                Toast.makeText(context, R.string.collection_finish, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches on currentLayout, then on currentPage, to pick the selection source. It sends one
     * LauncherRuntime add call per selected entry, then clears the selections and refreshes. In
     * game mode 1 nothing is added: a toast explains, the selections are cleared, and the later
     * branches either are skipped or find an empty map.
     */
    private void addSelectedToInventory() {
        if (currentLayout != -1) {
            if (currentLayout == 2) {
                // In game mode 1 the map is emptied here, so the check below goes to the else
                // branch, whose toast is also suppressed in that mode.
                if(launcherRuntime.getGameMode() == 1)
                {
                    Toast.makeText(context, R.string.create_model_not_add_biology_tip, Toast.LENGTH_SHORT).show();
                    entityAddedList.clear();
                    refreshPage(true, currentPage);
                }
                if (entityAddedList != null && entityAddedList.size() != 0) {
                	 if(launcherRuntime.getGameMode() != 1)
                	 {
                     Toast.makeText(context, R.string.wait_adding, Toast.LENGTH_SHORT).show();
                	 }
                    Set<Map.Entry<Integer, AnimalDataItem>> keys = entityAddedList.entrySet();

                    for (Map.Entry<Integer, AnimalDataItem> entry : keys) {
                        AnimalDataItem currentItem = entry.getValue();
                        // Entity adds pass 1 as the first argument, while item adds in this class
                        // pass 0. The count is bioCount and the last argument is 0.
                        launcherRuntime.addItemInventory(1, currentItem.getAnimalType().getId(), bioCount, 0);
                    }

                    entityAddedList.clear();
                    refreshPage(true, currentPage);

                    if(launcherRuntime.getGameMode() != 1)
                    {
                    Toast.makeText(context, R.string.add_finish, Toast.LENGTH_SHORT).show();
                    }
                } else {
                	 if(launcherRuntime.getGameMode() != 1)
                   	 {
                        Toast.makeText(context, R.string.select_biology_to_add, Toast.LENGTH_SHORT).show();
                   	 }
                }
            } else if (currentLayout == 1) {

                if(launcherRuntime.getGameMode() == 1)
                {
                    Toast.makeText(context, R.string.mcfloat_cannt_add_goods, Toast.LENGTH_SHORT).show();
                    itemstackAddedList.clear();
                    entityCollectList.clear();
                    pluginChoiceMap.clear();
                    refreshPage(true, currentPage);
                }
                else {
                    // On the collect page, adding pulls from entityCollectList. It does nothing
                    // when the list is empty and only toasts when nothing is selected.
                    if (currentPage == collectPage) {
                        if (mItemCollectList == null || mItemCollectList.size() == 0) {
                            return;
                        } else if (entityCollectList == null || entityCollectList.size() == 0) {
                            Toast.makeText(context, R.string.select_good_add, Toast.LENGTH_SHORT).show();
                            return;
                        }

                       	 if(launcherRuntime.getGameMode() != 1)
                      	 {
                        Toast.makeText(context, R.string.wait_adding, Toast.LENGTH_SHORT).show();
                      	 }
                        Set<Map.Entry<Integer, ItemCollect>> keys = entityCollectList.entrySet();

                        for (Map.Entry<Integer, ItemCollect> entry : keys) {
                            ItemCollect currentItem = entry.getValue();

                            // A non-empty ext1 sends the entry to addEnchantItemInventory instead
                            // of the plain add. Its value is a comma-separated list of integers;
                            // "9, 12" becomes [9, 12] after trimming.
                            if (!StringUtil.isEmpty(currentItem.getExt1())) {
                                LauncherMcVersion version = McInstallInfoUtil.mcv;
                                // For version 0.12 beta 6 to 8 the whole add stops here with a
                                // warning. The return skips the clearing and refresh at the end,
                                // so every selection stays checked.
                                if (version.getMajor() == 0 && version.getMinor() == 12 && (version.getBeta() >= 6 && version.getBeta() <= 8)) {
                                    ToastUtil.showWarning(context, context.getResources().getString(R.string.mcfloat_enchant_update_mc_version));
                                    return;
                                }
                                
                                String[] enchantRmList = currentItem.getExt1().split(",");
                                int[] enchantTypes = new int[enchantRmList.length];
                                for (int i = 0; i < enchantRmList.length; i++) {
                                    // A non-numeric entry makes Integer.parseInt throw
                                    // NumberFormatException, and nothing in this method catches
                                    // it.
                                    enchantTypes[i] = Integer.parseInt(enchantRmList[i].trim());
                                }

                                launcherRuntime.addEnchantItemInventory(currentItem.getItemId(), 0, enchantTypes, addCount);
                            } else {
                                // Plain items keep their stored damage value, so each variant of
                                // an id is added as it was saved.
                                launcherRuntime.addItemInventory(0, currentItem.getItemId(), addCount, currentItem.getDamage());
                            }
                        }
                    } else if (currentPage == pluginPage) {
                        if (pluginChoiceMap == null || pluginChoiceMap.size() == 0) {
                            Toast.makeText(context, R.string.select_good_add, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Unlike the other branches, this toast is not gated on game mode; mode 1
                        // never reaches this branch.
                        Toast.makeText(context, R.string.wait_adding, Toast.LENGTH_SHORT).show();

                        Set<Map.Entry<Integer, PluginItem>> keys = pluginChoiceMap.entrySet();

                        for (Map.Entry<Integer, PluginItem> entry : keys) {
                            PluginItem currentItem = entry.getValue();
                            launcherRuntime.addItemInventory(0, currentItem.id, addCount, 0);
                        }
                    } else {
                        if (itemstackAddedList == null || itemstackAddedList.size() == 0) {
                        	 if(launcherRuntime.getGameMode() != 1)
                        	 {
                           Toast.makeText(context, R.string.select_good_add, Toast.LENGTH_SHORT).show();
                        	 }
                            return;
                        }
                        if(launcherRuntime.getGameMode() != 1)
                   	 {
                        Toast.makeText(context, R.string.wait_adding, Toast.LENGTH_SHORT).show();
                   	 }
                        Set<Map.Entry<Integer, Material>> keys = itemstackAddedList.entrySet();

                        for (Map.Entry<Integer, Material> entry : keys) {
                            Material currentItem = entry.getValue();
                            Log.d("mydebug", "add_listerner add:" + currentItem.getId() + "  seek_num:" + addCount);
                            launcherRuntime.addItemInventory(0, currentItem.getId(), addCount, currentItem.getDamage());
                        }
                    }

                    // All three selection maps are cleared whichever page supplied the entries, so
                    // the next press does not add the same entries again.
                    pluginChoiceMap.clear();
                    entityCollectList.clear();
                    itemstackAddedList.clear();

                    refreshPage(true, currentPage);
                    if(launcherRuntime.getGameMode() != 1)
                 	 {
                    Toast.makeText(context, R.string.add_finish, Toast.LENGTH_SHORT).show();
                 	 }
                }
            }
        }
    }

    /**
     * Entity-only counterpart of addSelectedToInventory: for each selected entity type it asks
     * LauncherRuntime to remove entities of that type, then clears and refreshes. It does nothing
     * unless currentLayout is 2. In game mode 1 the selection is dropped first, so only the
     * explanatory toast appears.
     */
    private void removeBiology() {
        if (currentLayout != -1) {
            if (currentLayout == 2) {
                if(launcherRuntime.getGameMode() == 1)
                {
                    Toast.makeText(context, R.string.create_model_not_remove_biology_tip, Toast.LENGTH_SHORT).show();
                    entityAddedList.clear();
                    refreshPage(true, currentPage);
                }

                if (entityAddedList != null && entityAddedList.size() != 0) {
                    Set<Map.Entry<Integer, AnimalDataItem>> keys = entityAddedList.entrySet();

                    for (Map.Entry<Integer, AnimalDataItem> entry : keys) {
                        AnimalDataItem currentItem = entry.getValue();

                        launcherRuntime.removeEntityTypeItems(currentItem.getAnimalType().getId());
                    }
                    entityAddedList.clear();
                    refreshPage(true, currentPage);
                } else {
                    if(launcherRuntime.getGameMode() != 1)
                 	 {
                    Toast.makeText(context, R.string.select_biology_to_add, Toast.LENGTH_SHORT).show();
                 	 }
                }
            }
        }
    }

    /**
     * Case-sensitive substring match (String.contains) over every material of every type key in
     * materialTypeMaps, collected into mItemStackSearchList in key order, then list order. It acts
     * only once currentPage is set and the goods layout is active; a null keyword or any other
     * layout does nothing. Materials with a null name are skipped.
     */
    void doSearch(String keyword) {
        if (keyword != null) {
            Log.d("mydebug", "doSearch:" + currentPage);
            Log.d("mydebug", "currentLayout:" + currentLayout);
            if (currentPage != -1) {
                inSearchStatus = false;
                mItemStackSearchList.clear();
                if (currentLayout == 1) {
                    if (Material.materialTypeMaps != null) {
                        Set<Integer> keySet = Material.materialTypeMaps.keySet();
                        for (Integer index : keySet) {

                            List<Material> typeList = Material.materialTypeDataMaps.get(index);
                            for (Material item : typeList) {
                                if (item.getName() != null) {
                                    if (item.getName().contains(keyword)) {
                                        mItemStackSearchList.add(item);
                                    }
                                }
                            }
                        }
                    }

                    Log.d("mydebug", "mItemStackSearchList.size():" + mItemStackSearchList.size());

                    // When nothing matches, the pager stays where it is, and inSearchStatus stays off
                    // so that the type pages keep reading their own lists.
                    if (mItemStackSearchList.size() > 0) {
                        searching = true;
                        inSearchStatus = true;
                        // ViewPager index collectPage is the page right after collect, the first
                        // material type page. currentPage is set to that page's 1-based number,
                        // collectPage + 1. While inSearchStatus stays on, the type pages read from
                        // mItemStackSearchList.
                        viewPager.setCurrentItem(collectPage);
                        currentPage = collectPage + 1;

                        refreshPage(true, currentPage);
                    } else {
                        refreshPage(false, currentPage);
                    }
                }
            }
        }
    }

    /**
     * Hands one checked bag slot to goodsView for editing. An empty bag, or zero or several
     * checked slots, only shows a toast. Both selection handlers also unhook this button unless
     * exactly one slot is checked.
     */
    void selectAllBagItems() {
        if (userBagList.size() == 0) {
            Toast.makeText(context, R.string.no_good, Toast.LENGTH_SHORT).show();
        } else {
            if (userBagStatus.size() != 1) {
                Toast.makeText(context, R.string.good_one, Toast.LENGTH_SHORT).show();
            } else {
                if (goodsView != null) {
                    goodsView.showOrHideMyBagChange(true);
                    goodsView.initData();
                }
            }
        }
    }

    /**
     * Removes the checked slots from userBagList by position and pushes the new list to
     * LauncherRuntime.refreshUserBag. The removal runs on a copy: a bag [a, b, c] with slots {0,
     * 2} checked becomes [b].
     */
    void deleteBagItems() {
        if (userBagStatus.size() == 0) {
            Toast.makeText(context, R.string.no_good, Toast.LENGTH_SHORT).show();
        } else {
            boolean isDeleted = false;
            List userBagItems1 = new ArrayList<>();

            Log.d("mydebug", "before del:" + userBagList.size());
            userBagItems1.addAll(userBagList);

            int deleteIndex = 0;
            // deleteIndex advances for every element, removed or not, so it keeps matching the
            // original positions held in userBagStatus.
            for (Iterator it = userBagItems1.iterator(); it.hasNext(); deleteIndex++) {
                it.next();
                if (userBagStatus.contains(Integer.valueOf(deleteIndex))) {
                    it.remove();
                }

                // Set on the first pass whether or not that element was removed, so the
                // select-to-delete toast appears only when userBagList was empty while some slot
                // was checked.
                isDeleted = true;
            }

            userBagList.clear();
            userBagList.addAll(userBagItems1);

            // The checked positions are reset because they no longer match the shortened list.
            mBagDelList.clear();
            userBagStatus.clear();

            Log.d("mydebug", "after del:" + userBagList.size());

            if (isDeleted) {
                launcherRuntime.refreshUserBag(userBagList);
                refreshPage(true, currentPage);
            } else {
                Toast.makeText(context, R.string.select_good_delete, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * One listener shared by every goods panel button, dispatched on view id. The goods and bio
     * add buttons go through the same method, which chooses entities or items from currentLayout.
     */
    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goods_add_btn:
                    addSelectedToInventory();
                    break;

                case R.id.goods_collect_btn:
                    collectSelected();
                    break;

                case R.id.bio_add_btn:
                    addSelectedToInventory();
                    break;

                case R.id.bio_del_btn:
                    removeBiology();
                    break;

                case R.id.search_switch_item:
                    openSearch();
                    break;

                case R.id.item_search_layout:
                    searchKeyword = searchEdit.getText().toString();

                    if (searchKeyword != null) {
                        doSearch(searchKeyword);
                    }
                    break;

                case R.id.search_cancel_btn:
                    // Switched off first so that the refresh in closeSearch reads the type lists
                    // again.
                    inSearchStatus = false;
                    closeSearch();
                    break;

                case R.id.del_bagitem_btn:
                    deleteBagItems();
                    break;

                case R.id.sel_bagall_btn:
                    selectAllBagItems();
                    break;

                default:
                    break;
            }

        }
    };

    /**
     * Swaps the add bar for the search bar and starts a fresh search: old results are dropped, and
     * searching stays false until doSearch finds a match.
     */
    void openSearch() {
        mItemStackSearchList.clear();
        searching = false;
        searchEdit.setText("");
        goodsAddLayout.setVisibility(View.GONE);
        goodsSearchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Swaps the bars back. Only when the last search had matches are goods and collect selections
     * dropped and every page refreshed.
     */
    void closeSearch() {
        goodsAddLayout.setVisibility(View.VISIBLE);
        goodsSearchLayout.setVisibility(View.GONE);

        if (searching) {
            clearSelections();
            refreshPage(false, currentPage);
        }
    }

    /**
     * Both seek bars map progress through progressToCount. The goods bar is pinned at 1 while the
     * collect page shows no saved items; SeekBar reports a change only when progress really
     * changes, so the setProgress call there triggers at most one more callback.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.seek_bar:
                    if (currentPage == collectPage && (mItemCollectList == null || mItemCollectList.size() == 0)) {
                        addCount = 1;
                        countText.setText(String.valueOf(addCount));
                        FloatMainRemoteView.this.seekBar.setProgress(addCount);
                    } else {
                        addCount = progressToCount(progress);
                        countText.setText(String.valueOf(addCount));
                    }
                    break;

                case R.id.bio_seek_bar:
                    bioCount = progressToCount(progress);
                    bioCountText.setText(String.valueOf(bioCount));
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    };

    /**
     * Any message, whatever its what value, refreshes only the bag page. It is handed to
     * MyBagChangeHandler in setupPages and, built with the no-argument Handler constructor, it
     * runs on the looper of the thread that created this object.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refreshPage(true, bagPage);
        }
    };

    /**
     * Given only to the plugin page's adapter. It shows a loading toast and asks DtPlugin to load,
     * with pluginLoadedHandler as the completion target.
     */
    ClickCallback loadListener = new ClickCallback() {
        @Override
        public void onCallback(Object... params) {
            ToastUtil.show(context.getApplicationContext(), R.string.toast_loading_js);
            launcherRuntime.getDtPlugin().loadPluginDrw(pluginLoadedHandler);
        }
    };

    /**
     * Sets the static hasFinishLoadPluginDrw flag before redrawing the plugin page, so the adapter
     * can read the flag during that redraw.
     */
    Handler pluginLoadedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            FloatViewContext.hasFinishLoadPluginDrw = true;

            refreshPage(true, pluginPage);
        }
    };

    /**
     * Shows one right panel at a time after hideRightPanels. Only the goods tab changes
     * currentLayout; the player, enchant, screenshot and friend tabs leave it as it was.
     */
    RadioGroup.OnCheckedChangeListener rightCheckListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_player:
                    hideRightPanels();
                    playerLayout.setVisibility(View.VISIBLE);

                    Analytics.onEvent(context, "mcfloat_player", null);
                    break;
                case R.id.rb_thing:
                    // Choosing goods drops earlier goods and collect selections. Unless the bag
                    // page is already current, it also reloads the bag from the game and moves the
                    // pager to index bagPage - 1.
                    currentLayout = 1;
                    hideRightPanels();
                    goodsLayout.setVisibility(View.VISIBLE);

                    clearSelections();

                    if (currentPage != bagPage) {
                        currentPage = bagPage;
                        reloadUserBag();
                        viewPager.setCurrentItem(bagPage - 1);
                    }

                    // isSingle is false, so every page refreshes and the position argument only
                    // appears in the log.
                    refreshPage(false, pluginPageOffset + 1);

                    Analytics.onEvent(context, "mcfloat_goods", null);
                    break;
                case R.id.rb_enchant:
                    hideRightPanels();
                    enchantLayout.setVisibility(View.VISIBLE);
                    Analytics.onEvent(context, "mcfloat_enchant", null);
                    break;
                case R.id.rb_screen:
                    hideRightPanels();
                    screenLayout.setVisibility(View.VISIBLE);
                    Analytics.onEvent(context, "mcfloat_screenshots", null);
                    break;
                case R.id.rb_friend:
                    hideRightPanels();
                    friendLayout.setVisibility(View.VISIBLE);

                    friendView.reflashRemoveStatus();
                    break;
            }
        }
    };

    /**
     * Replaces the bag contents with the list from LauncherRuntime and forgets checked slots,
     * whose positions may not fit the new list.
     */
    void reloadUserBag() {
        userBagList.clear();
        userBagList.addAll(launcherRuntime.getUserBag());
        userBagStatus.clear();
    }

    /**
     * Drops goods and collect selections only; entity, plugin and bag selections are left alone.
     */
    private void clearSelections() {
        itemstackAddedList.clear();
        entityCollectList.clear();
    }

    /**
     * Order matters. The five panel layouts are looked up before rightRadioGroup.check fires
     * rightCheckListener, whose rb_player branch hides them all. animalItems is loaded before
     * setupPages builds the grids, and the panel helpers are initialised only after the pages
     * exist.
     */
    private void findViews() {
        if (floatView != null) {
            playerLayout = (RelativeLayout) floatView.findViewById(R.id.right_player);
            goodsLayout = (RelativeLayout) floatView.findViewById(R.id.right_goods);
            screenLayout = (RelativeLayout) floatView.findViewById(R.id.right_screen);
            enchantLayout = (RelativeLayout) floatView.findViewById(R.id.right_enchant);
            friendLayout = (LinearLayout) floatView.findViewById(R.id.right_friend);

            rightRadioGroup = (RadioGroup) floatView.findViewById(R.id.radiogroup_right);
            rightRadioGroup.setOnCheckedChangeListener(rightCheckListener);
            rightRadioGroup.check(R.id.rb_player);

            enchantView = new EnchantView(context, enchantLayout, this, launcherRuntime);
            screenRecordView = new ScreenShortView(context, screenLayout, this);
            playerView = new PlayerNomalView(context, playerLayout, floatHelper);

            friendView = new FriendView(context, friendLayout, false, launcherRuntime);

            // Below API 21 the screenshot tab shows the game_screenshots_title string instead of
            // the text from its layout.
            if (Build.VERSION.SDK_INT < 21) {
                RadioButton rbView = (RadioButton) floatView.findViewById(R.id.rb_screen);
                rbView.setText(R.string.game_screenshots_title);
            }

            // Needs rightRadioGroup, found above, and may create composedTableView from floatView.
            setupRadioVisibility();

            animalItems = FloatGridAdapter.loadAnimalItems(context);

            setupPages();

            playerView.initNormalLayout();
            enchantView.initEnchant();
            screenRecordView.initViews();

            // Runs last and hides tabs and dividers that this panel never shows, whatever the
            // version.
            hideUnusedRadioButtons();
        }
    }

    private void hideUnusedRadioButtons() {
        floatView.findViewById(R.id.rb_normal).setVisibility(View.GONE);
        floatView.findViewById(R.id.rb_portion).setVisibility(View.GONE);
        floatView.findViewById(R.id.rb_go).setVisibility(View.GONE);
        floatView.findViewById(R.id.rb_biological).setVisibility(View.GONE);
        floatView.findViewById(R.id.normal_line).setVisibility(View.GONE);
        floatView.findViewById(R.id.portion_line).setVisibility(View.GONE);
        floatView.findViewById(R.id.go_line).setVisibility(View.GONE);
        floatView.findViewById(R.id.biological_line).setVisibility(View.GONE);
    }

    /**
     * The checks run in order, and a version that matches several takes the first. Every branch
     * shows the enchant tab; V4 and later branches also show the friend tab; V5, V6 and versions
     * newer than 16 also create composedTableView. A version that matches no branch keeps the
     * layout's defaults and leaves composedTableView null.
     */
    private void setupRadioVisibility()
    {
        if (McInstallInfoUtil.isV3()) {
            RadioButton enchantButton = (RadioButton) rightRadioGroup.findViewById(R.id.rb_enchant);
            if (enchantButton != null) {
                enchantButton.setVisibility(View.VISIBLE);
                rightRadioGroup.findViewById(R.id.enchant_line).setVisibility(View.VISIBLE);

            }
        } else if (McInstallInfoUtil.isV4()) {
            RadioButton enchantButton = (RadioButton) rightRadioGroup.findViewById(R.id.rb_enchant);
            if (enchantButton != null) {
                enchantButton.setVisibility(View.VISIBLE);
                rightRadioGroup.findViewById(R.id.enchant_line).setVisibility(View.VISIBLE);

            }

            rightRadioGroup.findViewById(R.id.rb_friend).setVisibility(View.VISIBLE);
            rightRadioGroup.findViewById(R.id.friend_line).setVisibility(View.VISIBLE);

        } else if (McInstallInfoUtil.isV5()) {
            RadioButton enchantButton = (RadioButton) rightRadioGroup.findViewById(R.id.rb_enchant);
            if (enchantButton != null) {
                enchantButton.setVisibility(View.VISIBLE);
                rightRadioGroup.findViewById(R.id.enchant_line).setVisibility(View.VISIBLE);
            }

            rightRadioGroup.findViewById(R.id.rb_friend).setVisibility(View.VISIBLE);
            rightRadioGroup.findViewById(R.id.friend_line).setVisibility(View.VISIBLE);

            composedTableView = new BagItemComposedTableView(context, floatView, launcherRuntime);
        } else if (McInstallInfoUtil.isV6()) {
            RadioButton enchantButton = (RadioButton) rightRadioGroup.findViewById(R.id.rb_enchant);
            if (enchantButton != null) {
                enchantButton.setVisibility(View.VISIBLE);
                rightRadioGroup.findViewById(R.id.enchant_line).setVisibility(View.VISIBLE);
            }

            rightRadioGroup.findViewById(R.id.rb_friend).setVisibility(View.VISIBLE);
            rightRadioGroup.findViewById(R.id.friend_line).setVisibility(View.VISIBLE);

            composedTableView = new BagItemComposedTableView(context, floatView, launcherRuntime);
        } else if (McInstallInfoUtil.isNewerThan16()) {
            RadioButton enchantButton = (RadioButton) rightRadioGroup.findViewById(R.id.rb_enchant);
            if (enchantButton != null) {
                enchantButton.setVisibility(View.VISIBLE);
                rightRadioGroup.findViewById(R.id.enchant_line).setVisibility(View.VISIBLE);
            }

            rightRadioGroup.findViewById(R.id.rb_friend).setVisibility(View.VISIBLE);
            rightRadioGroup.findViewById(R.id.friend_line).setVisibility(View.VISIBLE);

            composedTableView = new BagItemComposedTableView(context, floatView, launcherRuntime);
        }
    }

    /**
     * Called by show2 so every reopening starts with no entity or goods selection and no active
     * search; collect, plugin and bag selections are kept.
     */
    private void resetSelections() {
        entityAddedList.clear();
        itemstackAddedList.clear();
        mItemStackSearchList.clear();
        inSearchStatus = false;
    }

    /**
     * Builds the goods panel: the grid pages in a fixed order, the button and seek bar wiring,
     * search input handling and the tab strip. With the plugin page, the order is plugin, bag,
     * collect, then material types 1 to N, so their page numbers are 1, 2, 3 and 4 to N+3 and
     * pluginPageOffset is 3. On V1 the plugin page is skipped, giving bag 1, collect 2 and types
     * from 3.
     */
    private void setupPages() {
        // The DAO and the collect list are built only while mItemCollectList is null.
        if (mItemCollectList == null) {
            collectDb = new ItemCollectDao(context);
            mItemCollectList = collectDb.findAll();
        }

        // Must run before Material.materialTypeMaps is read just below.
        GameUtils.loadMaterialData(context); // 初始化materialMap

        boolean pluginVisible = !McInstallInfoUtil.isV1();
        DtPlugin dtPlugin = launcherRuntime.getDtPlugin();
        // pluginItemList keeps its earlier value when DtPlugin has no list yet.
        if (pluginVisible && dtPlugin.getPluginList() != null) {
            pluginItemList = dtPlugin.getPluginList();
        }

        Map<Integer, MaterialType> materialTypeMaps = Material.materialTypeMaps;

        pageViews = new ArrayList<View>();
        pageAdapters = new ArrayList<>();

        if (materialTypeMaps != null) {
            if (pluginVisible) {
                addPage(67890);
                pluginPageOffset = 3;
            } else {
                collectPage = 2;
                bagPage = 1;
            }
            addPage(100);
            addPage(12345);

            Set<Integer> keySet = materialTypeMaps.keySet();
            // Example: 8 material types with the plugin page give pageCount 8 + 3 = 11.
            pageCount = keySet.size() + pluginPageOffset;

            for (int i = 1; i <= keySet.size(); i++) {
                // Pages are added for keys 1 up to the number of keys, matching how getPageTitle
                // maps a position back to a key.
                addPage(new Integer(i));
            }
        }

        currentPage = 1;

        goodsView = new MyBagChangeHandler(goodsLayout, context, launcherRuntime, refreshHandler, this);
        goodsView.initUI();

        goodsAddLayout = (RelativeLayout) goodsLayout.findViewById(R.id.goods_add_layout);
        goodsSearchLayout = (LinearLayout) goodsLayout.findViewById(R.id.goods_search_layout);
        myBagLayout = (LinearLayout) goodsLayout.findViewById(R.id.mybagly);
        itemLayout = (LinearLayout) goodsLayout.findViewById(R.id.itemly);

        goodsBottomLayout = (LinearLayout) goodsLayout.findViewById(R.id.goods_bottom_layout);
        // Consumes every touch on the bottom bar, so none falls through to the root touchListener,
        // which would close the panel.
        goodsBottomLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // addCount starts at 1 and the seek bar at progress 1. The seek bar listener is attached
        // only later, so these two settings do not go through progressToCount.
        addCount = 1;
        collectButton = (Button) goodsLayout.findViewById(R.id.goods_collect_btn);
        collectButton.setOnClickListener(buttonClickListener);

        addButton = (Button) goodsLayout.findViewById(R.id.goods_add_btn);
        addButton.setOnClickListener(buttonClickListener);

        deleteButton = (Button) goodsLayout.findViewById(R.id.del_bagitem_btn);
        deleteButton.setOnClickListener(buttonClickListener);

        selectAllButton = (Button) goodsLayout.findViewById(R.id.sel_bagall_btn);
        selectAllButton.setOnClickListener(buttonClickListener);

        seekBar = (SeekBar) goodsLayout.findViewById(R.id.seek_bar);
        seekBar.setProgress(addCount);

        countText = (TextView) goodsLayout.findViewById(R.id.count);
        countText.setText(String.valueOf(addCount));

        searchCancelButton = (TextView) goodsLayout.findViewById(R.id.search_cancel_btn);
        searchCancelButton.setOnClickListener(buttonClickListener);

        searchSwitchButton = (ImageButton) goodsLayout.findViewById(R.id.search_switch_item);
        searchSwitchButton.setOnClickListener(buttonClickListener);

        searchEdit = (EditText)goodsLayout.findViewById(R.id.float_search_etxt);
        // Only the IME search action runs a search, but every editor action moves focus back to
        // floatView, whose keyListener handles Back. Returning false leaves the default IME
        // handling in place.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:

                        searchKeyword = searchEdit.getText().toString();
                        if (searchKeyword != null) {
                            doSearch(searchKeyword);
                        }
                        break;
                }

                floatView.requestFocus();
                return false;
            }
        });

        // Back inside the field only moves focus to floatView and returns false, so the key itself
        // is not consumed here.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
                    floatView.requestFocus();
                }

                return false;
            }
        });

        itemSearchLayout = (LinearLayout) goodsLayout.findViewById(R.id.item_search_layout);
        itemSearchLayout.setOnClickListener(buttonClickListener);

        seekBar.setOnSeekBarChangeListener(seekBarListener);

        displayMetrics = context.getResources().getDisplayMetrics();

        viewPager = (ViewPager) goodsLayout.findViewById(R.id.pager);
        tabStrip = (com.selbezo.app.widget.PagerSlidingTabStrip) goodsLayout.findViewById(R.id.tabs);

        // The strip reports a 0-based page, and currentPage becomes page + 1. The collect page
        // relabels the collect button as remove. The bag page swaps in the bag layout and reloads
        // the bag, except in game mode 1, where the bag list is just emptied. Any other page
        // relabels the button as collect.
        tabStrip.setOnTabPageChangeListener(new com.selbezo.app.widget.PagerSlidingTabStrip.OnTabPageChangeListener() {
            @Override
            public boolean onTabPageChange(int page) {
                currentPage = page + 1;
                if (currentPage == collectPage) {
                    itemLayout.setVisibility(View.VISIBLE);
                    myBagLayout.setVisibility(View.GONE);

                    collectButton.setText(context.getResources().getString(R.string.remove));
                    refreshPage(true, collectPage);
                } else if (currentPage == bagPage) {
                    if(launcherRuntime.getGameMode() == 1)
                    {
                        userBagList.clear();
                    }else{
                        reloadUserBag();
                        refreshPage(true, bagPage);
                    }

                    itemLayout.setVisibility(View.GONE);
                    myBagLayout.setVisibility(View.VISIBLE);

                    // V3, V4 and versions newer than 14 show the bag edit button; other versions
                    // hide it.
                    if(McInstallInfoUtil.isV3()){
                        selectAllButton.setVisibility(View.VISIBLE);
                    } else if (McInstallInfoUtil.isV4()) {
                        selectAllButton.setVisibility(View.VISIBLE);
                    } else if (McInstallInfoUtil.isNewerThan14()) {
                        selectAllButton.setVisibility(View.VISIBLE);
                    } else {
                        selectAllButton.setVisibility(View.GONE);
                    }
                } else {
                    itemLayout.setVisibility(View.VISIBLE);
                    myBagLayout.setVisibility(View.GONE);

                    collectButton.setText(context.getResources().getString(R.string.collect));
                }

                updateButtonStates();
                return true;
            }
        });

        viewPager.setAdapter(pagerAdapter);

        tabStrip.setViewPager(viewPager);

        styleTabStrip(tabStrip);
    }

    /**
     * Inflates one grid page and appends its view and adapter together, so pageViews and
     * pageAdapters stay parallel and page number n lives at index n - 1. Pages of type 12345 and
     * 67890 keep the first tip view of their kind for updateButtonStates, and only 67890 gets an
     * adapter with loadListener. Each grid sends taps to a GridItemClickListener bound to the same
     * pageType.
     */
    private void addPage(Integer pageType) {
        View rightPageView = LayoutInflater.from(context).inflate(R.layout.float_right_gridview_normal, null);
        GridView gridView = (GridView) rightPageView.findViewById(R.id.gridview);
        FloatGridAdapter gridAdapter = null;

        if (pageType == 12345) {
            if (collectTipText == null) {
                collectTipText = (TextView) rightPageView.findViewById(R.id.tip);
            }
        } else if (pageType == 67890) {
            if (pluginTipText == null) {
                pluginTipText = (TextView) rightPageView.findViewById(R.id.tip);
            }

            gridAdapter = new FloatGridAdapter(context, pageType, loadListener, this);
        }

        if (gridAdapter == null) {
            gridAdapter = new FloatGridAdapter(context, pageType, this);
        }

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new GridItemClickListener(pageType));

        pageAdapters.add(gridAdapter);
        pageViews.add(rightPageView);
    }

    /**
     * position is a 1-based page number; in single mode, values outside 1 to pageCount are
     * ignored. Position 3, for example, notifies pageAdapters index 2. When currentLayout is 2,
     * only animalAdapter is notified.
     */
    public void refreshPage(boolean isSingle, int position) {
        if (currentLayout == 2) {
            animalAdapter.notifyDataSetChanged();
        } else {
            if (isSingle) {
                Log.d("mydebug", "singelPage:" + position);

                if (position >= 1 && position <= pageCount) {
                    FloatGridAdapter curPageAdpater = pageAdapters.get(position - 1);
                    curPageAdpater.notifyDataSetChanged();
                }
            } else {
                Log.d("mydebug", "allPage:" + position);

                for (int i = 1; i <= pageCount; i++) {
                    FloatGridAdapter curPageAdpater = pageAdapters.get(i - 1);
                    curPageAdpater.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Toggles the tapped entry in the selection set chosen by pageType, then redraws the current
     * page. 0 is the entity grid, other values below 10 are material type pages, 100 the bag,
     * 12345 the collect page and 67890 the plugin page. Reached through itemGridViewClick.
     */
    public void onItemSelected(int pageType, View view, int index) {
        // These references hold data for this call only, so they are cleared on every entry.
        searchResultList = null;
        materialList = null;
        selectedMaterial = null;
        selectedAnimal = null;

        selectedType = pageType;

        if (selectedType == 0) {
            AnimalDataItem currentItem = animalItems.get(index);
            if (currentItem == null) {
                return;
            }

            int mouldId = currentItem.getAnimalType().getId();
            if (entityAddedList.containsKey(mouldId)) {
                entityAddedList.remove(mouldId);
            } else {
                entityAddedList.put(mouldId, currentItem);
            }
        } else if (selectedType < 10) {
            materialList = Material.materialTypeDataMaps.get(pageType);
            // In search mode the index refers to mItemStackSearchList, not to the type's own list.
            if (!inSearchStatus) {
                searchResultList = materialList;
            } else {
                searchResultList = mItemStackSearchList;
            }

            Material currentItem = searchResultList.get(index);
            if (currentItem == null) {
                return;
            }

            // Items are keyed by id and damage together, so two variants of one id are separate
            // selections: id 5 with damage 2 gives (5 << 16) + 2 = 327682. The key stays unique
            // only while damage is below 65536.
            int dataId = (currentItem.getId() << 16) + currentItem.getDamage();
            if (itemstackAddedList.containsKey(dataId)) {
                itemstackAddedList.remove(dataId);
            } else {
                itemstackAddedList.put(dataId, currentItem);
            }
        } else if (selectedType == 100) {
            if (userBagStatus.contains(index)) {
                userBagStatus.remove(index);
            } else {
                userBagStatus.add(index);
            }

            // The bag edit button is live only while exactly one slot is checked; with none or
            // several, its listener is removed and it turns grey.
            if (userBagStatus.size() == 1) {
                selectAllButton.setOnClickListener(buttonClickListener);
                selectAllButton.setBackgroundResource(R.color.much_green);
            } else {
                selectAllButton.setOnClickListener(null);
                selectAllButton.setBackgroundResource(R.color.desc_grey);
            }

        } else if (selectedType == 12345) {
            if (mItemCollectList != null) {
                ItemCollect currentItem = mItemCollectList.get(index);

                if (entityCollectList.containsKey(currentItem.getId())) {
                    entityCollectList.remove(currentItem.getId());
                } else {
                    entityCollectList.put(currentItem.getId(), currentItem);

                    // Selecting a saved entry that has ext1 shows the enchantment name DtEnchant
                    // derives from it, if that name is not empty.
                    if (!StringUtil.isEmpty(currentItem.getExt1())) {
                        String name = DtEnchant.getEnchantItemName(currentItem.getExt1());
                        if (!StringUtil.isEmpty(name)) {
                            ToastUtil.show(context.getApplicationContext(), name);
                        }
                    }
                }
            }
        } else if (selectedType == 67890) {
            PluginItem currentItem = pluginItemList.get(index);
            if (pluginChoiceMap.containsKey(currentItem.id)) {
                pluginChoiceMap.remove(currentItem.id);
            } else {
                pluginChoiceMap.put(currentItem.id, currentItem);
            }
        }

        refreshPage(true, currentPage);
    }

    /**
     * Per-page tap handler that makes the same toggles as onItemSelected. Unlike onItemSelected,
     * it reads the type's material list once, when it is built, and keeps that list object
     * afterwards.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        int pageType;
        List<Material> typeMaterials;
        List<Material> currentList;
        int pending = 1;

        public GridItemClickListener(int pageType) {
            this.pageType = pageType;
            if (this.pageType < 10) {
                typeMaterials = Material.materialTypeDataMaps.get(pageType);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            if (pageType == 0) {
                AnimalDataItem currentItem = animalItems.get(index);
                if (currentItem == null) {
                    return;
                }

                int mouldId = currentItem.getAnimalType().getId();
                if (entityAddedList.containsKey(mouldId)) {
                    entityAddedList.remove(mouldId);
                } else {
                    entityAddedList.put(mouldId, currentItem);
                }
            } else if (pageType < 10) {
                // In search mode the tap index refers to mItemStackSearchList, not to the type's
                // own list.
                if (!inSearchStatus) {
                    currentList = typeMaterials;
                } else {
                    currentList = mItemStackSearchList;
                }

                Material currentItem = currentList.get(index);
                if (currentItem == null) {
                    return;
                }

                int dataId = (currentItem.getId() << 16) + currentItem.getDamage();
                if (itemstackAddedList.containsKey(dataId)) {
                    itemstackAddedList.remove(dataId);
                } else {
                    itemstackAddedList.put(dataId, currentItem);
                }
            } else if (pageType == 100) {
                if (userBagStatus.contains(index)) {
                    userBagStatus.remove(index);
                } else {
                    userBagStatus.add(index);
                }

                if (userBagStatus.size() == 1) {
                    selectAllButton.setOnClickListener(buttonClickListener);
                    selectAllButton.setBackgroundResource(R.color.much_green);
                } else {
                    selectAllButton.setOnClickListener(null);
                    selectAllButton.setBackgroundResource(R.color.desc_grey);
                }

            } else if (pageType == 12345) {
                if (mItemCollectList != null) {
                    ItemCollect currentItem = mItemCollectList.get(index);

                    if (entityCollectList.containsKey(currentItem.getId())) {
                        entityCollectList.remove(currentItem.getId());
                    } else {
                        entityCollectList.put(currentItem.getId(), currentItem);

                        if (!StringUtil.isEmpty(currentItem.getExt1())) {
                            String name = DtEnchant.getEnchantItemName(currentItem.getExt1());
                            if (!StringUtil.isEmpty(name)) {
                                ToastUtil.show(context.getApplicationContext(), name);
                            }
                        }
                    }
                }
            } else if (pageType == 67890) {
                PluginItem currentItem = pluginItemList.get(index);
                if (pluginChoiceMap.containsKey(currentItem.id)) {
                    pluginChoiceMap.remove(currentItem.id);
                } else {
                    pluginChoiceMap.put(currentItem.id, currentItem);
                }
            }

            refreshPage(true, currentPage);
        }
    }

    /**
     * Serves the views already built in pageViews. instantiateItem adds the view for a position
     * and returns the view itself as the key, which isViewFromObject compares by identity.
     * destroyItem only detaches it, so each page keeps its grid and adapter across paging.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles test page numbers (position + 1) in plugin, collect, bag order. Any other
            // position is a material type whose key is position - pluginPageOffset + 1; position 3
            // with offset 3 gives type 1.
            if (!McInstallInfoUtil.isV1() && position + 1 == pluginPage) {
                return context.getResources().getString(R.string.mcfloat_plugin);
            } else if (position + 1 == collectPage) {
                return context.getResources().getString(R.string.collect);
            } else if (position + 1 == bagPage) {
                return context.getResources().getString(R.string.my_bag);
            } else {
                return Material.materialTypeMaps.get(new Integer(position - pluginPageOffset + 1)).getName();
            }
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    };

    /**
     * Maps seek bar progress to a stack count. 0 gives 1; below 32 the count is progress / 3 but
     * at least 1, so 10 gives 3 and 31 gives 10. 32 to 48 gives 16, 49 to 61 gives 32, and 62 or
     * more gives 64.
     */
    private int progressToCount(int progress) {
        int count = 1;

        if (progress != 0) {
            if (progress < 32) {
                count = progress / 3;
                if (count == 0)
                    count = 1;
            } else {
                if (progress <= 48) {
                    count = 16;
                } else if (progress < 62) {
                    count = 32;
                } else {
                    count = 64;
                }
            }
        }

        return count;
    }

    /**
     * Sizes are converted from dp and sp with the device's display metrics; at density 2.0 the 4
     * dp indicator becomes 8 px. The divider and tab backgrounds are fully transparent.
     */
    private void styleTabStrip(com.selbezo.app.widget.PagerSlidingTabStrip tabs) {
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.parseColor("#00000000"));
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, displayMetrics));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, displayMetrics));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, displayMetrics));
        tabs.setIndicatorColor(Color.parseColor("#27a377"));
        tabs.setSelectedTextColor(Color.parseColor("#ffffff"));
        tabs.setTabBackground(Color.parseColor("#00000000"));
    }

    /**
     * Every caller then makes exactly one of these panels visible again.
     */
    private void hideRightPanels() {
        goodsLayout.setVisibility(View.GONE);
        screenLayout.setVisibility(View.GONE);
        enchantLayout.setVisibility(View.GONE);
        playerLayout.setVisibility(View.GONE);
        friendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCloseGame() {

    }

    /**
     * When a map is freed, the helper button hides, enchant levels and flying are reset, and goods
     * and collect selections are dropped. The screenshot and player panels then reset their own
     * state if they exist.
     */
    @Override
    public void onFreeMap(String mapName) {
        floatHelper.hide();
        enchantView.setTbLevel();

        launcherRuntime.enableCanFly(false);
        clearSelections();

        if (screenRecordView != null) {
            screenRecordView.resetToggles();
        }

        if (playerView != null) {
            playerView.freeMap();
        }
    }

    @Override
    public void onLoadMap(String mapName) {
        // Puts the runtime toggles into a fixed starting state for a new map: mini-map,
        // invincibility and both sprint modes off; death-no-drop, blood display and potion attack
        // on. Any exception is logged to startGameFileName and swallowed, so it does not reach the
        // caller.
        try {
            floatHelper.hide();

            launcherRuntime.enableMiniMap(false);
            launcherRuntime.enablePlayerInvincible(false);
            launcherRuntime.enableSprintRunInternal(false);
            launcherRuntime.enableSprintRunDoubleClick(false);
            launcherRuntime.enableDeathNoDrop(true);
            launcherRuntime.enableShowBlood(true);
            launcherRuntime.enablePotionAttack(true);

            if (playerView != null) {
                playerView.reset();
            }

            // The bag list is emptied; it is filled again from the game when the goods tab or the
            // bag page is next opened.
            userBagList.clear();
        } catch (Exception e) {
            DownloadLogger.getInstance().log("加载地图异常:" + e.getMessage(), startGameFileName);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadNetMap() {
        // Only LAN worlds get the same reset as a local map load; onLoadMap does not use the map
        // name.
        if (launcherRuntime.isLanWorld()) {
            onLoadMap(null);
        }
    }

    @Override
    public void onStartGame() {
    }

    @Override
    public void onScreenShotSucceed(Bitmap bitmap, String imageUrl) {
        // Only a non-null bitmap with the exact tag compared below reaches the screenshot panel;
        // any other capture is ignored.
        if (bitmap != null && imageUrl != null) {
            if (imageUrl.equals("duowan_mctools")) {
                screenRecordView.showScreenshot(bitmap);
            }
        }
    }

    @Override
    public void onNetConnect() {
    }

    @Override
    public void onRefresh() {
        // Tells the player panel to update for the game mode.
        playerView.changeGameMode();
    }

    @Override
    public void removeBagItemComposedTable() {
        // Runs the base handling first, then hides the table only if it exists and is currently
        // showing.
        super.removeBagItemComposedTable();
        if (composedTableView != null && composedTableView.isTableOnShow()) {
            composedTableView.hideTable();
        }
    }

    @Override
    public void showBagItemCoposeTable(short id, short level, Integer gridX, Integer gridY) {
        // composedTableView is created only on V5, V6 and versions newer than 16.
        super.showBagItemCoposeTable(id, level, gridX, gridY);

        if (!composedTableView.isTableOnShow()) {
            composedTableView.showTable(id, level, gridX, gridY);
        }
    }

    @Override
    public void itemGridViewClick(int pageType, View view, int index) {
        // Runs the base handling, then the same selection toggle as a direct grid tap.
        super.itemGridViewClick(pageType, view, index);
        onItemSelected(pageType, view, index);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("FloatMainRemoteView", "onActivityResult, requestCode:" + requestCode + ", resultCode:" + resultCode);
        // Only request code 1000 is handled: its result code and intent go to the screenshot
        // panel, which starts recording.
        if (requestCode == 1000) {
            Log.d("FloatMainRemoteView", "onActivityResult, mScreenRecordView.startRecording");
            screenRecordView.startRecording(resultCode, data);
        }
    }

    @Override
    public void onStop() {
        // Stops any recording when the host stops, provided the screenshot panel was built.
        if (screenRecordView != null) {
            screenRecordView.stopRecording();
        }
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void hideFloatView() {
        // Same close path as Back and outside touches: hide, then notify closeListener with
        // floatView.
        super.hideFloatView();
        hide();
        closeListener.onClick(floatView);
    }
}
