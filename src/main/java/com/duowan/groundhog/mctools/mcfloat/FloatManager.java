/*
 * Owns the floating logo, the main panel and the remote panel, and wires all three to one shared
 * click listener. It switches which of them is visible by posting messages to mHandler, where arg1
 * selects a state in onSetMainShow. It registers itself as the launcher's event listener and
 * forwards game events to the remote panel or the main panel depending on the world type. It also
 * listens for the close-system-dialogs broadcast in order to call onStop. init() must succeed
 * before clicks do anything; recycle() and onDestory release the views and the receiver.
 */
package com.duowan.groundhog.mctools.mcfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtItemInventory;
import com.selbezo.pesdk.util.HomeReceiver;
import com.selbezo.util.StatisticsUtil;

public class FloatManager implements LauncherEventListener {

    private static final String LOG_TAG = "FloatManager";
    /**
     * Tags placed on the views so the shared click listener can tell which window was clicked.
     */
    public static final int MAINVIEW_KEY_TAG = 123;
    public static final int REMOTE_MAINVIEW_KEY_TAG = 124;
    public static final int MAINLOG_KEY_TAG = 125;

    /**
     * 悬浮窗的悬浮球，点击启动悬浮窗口
     */
    FloatMainLogo mMainLogo = null;

    FloatMainView mMainFrame = null;

    /**
     * 远程联机窗体
     */
    FloatMainRemoteView mMainRemoteFrame = null;

    Activity mContext = null;

    boolean hasInit = false;

    LauncherRuntime launcherRuntime = null;

    /**
     * Any message reaching this handler, whatever its content, triggers onStop; the constructor
     * hands this handler to the HomeReceiver.
     */
    Handler homeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            onStop();
        };
    };

    /**
     * Records whether the last logo click opened the remote panel; onFreeMap routes by this flag
     * rather than by asking the runtime.
     */
    boolean isRemoveWorld;

    public FloatManager(Activity context) {
        super();
        this.mContext = context;
        // All three windows share mClickListener, so routing depends on each view's tag.
        this.mMainLogo = new FloatMainLogo(context, mClickListener);
        this.mMainFrame = new FloatMainView(context, mClickListener);
        this.mMainRemoteFrame = new FloatMainRemoteView(context, mClickListener);
        launcherRuntime = LauncherManager.getInstance().getLauncherRuntime();
        launcherRuntime.setEventListener(this);
        //注册系统事件的监听
        homeReceiver = new HomeReceiver(homeHandler);
        // The receiver stays registered until onDestory unregisters it.
        mContext.registerReceiver(homeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * 关闭所有界面
     */
    public void closeAllView() {
        // handleMessage reads only arg1, so 16 here selects the hide-everything state; the what
        // value and arg2 play no part.
        mHandler.sendMessage(mHandler.obtainMessage(256, 16, 16));
    }

    public void closeMainView() {
        // State 18 hides both panels and shows the logo.
        mHandler.sendMessage(mHandler.obtainMessage(256, 18, 18));
    }

    public static void hideSystemUI() {

        // Static, so it reads the game activity from the launcher runtime; it does nothing when
        // there is no activity or below API 19.
        Activity mMcActivity = LauncherManager.getInstance().getLauncherRuntime().getMcActivity();
        if (mMcActivity != null) {
            if (android.os.Build.VERSION.SDK_INT >= 19) {
                View decorView = mMcActivity.getWindow().getDecorView();
                if (null != decorView) {
                    // immersive sticky full screen, navigation bar hidden
                    decorView.setSystemUiVisibility(5894);
                }
            }
        }

    }

    public void init() {
        // An exception from any of the inits leaves hasInit false, which makes the click listener
        // ignore every click and skips showing the logo.
        try {
            mMainLogo.init();
            mMainFrame.init();
            mMainRemoteFrame.initialize();
            DtItemInventory.init();
            hasInit = true;
        } catch (Exception e) {
            Log.e(LOG_TAG, "fail to init FloatManager! error=" + e.getMessage());
            e.printStackTrace();
            hasInit = false;
        }
        if (hasInit) {
            // A successful init ends with the logo visible and both panels hidden.
            closeMainView();
        }
    }

    OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (hasInit) {
            	// Clicks are ignored until init has succeeded; with any other enter-map flag, only
            	// a toast is shown and no window changes.
            	int result = DtContextHelper.getEnterMapFlag();
            	// 2: a world has been entered
            	if(result != 2){
            		Toast.makeText(mContext, R.string.no_worlds, Toast.LENGTH_SHORT).show();
            	}else{
            		Integer tag = (Integer) view.getTag();
            		// A view without a tag maps to 0, which matches none of the keys and is
            		// ignored.
            		int intTag = tag != null ? tag : 0;
            		if (intTag == FloatManager.MAINLOG_KEY_TAG) {
            			// Clicking the logo opens the remote panel in a remote world and the main
            			// panel otherwise; clicking either panel goes back to the logo.
            			if(launcherRuntime.isRemoteWorld()){
            				mHandler.sendMessage(mHandler.obtainMessage(256, 19, 19));
            				
            				isRemoveWorld = true;
            			}else{
            				mHandler.sendMessage(mHandler.obtainMessage(256, 17, 17));
            				isRemoveWorld = false;
            				StatisticsUtil.recordEvent(mContext, "floating_window_click", null);
            			}
            		} else if (intTag == FloatManager.MAINVIEW_KEY_TAG) {
            			mHandler.sendMessage(mHandler.obtainMessage(256, 18, 18));

            		} else if (intTag == FloatManager.REMOTE_MAINVIEW_KEY_TAG) {
            			mHandler.sendMessage(mHandler.obtainMessage(256, 18, 18));

            		}
            	}
            }
        }
    };

    boolean logoLocked = false;

    /**
     * Main Logo Handler
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        /**
         * 设置mainframe与mainlogo显示隐藏状态
         */
        private void onSetMainShow(int state) {
            if (state == 16) {// 隐藏所有，比如游戏中
                mMainLogo.hide();
                mMainFrame.hide();
                mMainRemoteFrame.hide();
            } else if (state == 17) {// 显示主窗体
                mMainLogo.hide();
                mMainFrame.show();
                mMainRemoteFrame.hide();

            } else if (state == 18) {// 显示悬浮球
                mMainLogo.show();
                mMainFrame.hide();
                mMainRemoteFrame.hide();
            } else if (state == 19) {// 显示远程联机窗体
                mMainLogo.hide();
                mMainFrame.hide();
                mMainRemoteFrame.show2();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // A message that arrives while a previous one is still inside onSetMainShow is
            // dropped, not queued. The finally block releases the lock even when a show or hide
            // throws.
            if (!logoLocked) {
                logoLocked = true;
                try {
                    onSetMainShow(msg.arg1);
                } finally {
                    logoLocked = false;
                }
            }
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(LOG_TAG, "onActivityResult");
        // Activity results go to the remote panel only for a LAN world, while most other events
        // route by isRemoteWorld.
        if(launcherRuntime.isLanWorld()){
        	mMainRemoteFrame.onActivityResult(requestCode, resultCode, data);
        }else {
			mMainFrame.onActivityResult(requestCode, resultCode, data);
			
		}
    }

    @Override
    public void onCloseGame() {

    }
    
    private HomeReceiver homeReceiver;
    @Override
    public void onDestory(){
    	if(homeReceiver != null){
    		mContext.unregisterReceiver(homeReceiver);
    	}
    }

    @Override
    public void onFreeMap(String mapName) {
        // The logo is restored before the freed map is passed on.
        closeMainView();
        if(isRemoveWorld){
        	mMainRemoteFrame.onFreeMap(mapName);
        }else {
			mMainFrame.onFreeMap(mapName);
		}
    }

    @Override
    public void onLoadMap(String mapName) {
    	if(launcherRuntime.isRemoteWorld()){
    		mMainRemoteFrame.onLoadMap(mapName);
    	}else {
			mMainFrame.onLoadMap(mapName);
		}
    }

    @Override
    public void onLoadNetMap() {
    	// Windows are closed unless this is a LAN world; both panels are notified either way.
    	if(!launcherRuntime.isLanWorld()){
            closeAllView();
    	}
        mMainFrame.onLoadNetMap();
        mMainRemoteFrame.onLoadNetMap();
        
    }

    @Override
    public void onNetConnect() {

    }

    @Override
    public void onScreenShotSucceed(Bitmap bitmap, String path) {
    	if(launcherRuntime.isRemoteWorld()){
    		mMainRemoteFrame.onScreenShotSucceed(bitmap, path);
    	}else {
			mMainFrame.onScreenShotSucceed(bitmap, path);
		}
    }

    @Override
    public void onStartGame() {
        mMainFrame.onStartGame();
        mMainRemoteFrame.onStartGame();
    }

    @Override
    public void onStop() {
    	if(launcherRuntime.isRemoteWorld()){
    		mMainRemoteFrame.onStop();
    	}else {
			mMainFrame.onStop();
		}
    }

    public void recycle() {
        mMainLogo.recycle();
        mMainFrame.recycle();
        // The remote panel is released with destroy rather than recycle; the broadcast receiver is
        // released only in onDestory.
        mMainRemoteFrame.destroy();
    }
}
