/*
 * Hosts the skin download screen: a ViewPager whose pages come from SkinPagerAdapter2, with three
 * tab buttons above it, each with an indicator bar. A shared click listener lets the tab buttons
 * change the page. When a page is selected, onPageSelected stores the page number and recolors the
 * tabs so that only the selected one is highlighted. On creation the activity also clears the
 * stored "new skins" flag and broadcasts a refresh of the red point for position 2.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.StatisticsUtil;

public class McSkinManagerActivity extends BaseActionBarActivity implements OnPageChangeListener {
    ViewPager viewPager;
    McSkinManagerActivity self;
    private SkinPagerAdapter2 pagerAdapter;
    private Button downloadTabButton;
    private Button categoryTabButton;
    private Button thirdTabButton;
    private TextView downloadIndicator;
    private TextView categoryIndicator;
    private TextView thirdIndicator;
    int currentPage = 0;

    /**
     * One listener serves all three tab buttons; it receives this activity so it can switch the
     * pager.
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("皮肤下载");
        setContentView(R.layout.activity_mc_skin_manage);
        self = this;
        downloadTabButton = (Button) findViewById(R.id.tab_download);
        categoryTabButton = (Button) findViewById(R.id.tab_tag_list);
        thirdTabButton = (Button) findViewById(R.id.tab_third);

        downloadIndicator = (TextView) findViewById(R.id.indicator_download);
        categoryIndicator = (TextView) findViewById(R.id.indicator_tag_list);
        thirdIndicator = (TextView) findViewById(R.id.indicator_third);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new SkinPagerAdapter2(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The listener is attached before the first page is set, so page selections made from now
        // on update the tab colors.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
        // Keeps up to three pages on each side of the current one alive, so moving between the
        // tabs does not recreate their fragments.
        viewPager.setOffscreenPageLimit(3);
        downloadTabButton.setOnClickListener(tabClickListener);
        categoryTabButton.setOnClickListener(tabClickListener);
        thirdTabButton.setOnClickListener(tabClickListener);
        categoryTabButton.setText("皮肤分类");

        // The right-hand action bar icon opens skin category handling through
        // SkinCategoryListener.
        showRightIcon(new SkinCategoryListener(this));

        StatisticsUtil.onEvent(this, "skin_download_entrane", null);

        // clear the "new skins" red point
        boolean newSkin = PrefsStore.isSkinNewsPoint(self);
        // The flag is cleared before the broadcast is sent, so the red point refresh happens only
        // once for each new batch of skins.
        if (newSkin) {
            PrefsStore.setSkinNewsPoint(self, false);
            Intent intent = new Intent();
            intent.putExtra("position", 2);
            intent.setAction("com.duowan.red.point.reflash");
            self.sendBroadcast(intent);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Pages 0, 1 and 2 map to the download, category and third tabs. Any other position only
        // updates currentPage and leaves the colors as they were.
        currentPage = position;

        int mainColor = self.getResources().getColor(R.color.main_color);
        int baseColor = self.getResources().getColor(R.color.title_bg);
        // The selected tab gets the main color on both its indicator and its text; the other two
        // get the title background color on the indicator and black text.
        if (position == 0) {
            thirdIndicator.setBackgroundColor(baseColor);
            downloadIndicator.setBackgroundColor(mainColor);
            categoryIndicator.setBackgroundColor(baseColor);

            downloadTabButton.setTextColor(mainColor);
            thirdTabButton.setTextColor(Color.BLACK);
            categoryTabButton.setTextColor(Color.BLACK);
        } else if (position == 1) {
            thirdIndicator.setBackgroundColor(baseColor);
            downloadIndicator.setBackgroundColor(baseColor);
            categoryIndicator.setBackgroundColor(mainColor);
            downloadTabButton.setTextColor(Color.BLACK);
            categoryTabButton.setTextColor(mainColor);
            thirdTabButton.setTextColor(Color.BLACK);
        } else if (position == 2) {
            thirdIndicator.setBackgroundColor(mainColor);
            downloadIndicator.setBackgroundColor(baseColor);
            categoryIndicator.setBackgroundColor(baseColor);
            downloadTabButton.setTextColor(Color.BLACK);
            thirdTabButton.setTextColor(mainColor);
            categoryTabButton.setTextColor(Color.BLACK);
        }
    }
}
