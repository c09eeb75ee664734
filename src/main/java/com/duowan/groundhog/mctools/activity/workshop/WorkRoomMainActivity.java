/*
 * Builds the workshop home screen: an auto-scrolling ad banner with dot indicators, a category
 * grid, three embedded lists and buttons that open the list screens. onCreate stores the context,
 * then calls initViews, which wires the adapters and, through initBanner, the banner. It then
 * calls loadData, which fires three independent requests whose callbacks receive this activity.
 * onResume and onPause start and stop the banner's auto scroll. updateIndicator and
 * buildIndicators keep the dot row in step with the banner's items.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.ContributeDraftUtil;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.AutoScrollViewPager;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.workshop.WorkRoomSimpleItems;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.List;

public class WorkRoomMainActivity extends BaseActionBarActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate before initViews runs; initBanner and buildIndicators read
     * it, so it must be assigned first.
     */
    Context context;
    List<WorkRoomSimpleItems> workRooms;
    WorkShopListAdapter recommendAdapter;
    PersonalWorksAdapter hotRoomAdapter;
    PersonalWorksAdapter newRoomAdapter;
    private LinearLayout indicatorLayout;
    private View loadingView;

    View headerView;
    AutoScrollViewPager adPager;
    GridView categoryGrid;
    AdBannerAdapter categoryAdapter;
    AdPagerAdapter adPagerAdapter;
    private Button createButton;
    private String pageName;

    private void initViews() {
        addRightIcon();
        recommendAdapter = new WorkShopListAdapter(this);
        newRoomAdapter = new PersonalWorksAdapter(this);
        hotRoomAdapter = new PersonalWorksAdapter(this);
        ((ScrollViewListView) findViewById(R.id.recommand_listview)).setAdapter(recommendAdapter);
        ((ScrollViewListView) findViewById(R.id.new_listview)).setAdapter(newRoomAdapter);
        ((ScrollViewListView) findViewById(R.id.hot_listview)).setAdapter(hotRoomAdapter);
        loadingView = findViewById(R.id.loading_view);
        createButton = (Button) findViewById(R.id.createButton);
        createButton.setOnClickListener(new MainRetryClickListener(this));
        findViewById(R.id.room_list_btn).setOnClickListener(this);
        findViewById(R.id.new_list_btn).setOnClickListener(this);
        findViewById(R.id.hot_list_btn).setOnClickListener(this);

        initBanner();
    }

    /**
     * Greys every dot, then colours the one at position orange. Any exception, such as a null
     * child when position is at or beyond the child count, is caught and printed so it never
     * propagates.
     */
    void updateIndicator(int position) {
        try {
            if (indicatorLayout == null) {
                return;
            }
            int count = indicatorLayout.getChildCount();
            // With zero dots (one ad or none, see buildIndicators) nothing is updated.
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    ((ImageView) indicatorLayout.getChildAt(i)).setImageResource(R.drawable.dotgrey);
                }
                ((ImageView) indicatorLayout.getChildAt(position)).setImageResource(R.drawable.dotorange);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the dot row from the ad list: for 3 ads it adds 3 ImageViews, the first orange and
     * the rest grey, each with 4 dp padding on both sides. A null or empty list returns before
     * clearing, so the existing dots stay. A single ad clears the row and adds no dot.
     */
    void buildIndicators(List<AdInfo> adItems) {
        int num = 0;
        if (indicatorLayout == null || adItems == null || adItems.size() <= 0) {
            return;
        }
        indicatorLayout.removeAllViews();
        if (adItems.size() > 1) {
            num = 0;
            while (num < adItems.size()) {
                ImageView indicatorImage = new ImageView(context);
                if (num == 0) {
                    indicatorImage.setImageResource(R.drawable.dotorange);
                } else {
                    indicatorImage.setImageResource(R.drawable.dotgrey);
                }
                indicatorImage.setPadding(ContributeDraftUtil.dpToPx(context, 4.0F), 0,
                        ContributeDraftUtil.dpToPx(context, 4.0F), 0);
                indicatorLayout.addView(indicatorImage);
                num++;
            }
        }
    }

    /**
     * Checks connectivity once, up front. When online it hides the retry view, shows loading and
     * starts three requests with no ordering between their callbacks. When offline it shows a
     * toast, hides loading and shows the retry view.
     */
    final void loadData() {
        if (NetToolUtil.isNetworkAvailable(this)) {
            loadingView.setVisibility(View.GONE);
            showLoading();
            loadNewRooms();
            loadHotRooms();
            loadRooms();
        } else {
            ToastUtil.showResDirect(getApplicationContext(), R.string.bad_network);
            hideLoading();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void loadRooms() {
        ApiClient.getStudioApi().loadMainPage(new MainPageCallback(this));
    }

    /**
     * 设置右侧图标
     */
    private void addRightIcon() {
        showRightIcon(new MainSearchClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workshop_main);
        setActionBarTitle("盒子工作室");
        context = this;
        initViews();


        loadData();

    }

    /**
     * Loads an ad list rather than a room list; TopAdCallback handles the result.
     */
    private void loadHotRooms() {
        ApiClient.getAdApi().loadAdList(43, new TopAdCallback(this));
    }

    /**
     * Also loads an ad list, with BannerAdCallback handling the result.
     */
    private void loadNewRooms() {
        ApiClient.getAdApi().loadAdList(40, new BannerAdCallback(this));
    }


    /**
     * Sets up the banner and the category grid. The banner pager is sized to a sixth of the screen
     * height, for example 1920 / 6 = 320 px. It auto-scrolls every 4000 ms in a cycle and pauses
     * while touched. The header is only set to GONE here; onCreate ignores the returned view.
     */
    private View initBanner() {
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, screenHeight / 6);
        headerView = findViewById(R.id.ad_banner_view);
        headerView.setVisibility(View.GONE);
        adPager = (AutoScrollViewPager) findViewById(R.id.banner_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_layout);
        categoryGrid = (GridView) findViewById(R.id.category_grid_view);
        // On API level 10 and below the grid gets a fixed background colour and a 30 dp height;
        // the height is applied only when layout params already exist.
        if (Build.VERSION.SDK_INT <= 10) {
            categoryGrid.setBackgroundColor(Color.parseColor("#fffbe9"));
            if (categoryGrid.getLayoutParams() != null) {
                categoryGrid.getLayoutParams().height = DensityUtil.dpToPx(context, 30);
            }

        }
        categoryAdapter = new AdBannerAdapter(this, this);
        categoryGrid.setAdapter(categoryAdapter);
        categoryGrid.setOnItemClickListener(new AdItemClickListener(this));
        adPagerAdapter = new AdPagerAdapter(this, this, pageName, adPager, new TabIndexCallback(this));
        adPager.setLayoutParams(params);
        adPager.setAdapter(adPagerAdapter);
        adPager.setInterval(4000);
        adPager.setCycle(true);
        adPager.setBorderAnimation(true);
        adPager.setStopScrollWhenTouch(true);
        adPager.setSlideBorderMode(1);
        return headerView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // adPager is set in onCreate through initBanner. Any failure from starting the scroll is
        // caught and printed rather than crashing the resume.
        try {
            adPager.startAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll runs only between onResume and onPause; failures are caught and printed as
        // in onResume.
        try {
            adPager.stopAutoScroll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_list_btn:
                startActivity(new Intent(this, WorkRoomListActivity.class));
                break;
            // Both work-list buttons open the same activity. The newest extra picks its starting
            // tab: true opens tab 0 and false opens tab 1.
            case R.id.new_list_btn: {
                Intent intent = new Intent(this, WorkRoomWorkListActivity.class);
                intent.putExtra("newest", true);
                startActivity(intent);
                break;
            }
            case R.id.hot_list_btn: {
                Intent intent = new Intent(this, WorkRoomWorkListActivity.class);
                intent.putExtra("newest", false);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

}
