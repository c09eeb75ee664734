/*
 * Hosts five resource tabs in a pager (maps, plugins, textures, skins and add-ons) and routes its
 * shared toolbar buttons to whichever tab is current. Each tab fragment registers itself through a
 * setter. currentTab, updated in onPageSelected, picks which fragment receives refresh, import,
 * export, help and back presses. Back first asks fragments to leave their selection or edit mode
 * before the activity closes. Resource data is loaded on new threads: StorageStatsRunnable runs at
 * creation and LoadDataThread on each resume. The resulting lists are exposed through the getters.
 */
package com.duowan.groundhog.mctools.activity.myresource;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.map.MapBackupActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapFolderSelectActivity;
import com.duowan.groundhog.mctools.activity.map.local.MapSelectActivity;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.StatisticsUtil;

import java.util.List;

public class MyResourceActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Index of the selected page, 0 to 4 in tab order; every switch below uses the same order.
     */
    int currentTab = 0;
    /**
     * Each fragment field is null until that fragment calls its setter. onPageSelected,
     * onBackPressed and onResume check for that before use.
     */
    MyResourceFragment2 mapFragment;
    MyResourceFragment textureFragment;
    SkinResourceFragment skinFragment;
    MyPluginFragment pluginFragment;
    AddonResourceFragment addonFragment;

    ResourcePagerAdapter pagerAdapter;
    /**
     * View to scroll the tabs horizontally
     */
    private MyHorizontalScrollView tabScrollView;
    private View progressView;
    private View mapSelectView;
    private String[] tabTitles;
    private View debugView;
    private View bottomView;
    private String userId;

    /**
     * Shared lists exposed through the getters and cleared in onDestroy.
     */
    List<McResources> mcResources;
    List<TBReview> reviews;
    List<WorldItem> worldItems;
    McResourcesDao resourceDao;
    ReviewStore worldDao;
    /**
     * When set, switching to the map or add-on tab also refreshes that tab's list.
     */
    boolean needsRefresh=false;

    public void loadAllResources() {
        // Runs StorageStatsRunnable on a new thread so the work stays off the UI thread.
        new Thread(new StorageStatsRunnable(this)).start();
    }

    public void setAddonFragment(AddonResourceFragment addonFragment) {
        this.addonFragment = addonFragment;
    }

    public void setPluginFragment(MyPluginFragment pluginFragment) {
        this.pluginFragment = pluginFragment;
    }

    public void setSkinFragment(SkinResourceFragment skinFragment) {
        this.skinFragment = skinFragment;
    }

    public void setTextureFragment(MyResourceFragment textureFragment) {
        this.textureFragment = textureFragment;
    }

    public void setMapFragment(MyResourceFragment2 mapFragment) {
        this.mapFragment = mapFragment;
    }

    public void updateDebugVisibility(){
    	// The export view is shown only for one fixed channel name; a null or any other name hides
    	// it.
    	if(userId!=null&&userId.equals("yytest2")){
    		debugView.setVisibility(View.VISIBLE);
    	}else{
    		debugView.setVisibility(View.GONE);
    	}
    }
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_resource_list);
        showRightButton("\u4e0b\u8f7d\u8bb0\u5f55", new DownloadClickListener(this));
        setActionBarTitle(getResources().getString(R.string.my_resource));
        // Titles are in pager order and are also used by openHelpPage, indexed by currentTab.
        tabTitles = new String[] {getResources().getString(R.string.map), getResources().getString(R.string.plugin),
                getResources().getString(R.string.my_texture), getResources().getString(R.string.my_skin),
                getResources().getString(R.string.my_addon) };

        // The channel name read here drives updateDebugVisibility.
        userId = PrefsStore.getChannelName(this);
        progressView = findViewById(R.id.progress_layout);
        View refreshView = findViewById(R.id.refresh_view);
        View refreshIconView = findViewById(R.id.refresh_icon);

        refreshView.setOnClickListener(this);
        refreshIconView.setOnClickListener(this);

        View mapSelectWrapper = findViewById(R.id.map_select_wrapper);
        mapSelectView = findViewById(R.id.map_select);
        mapSelectWrapper.setOnClickListener(this);
        mapSelectView.setOnClickListener(this);
        // The map select view starts hidden, while its wrapper keeps its click listener and
        // visibility.
        mapSelectView.setVisibility(View.GONE);

        View importWrapper = findViewById(R.id.import_wrapper);
        View importView = findViewById(R.id.import_icon);
        importWrapper.setOnClickListener(this);
        importView.setOnClickListener(this);


        View exportWrapper = findViewById(R.id.export_wrapper);
        debugView = findViewById(R.id.export_view);
        exportWrapper.setOnClickListener(this);
        debugView.setOnClickListener(this);

        View helpWrapper = findViewById(R.id.help_wrapper);
        View helpIconView = findViewById(R.id.help_icon);
        helpWrapper.setOnClickListener(this);
        helpIconView.setOnClickListener(this);
        
        
        View mapBackupWrapper=findViewById(R.id.map_backup_view_wrapper);
        bottomView=findViewById(R.id.map_backup_view);        
        mapBackupWrapper.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        
        
        pagerAdapter = new ResourcePagerAdapter(this, getSupportFragmentManager());

        CustomViewPager pager = (CustomViewPager) findViewById(R.id.pager);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.horizontal_scroll_view);
        // Builds five tabs from tabTitles for this pager.
        tabScrollView.initTabs(this, 5, tabTitles, pager);

        resourceDao = new McResourcesDao(this);
        worldDao = new ReviewStore(this);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // An offscreen limit of 4 with five pages keeps every page's fragment alive while the
        // pager holds them.
        pager.setOffscreenPageLimit(4);
        pager.setCanScroll(true);
        // The starting tab comes from the type extra and defaults to the map tab.
        pager.setCurrentItem(getIntent().getIntExtra("type", 0));
        StatisticsUtil.reportEvent(this, "resources_myresources", null);
        updateDebugVisibility();
        loadAllResources();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 reloads skins and code 2 reloads textures whatever the result code. Everything,
        // including other codes, then goes to the superclass.
        switch (requestCode) {
            case 1:
                skinFragment.loadResources();
                break;
            case 2:
                textureFragment.reloadResources();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clears the shared lists so their items are released with the activity.
        if (mcResources != null) {
            mcResources.clear();
        }
        if (reviews != null) {
            reviews.clear();
        }
        if (worldItems != null) {
            worldItems.clear();
        }
    }

    private void refreshCurrentTab() {
        // Hides the progress view, then puts the current tab into its selection or edit mode.
        // onPageSelected shows the view again, as does the add-on exit path.
        progressView.setVisibility(View.GONE);
        switch (currentTab) {
            case 0:
                mapFragment.enterSelectMode();
                break;
            case 1:
                pluginFragment.startDeleteMode();
                break;
            case 2:
                textureFragment.enterBatchMode();
                break;
            case 3:
                skinFragment.refreshSelection();
                break;
            case 4:
                addonFragment.enterEditMode();
                break;
            default:
                break;
        }
    }

    private void importCurrent() {
        // type feeds the statistics event name. For example, tab 4 reports
        // resources_addon_import_click, and an unmatched tab reports resources__import_click.
        String type = "";
        switch (currentTab) {
            case 0:
            	Intent intent= new Intent(this,MapFolderSelectActivity.class);
            	intent.putExtras(getIntent());
            	// Map import goes through the folder picker with this activity's extras and
            	// request code 0, which onActivityResult passes straight to the superclass.
            	startActivityForResult(intent, 0);
            	type="map";
                break;
            case 1:
                pluginFragment.importPlugin();
                type="plugin";
                break;
            case 2:
                textureFragment.importTexture();
                type="texture";
                break;
            case 3:
                skinFragment.openSkinImport();
                type="skin";
                break;
            case 4:
                addonFragment.startImport();
                type="addon";
                break;
            default:
                break;
        }
        StatisticsUtil.reportEvent(this, "resources_"+type+"_import_click", null);
    }

    private void exportCurrent() {
        String type = "";
        switch (currentTab) {
            case 0:
                Intent intent = new Intent(this, MapSelectActivity.class);
                // operType 1 opens the map picker for export; the map select button uses 0.
                intent.putExtra("operType", 1);
                intent.putExtras(getIntent());
                startActivity(intent);
                type="map";
                break;
            case 1:
                pluginFragment.selectPlugin();
                type="plugin";
                break;
            case 2:
                textureFragment.openTextureSelect();
                type="texture";
                break;
            case 3:
                skinFragment.openSkinSelect();
                type="skin";
                break;
            case 4:
                addonFragment.exportAddons();
                type="addon";
                break;
            default:
                break;
        }
        StatisticsUtil.reportEvent(this, "resources_"+type+"_export_click", null);
    }

    public void openHelpPage() {
        // Each tab has its own help article; an unmatched tab leaves the URL empty.
        String url = "";
        switch (currentTab) {
            case 0:
                url = "http://help.example/article/app/97723.html";
                break;
            case 1:
                url = "http://help.example/article/app/97735.html";
                break;
            case 2:
                url = "http://help.example/article/app/97729.html";
                break;
            case 3:
                url = "http://help.example/article/app/97726.html";
                break;
            case 4:
                url = "http://help.example/article/app/119338.html";
                break;
            default:
                break;
        }
        Intent intent = new Intent(this, WebNormalActivity.class);
        // The title is the tab name followed by the help suffix; currentTab must stay within
        // tabTitles' five entries.
        intent.putExtra("title", (tabTitles[currentTab] + getResources().getString(R.string.help)));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void startLoadingThread() {
        // Called on each resume to reload data on a new thread.
        new LoadDataThread(this).start();
    }

    /**
     * @return the mcResources
     */
    public List<McResources> getMcResources() {
        return mcResources;
    }

    /**
     * @return the reviews
     */
    public List<TBReview> getReviews() {
        return reviews;
    }

    /**
     * @return the worldItems
     */
    public List<WorldItem> getWorldItems() {
        return worldItems;
    }



    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
        // Keeps the tab strip in step, then sets the bottom views per tab. The map tab shows the
        // backup view and applies the channel check to the export view. The skin and add-on tabs
        // hide both, and the plugin and texture tabs show only the export view.
        tabScrollView.setCurrentItem(position);
        currentTab = position;
        if (currentTab == 0) {
            bottomView.setVisibility(View.VISIBLE);
        	updateDebugVisibility();

        } else if (currentTab == 3) {
            debugView.setVisibility(View.GONE);
            bottomView.setVisibility(View.GONE);
        } else if (currentTab == 4) {
            bottomView.setVisibility(View.GONE);
            debugView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.GONE);
            debugView.setVisibility(View.VISIBLE);
        }
        // Resets the mode of the tab being shown, not the one just left; map and add-on also
        // refresh when needsRefresh is set.
        switch (currentTab) {
            case 0:
                if (mapFragment != null) {
                    mapFragment.exitSelectMode();
                    if(needsRefresh){
                    	mapFragment.postRefresh();
                    }
                }
                break;
            case 1:
                if (pluginFragment != null) {
                    pluginFragment.cancelDeleteState();
                }
                break;
            case 2:
                if (textureFragment != null) {
                    textureFragment.exitBatchMode();
                }
                break;
            case 3:
                if (skinFragment != null) {
                    skinFragment.exitEditMode();
                }
                break;
            case 4:
                if (addonFragment != null) {
                    addonFragment.exitEditMode();
                    if(needsRefresh){
                    	addonFragment.refreshList();
                    }
                }
                break;
            default:
                break;
        }
        // Shown after every page change, undoing refreshCurrentTab's hide.
        showProgress();
    }

    @Override public void onBackPressed() {
        // Cases have no break, so when the current fragment does not consume the press the later
        // tabs are asked too. For example, on tab 2 textures, then skins, then add-ons are tried
        // before super.onBackPressed closes the activity.
        switch (currentTab) {
            case 0:
                if (mapFragment != null && mapFragment.exitSelectMode()) {
                    return;
                }
            case 1:
                if (pluginFragment != null && pluginFragment.cancelDeleteState()) {
                    return;
                }
            case 2:
                if (textureFragment != null && textureFragment.exitBatchMode()) {
                    return;
                }
            case 3:
                if (skinFragment != null && skinFragment.exitEditMode()) {
                    return;
                }
            case 4:
                if (addonFragment != null && addonFragment.exitEditMode()) {
                    return;
                }
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override protected void onResume() {
        // Each registered fragment gets onResume called directly and leaves its selection or edit
        // mode before the activity's own resume.
        if (mapFragment != null) {
            mapFragment.onResume();
            mapFragment.exitSelectMode();
        }
        if (skinFragment != null) {
            skinFragment.onResume();
            skinFragment.exitEditMode();
        }
        if (textureFragment != null) {
            textureFragment.onResume();
            textureFragment.exitBatchMode();
        }
        if (pluginFragment != null) {
            pluginFragment.onResume();
            pluginFragment.cancelDeleteState();
        }
        if (addonFragment != null) {
            addonFragment.onResume();
            addonFragment.exitEditMode();
        }
        super.onResume();
        // Repeats the per-tab visibility rules of onPageSelected for the current tab.
        if (currentTab == 0) {
        	updateDebugVisibility();
            bottomView.setVisibility(View.VISIBLE);
        } else if (currentTab == 3) {
            bottomView.setVisibility(View.GONE);
            debugView.setVisibility(View.GONE);
        } else if (currentTab == 4) {
            bottomView.setVisibility(View.GONE);
            debugView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.GONE);
            debugView.setVisibility(View.VISIBLE);
        }
        showProgress();
        startLoadingThread();

    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onClick(View v) {
        // Each action has a wrapper and an inner view, both mapped to the same handler.
        switch (v.getId()) {
            case R.id.help_wrapper:
            case R.id.help_icon:
                openHelpPage();
                break;
            case R.id.map_select_wrapper:
            case R.id.map_select:
            	Intent intent=new Intent(this,MapSelectActivity.class);
            	// operType 0 opens the map picker for selection, against 1 for export.
            	intent.putExtra("operType", 0);
            	startActivity(intent);
                break;
            case R.id.refresh_view:
            case R.id.refresh_icon:
                refreshCurrentTab();
                break;
            case R.id.import_wrapper:
            case R.id.import_icon:
                importCurrent();
                break;
            case R.id.export_wrapper:
            case R.id.export_view:
                exportCurrent();
                break;
            case R.id.map_backup_view_wrapper:
            case R.id.map_backup_view:
            	StatisticsUtil.reportEvent(this, "resources_map_save_click", null);
            	startActivity(new Intent(this,MapBackupActivity.class));
            	break;
            default:
                break;
        }
    }
}
