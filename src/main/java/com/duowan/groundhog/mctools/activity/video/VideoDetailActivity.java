/*
 * Plays one video and shows its details: a player fragment on top, a two-page pager for details
 * and comments, and an optional overlay listing more videos from a group. The video and group ids
 * come from the launch intent. requestVideoDetail asks the video API with this activity as the
 * callback, and onApiSuccess passes the result through onVideoDetailLoaded to the player and
 * detail pages. Picking another video in a child fragment goes through onVideoSelected, which
 * reuses this screen. Fullscreen follows landscape orientation, and onShow and onHide switch
 * orientation through ScreenOrientationHelper while orientationLocked blocks other orientation
 * requests.
 */
package com.duowan.groundhog.mctools.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoReadyHandler;
import com.selbezo.app.ApiHolder;
import com.selbezo.app.widget.AutoAspectFrameLayout;
import com.selbezo.app.widget.FragmentCachePagerAdapter;
import com.selbezo.app.widget.ScrollTabpage;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.model.entity.video.VideoDetail;
import com.selbezo.model.entity.video.VideoGroupInfo;
import com.selbezo.model.entity.video.VideoGroupItemInfo;
import com.selbezo.model.entity.video.VideoSimpleInfo;
import com.selbezo.model.result.VideoApiResultWrapper;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;

public class VideoDetailActivity extends AppCompatActivity implements PlayerControlListener,
        ResultCallback, VideoGroupListener, VideoEventListener, OnVideoSelectedListener,
        CommentCountListener {

    ViewPager pager;
    ScrollTabpage tabPage;
    FragmentCachePagerAdapter pagerAdapter;
    View groupedContainer;
    AutoAspectFrameLayout playerContainer;
    long videoId;
    /**
     * Drives orientation for onShow and onHide; created at the end of onCreate.
     */
    ScreenOrientationHelper loadController;
    /**
     * Mirrors landscape orientation and is changed only through setFullscreen.
     */
    boolean fullscreen = false;
    long groupId = -1;
    /**
     * While true, setRequestedOrientation calls on this activity are ignored.
     */
    boolean orientationLocked = false;
    /**
     * Set in onCreate and cleared in onDestroy, so API results that arrive after destroy are
     * dropped.
     */
    Context attachedContext = null;

    /**
     * Opens without a group; -1 is also the group default read in onCreate.
     */
    public static void launch(Context context, long videoId) {
        launchWithGroup(context, videoId, -1);
    }

    public static void launchWithGroup(Context context, long videoId, long groupId) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("EXTRA_VIDEO_ID", videoId);
        intent.putExtra("EXTRA_GROUP_ID", groupId);
        context.startActivity(intent);
    }

    /**
     * Acts only on a real change. Leaving fullscreen restores aspect mode 1 and clears the
     * fullscreen window flag. Entering it switches to mode 0, closes the group overlay and sets
     * the flag.
     */
    private void setFullscreen(boolean full) {
        if (fullscreen != full) {
            if (!full) {
                fullscreen = false;
                playerContainer.setAutoAspec(1);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                fullscreen = true;
                playerContainer.setAutoAspec(0);
                removeMoreFragment();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In fullscreen, back leaves fullscreen through onHide instead of closing the screen.
        if (fullscreen) {
            onHide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape means fullscreen, and the player controls are made visible only then.
        setFullscreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

        VideoPlayerBaseFragment playerFragment = findPlayerFragment();
        if (playerFragment != null) {
            playerFragment.setControlsVisible(fullscreen);
        }
    }

    private VideoPlayerBaseFragment findPlayerFragment() {
        return (VideoPlayerBaseFragment) getSupportFragmentManager().findFragmentByTag("PLAYER_FRAGMENT_TAG");
    }

    private VideoDetailFragment findDetailFragment() {
        if (pagerAdapter == null) {
            return null;
        }
        // The detail page is taken from pager position 0; this returns null before setupTabs runs.
        return (VideoDetailFragment) pagerAdapter.getFragment(0);
    }

    private VideoGroupFragment findMoreFragment() {
        return (VideoGroupFragment) getSupportFragmentManager().
                findFragmentByTag("MORE_GROUPED_VIDEOS_FRAGMENT_TAG");
    }

    /**
     * Swaps the player in one transaction: any old player is removed and a new one is added under
     * the same tag. CyberPlayerFragment is used when VideoReadyHandler reports its libraries
     * installed, otherwise VideoPlayFragment.
     */
    private void setupPlayerFragment() {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        VideoReadyHandler videoReadyHandler = new VideoReadyHandler(this, null);
        VideoPlayerBaseFragment playerFragment = findPlayerFragment();
        if (playerFragment != null) {
            transaction.remove(playerFragment);
        }

        if (videoReadyHandler.areLibsInstalled()) {
            Log.i("VideoDetailActivity", "setupPlayerFragment ---> cyber player");
            playerFragment = new CyberPlayerFragment();
        } else {
            Log.i("VideoDetailActivity", "setupPlayerFragment ---> media player");
            playerFragment = new VideoPlayFragment();
        }

        transaction.add(R.id.video_detail_player, playerFragment, "PLAYER_FRAGMENT_TAG");
        // Allowing state loss lets the commit go through after onSaveInstanceState instead of
        // throwing.
        transaction.commitAllowingStateLoss();
    }

    void recordHistory(VideoDetail currentVideo) {
        PlayRecordManager.getInstance().recordPlay(currentVideo.article);
    }

    @Override
    public void onVideoSelected(VideoSimpleInfo video) {
        onVideoSelected(video, -1);
    }

    /**
     * Ignored for null. The new ids are stored first, so the pager refresh and the detail request
     * both use them. Then the player is recreated, the group overlay closed, and the detail page
     * gets the short info at once, with the full detail following from the API. The view report
     * and statistics event fire for each selection, as in onCreate.
     */
    @Override
    public void onVideoSelected(VideoSimpleInfo video, long groupId) {
        if (video != null) {
            videoId = video.id;
            this.groupId = groupId;
            if (pagerAdapter != null) {
                pagerAdapter.notifyDataSetChanged();
            }

            setupPlayerFragment();

            removeMoreFragment();

            VideoDetailFragment detailFragment = findDetailFragment();
            if (detailFragment != null) {
                detailFragment.bindArticle(video);
            }

            refreshVideoInfo();
            ApiHolder.ApiClient.getVideoApi().reportVideoView(videoId);
            StatisticsUtil.reportEvent(this, "video_detail_activity_pv", "");
        }
    }

    /**
     * The group container is hidden only when the overlay fragment was found.
     */
    void removeMoreFragment() {
        VideoGroupFragment moreFragment = findMoreFragment();
        if (moreFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().remove(moreFragment).commitAllowingStateLoss();
            groupedContainer.setVisibility(View.INVISIBLE);
        }
    }

    void refreshVideoInfo() {
        requestVideoDetail();
    }

    void requestVideoDetail() {
        ApiHolder.ApiClient.getVideoApi().loadVideoDetail(videoId, this);
    }

    private void setupTabs() {
        pagerAdapter = new VideoDetailPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // The tab bar is hidden while the detail and comment tabs and the listeners are added,
        // then shown.
        tabPage.setVisibility(View.GONE);
        tabPage.addTabs(new String[]{"详情", "评论"}, 2);
        tabPage.setOnSelectedListener(new VideoDetailTabListener(this));
        pager.setOnPageChangeListener(new VideoDetailPageChangeListener(this));
        tabPage.setVisibility(View.VISIBLE);
    }

    /**
     * The lock is set only after the request, so an orientation request made through this activity
     * during the call still goes through.
     */
    @Override
    public void onShow() {
        loadController.setDisplayModeWithFlags(
                ScreenOrientationHelper.getDisplayOrientation(this, true),
                true,
                true,
                false);
        orientationLocked = true;
    }

    @Override
    public void onHide() {
        // Unlocked first, so the following orientation request is not blocked by
        // setRequestedOrientation.
        orientationLocked = false;
        loadController.setDisplayModeWithFlags(
                ScreenOrientationHelper.getDisplayOrientation(this, false),
                true,
                true,
                false);
    }

    @Override
    public boolean isShowing() {
        return fullscreen;
    }

    @Override
    public void setCommentCount(int commentCount) {
        // Tab 1 is the comments tab, and its label shows the count.
        String commentText = String.format("评论（%d）", commentCount);
        tabPage.setTabText(1, commentText);
    }

    /**
     * Opens the group overlay once; calls while it exists are ignored. The count and items come
     * from GroupedVideosFragment.notifyMoreClicked, so the overlay starts with the pages already
     * loaded there.
     */
    @Override
    public void onGroupLoaded(VideoGroupInfo group, int initialCount,
                              ArrayList<VideoGroupItemInfo> initialItems) {
        VideoGroupFragment moreFragment = findMoreFragment();
        if (moreFragment != null) { // The fragment already exists.
            return;
        }
        groupedContainer.setVisibility(View.VISIBLE);
        moreFragment = VideoGroupFragment.newInstance(videoId, group, initialItems, initialCount);
        getSupportFragmentManager().beginTransaction().
                add(R.id.video_group_container, moreFragment, "MORE_GROUPED_VIDEOS_FRAGMENT_TAG").
                commitAllowingStateLoss();
    }

    @Override
    public void onGroupClosed(VideoGroupFragment fragment) {
        removeMoreFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to video 0 and group -1.
        videoId = intent.getLongExtra("EXTRA_VIDEO_ID", 0);
        groupId = intent.getLongExtra("EXTRA_GROUP_ID", -1);
        setContentView(R.layout.video_detail_activity);

        attachedContext = this;

        tabPage = (ScrollTabpage) findViewById(R.id.tab_page);
        pager = (ViewPager) findViewById(R.id.tab_content);
        groupedContainer = findViewById(R.id.video_group_container);
        playerContainer = (AutoAspectFrameLayout) findViewById(R.id.video_detail_player);
        // Tabs are set up before the detail request, so findDetailFragment has an adapter when the
        // result arrives.
        setupTabs();
        setupPlayerFragment();
        requestVideoDetail();
        ApiHolder.ApiClient.getVideoApi().reportVideoView(videoId);
        StatisticsUtil.reportEvent(this, "video_detail_activity_pv", "");
        // onShow and onHide depend on this helper.
        loadController = new ScreenOrientationHelper(this);
        loadController.setRotationAllowed(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        attachedContext = null;
    }

    /**
     * Drops orientation requests while onShow has locked orientation.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (!orientationLocked) {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * Pushes the loaded detail to the player and the detail page, each only when it is added, then
     * records the article in play history. A destroyed activity or a null item is ignored.
     */
    public void onVideoDetailLoaded(VideoApiResultWrapper<VideoDetail> result) {
        if (attachedContext == null) {
            return;
        }

        VideoDetail newVideo = result.items;
        if (newVideo == null) {
            return;
        }
        VideoPlayerBaseFragment playerFragment = findPlayerFragment();
        if (playerFragment != null && playerFragment.isAdded()) {
            playerFragment.setVideo(newVideo.videoInfo, newVideo.article);
        }
        VideoDetailFragment detailFragment = findDetailFragment();
        if (detailFragment != null && detailFragment.isAdded()) {
            detailFragment.bindDetail(newVideo);
        }

        recordHistory(newVideo);
    }

    @Override
    public void onApiFailure(int errCode, String errMsg) {
        // Shows the toast only while the activity is alive.
        if (attachedContext != null) {
            ToastUtil.showShort(getApplicationContext(), "加载视频详情失败");
        }
    }

    /**
     * The result is cast unchecked to the wrapper type that onVideoDetailLoaded reads.
     */
    @Override
    public void onApiSuccess(Object result) {
        onVideoDetailLoaded((VideoApiResultWrapper<VideoDetail>) result);
    }
}
