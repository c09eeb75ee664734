/*
 * Hosts the favorites screen for one user. It reads the user id and name from the launching
 * intent, puts the name into the page title, and places the pages from FavoritePagerAdapter in a
 * ViewPager tied to a sliding tab strip. Both favorite fragments copy its userId when their
 * activity is created, so the field must be set in onCreate before the pager builds them. The tab
 * strip's sizes are converted from dp and sp to pixels for the current screen.
 */
package com.duowan.groundhog.mctools.activity.user.favorite;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.widget.PagerSlidingTabStrip;

public class UserFavoriteActivity extends BaseActionBarActivity implements OnPageChangeListener, View.OnClickListener {
    private DisplayMetrics displayMetrics;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    /**
     * Boxed; the fragments unbox it when they copy it into their own long field.
     */
    Long userId = null;
    private String userName=null;

    private void initTabs() {
        tabStrip.setShouldExpand(true);
        // Zero alpha, so the dividers between tabs are invisible.
        tabStrip.setDividerColor(Color.parseColor("#00000000"));
        // Sizes given in dp or sp are converted to pixels for this screen's density and then cut
        // to int. Example: 3 dp at density 2.0 gives a 6-pixel indicator.
        tabStrip.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, displayMetrics));
        tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, displayMetrics));
        tabStrip.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, displayMetrics));
        tabStrip.setIndicatorColor(Color.parseColor("#80C26A"));
        tabStrip.setSelectedTextColor(Color.parseColor("#80C26A"));
        tabStrip.setTabBackground(R.color.transparent);
        tabStrip.setUnderlineColor(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set to -1 when the intent has no userId extra.
        userId = this.getIntent().getLongExtra("userId",-1);
        userName = this.getIntent().getStringExtra("userName");
        setContentView(R.layout.activity_user_favorite);
        TextView titleText = (TextView)findViewById(R.id.title);
        titleText.setText(String.format(getString(R.string.user_favorite_title),userName));
        setRightIconDrw(R.drawable.user_indicator);
        displayMetrics = this.getResources().getDisplayMetrics();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        FavoritePagerAdapter adapter = new FavoritePagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        // Page-change events come to this activity, whose listener methods do nothing.
        tabStrip.setOnPageChangeListener(this);
        initTabs();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageSelected(int position) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
