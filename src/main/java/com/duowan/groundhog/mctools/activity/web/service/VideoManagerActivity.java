/*
 * Shows the user's video area as a two-page swipeable screen: downloaded videos in VideoFragment
 * and screen recordings in RecordFragment, with a tab bar kept in step with the pager. It also
 * shows the total and free space of the storage volume chosen for videos, plus a bar of how full
 * that volume is. onCreate wires the pager, adapter and tabs, then fills the capacity figures once
 * through setRoomSize.
 */
package com.duowan.groundhog.mctools.activity.web.service;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.selbezo.app.util.StorageUtils;
import com.selbezo.app.util.VolumeInfo;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.app.widget.MyHorizontalScrollView;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.VideoDefinitionPrefs;

import java.util.List;

public class VideoManagerActivity extends BaseActionBarActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private CustomViewPager viewPager;
    private ClassFragment fragmentAdapter;
    private MyHorizontalScrollView topBarScrollView;
    private TextView tvAvailableSize;
    private TextView tvTotalSize;
    private ProgressBar pbCapacity;
    private Activity mContext;
    private static final int VEDIO_INDEX = 0;
    private static final int RECORD_INDEX = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maps_local_layout);
        mContext = this;
        TextView tvTitle = (TextView) findViewById(R.id.map_name);
        tvTitle.setText(getResources().getString(R.string.watch_live_video));

        topBarScrollView = (MyHorizontalScrollView) findViewById(R.id.top_bar_scrollView);
        viewPager = (CustomViewPager) findViewById(R.id.viewPagerMapLocal);
        tvAvailableSize = (TextView) findViewById(R.id.tv_available_size);
        tvTotalSize = (TextView) findViewById(R.id.tv_total_size);
        pbCapacity = (ProgressBar) findViewById(R.id.progressBar2);
        fragmentAdapter = new ClassFragment(getSupportFragmentManager());
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0);
        // A limit of 2 keeps both pages alive while switching, so neither fragment is torn down
        // and reloaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCanScroll(true);
        viewPager.setOnPageChangeListener(this);
        topBarScrollView.initTabs(mContext, 2, new String[]{"下载视频", "录屏"}, null, viewPager, null);
        setRoomSize();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar highlight in sync when the page changes by swiping.
        topBarScrollView.setCurrentItem(position);
        if (position == RECORD_INDEX) {
            // Only selecting the recordings page logs a statistics event.
            StatisticsUtil.recordEvent(mContext, "mine_record", (String) null);
        }
    }

    class ClassFragment extends FragmentPagerAdapter {

        public ClassFragment(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Two pages, matching VEDIO_INDEX and RECORD_INDEX; getItem therefore never reaches
            // the default branch.
            return 2;

        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case VEDIO_INDEX:
                    fragment = new VideoFragment();
                    break;
                case RECORD_INDEX:
                    fragment = new RecordFragment();
                    break;
                default:
                    break;
            }
            return fragment;
        }

    }

    public void setRoomSize() {
        long totalSize = 0;
        long freeSize = 0;
        // The stored SD-card preference is used only when a writable volume exists; otherwise
        // internal storage is used.
        boolean isSdCard = VideoDefinitionPrefs.isVideoStoreSd(this, true);
        if (!StorageUtils.hasWritableVolume(this)) {
            isSdCard = false;
        }

        List<VolumeInfo> volumes = StorageUtils.getVolumes(this);
        if (volumes != null && volumes.size() > 0) {
            if (isSdCard) {
                // Takes the first mounted removable volume when SD storage is chosen, or the first
                // mounted non-removable one otherwise; if none matches, both sizes stay 0.
                for (VolumeInfo volume : volumes) {
                    if (volume.isMounted() && volume.isRemovable()) {
                        totalSize = volume.getTotalSize();
                        freeSize = volume.getFreeSize();
                        break;
                    }
                }
            } else {
                for (VolumeInfo volume : volumes) {
                    if (volume.isMounted() && !volume.isRemovable()) {
                        totalSize = volume.getTotalSize();
                        freeSize = volume.getFreeSize();
                        break;
                    }
                }
            }
        }
        tvTotalSize.setText(getResources().getString(R.string.space_total, Formatter.formatFileSize(this, totalSize)));
        tvAvailableSize.setText(getResources().getString(R.string.space_available, Formatter.formatFileSize(this, freeSize)));

        // no matching volume leaves the total at zero
        int percent = totalSize > 0 ? 100 - Integer.valueOf((freeSize * 100 / totalSize) + "") : 0;
        // Used percentage is 100 minus the free share; for example a total of 1000 and free of 250
        // gives 250 * 100 / 1000 = 25, so the bar shows 75.
        pbCapacity.setProgress(percent);
    }

    @Override
    public void onClick(View v) {
    }
}
