/*
 * Lets the user pick a material from grids grouped by material type, with a search box that
 * filters across all types. onCreate loads the material tables through ToolUtils, inflates one
 * grid page per type into pageViews, and puts MaterialTypePagerAdapter and the tab strip on the
 * pager. Typing builds a single results grid in searchPage and switches the pager to
 * SinglePagerAdapter with the tabs hidden; clearing the text switches back. onItemClick returns
 * the picked material's values as the result and closes.
 */
package com.duowan.groundhog.mctools.activity.bagitems;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.PagerSlidingTabStrip;
import com.selbezo.app.widget.TextArrayAdapter;
import com.selbezo.pesdk.archive.material.Material;
import com.selbezo.pesdk.archive.material.MaterialType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BrowseItemsActivity extends BaseActionBarActivity implements TextWatcher, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    BrowseItemsActivity activity;
    /**
     * The adapter made most recently: after onCreate it belongs to the last type page, and after a
     * search it belongs to the results grid.
     */
    private TextArrayAdapter<Material> currentAdapter;
    Button closeButton;
    private ViewPager viewPager;

    /**
     * Wraps the list in a MaterialAdapter that draws rows from material_name_item. getMaterials
     * may hand it null for a type with no list.
     */
    private TextArrayAdapter<Material> createAdapter(List<Material> materials) {
        TextArrayAdapter<Material> adapter = new MaterialAdapter(this, this, R.layout.material_name_item, materials);
        return adapter;
    }

    /**
     * Sizes are converted with metrics, so onCreate must set metrics first. At a density of 2.0,
     * 54dp gives 108 pixels and the 4dp indicator gives 8.
     */
    private void styleTabs() {
        tabStrip.setShouldExpand(true);
        tabStrip.setDividerColorResource(R.color.duowanBlue_dark);
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 54, metrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, metrics));
        tabStrip.setIndicatorColorResource(R.color.green_light);
        tabStrip.setSelectedTextColor(Color.parseColor("#ffffff"));
        tabStrip.setTabBackground(Color.parseColor("#00000000"));
        tabStrip.setUnderlineColorResource(R.color.duowanBlue_dark);
    }

    Map<String, Material> materialCache = new HashMap<String, Material>();

    /**
     * Returns the material list kept for a type key, or null when that key has no list.
     */
    protected List<Material> getMaterials(int typeId) {
        return Material.materialTypeDataMaps.get(typeId);
    }

    /**
     * allTabsAdapter goes on the pager while search results are shown; searchResultsAdapter goes
     * on it for the tabbed type pages (see onTextChanged).
     */
    PagerAdapter allTabsAdapter = new SinglePagerAdapter(this);
    PagerAdapter searchResultsAdapter = new MaterialTypePagerAdapter(this);
    private PagerSlidingTabStrip tabStrip;
    List<View> pageViews = new ArrayList<View>();
    private EditText searchBox;

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        materialCache.clear();
    }

    private DisplayMetrics metrics;

    /**
     * Uses searchBox's window token, so it needs onCreate to have run.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle(getResources().getString(R.string.browseItems));
        activity = this;
        metrics = activity.getResources().getDisplayMetrics();
        // The material tables must be loaded before materialTypeMaps and the per-type lists below
        // are read.
        ToolUtils.loadMaterials(activity);
        setContentView(R.layout.browse_items);

        Map<Integer, MaterialType> materialTypes = Material.materialTypeMaps;
        // With a null or empty type map, tabStrip and viewPager stay null and onTextChanged does
        // nothing.
        if (materialTypes != null) {
            int s = materialTypes.size();
            // Page i uses the list keyed i, for i from 1 to the number of types, so a type keyed
            // outside that range gets no page. The pager and tab strip are looked up and reset on
            // every pass.
            for (int i = 1; i <= s; i++) {
                View pageView = LayoutInflater.from(activity).inflate(R.layout.scrollable_grid_view, null);
                GridView contentView = (GridView) pageView.findViewById(R.id.gridView);
                currentAdapter = createAdapter(getMaterials(new Integer(i)));
                contentView.setAdapter(currentAdapter);
                pageViews.add(pageView);
                viewPager = (ViewPager) findViewById(R.id.pager);
                tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
                viewPager.setAdapter(searchResultsAdapter);
                tabStrip.setViewPager(viewPager);
                styleTabs();
            }
        }

        searchBox = (EditText) findViewById(R.id.search_box);
        searchBox.addTextChangedListener(this);
        searchBox.clearFocus();
        closeButton = (Button) findViewById(R.id.action_bar_save);
        closeButton.setOnClickListener(new SaveClickListener(this));
    }

    View searchPage = null;

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        // The intent only carries the result back; EditInventorySlotActivity is not started here.
        // It holds the picked material's id, subtype flag and damage.
        Intent intent = new Intent(this, EditInventorySlotActivity.class);
        Material material = (Material) parent.getItemAtPosition(position);
        intent.putExtra("TypeId", material.getId());
        intent.putExtra("HasSubtypes", material.hasSubtypes());
        intent.putExtra("Damage", material.getDamage());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The keyboard is hidden only when the user starts dragging a list, not on a fling or when
        // the list goes idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            hideKeyboard();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Skipped while finishing or when onCreate built no tabs.
        if (!isFinishing() && tabStrip != null && viewPager != null) {
            // Empty text restores the tabbed type pages.
            if (s == null || s.length() == 0 || s.toString().equals("")) {
                tabStrip.setVisibility(View.VISIBLE);
                viewPager = (ViewPager) findViewById(R.id.pager);
                viewPager.setAdapter(searchResultsAdapter);
                tabStrip.setViewPager(viewPager);
            } else {
                List<Material> materials = new ArrayList<Material>();
                Map<Integer, MaterialType> materialTypes = Material.materialTypeMaps;
                if (materialTypes != null) {
                    // Searches every type's list, skipping types without one. A material matches
                    // when its name contains the typed text as a case-sensitive substring: typing
                    // "ore" matches a name containing "ore" but not one containing only "Ore".
                    Iterator i = materialTypes.keySet().iterator();
                    while (i.hasNext()) {
                        Integer type = (Integer) i.next();
                        List<Material> tmpMaterials = getMaterials(type);
                        if (tmpMaterials == null) {
                            continue;
                        }
                        for (Material m : tmpMaterials) {
                            if (m.getName() != null && m.getName().contains(s)) {
                                materials.add(m);
                            }
                        }

                    }
                }
                // A new results page is inflated on each text change and kept in searchPage. Then
                // the tab strip is hidden and the pager switches to allTabsAdapter.
                searchPage = LayoutInflater.from(activity).inflate(R.layout.scrollable_grid_view, null);
                GridView contentView = (GridView) searchPage.findViewById(R.id.gridView);
                currentAdapter = createAdapter(materials);
                contentView.setAdapter(currentAdapter);
                viewPager = (ViewPager) findViewById(R.id.pager);
                tabStrip.setVisibility(View.GONE);
                viewPager.setAdapter(allTabsAdapter);
                tabStrip.setViewPager(viewPager);

            }
        }
    }
}
