/*
 * Builds the home screen's tool grid and routes taps on it to the matching manager screens. Each
 * grid entry is a string of a title string id and an icon drawable id joined by ';'.
 * ToolItemAdapter reads the same list to draw cells, and onItemClick hands the icon id to
 * openTool, which picks the screen. onActivityCreated wires the adapter and adds the optional
 * entries once, based on channel and preference flags. onResume refreshes the cells and, when a
 * preference says the game position changed, posts a delayed message to RefreshHandler2, which
 * calls showTipBubble to lay a guide overlay over the grid.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.appwall.AliAppWallActivity;
import com.duowan.groundhog.mctools.activity.appwall.AppWallActivity;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.review.ResourceReviewActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetHallActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedListActvity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.duowan.groundhog.mctools.activity.workshop.WorkRoomMainActivity;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页核心工具列表
 * 
 */
public class ToolGridFragment extends LoadingFragment implements OnItemClickListener {
    /**
     * Host activity, set in onActivityCreated; the methods below that use it must not run before
     * then.
     */
    MainActivity activity;
    private GridView toolGrid;
    private ToolItemAdapter adapter;
    
    /**
     * Entries in display order, each written as "titleId;iconId". The icon id is also the key
     * openTool switches on, so two entries with the same icon open the same screen.
     * ToolItemAdapter reads this list directly, so any change needs notifyDataSetChanged.
     */
    List<String> entries = new ArrayList<String>() {
        {
            add(R.string.resource_menu_map + ";" + R.drawable.tools_icon_map);
            add(R.string.plugin_title + ";" + R.drawable.tools_icon_plugin);
            add(R.string.title_text_texture + ";" + R.drawable.tools_icon_texture);
            add(R.string.mo_addon + ";" + R.drawable.tools_icon_addon);
            add(R.string.title_top_seed + ";" + R.drawable.tools_icon_seed);
        }
    };
    /**
     * Delivers the delayed message from onResume to showTipBubble on the looper of the thread that
     * built the fragment.
     */
    Handler refreshHandler = new RefreshHandler2(this);
    
    
    /**
     * Overlays a full-screen tip view whose icon lines up below one grid cell. It reads the Y of
     * child 7, or of child 5 when the grid has 7 or fewer children, and adds 30 dp to get the
     * icon's top margin; a child at Y 400 with density 2 gives 460. The view is added only when
     * the parent of tip_bubble_view is a RelativeLayout.
     */
    public void showTipBubble(){
        // 气泡
        try{
            adapter.notifyDataSetChanged();
            int lastViewIndex = 7;
            if(toolGrid.getChildCount()<=7){
                lastViewIndex = 5;
            }
            
            // The cell's Y position in pixels relative to the grid, truncated to int.
            int gameType = (int) toolGrid.getChildAt(lastViewIndex).getY();
            int tipIocnTopMargin = (int) (gameType + 30 * DensityUtil.getDensity(activity));
            int tempInt =R.id.tip_bubble_view;
            ViewParent tempView = activity.getWindow().getDecorView().findViewById(tempInt).getParent();
            LayoutInflater inflater = LayoutInflater.from(activity);
            final View v = inflater.inflate(R.layout.activity_interaction_tip, null);
            if (tempView instanceof RelativeLayout) {
                LayoutParams lp2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                final RelativeLayout layout = (RelativeLayout) tempView;
                ImageView tipIocn = (ImageView) v.findViewById(R.id.tip_icon);
                ImageView pop = (ImageView) v.findViewById(R.id.tip_pop);
                Button operator = (Button) v.findViewById(R.id.bt_tip_know);
                LayoutParams iconLP = (LayoutParams) tipIocn.getLayoutParams();
                iconLP.topMargin =tipIocnTopMargin;
                tipIocn.setLayoutParams(iconLP);
                
                // The pop image sits one fifth of the screen width from the left, so on a 1080 px
                // wide screen that is 216 px.
                int popMargin = DensityUtil.getScreenWidth(activity)/5;
                LayoutParams popLP = (LayoutParams) pop.getLayoutParams();
                popLP.leftMargin=popMargin;
                pop.setLayoutParams(popLP);
                // The button removes this overlay from the same layout it is added to below.
                operator.setOnClickListener(new DismissViewListener(this, layout, v));
                // Sized to the full screen and added last, so it draws over the layout's other
                // children.
                lp2.width = DensityUtil.getScreenWidth(activity);
                lp2.height = DensityUtil.getScreenHeight(activity);
                v.setLayoutParams(lp2);
                layout.addView(v);
            }
        }catch(Exception e){
            // Any failure, such as no child at the chosen index or no tip_bubble_view in the
            // window, is printed and the bubble is skipped.
            e.printStackTrace();
        }
    }
    
    /**
     * Does nothing until onActivityCreated has created the adapter.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("InlinedApi")
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView and the activity are first used here, after onCreateView has inflated the
        // layout.
        activity = (MainActivity) getActivity();
        toolGrid = (GridView) getView().findViewById(
                R.id.toolGrid);
        adapter = new ToolItemAdapter(this);

        toolGrid.setAdapter(adapter);

        toolGrid.setOnItemClickListener(this);

        // Caches the channel name in the static field that openTool, ToolItemAdapter and the net
        // hall check below read.
        if (NetToolUtil.channelName == null) {
            NetToolUtil.channelName = PrefsStore.getChannelName(activity);
        }
        
        // onActivityCreated can run again on the same instance while entries keeps its contents.
        // The workshop entry marks that the extras were already added, so this check stops them
        // being added twice.
        if (entries.contains(R.string.toolSeed + ";"+ R.drawable.tools_icon_adv_mod)) {
            return;
        }
        entries.add(R.string.toolSeed + ";"+ R.drawable.tools_icon_adv_mod);// 工坊
        entries.add(R.string.toolGameReview + ";"+ R.drawable.tools_icon_contribute_review);// 投稿审核
        
        // Insert position for the net hall entry: right after the five fixed entries and before
        // the workshop entry.
        int index = 5;

        if(PrefsStore.isAppsRecommendChannelEnabled(activity)){
             // Skin goes in at position 3 and shifts later entries one place, so the net hall
             // position moves with them from 5 to 6, still just before the workshop entry.
             entries.add(3, R.string.resource_skin + ";" +     R.drawable.tools_icon_skin);// 皮肤
             index++;
        }

        if(PrefsStore.isAppsRecommendChannelNewEnabled(activity)){
             // The app wall entry is appended at the end, after the review entry.
             entries.add(R.string.toolApps + ";" + R.drawable.tools_icon_app);// 应用
        }
        
        // 联机大厅 google play 渠道不加入
        if(NetToolUtil.channelName != null&& !NetToolUtil.channelName.equals("googleplay")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
            // With skin and app wall both on, the list reads map, plugin, texture, skin, addon,
            // seed, net hall, workshop, review, apps.
            entries.add(index,R.string.nav_online_title+";"+R.drawable.tools_icon_net_hall);// 联机大厅
        }
        
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the XML root's layout attributes are not applied as layout
        // params.
        return inflater.inflate(R.layout.fragment_tool_grid, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
           // The position indexes the same list the adapter draws, so the order of entries decides
           // what a tap opens.
           String entry=entries.get(position);
           String[] datas=entry.split(";");
            if (datas.length == 2) {
                // Only the icon id, the second part, is passed on; an entry without exactly two
                // parts is ignored, and a parse failure is caught and printed.
                openTool(Integer.valueOf(datas[1]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The parameter holds an icon drawable id, and each case matches one icon used in entries. The
     * map, skin, addon, texture and plugin cases clear that tool's news flag and commit its count
     * to MyApplication, then log an event and start the screen.
     */
    public void openTool(int title) {
        MyApplication appContext = (MyApplication) activity.getApplication();
        switch (title) {
            case R.drawable.tools_icon_skin:
                PrefsStore.setSkinNewsPoint(activity, false);
                appContext.commitSkinCount();
                StatisticsUtil.onEvent(activity, "skin_download_entrane",null);
                Intent intent11 = new Intent(activity, SkinManagerActivity.class);
                startActivity(intent11);
                break;
            case R.drawable.tools_icon_map:
                PrefsStore.setMapNewsPoint(activity, false);
                appContext.commitMapCount();
                StatisticsUtil.onEvent(activity, "map_download_entrane",null);
                Intent intent3 = new Intent(activity, MapManagerActivity.class);
                startActivity(intent3);
                break;
            case R.drawable.tools_icon_addon:
                // Addon also clears the separate new-icon flag that ToolItemAdapter reads to show
                // the status icon on this cell.
                if(PrefsStore.isResourceDisplayNewIcon(activity)){
                    PrefsStore.setResourceDisplayNewIcon(activity, false);
                }
                PrefsStore.setAddonNewsPoint(activity, false);
                appContext.commitAddonCount();
                StatisticsUtil.onEvent(activity, "addon_download_entrane",null);
                Intent intent4 = new Intent(activity, AddonManagerActivity.class);
                startActivity(intent4);
                break;
            case R.drawable.tools_icon_texture:
                PrefsStore.setTextureNews(activity, false);
                appContext.commitTextureCount();
                StatisticsUtil.onEvent(activity, "texture_download_entrane",null);
                startActivity(new Intent(activity, TextureManagerActivity.class));
                break;
            case R.drawable.tools_icon_plugin:
            	StatisticsUtil.onEvent(activity, "plugin_download_entrane",null);
                PrefsStore.setPluginNews(activity, false);
                appContext.commitPluginCount();
                startActivity(new Intent(activity, PluginManagerActivity.class));
                break;
            case R.drawable.tools_icon_seed:
                appContext.commitSeedCount();
                StatisticsUtil.onEvent(activity, "seed_entrane",null);
                Intent seedListActivity = new Intent(activity, SeedListActvity.class);
                startActivity(seedListActivity);
                break;
            case R.drawable.tools_icon_app:
                // On the aliyun channel with that store app installed, its own app wall opens and
                // the break skips the statistics event below; otherwise the general app wall opens
                // and the event is logged.
                if (NetToolUtil.channelName != null && NetToolUtil.channelName.equals(NetToolUtil.aliyunChannel)) {
                    if (McInstallInfoUtil.isAppInstalled(activity, "com.aliyun.wireless.vos.appstore")) {
                        Intent intentAliAppWall = new Intent();
                        intentAliAppWall.setClass(activity, AliAppWallActivity.class);
                        startActivity(intentAliAppWall);
                        break;
                    }
                }
                activity.startActivity(new Intent(activity, AppWallActivity.class));
                StatisticsUtil.onEvent(activity, "resources_app_wall",null);
                break;
            case R.drawable.tools_icon_user_resource:
                startActivity(new Intent(activity, MyResourceActivity.class));
                StatisticsUtil.onEvent(activity, "resources_tool_myresources",null);
                break;
            case R.drawable.tools_icon_adv_mod:
                StatisticsUtil.onEvent(activity, "workshop_enter",null);
                activity.startActivity(new Intent(activity, WorkRoomMainActivity.class));

                break;

            case R.drawable.tools_icon_contribute_review:
                StatisticsUtil.onEvent(activity, "contribute_review",null);
                activity.startActivity(new Intent(activity, ResourceReviewActivity.class));

                break;

            case R.drawable.tools_icon_net_hall:
                StatisticsUtil.onEvent(activity, "online_hall",null);
                startActivity(new Intent(activity, NetHallActivity.class));
                break;
            // Unknown ids do nothing.
            default:
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every cell so the badges read the current counts from MyApplication.
        adapter.notifyDataSetChanged();

        // The loading indicator is hidden only when ToolUtils reports no cached data.
        if (!ToolUtils.hasCachedData(activity))
            activity.hideLoadingIndicator();

        ToolUtils.recoverSavedMap(activity);
        
        if(PrefsStore.isGamePositionChanged(activity)){
            // showTipBubble runs 500 ms later, after onResume has returned, and reads the grid's
            // child positions then. The flag is cleared right away so the bubble appears once for
            // each change.
            refreshHandler.sendEmptyMessageDelayed(1, 500);
            PrefsStore.setGamePositionChanged(activity, false);
        }
        
    }

}
