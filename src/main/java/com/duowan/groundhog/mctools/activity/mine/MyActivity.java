/*
 * Shows a user's relation lists (following, fans or friends, chosen by the "my_type" extra) in a
 * two-tab view pager, for either the signed-in user or another user. onCreate reads the intent,
 * wires the own-profile controls, builds the pager and then calls refreshTitle. refreshTitle sets
 * the title and tabMode from myType and userId, and updateTabVisibility then hides or shows the
 * tab strip from tabMode. refreshFragments goes back to page 0 and makes the first page's
 * UserListFragment2 reload with the current myType. loadingView is shared by the arrow callbacks
 * and hideHeader, and it is looked up only on the own-profile path.
 */
package com.duowan.groundhog.mctools.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.core.settings.PrefsStore;

import java.util.HashMap;
import java.util.Map;

public class MyActivity extends BaseActionBarActivity implements OnPageChangeListener,
        com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener {
    long userId;
    String userNickname;
    View loadingView;
    /**
     * Relation kind from the intent, as refreshTitle reads it: 0 following, 1 fans, 6 friends.
     */
    int myType = 0;
    /**
     * 1 hides the tab strip and 2 shows it; refreshTitle sets 2 only when myType is 0.
     */
    int tabMode = 2;
    private CustomViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private String[] tabTitles = new String[] {"关注的人", "工作室"};
    private MyHorizontalScrollView tabScrollView;
    /**
     * Page fragments by position; refreshFragments reads key 0 and fills it in when it is absent.
     */
    Map<Integer, Fragment> fragmentMap = new HashMap<Integer, Fragment>();
    long lastAttendedTime;

    /**
     * Compares with the signed-in user's id from the application; onCreate defaults userId to that
     * id, so a missing "user_id" extra means the own profile.
     */
    private boolean isOwnProfile() {
        return userId == MyApplication.getInstance().getUserId();
    }

    private void initViewPager() {
        viewPager = (CustomViewPager) findViewById(R.id.mine_view_pager);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.horizontalScrollView);
        viewPager.setOnPageChangeListener(this);
        pagerAdapter = new MinePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Two tabs, matching the two entries of tabTitles.
        tabScrollView.initTabs(this, 2, tabTitles, viewPager);

        viewPager.setCanScroll(true);
        pagerAdapter.notifyDataSetChanged();
    }

    private void initClickListeners() {
        // This is the only lookup, so loadingView stays null unless the own-profile path in
        // onCreate ran.
        if(loadingView ==null){
            loadingView = findViewById(R.id.type_menu_layout);
        }
        findViewById(R.id.tabFollowing).setOnClickListener(new FollowTabListener(this));
        findViewById(R.id.tabFans).setOnClickListener(new FansTabListener(this));
        findViewById(R.id.tabFriends).setOnClickListener(new FriendsTabListener(this));
    }

    @Override
    public void onArrowDown() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onArrowUp() {
        loadingView.setVisibility(View.VISIBLE);
    }

    public void refreshTitle() {
        // Starts at 1 (tabs hidden), and only myType 0 switches it to 2. For example, myType 1 on
        // the own profile sets the fans title and leaves tabMode at 1, so updateTabVisibility
        // hides the strip. A myType outside 0, 1 and 6 keeps the current title and also hides the
        // tabs.
        tabMode = 1;
        if (isOwnProfile()) {
            if (myType == 0) {
                setActionBarTitle("我的关注");
                tabMode = 2;
            } else if (1 == myType) {
                setActionBarTitle("我的粉丝");
            } else if (6 == myType) {
                setActionBarTitle("我的好友");
            }
            // Uses loadingView, which initClickListeners set earlier in onCreate on this same
            // own-profile path.
            hideHeader();
            setArrowDown();
        } else {
            if (myType == 0) {
                setActionBarTitle(userNickname + "的关注");
                tabMode = 2;
            } else if (1 == myType) {
                setActionBarTitle(userNickname + "的粉丝");
            } else if (6 == myType) {
                setActionBarTitle(userNickname + "的好友");
            }
        }
        // Jumps to page 0 and refreshes the pager before the strip visibility is applied.
        viewPager.setCurrentItem(0);
        pagerAdapter.notifyDataSetChanged();
        updateTabVisibility();
    }

    public void updateTabVisibility() {
        if (tabMode == 1) {
            tabScrollView.setVisibility(View.GONE);
        } else {
            tabScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回到第一页，重置并重新加载列表数据
     */
    public void refreshFragments() {
        // Any failure is only printed.
        try {
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
            pagerAdapter.notifyDataSetChanged();
            updateTabVisibility();
            // Page 0 is reset, given the current type and then reloaded, in that order, so
            // loadPage fetches with the new myType.
            UserListFragment2 fragement = (UserListFragment2) fragmentMap.get(0);
            if (fragement == null) {
                // After recreation the pager restores its fragments without getItem, so fetch page 0 from it.
                fragement = (UserListFragment2) pagerAdapter.instantiateItem(viewPager, 0);
                pagerAdapter.finishUpdate(viewPager);
                fragmentMap.put(0, fragement);
            }
            fragement.reset();
            fragement.updateHeaderVisibility();
            fragement.setType(myType);
            fragement.loadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideHeader() {
        loadingView.setVisibility(View.GONE);
        setArrowDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_layout);
        // Defaults to the signed-in user's id, so without the extra the activity shows the own
        // profile.
        userId = getIntent().getLongExtra("user_id", MyApplication.getInstance().getUserId());
        userNickname = getIntent().getStringExtra("user_nickname");
        myType = getIntent().getIntExtra("my_type", 0);
        // 0 means the extra was absent, and the stored value for this userId is used instead.
        lastAttendedTime = getIntent().getLongExtra("last_attended_time_for_id_", 0);
        if (lastAttendedTime == 0)
            lastAttendedTime = PrefsStore.getLastAttendedTime(this, userId);
        // Only the own profile gets the add button, the tab click listeners and the arrow
        // listener; other users' pages leave loadingView null.
        if (isOwnProfile()) {
            showRightButton("添加", new OpenSearchListener(this));

            initClickListeners();
            setShowArrowListener(this);
        }
        // Must run before refreshTitle, which uses viewPager, pagerAdapter and tabScrollView.
        initViewPager();
        refreshTitle();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the highlighted tab in step with a swipe.
        tabScrollView.setCurrentItem(index);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
