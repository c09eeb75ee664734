/*
 * Runs the app's tabbed home screen. A five-page CustomViewPager is switched by five bottom tab
 * views, and a custom title bar is placed in the action bar. onCreate also runs startup work:
 * usage events, push setup, a settings sync after a version change, a broadcast receiver,
 * background threads, and removal of a malformed resource_packs.txt. Incoming intents are
 * dispatched by handleIntent, both at creation and from onNewIntent. onResume re-selects a tab
 * from the static selectedIndex, refreshes badges, opens a resource requested through intent
 * extras and imports the old script list once. Edited inventory items come back through
 * onActivityResult and are written into inventorySlots before the level is saved.
 */
package com.duowan.groundhog.mctools.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.community.CommunityTabFragment;
import com.duowan.groundhog.mctools.activity.fragment.GameToolsFragment;
import com.duowan.groundhog.mctools.activity.fragment.ToolGridFragment;
import com.duowan.groundhog.mctools.activity.message.MessageBroadCastReceiver;
import com.duowan.groundhog.mctools.activity.message.MessageCenterUtils;
import com.duowan.groundhog.mctools.activity.message.MessageCommentAllReplyActivity;
import com.duowan.groundhog.mctools.activity.message.PrivateChatMainActivity;
import com.duowan.groundhog.mctools.activity.message.SystemMessageActivity;
import com.duowan.groundhog.mctools.activity.message.SystemOfficialActivity;
import com.duowan.groundhog.mctools.activity.mine.MineFragment;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.online.net.download.SelbeZoOnlineLauncher;
import com.duowan.groundhog.mctools.activity.resource.ResourceDetailActivity;
import com.duowan.groundhog.mctools.activity.setting.SystemSettings;
import com.duowan.groundhog.mctools.activity.texture.handler.TextureActionHandler;
import com.duowan.groundhog.mctools.activity.web.service.VideoManagerActivity;
import com.duowan.screenrecorder.RecordWhiteBlackList;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.UserSettingsSyncThread;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.ClickThrottle;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.CustomViewPager;
import com.selbezo.core.log.PushManager;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.world.AppUtil;
import com.selbezo.model.Constant;
import com.selbezo.pesdk.archive.InventorySlot;
import com.selbezo.pesdk.archive.ItemStack;
import com.selbezo.pesdk.archive.LevelDataLoadListener;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.FileUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.message.PushAgent;
import com.yy.hiidostatis.api.HiidoSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the five tabs and the title settings button. Through LevelDataLoadListener,
 * it is told in onLevelDataLoad when level data has loaded.
 */
public class MainActivity extends ActionBarActivity implements
        View.OnClickListener, LevelDataLoadListener {
    /**
     * Passed to HiidoSDK.onPause in onPause, so that page report happens on a later resume.
     */
    protected static final HiidoSDK.PageActionReportOption pageReportOption = HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME;
    private ImageView installMcButton;
    /**
     * Set at the very start of onCreate, before super.onCreate, so code reached during creation
     * can already use it. Many methods here pass it as the Context.
     */
    public static MainActivity instance;
    public static PushAgent pushAgent;
    CustomViewPager viewPager;
    private TextView titleText;
    private ActionBar actionBar;
    Map<Integer, Fragment> fragmentMap;
    private FeedbackAgent feedbackAgent;
    /**
     * Time in milliseconds of the last unread-count request. checkNewMessages uses it to allow at
     * most one request per 30 seconds.
     */
    private long lastLoadTime;
    private List<InventorySlot> inventorySlots;
    ToolGridFragment toolFragment;
    GameToolsFragment resourceFragment;
    CommunityTabFragment communityFragment;
    MineFragment mineFragment;
    private boolean lockOrientation;
    ClickThrottle communityChecker;

    /**
     * Page index to show in onResume. It comes from the "SelectPoint" extra, and -1 means unset,
     * which onResume turns into 0.
     */
    public static int selectedIndex = -1;

    private ImageView loadingView, communityBadge;

    private View customActionView = null;

    /**
     * Set before the install prompt is shown, so showInstallPromptIfNeeded opens the dialog at
     * most once for this activity instance.
     */
    boolean levelLoaded = false;

    /**
     * Two back presses closer together than this many milliseconds close the screen (see
     * handleBackPress).
     */
    private long exitIntervalMs = 2000L;
    private long lastBackPressTime = 0;

    public static long refreshIntervalMs = 5000;
    private BroadcastReceiver messageReceiver = new MessageReceiver(this);

    public Handler mainHandler = new Handler();
    /**
     * This handler is given to the application object in onCreate and is sent message 9 after 200
     * ms. onDestroy removes all of its pending messages.
     */
    Handler uiHandler = new MainHandler(this);
    ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(this);

    private View toolTab, resourceTab, newsTab, communityTab, mineTab;
    CheckBox toolCheck, resourceCheck, newsCheck, communityCheck, mineCheck;
    TextView toolLabel, resourceLabel, newsLabel, communityLabel, mineLabel;
    private ImageView floatingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that anything run during the framework's creation code
        // can reach this activity through the static field.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((MyApplication) this.getApplication()).setHandler(uiHandler);
        actionBar = getSupportActionBar();
        // The title layout is inflated without a parent and then attached as the action bar's
        // custom view. The params fill the bar and centre the view.
        customActionView = LayoutInflater.from(this).inflate(
                R.layout.title_layout, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        actionBar.setCustomView(customActionView, params);

        // 设置是否显示左上角返回键
        actionBar.setDisplayHomeAsUpEnabled(false);
        // 设置是否显示标题
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
        fragmentMap = new HashMap<Integer, Fragment>();
        findViewById(R.id.hintText).setOnClickListener(new SigninClickListener(this));
        findViewById(R.id.overlay).setOnClickListener(new MyResourceClickListener(this));
        findViewById(R.id.title_layout).setOnClickListener(new OpenSettingsClickListener(this));

        // tab按钮
        toolTab = findViewById(R.id.tool_tab);
        resourceTab = findViewById(R.id.resource_tab);
        newsTab = findViewById(R.id.news_tab);
        communityTab = findViewById(R.id.community_tab);
        mineTab = findViewById(R.id.mine_tab);

        // tab按钮的text
        toolCheck = (CheckBox) findViewById(R.id.tool_check);
        resourceCheck = (CheckBox) findViewById(R.id.resource_check);
        newsCheck = (CheckBox) findViewById(R.id.news_check);
        communityCheck = (CheckBox) findViewById(R.id.community_check);
        mineCheck = (CheckBox) findViewById(R.id.mine_check);
        toolLabel = (TextView) findViewById(R.id.tool_label);
        resourceLabel = (TextView) findViewById(R.id.resource_label);
        newsLabel = (TextView) findViewById(R.id.news_label);
        communityLabel = (TextView) findViewById(R.id.community_label);
        mineLabel = (TextView) findViewById(R.id.mine_label);
        floatingImage = (ImageView) findViewById(R.id.floating_image);

        loadingView = (ImageView) findViewById(R.id.loading);

        communityBadge = (ImageView)findViewById(R.id.community_badge);

        titleText = (TextView) findViewById(R.id.title_text);
        viewPager = (CustomViewPager) findViewById(R.id.home_viewpage);
        // With five pages and an offscreen limit of 5, the pager keeps every page alive instead of
        // recreating fragments when tabs change.
        MainPagerAdapter adapter = new MainPagerAdapter(this,
                getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0, false);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // Stored only here; the page is actually switched in onResume, which maps -1 to page 0.
        selectedIndex = getIntent().getIntExtra("SelectPoint", -1);

        installMcButton = (ImageView) findViewById(R.id.installMcButton);
        bindClickListeners();
        MobclickAgent.updateOnlineConfig(instance);
        feedbackAgent = new FeedbackAgent(this);

        // Reports which game version the app started with, or "-1" when the game is not installed.
        if (McInstallInfoUtil.isInstallMc(instance)) {
            String version = McInstallInfoUtil.getMCVersion(instance);
            StatisticsUtil.onEvent(instance, "start_mc_version/"
                    + version, "启动版本：" + version);
        } else {
            StatisticsUtil.onEvent(instance, "start_mc_version/"
                    + "-1", "没有装MC："
                    + "-1");
        }

        // Dispatches the launch intent's action, which may open a message screen or switch to page
        // 0.
        handleIntent();
        MyApplication application = MyApplication.getInstance();
        uploadStartupInfo();
        reportDailyEnter();
        findViewById(R.id.tipLayout).setOnClickListener(new SearchClickListener(this));

        showLoadingIndicator();
        // The stored push preference decides whether push is enabled or disabled. The user id is
        // added as a push alias only when someone is logged in.
        if (application.isMessagePushEnabled()) {
            application.enablePush(this);
            if(application.isLoggedIn()){
                application.addPushAlias(application.getUserId());//添加alias
            }
        } else {
            application.disablePush(this);
        }
        pushAgent = PushAgent.getInstance(instance);
        // The push agent is enabled with a callback only when push is turned on. onAppStart is
        // called either way.
        if (application.isMessagePushEnabled()) {
            pushAgent.enable(new PushCallback(this));
        }
        pushAgent.onAppStart();
        int versionCode = StoragePaths.getVersionCode(application);
        int lastVersionCode = application.getLastVersionCode();
        // Any difference between the stored and current version code counts, including a first run
        // or a downgrade. For example, stored 40 and current 41: 41 is saved, and if logged in one
        // UserSettingsSyncThread runs; the next launch sees 41 == 41 and skips it.
        if (lastVersionCode != versionCode) {
            application.setLastVersionCode(versionCode);
            if (application.isLoggedIn()) {
                UserSettingsSyncThread syncThread = new UserSettingsSyncThread();
                syncThread.start();
            }

        }

        // Listens for the custom push message action. The receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("duowan_action_umeng_custom_message");
        registerReceiver(messageReceiver, intentFilter);
        PushManager.getInstance().register(this);

        new AutoLoadDisableThread(this).start();

        startBackgroundTask();

        // Delayed by 200 ms so the uiHandler processes message 9 after creation finishes.
        uiHandler.sendEmptyMessageDelayed(9, 200);
        SelbeZoOnlineLauncher.launchOrDownload(this, false, true);
        //删除错误的资源描述
        try {
            // Cleans the game's resource_packs.txt. A directory or an empty file at that path is
            // deleted. A file shorter than 10 bytes is deleted unless its text contains the
            // expected game name, and files of 10 bytes or more are left alone. For example, a
            // 4-byte file "abc\n" is deleted. Any failure is only printed.
            File texturePackFile = new File(Environment.getExternalStorageDirectory(),
                    "games/com.mojang/minecraftpe/resource_packs.txt");
            if (texturePackFile.exists()) {
                long filelength = texturePackFile.length();
                if (texturePackFile.isDirectory() || filelength == 0) {
                    texturePackFile.delete();
                }
                else if (filelength < 10) {
                    String result = FileUtil.readFileToString(texturePackFile.getAbsolutePath());
                    if (result.indexOf("Minecraft") < 0) {
                        texturePackFile.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecordWhiteBlackList.refreshRules(this);
        Beta.checkUpgrade(false, false);
        TextureActionHandler.init(MainActivity.this);
        new PreloadEmoticonThread(MainActivity.this).start();

        // The shortcut flag is set before the shortcut is created, so later launches skip this
        // block even if creation failed.
        if (PrefsStore.isGuideSignin(this) && !PrefsStore.isShortcutEnabled(this)) {
            PrefsStore.enableShortcut(this);
            AppHelper2.createShortcut(this, R.drawable.shortcut_signin, "盒子签到", "com.duowan.groundhog.mctools.activity.signin.SigninActivity");
        }
    }

    public void openPendingResource() {
        // Reads a pending resource request from the current intent. A baseType of -1 means there
        // is nothing to open.
        int pendingBaseType = getIntent().getIntExtra("baseType", -1);
        int classType = getIntent().getIntExtra("classType", -1);
        String detailId = getIntent().getStringExtra("detailId");
        if (pendingBaseType != -1) {
            // Resets baseType on the intent so the next onResume, which calls this again, does not
            // reopen the same resource.
            getIntent().putExtra("baseType", -1);
            // classType 0 opens the resource list for that type. Any other value opens one
            // resource's detail page, using detailId as its id.
            if (classType == 0) {
                Intent intent = new Intent(this, MyResourceActivity.class);
                intent.putExtra("type", pendingBaseType);
                startActivity(intent);
            } else {
                try {
                    // Long.valueOf throws for a null or non-numeric detailId. The exception is
                    // caught and printed, so nothing opens.
                    ResourceDetailActivity.startDetail(this, pendingBaseType, Long.valueOf(detailId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 第一次加载的时候发送统计数据
     */
    final void reportDailyEnter() {
        // Runs at most once per calendar day, and only when the user is logged in and the network
        // is up. Today's date is formatted as an unpadded "yyyy-M-d" string and compared with
        // "first_enter_date" in the "userinfo" prefs; a blank or different stored value triggers
        // the report.
        boolean isLogin = MyApplication.getInstance().isLoggedIn();
        if (!isLogin || !NetToolUtil.isNetworkAvailable(this)) {
            return;
        }
        try {
            Date nowTime = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d");
            String currentTimeStr = simpleDateFormat.format(nowTime);
            SharedPreferences sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            String lastTimeStr = sp.getString("first_enter_date", null);
            Log.i("sss","currentDate:"+currentTimeStr+", savedDate:"+lastTimeStr);
            if (StringUtil.isBlank(lastTimeStr)
                    || (!currentTimeStr.equals(lastTimeStr))) {
                //第一次操作需要先发送统各统计
                FirstEnterCallback dailyReportCallback =  new FirstEnterCallback(MainActivity.this, sp, currentTimeStr);
                ApiClient.getUserApi().reportFirstEnter(dailyReportCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadStartupInfo() {


        MyApplication application = MyApplication.getInstance();

        // Skipped for logged-out users or without a network. Otherwise it requests user info and
        // handles the reply in LoginCallback.
        if (!application.isLoggedIn() || !NetToolUtil.isNetworkAvailable(this)) {
            return;
        }

        LoginCallback microProgressCallback = new LoginCallback(this, application);
        ApiClient.getUserApi().requestUserInfo(microProgressCallback);

    }

    private void bindClickListeners() {
        toolTab.setOnClickListener(this);
        resourceTab.setOnClickListener(this);
        newsTab.setOnClickListener(this);
        communityTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        customActionView.findViewById(R.id.title_setting)
                .setOnClickListener(this);
        // The install button has its own listener; every other view registered here goes through
        // onClick.
        installMcButton.setOnClickListener(new InstallMcClickListener(this));
    }

    private void handleIntent() {
        Intent intent = getIntent();

        // Dispatches on the intent action. The login-success action refreshes user data and
        // returns; the notification actions open their matching message screens.
        if ("com.duowan.groundhog.mctools.loginsuc".equals(intent.getAction())) {
            refreshAfterLogin(intent);
            return;
        } else if ("com.duowan.groundhog.mctools.home".equals(intent.getAction())) {
            // Only index 0 is handled: the serialized world is stored in the static
            // GameToolsFragment.currentWorld and the pager moves to page 0. Any other index is
            // ignored.
            int index = intent.getIntExtra("index", -1);
            if (index == 0) {
                GameToolsFragment.currentWorld = (WorldItem) intent.getSerializableExtra("worldItem");
                viewPager.setCurrentItem(index, false);
            }
        } else if ("com.duowan.groundhog.mctools.videodownload".equals(intent.getAction())) {
            startActivity(new Intent(this, VideoManagerActivity.class));
        } else if ("action_status_bar_click_notify".equals(intent.getAction())) {
            startActivity(new Intent(this, SystemOfficialActivity.class));
        } else if ("action_status_bar_click_system".equals(intent.getAction())) {
            startActivity(new Intent(this, SystemMessageActivity.class));
        } else if ("action_status_bar_click_reply".equals(intent.getAction())) {
            startActivity(new Intent(this, MessageCommentAllReplyActivity.class));
        } else if ("action_status_bar_click_private".equals(intent.getAction())) {
            Intent intent2 = new Intent(this, PrivateChatMainActivity.class);
            // Forwards the chat partner's id (default -1) and nickname to the private chat screen.
            intent2.putExtra("sendUserId", intent.getLongExtra("sendUserId", -1));
            intent2.putExtra("nickName",intent.getStringExtra("nickName"));
            startActivity(intent2);
        }

    }

    protected void refreshAfterLogin(Intent intent) {
        // Re-runs the daily report, which now passes its login check, and refreshes the mine page
        // if it exists. Errors are only printed.
        try {
            reportDailyEnter();
            if (mineFragment != null) {
                mineFragment.refreshData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void updateInstallButton(boolean hasInstall) {
        // The button is visible only when the game is installed and hasInstall is false. Every
        // other case hides it.
        if (McInstallInfoUtil.isInstallMc(instance)) {
            if (hasInstall) {
                installMcButton.setVisibility(View.GONE);
            } else {
                installMcButton.setVisibility(View.VISIBLE);
            }
        } else {
            installMcButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Maps tabs to pages: resource is page 0, tool is page 1, news is 2, community is 3 and
        // mine is 4. The tool tab is therefore not the first page.
        switch (v.getId()) {
            case R.id.title_setting:
                startActivity(new Intent(this, SystemSettings.class));
                break;

            case R.id.tool_tab:
                viewPager.setCurrentItem(1, false);
                StatisticsUtil.onEvent((Context) instance, "click_tool", (String) null);
                break;
            case R.id.resource_tab:
                viewPager.setCurrentItem(0, false);
                StatisticsUtil.onEvent((Context) instance, "click_resource", (String) null);
                break;
            case R.id.news_tab:
                viewPager.setCurrentItem(2, false);
                StatisticsUtil.onEvent((Context) instance, "click_news", (String) null);
                break;
            case R.id.community_tab:
                // The ClickThrottle is created on the first community click. A double tap
                // refreshes the community hot list before the page switch.
                if (communityChecker == null) {
                    communityChecker = new ClickThrottle();
                }
                if (communityChecker.isDoubleTap() && communityFragment != null) {
                    communityFragment.refreshHotFragment();
                }

                viewPager.setCurrentItem(3, false);
                StatisticsUtil.onEvent(instance, "click_community", "M社_tab点击");
                break;
            case R.id.mine_tab:
                viewPager.setCurrentItem(4, false);
                StatisticsUtil.onEvent((Context) instance, "click_mine", (String) null);
                break;

            default:
                break;
        }
    }

    public void startBackgroundTask() {
        // Starts a MapCleanThread for this activity; it is called once from onCreate.
        MapCleanThread backgroundTask = new MapCleanThread(this);
        backgroundTask.start();
    }

    /**
     * 导入模组
     */
    public void importScripts() {
        try {
            // This is a one-time migration guarded by the int pref "scripts_imported" being 1.
            boolean b = PrefsStore.getIntPref(this, "scripts_imported") == 1;
            if (!b) {
                ArrayList<String> scriptsList = new ArrayList<String>();
                SharedPreferences prefs = LauncherUtil.getPrefs(0);
                String jsrootPath = Environment
                        .getExternalStorageDirectory()
                        + "/mctools/scripts" + File.separator;
                if (prefs != null) {
                    // "js_opened" is a comma-separated list of script paths. The scripts-root
                    // prefix is stripped from each one. For example, "<root>/a.js,b.js" becomes
                    // ["a.js", "b.js"], and that list is saved.
                    String opendJs = prefs.getString("js_opened", null);
                    if (!StringUtil.isBlank(opendJs)) {
                        String scripts[] = opendJs.split(",");
                        String path = null;
                        for (String script : scripts) {
                            path = script;
                            if (path.startsWith(jsrootPath)) {
                                path = path.replace(jsrootPath, "");
                            }
                            scriptsList.add(path);
                        }
                        AppHelper.saveJsOpenedList(scriptsList);
                    }
                }
                // The flag is set even when the prefs are missing or the list is blank, so the
                // import runs once. If an exception happens first, the flag stays unset and the
                // import is retried on the next onResume.
                PrefsStore.putIntPref(this, "scripts_imported", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("MyMainActivity", "onNewIntent-action:" + intent.getAction());
        // Replaces the stored intent so handleIntent, and openPendingResource in the following
        // onResume, read the new extras instead of the launch intent.
        setIntent(intent);
        handleIntent();

    }

    protected void applyInventoryChange(Intent data) {
        try {
            // The "Index" extra selects the inventory slot; a negative value only logs an error.
            // An index past the end of inventorySlots throws and is caught.
            int slot = data.getIntExtra("Index", -1);
            if (slot < 0) {
                System.err.println("wrong slot index");
            } else {
                ItemStack is = inventorySlots.get(slot).getContents();

                // Copies the edited count, damage and type id into the slot's stack, then writes
                // the whole level back through AppUtil.saveLevelData.
                is.setAmount(data.getIntExtra("Count", 0));
                is.setDurability(data.getShortExtra("Damage", (short) 0));
                is.setTypeId(data.getShortExtra("TypeId", (short) 0));
                AppUtil.saveLevelData(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each of these visibility setters toggles a single view between VISIBLE and GONE; GONE also
     * removes the view from layout.
     */
    public void setTipVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.tipLayout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tipLayout).setVisibility(View.GONE);
        }
    }

    public void setHintVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.hintText).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hintText).setVisibility(View.GONE);
        }
    }

    public void showLoadingIndicator() {
        // Shows the loading view only when ToolUtils reports cached data, and then also refreshes
        // the tool page's adapter if that page exists. hideLoadingIndicator undoes the visibility
        // change.
        if (ToolUtils.hasCachedData((Context) this)) {
            loadingView.setVisibility(View.VISIBLE);
            if (toolFragment != null) {
                toolFragment.refreshAdapter();
            }
        }
    }

    public void setOverlayVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.overlay).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.overlay).setVisibility(View.GONE);
        }
    }

    public void hideLoadingIndicator() {
        loadingView.setVisibility(View.GONE);
    }

    public void setTopBarVisible(boolean isVisible) {
        if (isVisible) {
            findViewById(R.id.title_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
        }
    }

    /**
     * 检查新消息
     */
    public void checkNewMessages() {
        // Only runs when the network is up and the user is logged in.
        if (NetToolUtil.isNetworkAvailable(this) && MyApplication.getInstance().isLoggedIn()) {
            long now = System.currentTimeMillis();
            // Requests are throttled to one per 30 seconds. For example, with the last request at
            // 100000 ms, a call at 120000 returns early and a call at 131000 sends a request. If
            // the clock is earlier than lastLoadTime, the request goes ahead.
            if ((lastLoadTime > 0) && (lastLoadTime < now) && (now - lastLoadTime < 30000)) {
                return;
            }
            lastLoadTime = now;
            MessageCountCallback callback2 = new MessageCountCallback(this);
            ApiClient.getMessageApi().requestUnreadCount(callback2);
        }
    }

    /**
     * The tab badge and the community page's own icon are kept in step. The page icon is updated
     * only when the fragment exists.
     */
    public void showCommunityBadge() {
        communityBadge.setVisibility(View.VISIBLE);
        if (communityFragment != null) {
            communityFragment.showIcon();
        }
    }

    public void hideCommunityBadge() {
        communityBadge.setVisibility(View.GONE);
        if (communityFragment != null) {
            communityFragment.hideIcon();
        }
    }

    public boolean isCommunityBadgeShown() {
        return communityBadge.getVisibility() == View.VISIBLE;
    }

    /**
     * The mine badge is the floating image on the tab, mirrored by the mine page's new-message dot
     * when that page exists.
     */
    public void showMineBadge() {
        floatingImage.setVisibility(View.VISIBLE);
        if (mineFragment != null) {
            mineFragment.showNewMessageDot();
        }
    }

    public void hideMineBadge() {
        floatingImage.setVisibility(View.GONE);
        if (mineFragment != null) {
            mineFragment.hideNewMessageDot();
        }
    }

    public void showInstallPromptIfNeeded() {
        // Shows the dialog only while the game is running, and the flag stops repeats within this
        // instance. It is called from every onStart.
        if (AppUtil.isMinecraftRunning((Context) instance) && !levelLoaded) {
            levelLoaded = true;
            showConfirmDialog();
        }
    }

    public void handleBackPress() {
        long now = System.currentTimeMillis();
        // The first press, or a press 2000 ms or more after the previous one, shows a toast and
        // restarts the window. A second press inside the window resets AppUtil state and finishes.
        // For example, presses at t and t+1500 exit, while t and t+2500 only show the toast twice.
        if (now - lastBackPressTime >= exitIntervalMs) {
            Toast.makeText(MainActivity.this, R.string.press_again_to_exit,
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = now;
        } else {
            AppUtil.reset();
            super.finish();
        }
    }

    protected void resumeMineFragment() {
        if (mineFragment != null) {
            mineFragment.refreshData();
        }
    }

    protected void pauseMineFragment() {
        if (mineFragment != null) {
            mineFragment.showLoggedOutState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 666 is forwarded to the resource page whenever that fragment exists. It is
        // checked separately from the chain below.
        if (resourceFragment != null && requestCode == 666) {
            resourceFragment.onActivityResult(requestCode, resultCode, data);
        }

        // Request 5346 returns an edited inventory item. It is applied only on RESULT_OK, with a
        // loaded level and a slot list present.
        if (requestCode == 5346) {
            // back to edit world activity
            if (resultCode == Activity.RESULT_OK && AppUtil.level != null) {
                if (inventorySlots != null) {
                    applyInventoryChange(data);
                }
            }
        } else if(requestCode == 100){
            if(resultCode == Activity.RESULT_OK){
                refreshAfterLogin(data);
            }

        }
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unless lockOrientation is set, any configuration change forces the screen back to
        // portrait.
        if (!lockOrientation) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void startSyncThread() {
        // Runs TempFileCleanTask on a new plain thread. onResume calls this, so a new thread
        // starts on every resume.
        Thread thread = new Thread(new TempFileCleanTask(this));
        thread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        showInstallPromptIfNeeded();
    }

    public void showConfirmDialog() {
        try {
            // The positive button uses KillMcDialogListener and the negative uses
            // CancelDialogListener. Any exception while building or showing the dialog is printed.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.tip_install_sdk_title);
            builder.setMessage(R.string.tip_install_sdk_msg);
            builder.setPositiveButton(R.string.tip_go_install,
                    new KillMcDialogListener(this));
            builder.setNegativeButton(R.string.tip_ignore,
                    new CancelDialogListener(this));
            builder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A selectedIndex of -1 is treated as page 0. The pager is moved to selectedIndex only
        // when the game is not installed; in that case the install button ends up hidden.
        if (!McInstallInfoUtil.isInstallMc(this)) {
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            viewPager.setCurrentItem(selectedIndex, false);
            updateInstallButton(false);
        } else {
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            // With the game installed, pages 2, 3 and 4 hide the install button. Any other index
            // shows it.
            switch (selectedIndex) {
                case 3:
                case 2:
                case 4:
                    updateInstallButton(true);
                    break;
                default:
                    updateInstallButton(false);
                    break;
            }
        }

        try {
            startSyncThread();
        } catch (Exception e) {
            e.printStackTrace();
        }

        MobclickAgent.onResume(this);
        HiidoSDK.instance().onResume(Constant.UID, this);

        // Checks unread messages, which is throttled to once per 30 seconds, then sets the mine
        // badge from the locally stored unread state.
        checkNewMessages();

        if (MessageCenterUtils.hasUnreadMessages(this)) {
            showMineBadge();
        } else {
            hideMineBadge();
        }
        MessageBroadCastReceiver.isMessageCenterVisible = false;
        // Opens any resource still requested by the intent, then runs the one-time script import.
        openPendingResource();
        importScripts();


    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        HiidoSDK.instance().onPause(this, pageReportOption);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static sdkReady flag and drops the fragment references held by this activity.
        PrefsStore.sdkReady = false;
        this.toolFragment = null;
        this.resourceFragment = null;
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
        }
        if(uiHandler != null){
            // A null token removes every pending message and callback, so the delayed message 9 is
            // not delivered after destroy.
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onLevelDataLoad() {

        // Further level processing runs on a LevelLoadThread, while materials are loaded on the
        // calling thread.
        LevelLoadThread levelLoadThread = new LevelLoadThread(this);
        levelLoadThread.start();
        ToolUtils.loadMaterials(instance);
    }

}
