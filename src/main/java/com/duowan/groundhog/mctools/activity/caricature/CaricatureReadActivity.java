/*
 * Full-screen comic reader: it gets its JSON from the intent or from a saved file, hands it to a
 * parse thread, and shows the resulting pages in a swipeable pager. Helper classes hold a
 * reference to the activity and write its package-private fields directly. The parse thread sets
 * result and the position fields, UpdatePagesRunnable fills pageItems and picks the starting page,
 * and PageChangeListener keeps serialNum, imageIndex and currentIndex in step with the pager. The
 * top and bottom bars can be swapped for a hint bar, and clicks open comments, sharing or image
 * download.
 */
package com.duowan.groundhog.mctools.activity.caricature;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.comment.CommentActivity;
import com.duowan.groundhog.mctools.activity.web.AnimationHandler;
import com.duowan.groundhog.mctools.share.SharePlaformActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.widget.ZoomSupportViewPager.photoview.HackyViewPager;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.entity.caricature.CaricatureResult;
import com.selbezo.model.entity.caricature.CaricatureShare;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.Map;

public class CaricatureReadActivity extends Activity {
    DisplayMetrics metrics;
    private int screenWidth, screenHeight;

    LayoutInflater inflater;
    TextView titleText, pageText, indicatorText, networkText, timeText;
    Button commentButton;
    ViewPager viewPager;
    private View topBar, bottomBar, hintBar;
    private TextView commentView;
    private ImageView backButton, saveButton, shareButton;
    CaricaturePagerAdapter pagerAdapter;
    /**
     * serialNum and imageIndex hold the current chapter and the 1-based image within it; both are
     * saved to the read cache whenever they change.
     */
    int initialIndex = 2, serialNum, initialSerial = 1, imageIndex;
    int objectId;
    String requestId;
    CaricatureShare share;

    /**
     * isLocked is the key name used for the pager lock state when it is restored from a saved
     * bundle.
     */
    boolean isLocked = false, hasComments = false, flagM = true, flagN = true;
    CaricatureResult result;
    /**
     * Stays -1 until the parse thread copies the parsed object id into it.
     */
    int resultObjectId = -1;
    CaricatureReadCache cache;
    /**
     * Position in pageItems of the page on screen; the download button uses it to pick which image
     * URL to fetch.
     */
    int currentIndex = 0;

    /**
     * Starts empty and is filled once by UpdatePagesRunnable; the pager adapter, the listeners and
     * the download task all index into it.
     */
    ArrayList<CaricaturePage> pageItems = new ArrayList<CaricaturePage>();

    /**
     * Starts true, matching the hint bar being hidden in onCreate.
     */
    boolean controlsVisible = true;

    /**
     * Swaps the visible bars: hiding the top and bottom bars shows the hint bar, and the reverse.
     * Each call flips controlsVisible.
     */
    final void toggleControls() {
        if (controlsVisible) {
            AnimationHandler.disappear(topBar, 0);
            AnimationHandler.disappear(bottomBar, 3);
            AnimationHandler.display(hintBar, 3);
            controlsVisible = false;
        } else {
            AnimationHandler.display(topBar, 3);
            AnimationHandler.display(bottomBar, 0);
            AnimationHandler.disappear(hintBar, 0);
            controlsVisible = true;
        }
    }

    /**
     * Parsing is pushed off the calling thread; its results return to the UI thread through
     * runOnUiThread.
     */
    void parseResult(String json) {
        new CaricatureParseThread(CaricatureReadActivity.this, json).start();
    }

    /**
     * Set once in onDestroy and never reset.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_caricature_read);

        // JSON from the intent is parsed directly; without it the saved copy is read from a file
        // on a background thread.
        String result = getIntent().getStringExtra("result");
        // Parsing starts before the views below are looked up, but its UI updates are queued
        // through runOnUiThread behind this onCreate, so the views exist by the time they run.
        if (result == null) {
            new CaricatureJsonLoader(this).start();
        } else {
            parseResult(result);
        }

        metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        inflater = LayoutInflater.from(this);
        titleText = (TextView) findViewById(R.id.readTitle);
        pageText = (TextView) findViewById(R.id.readPage);
        indicatorText = (TextView) findViewById(R.id.readIndicator);
        networkText = (TextView) findViewById(R.id.networkText);
        timeText = (TextView) findViewById(R.id.timeText);
        commentButton = (Button) findViewById(R.id.comment);
        commentButton.setOnClickListener(clickListener);
        findViewById(R.id.readMsg).setOnClickListener(clickListener);
        String comment_num = getIntent().getStringExtra("comment_count");
        // When the extra is missing, the button keeps its layout text until LikeNumCallback sets
        // the count.
        if (comment_num != null) {
            commentButton.setText(comment_num + this.getResources().getString(R.string.countComment));
        }
        commentView = (TextView) findViewById(R.id.sendComment);
        backButton = (ImageView) findViewById(R.id.backButton);
        saveButton = (ImageView) findViewById(R.id.imageDownloadButton);
        shareButton = (ImageView) findViewById(R.id.imageShareButton);
        commentView.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);

        bottomBar = findViewById(R.id.readBottomBar);
        topBar = findViewById(R.id.readTopBar);
        hintBar = findViewById(R.id.readHintBar);
        // The hint bar starts hidden so that only the top and bottom bars show at first.
        AnimationHandler.disappear(hintBar, 0);

        viewPager = (HackyViewPager) findViewById(R.id.readPager);
        // The touch listener returns false, so the pager still handles every swipe itself.
        viewPager.setOnTouchListener(new PageSwipeListener(this));
        cache = CaricatureReadCache.getInstance();
        viewPager.setOnPageChangeListener(pageListener);
        // Only the pager's lock state is restored from a saved bundle; the reading position is
        // rebuilt from the JSON.
        if (savedInstanceState != null) {
            boolean locked = savedInstanceState.getBoolean("isLocked", false);
            ((HackyViewPager) viewPager).setLocked(locked);
        }
        pagerAdapter = new CaricaturePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Paired with the unregisterReceiver call in onDestroy; removing either one unbalances the
        // registration.
        registerReceiver(batteryReceiver, intentFilter);

        new PageRefreshThread(this).start();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    /**
     * The focus flag is passed to CommentActivity as given; the comment view receives the object
     * id as a string and resource type 1.
     */
    void openComments(boolean focus) {
        Intent commentIntent = new Intent(CaricatureReadActivity.this, CommentActivity.class);
        commentIntent.putExtra("resourceType", 1);
        commentIntent.putExtra("objectId", String.valueOf(objectId));
        commentIntent.putExtra("focus", focus);
        
        startActivity(commentIntent);
    }
    
    final void share(){
        ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle(getResources().getString(R.string.caricature_share_text));
        // The title is always set; the link, cover and introduction are added only once parsing
        // has filled share.
        if(share!=null)
        {
            shareEntity.setTagUrl(share.shareUrl);
            shareEntity.setImgUrl(share.coverImage);
            shareEntity.setContent(share.introduction);
        }
        Intent intent = new Intent(CaricatureReadActivity.this,SharePlaformActivity.class);
        intent.putExtra("ShareEntity", shareEntity);
        startActivity(intent);
    }
    /**
     * -1 marks that no touch start has been recorded; PageSwipeListener sets it and resets it.
     */
    float touchStartX = -1;
    Handler statusHandler = new StatusHandler(this);
    
    View.OnClickListener clickListener = new ReadClickListener(this);
    ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);
    BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    /**
     * The comment count is requested with the app's cookies, token and user id, and
     * LikeNumCallback writes the result onto the comment button.
     */
    final void loadCommentCount(String newsIdStr) {
        Map<String, String> cookieParams = ((MyApplication) getApplicationContext()).getCookieParams();
        String token = ((MyApplication) getApplicationContext()).getToken();
        long userId = ((MyApplication) getApplicationContext()).getUserId();
        ApiClient.getInstance().loadCommentLikeNum(cookieParams, token, userId, newsIdStr, "2", new LikeNumCallback(this));
    }

}
