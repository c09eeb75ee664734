/*
 * Shows one resource's detail screen as a two-page pager, with a detail fragment on page 0 and a
 * map fragment on page 1, kept in step with a tab bar. The resource id comes from the launching
 * intent or saved state, and the adapter reads it when it builds each page. dispatchTouchEvent
 * watches every gesture and feeds vertical drags to scrollTopBar, which collapses or expands the
 * top banner by changing its top padding. It checks the current page's scroll view or list first,
 * so the banner only moves when that content is at its top. An overflow menu opens local resources
 * or toggles the favorite state, and that state is fetched from the server on each resume while
 * logged in.
 */
package com.duowan.groundhog.mctools.activity.expandPack;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapFragment;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.selbezo.app.api.ResourceApi;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.app.widget.TabpageSelectListener;
import com.selbezo.core.callback.ApiCallback;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.util.Analytics;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExpandPackDetailActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;
    private DetailPagerAdapter pagerAdapter;
    private ScrollTabpage tabBar;

    private long resourceId; //资源id
    private MapFragment mapFragment;
    private View topBarImg;
    private View bannerLayout;
    /**
     * Computed lazily in scrollTopBar, because the banner has no height until layout is done; 0
     * means not yet computed.
     */
    int topBarMaxOffset; // 顶部bar可上下滑动的距离
    /**
     * This is 20dp in pixels, measured from the fully collapsed padding (-topBarMaxOffset); inside
     * that band the shade fades in.
     */
    int fadeThreshold; // 顶部bar滑动进入map模式变暗的滑动临界值
    private View shade;

    private View menu;
    boolean menuVisible;
    private View topBarMore;
    boolean shadeShown;
    /**
     * lastX and lastY hold the previous event's view-relative position; -1000f is a reset marker
     * meaning the next move or up event becomes the new baseline.
     */
    private float lastX;
    private float lastY;
    /**
     * Filled by DetailPagerAdapter.getItem, keyed by page index, and read back by scrollTopBar to
     * reach each page's scrolling view.
     */
    private Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    private VelocityTracker velocityTracker = null;
    private TextView collectText;
    /**
     * Mirrors the server's favorite state; the collect menu item uses it to choose between
     * addFavorite and removeFavorite.
     */
    private boolean collected;

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle persistentState) {
        // Stores the id so onCreate can recover it when the intent gives no usable value.
        outState.putLong("resourceId", resourceId);
        super.onSaveInstanceState(outState, persistentState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity_expand_pack);
        {
            Intent intent = getIntent();
            if (intent != null) {
                // The id may arrive as a long extra or as a string extra; -1 is the default that
                // marks "not a long".
                resourceId = intent.getLongExtra("resourceId", -1);
                if (resourceId < 0) {
                    String resourceIdStr = intent.getStringExtra("resourceId");
                    if (resourceIdStr != null) {
                        // Long.parseLong throws NumberFormatException on a non-numeric string, so
                        // a bad string extra stops onCreate here.
                        resourceId = Long.parseLong(resourceIdStr);
                    }
                }
            }
        }
        // This is checked with < 1, so an id of 0 from the intent is also replaced by the saved
        // value.
        if (resourceId < 1 && savedInstanceState != null) {
            resourceId = savedInstanceState.getLong("resourceId");
        }

        findViewById(R.id.returnBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Any message marks the map fragment as needing a refresh
        dispatchHandler = new Handler() {
            public void dispatchMessage(android.os.Message msg) {
                if (mapFragment != null) {
                    mapFragment.needRefresh = true;
                }
            }
        };
        viewPager = (ViewPager) findViewById(R.id.detail_viewpager);
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // With only two pages, a limit of 2 keeps both fragments alive, so the map in fragments
        // and mapFragment stay attached while the user switches tabs.
        viewPager.setOffscreenPageLimit(2);

        tabBar = (ScrollTabpage) findViewById(R.id.tab_bar);
        tabBar.setVisibility(View.GONE);
        tabBar.setOnSelectedListener(new TabpageSelectListener() {
            @Override
            public void onTabSelected(ScrollTabpage tabView, int which) {
                viewPager.setCurrentItem(which);
            }
        });
        tabBar.addTabs(new String[]{}, 2);
        tabBar.setVisibility(View.VISIBLE);
        Analytics.onEvent(this, "map_detail", null);
        topBarImg = findViewById(R.id.top_bar_img);
        bannerLayout = findViewById(R.id.banner_layout);
        // For example, on a density-3 screen this is 60px.
        fadeThreshold = DensityUtil.dip2px(this, 20);
        shade = findViewById(R.id.shade);
        menu = findViewById(R.id.menu);
        topBarMore = findViewById(R.id.top_bar_more);
        collectText = (TextView) findViewById(R.id.menu_item_collect);
        topBarMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        findViewById(R.id.menu_item_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
                Intent intent = new Intent(ExpandPackDetailActivity.this, MyResourceActivity.class);
                intent.putExtra("type", 4);
                startActivity(intent);
            }
        });
        findViewById(R.id.menu_item_collect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the menu stays open; only a logged-in
                // click toggles the favorite and closes the menu.
                if (!MyApplication.getInstance().isLogin()) {
                    AppHelper2.openLoginFromMenu(ExpandPackDetailActivity.this, "");
                    return;
                }
                if (collected) {
                    removeFavorite();
                } else {
                    addFavorite();
                }
                toggleMenu();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check needs the user token and id, so it is skipped when logged out and collected
        // keeps its last value.
        if(MyApplication.getInstance().isLogin()) {
            refreshCollectState();
        }
    }

    /**
     * Asks the server whether this resource is favorited, passing the app's shared request params,
     * the user token and the user id. A success reply sets collected to false, while a failure
     * with status 201 sets it to true; other failures leave it unchanged.
     */
    private void refreshCollectState() {
        Map<String, String> params = ((MyApplication) getApplicationContext()).getRequestParams();
        String resourceCode = ((MyApplication) getApplicationContext()).getUserToken();
        long userId = ((MyApplication) getApplicationContext()).getUserId();
        ResourceApi.getInstance().checkFavorite(params, resourceCode, userId, String.valueOf(resourceId), "" + McResourceBaseObjectTypeEnums.resource.getCode(), new ApiCallback<JSONObject>() {

            @Override
            public boolean isCanceled() {
                // Skips delivering results once the activity is finishing, so callbacks do not
                // touch views being torn down.
                return isFinishing();
            }

            @Override
            public void onApiFailure(int status, String exception) {
                if (isFinishing()) {
                    return;
                }
                if (status == 201) {
                    collected = true;
                    collectText.setText("");
                }
            }

            @Override
            public void onApiSuccess(JSONObject result) {
                if (isFinishing()) {
                    return;
                }
                collectText.setText("");
                collected = false;
            }
        });
    }

    //收藏
    private void addFavorite() {
        Map<String, String> params = ((MyApplication) getApplicationContext()).getRequestParams();
        String resourceCode = ((MyApplication) getApplicationContext()).getUserToken();
        long userId = ((MyApplication) getApplicationContext()).getUserId();
        // The request sends both the object-type code and the ExpandPackage base-type code as
        // strings, along with the resource id.
        ResourceApi.getInstance().addFavorite(params, resourceCode, userId, String.valueOf(resourceId), ""
                + McResourceBaseObjectTypeEnums.resource.getCode(), McResourceBaseTypeEnums.ExpandPackage.getCode() + "", new ApiCallback<JSONObject>() {
            @Override
            public boolean isCanceled() {
                return isFinishing();
            }

            @Override
            public void onApiFailure(int status, String exception) {
                if (isFinishing()) {
                    return;
                }
                // On failure the server's exception text is shown as-is and collected is left
                // unchanged, so the next click tries to add again.
                ToastUtil.showToast(getApplicationContext(), exception);
            }

            @Override
            public void onApiSuccess(JSONObject jsResult) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.favorite_success_toast));
                collectText.setText("");
                collected = true;

            }
        });

    }

    //取消收藏
    private void removeFavorite() {
        Map<String, String> params = ((MyApplication) getApplicationContext()).getRequestParams();
        String resourceCode = ((MyApplication) getApplicationContext()).getUserToken();
        long userId = ((MyApplication) getApplicationContext()).getUserId();
        // Unlike addFavorite, no base-type code is sent; the id and object-type code are enough.
        ResourceApi.getInstance().removeFavorite(params, resourceCode, userId, String.valueOf(resourceId), "" + McResourceBaseObjectTypeEnums.resource.getCode(), new ApiCallback<JSONObject>() {
            @Override
            public boolean isCanceled() {
                return isFinishing();
            }

            @Override
            public void onApiFailure(int status, String exception) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), exception);
            }

            @Override
            public void onApiSuccess(JSONObject jsResult) {
                if (isFinishing()) {
                    return;
                }
                ToastUtil.showToast(getApplicationContext(), getResources().getString(R.string.favorite_cancel_success_toast));
                collectText.setText("");
                collected = false;

            }
        });
    }
    /**
     * Forwards to the map page; this does nothing if the adapter has not yet built page 1.
     */
    public void setMapScrollPosition(int position){
        if(mapFragment!=null){
            mapFragment.scrollToPosition(position);
        }
    }
    public void setTagLayoutVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.tag_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tag_layout).setVisibility(View.GONE);
        }
    }

    /**
     * getItem builds a new fragment per position and records it in fragments. Position 1 also sets
     * mapFragment, which the handler and setMapScrollPosition rely on, and any position other than
     * 0 or 1 returns null.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {

        public DetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = new ExpandPackFragment();
                Bundle arg = new Bundle();
                arg.putLong("resourceId", resourceId);
                fragment.setArguments(arg);
                fragments.put(0, fragment);
            } else if (position == 1) {
                // inDetailPage is set right after construction so the map fragment knows it is
                // embedded in this pager before it is shown.
                mapFragment = new MapFragment(String.valueOf(resourceId), 2, false);
                mapFragment.inDetailPage=true;
                fragment = mapFragment;
                fragments.put(1, fragment);
            }

            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight in step with swipes; tab taps go the other way through
        // setCurrentItem in onCreate.
        tabBar.setCurrentItemIndex(position);
    }
    /**
     * Builds a share entity from the entity's title, id-based URL, cover image and brief
     * description; a null entity does nothing.
     */
    public void shareResource(ResourceDetailEntity entity){
        if (entity != null) {
            ShareEntity shareEntity = new ShareEntity();
            String title = String.format(getResources().getString(R.string.label_share_expand_package_title), entity.getTitle());
            shareEntity.setTitle(title);
            shareEntity.setTagUrl(buildShareUrl(entity.getId()));
            shareEntity.setImgUrl(entity.getCoverImage());
            shareEntity.setContent(entity.getBriefDesc());
        }
    }

    /**
     * The test base URL is chosen only when NetToolUtil.channel equals the debug channel. The path
     * template depends on the id's size, so an id of 12345 uses the resources path, while
     * 10000000000 or above uses the perw path.
     */
    public static String buildShareUrl(long resourceId) {
        String baseUrl = Constant.SharePrexUrl;
        if (NetToolUtil.channel != null && NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
            baseUrl = Constant.TestSharePrexUrl;
        }
        return baseUrl +(resourceId>=10000000000L?"/perw/share/{id}.html":"/resources/share/{id}.html").replace("", resourceId+"");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based to match getViewRect's getLocationOnScreen; the offsets
        // below use view-relative getX and getY instead.
        float x = event.getRawX();
        float y = event.getRawY();
        // Touches on the more button reset the baseline and pass straight through, so the button's
        // own click can toggle the menu.
        if (getViewRect(topBarMore).contains(x, y)) {
            lastX = -1000f;
            lastY = -1000f;
            return super.dispatchTouchEvent(event);
        }
        RectF menuRect = getViewRect(menu);
        // A touch outside the open menu closes it and is still passed on, so the touched view gets
        // the event too.
        if (menuVisible && !menuRect.contains(x, y)) {
            menu.setVisibility(View.GONE);
            menuVisible = false;
            lastX = -1000f;
            lastY = -1000f;
            return super.dispatchTouchEvent(event);
        }

        // Action 0 is ACTION_DOWN, which starts a fresh velocity sample and baseline; 2 is MOVE, 1
        // is UP and 3 is CANCEL.
        if (event.getAction() == 0) {
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            } else {
                velocityTracker.clear();
            }
            velocityTracker.addMovement(event);
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getAction() == 2 || event.getAction() == 1) {
            if (lastX == -1000f && lastY == -1000f) {
                lastX = event.getX();
                lastY = event.getY();
            }
            // For example, a previous y of 300 and a current y of 270 give offsetY -30, an upward
            // drag.
            int offsetX = (int) (event.getX() - lastX);
            int offsetY = (int) (event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            if (velocityTracker != null) {
                velocityTracker.addMovement(event);
                // The unit 1000 makes getYVelocity pixels per second; it is positive when the
                // finger moves down.
                velocityTracker.computeCurrentVelocity(1000); //计算当前速度
            }
            //如果y轴方向偏移大于x轴方向偏移，就认为是要滑动topBar
            if (Math.abs(offsetY) > Math.abs(offsetX) && scrollTopBar(offsetY) && velocityTracker != null && velocityTracker.getYVelocity() > 50) {
                return true;
            }
        } else if (3 == event.getAction()) {
            // Only CANCEL recycles the tracker; after UP it is kept and cleared on the next DOWN.
            recycleVelocityTracker();
        }
        return super.dispatchTouchEvent(event);
    }

    //topBar滑动起来
    private boolean scrollTopBar(int offsetY) {
        try {
            if (offsetY == 0 || topBarImg.getVisibility() != View.VISIBLE)
                return false;
            if (topBarMaxOffset == 0) {
                // For example, a 400px banner minus 50dp (150px at density 3) allows 250px of
                // travel, so the padding ranges over [-250, 0].
                topBarMaxOffset = bannerLayout.getHeight() - DensityUtil.dip2px(this, 50);
            }
            int padding = topBarImg.getPaddingTop();
            int newPadding = padding + offsetY;
            // With max 250, padding -240 and offsetY -30 give -270, which clamps to -250 and still
            // differs from -240, so the banner moves.
            if (newPadding < -topBarMaxOffset)
                newPadding = -topBarMaxOffset;
            else if (newPadding > 0)
                newPadding = 0;
            if (offsetY < 0) {
                if (newPadding != padding) {
                    topBarImg.setPadding(0, newPadding, 0, 0);
                    return true;
                } else {
                    // This branch is reached only when the banner is already fully collapsed; the
                    // shade then fades in once, and shadeShown stops the animation from restarting
                    // on every move.
                    if (newPadding < -topBarMaxOffset + fadeThreshold) {
                        if (!shadeShown) {
                            shadeShown = true;
                            shade.setVisibility(View.VISIBLE);
                            Animation anim = AnimationUtils.loadAnimation(this, R.anim.topbar_faded);
                            shade.startAnimation(anim);
                        }
                    }
                }
            } else {
                // Downward drags expand the banner only while the current page's content is
                // scrolled to its top, so pulling down inside scrolled content scrolls the content
                // first.
                int index = viewPager.getCurrentItem();
                if (index == 0) {
                    ExpandPackFragment fragment = (ExpandPackFragment) fragments.get(0);
                    ScrollView sc = fragment.getScrollView();
                    int newPaddingUp = newPadding + offsetY;
                    if (newPaddingUp < -topBarMaxOffset)
                        newPaddingUp = -topBarMaxOffset;
                    else if (newPaddingUp > 0)
                        newPaddingUp = 0;
                    if (offsetY < 0) {
                        if (newPaddingUp > -topBarMaxOffset && newPaddingUp < 0) {

                            topBarImg.setPadding(0, newPaddingUp, 0, 0);
                            return true;
                        }
                    } else {
                        int position = sc.getScrollY();
                        // The detail page's ScrollView must be at scrollY 0; expanding also hides
                        // the shade and clears its animation.
                        if (position == 0 && newPaddingUp != padding) {
                            topBarImg.setPadding(0, newPaddingUp, 0, 0);
                            shadeShown = false;
                            shade.setVisibility(View.GONE);
                            shade.clearAnimation();
                            return true;
                        }
                    }
                } else if (index == 1) {
                    MapFragment fragment = (MapFragment) fragments.get(1);
                    ListView listView = fragment.getListView();
                    if (listView != null) {
                        View listItem = listView.getChildAt(0);
                        // The map list counts as at the top only when its first adapter item is
                        // visible and its first child's top is flush at 0.
                        if (listView.getFirstVisiblePosition() == 0 && listItem != null && listItem.getTop() == 0) {
                            // The shade hides once the padding moves out of the fade band, for
                            // example above -230 when max is 250 and the threshold is 20.
                            if (newPadding > -topBarMaxOffset + fadeThreshold) {
                                shadeShown = false;
                                shade.setVisibility(View.GONE);
                                shade.clearAnimation();
                            }
                            if (newPadding != padding) {
                                topBarImg.setPadding(0, newPadding, 0, 0);
                                return true;
                            }
                        }
                    }
                }
            }
        }catch (NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void toggleMenu() {
        if (menuVisible) {
            menuVisible = false;
            menu.setVisibility(View.GONE);
        } else {
            menuVisible = true;
            menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the view's bounds in screen coordinates, so a view at (10, 200) sized 100x50 gives
     * RectF(10, 200, 110, 250).
     */
    public static RectF getViewRect(View w) {
        int[] location = new int[2];
        w.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + w.getWidth(), location[1] + w.getHeight());
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            // The tracker is set to null after recycling so the next ACTION_DOWN obtains a new one
            // instead of reusing a recycled instance.
            velocityTracker = null;
        }

    }

    /**
     * Assigned in onCreate and null before that; any message sent to it only flags the map
     * fragment for refresh.
     */
    public Handler dispatchHandler = null;

}
