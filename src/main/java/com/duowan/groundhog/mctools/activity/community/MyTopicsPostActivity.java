/*
 * Hosts a two-tab pager of a user's posts and replies. The user comes from the launching intent
 * and defaults to the app's current user. onCreate sets the title, then setupViewPager builds the
 * pager adapter and the tab strip, and onPageSelected keeps the strip in step when the user
 * swipes.
 */
package com.duowan.groundhog.mctools.activity.community;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.MyHorizontalScrollView;

public class MyTopicsPostActivity extends BaseActionBarActivity implements
        ViewPager.OnPageChangeListener {
    private MyTopicsPagerAdapter pagerAdapter;
    private MyHorizontalScrollView tabScrollView;
    long userId;

    private void setupViewPager() {
        pagerAdapter = new MyTopicsPagerAdapter(this, getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.tab_scrollView);
        // The current user's own account gets first-person tab labels; any other user gets the
        // third-person ones.
        if (userId == MyApplication.getInstance().getUserId()) {
            tabScrollView.initTabs(this, 2, new String[] {"我发表的", "我的回帖"}, viewPager);
        } else {
            tabScrollView.initTabs(this, 2, new String[] {"Ta发表的", "Ta的回帖"}, viewPager);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topics_post);
        setActionBarTitle(getResources().getString(R.string.topics_my_post));
        // Read before setupViewPager runs, since both the title and the tab labels depend on it;
        // an intent without this extra shows the current user's own lists.
        userId = getIntent().getLongExtra("userId", MyApplication.getInstance().getUserId());
        if (userId == MyApplication.getInstance().getUserId()) {
            ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.topics_my_post));
        } else {
            String userName = getIntent().getStringExtra("userName");
            // Without a userName extra, a generic third-person title is shown.
            String title = (userName == null) ? "Ta的主题帖" : (userName + "的主题帖");
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        setupViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Required by the listener interface; only page selection is acted on.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int location) {
        tabScrollView.setCurrentItem(location);
    }
}
