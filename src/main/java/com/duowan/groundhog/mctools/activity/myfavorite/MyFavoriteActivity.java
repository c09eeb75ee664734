/*
 * Hosts the favorites screen: a view pager of FavoritePagerAdapter tabs with a horizontal tab
 * strip and a next-tab button. onCreate reads whose favorites to show and titles the bar by
 * whether that is the logged-in user. It sizes the strip to the screen width less paddingDp. Page
 * changes update currentPage and the strip, and NextPageClickListener reads currentPage and
 * pageCount to step forward.
 */
package com.duowan.groundhog.mctools.activity.myfavorite;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.widget.MyHorizontalScrollView;

public class MyFavoriteActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
    private DisplayMetrics displayMetrics;
    private MyHorizontalScrollView tabScrollView;
    private ImageButton nextButton;
    /**
     * A dp value used both to reduce the tab strip's width and as the padding passed to initTabs.
     */
    private int paddingDp = 30;
    int pageCount;
    int currentPage = 0;
    /**
     * Read by FavoritePagerAdapter when it builds each tab.
     */
    long userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        setRightIconDrw(R.drawable.more_menu_icon);
        // Without a userId extra, the logged-in user's own favorites are shown.
        userId = getIntent().getLongExtra("userId", MyApplication.getInstance().getUserId());

        if(userId == MyApplication.getInstance().getUserId()){
            ((TextView) findViewById(R.id.title)).setText(getResources().getString(R.string.actionbar_my_collection));
        }else{
            // For another user, the title is the passed name followed by a collection suffix, or a
            // fixed fallback when no name is passed.
            String userName = getIntent().getStringExtra("userName");
            if (userName == null)
                userName = "Ta的收藏";
            else userName = userName + "的收藏";
            ((TextView) findViewById(R.id.title)).setText(userName);
        }
        displayMetrics = getResources().getDisplayMetrics();
        FavoritePagerAdapter pagerAdapter = new FavoritePagerAdapter(this, getSupportFragmentManager());
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        tabScrollView = (MyHorizontalScrollView) findViewById(R.id.my_favorite_pager_tab_strip);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        // pageCount equals the number of titles, which is eight.
        pageCount = pagerAdapter.titles.length;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The strip spans the screen's pixel width less paddingDp converted to pixels.
        FrameLayout.LayoutParams scrollViewParams = new FrameLayout.LayoutParams(width - DisplayUtil.dpToPx(this,paddingDp), ViewGroup.LayoutParams.MATCH_PARENT);
        tabScrollView.setLayoutParams(scrollViewParams);
        tabScrollView.initTabs(this, 5, pagerAdapter.titles, null, pager, null, paddingDp);

        nextButton = (ImageButton) findViewById(R.id.my_favorite_next_button);
        nextButton.setOnClickListener(new NextPageClickListener(this,pager));
        nextButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Kept so that NextPageClickListener advances from the page actually showing.
        currentPage = position;
        tabScrollView.setCurrentItem(currentPage);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
