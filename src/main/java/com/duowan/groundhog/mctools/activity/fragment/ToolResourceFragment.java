/*
 * Shows a grid of tool tiles, each backed by a "name string id;icon drawable id" entry in tools,
 * and opens the matching screen when a tile is tapped. ToolAdapter splits each entry to draw the
 * tile's name and icon, plus a count badge or a "new" marker taken from MyApplication and
 * AppConfigHelper. onItemClick splits the entry again and hands the icon id to onToolSelected,
 * which switches on it. onActivityCreated must run before onResume and refreshTools, because it
 * sets activity and adapter and appends the config-dependent entries once. onResume may post a
 * delayed message that draws a one-time guide overlay placed relative to a grid child.
 */
package com.duowan.groundhog.mctools.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.addon.AddonManagerActivity;
import com.duowan.groundhog.mctools.activity.appwall.AliAppWallActivity;
import com.duowan.groundhog.mctools.activity.appwall.AppWallActivity;
import com.duowan.groundhog.mctools.activity.base.BaseFragment;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.mycontribute.review.ResourceReviewActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.online.net.NetHallActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.seed.SeedListActvity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.duowan.groundhog.mctools.activity.workshop.WorkRoomMainActivity;
import com.selbezo.app.util.GameUtils;
import com.selbezo.core.config.AppConfigHelper;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.Analytics;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.NetToolUtil;
import com.melvator.boxgamenative.MainWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ToolResourceFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Found under R.id.gridview in onActivityCreated; showVersionGuide reads the positions of its
     * laid-out children.
     */
    private GridView toolGrid;
    private ToolAdapter adapter;
    /**
     * Set from getActivity() in onActivityCreated and used for every context, resource and
     * application lookup, so it is null until then.
     */
    private MainActivity activity;
    /**
     * Per-instance guard, so a repeat call of onActivityCreated on the same fragment does not
     * append the optional entries a second time.
     */
    private boolean toolsAdded;

    // Each entry is "<name string id>;<icon drawable id>"
    private List<String> tools = new ArrayList<String>() {
        {
            add("2131166494;2130838063");
            add("2131166498;2130838060");
            add("2131166506;2130838084");
            add("2131166490;2130838050");
            add("2131166502;2130838066");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tool_resource_layout, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MainActivity) this.getActivity();
        toolGrid = (GridView) this.getView().findViewById(R.id.gridview);
        adapter = new ToolAdapter();
        toolGrid.setAdapter(adapter);
        toolGrid.setOnItemClickListener(this);
        // environment is a static field, so the value read here is cached for every later reader
        // and is only loaded while it is still null.
        if (NetToolUtil.environment == null)
            NetToolUtil.environment = AppConfigHelper.getEnvironment((Context) activity);
        // Everything below changes tools, so it runs at most once per instance.
        if (toolsAdded)
            return;
        toolsAdded = true;
        // Appended after the five base entries, making it the sixth tile.
        tools.add("2131166507;2130838068");
        if (NetToolUtil.environment != null
                && NetToolUtil.environment.equals(NetToolUtil.aliyunChannel)) {
            if (McInstallInfoUtil.isAppInstalled(activity, "com.aliyun.wireless.vos.appstore")) {
            }
        }
        tools.add("2131166500;2130838076");
        if (AppConfigHelper.isFeaturedToolEnabled(activity)) {
            // Inserted at index 3 rather than appended. With 5 base entries plus the two appended
            // above, the list holds 7; inserting here makes this the fourth tile and shifts the
            // former entries 3 to 6 to positions 4 to 7.
            tools.add(3, "2131166504;2130838081");
        }
        // Appended last, after any inserted entry.
        if (AppConfigHelper.isExtraToolEnabled(activity)) {
            tools.add("2131166492;2130838055");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the tiles so badges and markers pick up values changed while another screen was
        // open, such as the counts committed in onToolSelected.
        adapter.notifyDataSetChanged();
        if (!GameUtils.isGameReady(activity))
            activity.hideLoadingIndicator();
        GameUtils.refreshGameState(activity);
        // The flag is cleared at once, so the guide is scheduled at most once. The 500 ms delay
        // gives the grid time to lay out the children that showVersionGuide measures.
        if (AppConfigHelper.shouldShowVersionGuide(activity)) {
            guideHandler.sendEmptyMessageDelayed(1, 500);
            AppConfigHelper.setShowVersionGuide(activity, false);
        }

    }

    /**
     * Any message, whatever its what value, shows the guide. The no-argument Handler uses the
     * Looper of the thread that creates the fragment.
     */
    Handler guideHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showVersionGuide();
        }
    };

    /**
     * Places the guide icon 30 dp below the top of grid child 5, or child 7 when more than 7
     * children are attached. For example, a child at y = 400 on a density of 2 gives top = 400 +
     * 60 = 460. If the needed child or view is missing, the resulting exception is caught and
     * printed, and no guide is shown.
     */
    public void showVersionGuide() {
        try {

            adapter.notifyDataSetChanged();
            int index = 5;
            if (toolGrid.getChildCount() > 7) {
                index = 7;
            }
            int top = (int) (((int) toolGrid.getChildAt(index).getY()) + 30.0f * DensityUtil.getDensity(activity));

            // The overlay is added to the parent of line_bottom_view, and only when that parent is
            // a RelativeLayout; otherwise nothing is added.
            View view = activity.getWindow().getDecorView().findViewById(R.id.line_bottom_view);
            ViewParent p = view.getParent();

            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            final View guideView = layoutInflater.inflate(R.layout.mc_version_change_guid_layout,
                    null);
            if (p instanceof RelativeLayout) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                final RelativeLayout parentLayout = (RelativeLayout) p;
                ImageView ivIcon = (ImageView) guideView.findViewById(R.id.iv_icon);
                ImageView ivTool = (ImageView) guideView.findViewById(R.id.iv_tool);
                Button btn = (Button) guideView.findViewById(R.id.btn);
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
                rl.topMargin = top;
                ivIcon.setLayoutParams(rl);
                // The tool image is offset by one fifth of the screen width; on a 1080 px wide
                // screen that is a 216 px left margin.
                int width = DensityUtil.getScreenWidth(activity) / 5;
                RelativeLayout.LayoutParams rlTool = (RelativeLayout.LayoutParams) ivTool.getLayoutParams();
                rlTool.leftMargin = width;
                ivTool.setLayoutParams(rlTool);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button's only job is to detach this overlay from the layout it was
                        // added to.
                        parentLayout.removeView(guideView);
                    }
                });
                // The overlay is sized to the full screen so it covers the parent layout.
                params.width = DensityUtil.getScreenWidth(activity);
                params.height = DensityUtil.getScreenHeight(activity);
                guideView.setLayoutParams(params);
                parentLayout.addView(guideView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Count and items come directly from tools, so entries added later appear after the next
     * notifyDataSetChanged.
     */
    class ToolAdapter extends BaseAdapter {
        class ViewHolder {
            TextView badgeView;
            TextView nameView;
            ImageView iconView;
            ImageView newIconView;
        }

        /**
         * A single field shared by all getView calls; each call reassigns it, either from a new
         * holder or from the recycled view's tag.
         */
        ViewHolder holder;

        @Override
        public Object getItem(int position) {
            return getToolEntry(position);
        }

        @Override
        public int getCount() {
            return tools.size();
        }

        public String getToolEntry(int position) {
            return tools.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A null convertView gets a new tile and holder stored as its tag; a recycled tile
            // reuses its holder and skips the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.tool_resource_item,
                        null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.badgeView = (TextView) convertView.findViewById(R.id.pointicon);

                holder.newIconView = (ImageView) convertView.findViewById(R.id.newicon);
                holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String info = getToolEntry(position);
            String[] s = info.split(";");
            // Both ids stay 0 unless the entry splits on ";" into exactly two parts.
            int nameId = 0;
            int iconId = 0;
            if (s.length == 2) {
                nameId = Integer.valueOf(s[0]);
                iconId = Integer.valueOf(s[1]);
            }
            holder.nameView.setText(activity.getResources().getString(nameId));
            holder.iconView.setImageResource(iconId);
            // Both markers are reset first, because a recycled tile may still show the previous
            // tile's badge or marker.
            holder.newIconView.setVisibility(View.GONE);
            holder.badgeView.setVisibility(View.GONE);
            int count = 0;
            // Only these six category icons read a count from MyApplication; every other icon
            // keeps count 0 and shows no badge.
            if (iconId == R.drawable.home_map) {
                count = ((MyApplication) activity.getApplication()).getMapLastCount();
            } else if (iconId == R.drawable.home_skin) {
                count = ((MyApplication) activity.getApplication()).getSkinLastCount();
            } else if (iconId == R.drawable.home_addon) {
                count = ((MyApplication) activity.getApplication()).getAddonLastCount();
            } else if (iconId == R.drawable.home_texture) {
                count = ((MyApplication) activity.getApplication()).getTextureLastCount();
            } else if (iconId == R.drawable.home_js) {
                count = ((MyApplication) activity.getApplication()).getPluginLastCount();
            } else if (iconId == R.drawable.home_mapseed) {
                count = ((MyApplication) activity.getApplication()).getSeedLastCount();
            } else if (iconId == R.drawable.home_app_alibaba) {
                holder.newIconView.setVisibility(View.VISIBLE);
            } else if (iconId == R.drawable.home_box_game) {
                if (AppConfigHelper.isBoxGameNew(activity)) {
                    holder.newIconView.setVisibility(View.VISIBLE);
                } else {
                    holder.newIconView.setVisibility(View.GONE);
                }
            }
            // The badge is capped at "99+": a count of 150 shows "99+", a count of 7 shows "7",
            // and zero or less keeps the badge hidden.
            if (count > 0) {
                holder.badgeView.setVisibility(View.VISIBLE);
                if (count > 99)
                    holder.badgeView.setText("99" + "+");
                else
                    holder.badgeView.setText(count + "");
            }
            return convertView;
        }

    }

    /**
     * Takes the icon drawable id, not the position. Category tiles clear their "new" flag and call
     * the matching commit method on MyApplication before opening their screen; these are the same
     * categories whose counts getView reads for badges. Icons with no case fall to default and do
     * nothing.
     */
    public void onToolSelected(int icon) {
        MyApplication application = (MyApplication) activity.getApplication();
        switch (icon) {
            case R.drawable.home_addon:
                // The notice flag is cleared only when it is currently set.
                if (AppConfigHelper.hasAddonNotice(activity)) {
                    AppConfigHelper.setAddonNotice(activity, false);
                }
                AppConfigHelper.setAddonNew(activity, false);
                application.commitAddonCount();
                Analytics.onEvent((Context) activity, "addon_download_entrane", (String) null);
                startActivity(new Intent(activity, AddonManagerActivity.class));
                break;
            case R.drawable.home_mapseed:
                application.commitSeedCount();
                Analytics.onEvent((Context) activity, "seed_entrane", (String) null);
                startActivity(new Intent(activity, SeedListActvity.class));
                break;
            case R.drawable.home_myres:
                startActivity(new Intent(activity, MyResourceActivity.class));
                Analytics.onEvent((Context) activity, "resources_tool_myresources", (String) null);
                break;
            case R.drawable.home_skin:
                AppConfigHelper.setSkinNew(activity, false);
                application.commitSkinCount();
                Analytics.onEvent((Context) activity, "skin_download_entrane", (String) null);
                startActivity(new Intent(activity, SkinManagerActivity.class));
                break;
            case R.drawable.home_map:
                AppConfigHelper.setMapNew(activity, false);
                application.commitMapCount();
                Analytics.onEvent((Context) activity, "map_download_entrane", (String) null);
                startActivity(new Intent(activity, MapManagerActivity.class));
                break;
            case R.drawable.home_js:
                Analytics.onEvent((Context) activity, "plugin_download_entrane", (String) null);
                AppConfigHelper.setPluginNew(activity, false);
                application.commitPluginCount();
                startActivity(new Intent(activity, PluginManagerActivity.class));

                break;
            case R.drawable.home_texture:
                AppConfigHelper.setTextureNew(activity, false);
                application.commitTextureCount();
                Analytics.onEvent((Context) activity, "texture_download_entrane", (String) null);
                startActivity(new Intent(activity, TextureManagerActivity.class));
                break;
            case R.drawable.home_online:
                Analytics.onEvent((Context) activity, "online_hall", (String) null);
                startActivity(new Intent(activity, NetHallActivity.class));
                break;
            case R.drawable.home_mc_workshop:
                Analytics.onEvent((Context) activity, "workshop_enter", (String) null);
                activity.startActivity(new Intent(activity, WorkRoomMainActivity.class));
                break;
            case R.drawable.home_review:
                Analytics.onEvent((Context) activity, "contribute_review", (String) null);
                activity.startActivity(new Intent(activity, ResourceReviewActivity.class));
                break;
            case R.drawable.home_app: {
                activity.startActivity(new Intent(activity, AppWallActivity.class));
                Analytics.onEvent((Context) activity, "resources_app_wall", (String) null);
                break;
            }
            case R.drawable.home_app_alibaba: {
                Intent mIntent = new Intent();
                mIntent.setClass(activity, AliAppWallActivity.class);
                startActivity(mIntent);
                break;
            }
            // Clears the "new" flag, so the marker drawn in getView hides on the next refresh,
            // before the web activity is started.
            case R.drawable.home_box_game:
                AppConfigHelper.setBoxGameNew(activity, false);
                Analytics.onEvent((Context) activity, "box_game_new", (String) null);
                try {
                    // The key is passed only when the user is logged in and the login params
                    // contain "selbezoKey"; otherwise null is passed.
                    Map<String, String> map = MyApplication.getInstance().getLoginParams();
                    String selbezoKey = null;
                    if (MyApplication.getInstance().isLoggedIn()) {
                        if (map != null && map.size() > 0 && map.containsKey("selbezoKey")) {
                            selbezoKey = map.get("selbezoKey");
                        }
                    }
                    MainWebActivity.init(activity, "com.example.toolbox", selbezoKey, "YOUR_QQ_APP_ID",
                            "YOUR_WECHAT_APP_ID", "YOUR_APP_ID", MyApplication.getInstance().getUserId());
                } catch (Exception e) {
                    // Any exception from reading login params or from init is printed and not
                    // rethrown, so the tap simply has no effect.
                    try {
                        e.printStackTrace();
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            String info = tools.get(position);
            String[] s = info.split(";");
            if (s.length == 2) {
                int iconId = Integer.valueOf(s[1]);
                onToolSelected(iconId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Can be called at any time. Before onActivityCreated has created the adapter, the call does
     * nothing.
     */
    public void refreshTools() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
