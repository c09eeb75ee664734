/*
 * Shows a dialog listing the game's worlds, each with a switch that installs or removes one addon
 * in that world. The caller passes the worlds and their resource and review metadata through
 * setData, then calls apply, which checks that the addon's files exist and starts loadSelection.
 * That scan asks the AddonStore in the background which worlds already hold the addon, fills
 * selectedWorlds, and then, on the UI thread, updates the buttons and redraws the list.
 * ItemAdapter draws each row from the matching resource, a converted review, or the bare world,
 * and each row's switch listener keeps selectedWorlds and the installed state in step.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.GameUtils;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.widget.WiperSwitch;
import com.selbezo.base.AppEngine;
import com.selbezo.core.prefs.DownloadManager2;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddonApplyDialog extends Dialog {

    private List<WorldItem> worlds;
    private List<McResources> resources;
    private List<TBReview> reviews;
    private RecyclerView recyclerView;
    private ReviewStore resourceStore;
    private ItemAdapter adapter;
    private AddonItem addonItem;
    private Button openButton;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private Activity activity;
    private AddonStore manager;
    /**
     * Worlds where the addon is currently installed; filled by loadSelection, changed by the row
     * switches, and read when binding to set each switch, with contains relying on
     * WorldItem.equals.
     */
    private List<WorldItem> selectedWorlds = new ArrayList<WorldItem>();

    /**
     * The back key closes the dialog but a touch outside does not; views are built here so setData
     * and apply can follow at once.
     */
    public AddonApplyDialog(Activity context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.addon_apply_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        // Example: on a 1080 by 1920 screen the window becomes 972 by 1536 pixels, with the cast
        // truncating any fraction.
        wl.width = (int) (DensityUtil.getScreenWidth(context) * 0.9);
        wl.height = (int) (DensityUtil.getScreenHeight(context) * 0.8);
        getWindow().setAttributes(wl);
        activity = context;
        initViews();
    }

    /**
     * Linear scan for the first resource with this id; returns null when the list is null or empty
     * or the id is below 1, so worlds without a positive id never match.
     */
    private McResources findResource(long id) {

        if (resources == null || resources.size() < 1 || id < 1) {
            return null;
        }

        for (McResources tbResource : resources) {
            if (tbResource.getId() == id) {
                return tbResource;
            }
        }

        return null;
    }

    /**
     * Same lookup as findResource, over the review list; a null result here is passed straight on
     * to convertToResources by bindHolder.
     */
    private TBReview findReview(long id) {

        if (reviews == null || reviews.size() < 1 || id < 1) {
            return null;
        }

        for (TBReview tbResource : reviews) {
            if (tbResource.getId() == id) {
                return tbResource;
            }
        }

        return null;
    }

    /**
     * Redraws the rows, the empty state and the open button from the current lists without
     * rescanning installed state; loadSelection does that scan.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * Entry point after setData: the addon's own path must exist, and so must its dependent
     * texture path if it has one; otherwise a tip is shown and the dialog closes without loading
     * anything.
     */
    public void apply(AddonItem addonItem) {
        this.addonItem = addonItem;
        if (addonItem.getPath() == null || !new File(addonItem.getPath()).exists()) {
            ToastUtil.show(activity.getApplicationContext(), R.string.addon_none_tip);
            AddonApplyDialog.this.dismiss();
            return;
        }

        if (addonItem.getDependentTexturePath() != null) {
            if (!new File(addonItem.getDependentTexturePath()).exists()) {
                ToastUtil.show(activity.getApplicationContext(), R.string.addon_none_tip);
                AddonApplyDialog.this.dismiss();
                return;
            }
        }

        // The stored addonItem is read by loadSelection and by every switch listener, so it is
        // assigned before this call.
        this.loadSelection();
    }

    /**
     * Stores the lists by reference, so clearData later empties the caller's own list objects.
     */
    public void setData(List<WorldItem> worlds, List<McResources> resources, List<TBReview> reviews, ReviewStore resourceStore) {
        this.worlds = worlds;
        this.resources = resources;
        this.reviews = reviews;
        this.resourceStore = resourceStore;
    }

    /**
     * Called once from the constructor; it creates the adapter and the AddonStore used for all
     * install checks, so both exist before apply runs.
     */
    public void initViews() {
        ImageButton closeButton = (ImageButton) findViewById(R.id.btn_close);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        openButton = (Button) findViewById(R.id.btn_open);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        adapter = new ItemAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        closeButton.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);

        // Tag 1 means open the game; updateButtons switches it to 0 when there are no worlds, so
        // the same button opens the map manager instead.
        openButton.setTag(1);
        manager = AddonStoreFactory.create(activity);
    }

    /**
     * Every click, on close or open, ends by dismissing the dialog; an exception while launching
     * skips the dismiss and is only printed.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (activity != null) {
                    if (v.getId() == R.id.btn_open) {
                        // The tag is an Integer compared with equals(1), so tag 0 or a missing tag
                        // takes the map manager branch.
                        if (v.getTag() != null && v.getTag().equals(1)) {
                            GameUtils.startMcGame(activity, false, true);
                        } else {
                            Intent intent = new Intent(activity, MapManagerActivity.class);
                            activity.startActivity(intent);
                        }
                    }
                }
                AddonApplyDialog.this.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * One row per world, bound by index into worlds; a null worlds list gives zero rows.
     */
    class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return worlds == null ? 0 : worlds.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindHolder((ItemHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        /**
         * Picks the row's metadata in order: a resource with the world's id, else a review with
         * that id converted by resourceStore, which must have been set by setData, else nothing,
         * in which case the row is shown as a local world.
         */
        public void bindHolder(final ItemHolder holder, int i) {
            String icon;
            final WorldItem worldItem = worlds.get(i);
            if (worldItem == null)
                return;

            McResources resource = findResource(worldItem.getId());
            if (resource == null) {
                resource = resourceStore.convertToResources(findReview(worldItem.getId()));
            }
            if (resource != null) {
                // Review rows use a placeholder when there is no cover and show their verify
                // status instead of a brief description and version.
                if (resource.isReview) {
                    icon = resource.getCoverImage();
                    Integer verify = resource.verify;
                    if (StringUtil.isEmpty(icon)) {
                        ImageLoader.displayResource(activity, R.drawable.review_resource_map, holder.icon);
                    } else {
                        String image = icon;
                        if (!icon.contains("http://"))
                            image = "http://img.resources.example" + icon;
                        ImageLoader.displayUrlTransformed(activity, image, holder.icon, true, null, null, activity.getResources().getDrawable(R.drawable.review_resource_map), null);
                    }
                    // Reviewed means verify is set and not -1; a null or -1 verify shows the red
                    // unreviewed label.
                    if (verify != null && verify != -1) {
                        holder.typeText.setText(String.format("助审资源(%s)", "已审核"));
                    } else {
                        holder.typeText.setText(Html.fromHtml("助审资源<font color=\"red\">(未审核)</font>"));
                    }
                } else {
                    icon = resource.getCoverImage();
                    // With no cover the image is cleared so a recycled row does not keep another
                    // world's picture.
                    if (StringUtil.isEmpty(icon)) {
                        holder.icon.setImageBitmap(null);
                    } else {
                        String image = icon;
                        if (!icon.contains("http://"))
                            image = "http://img.resources.example" + icon;
                        ImageLoader.displayUrlTransformed(activity, image, holder.icon, true, null, null, null, null);
                    }

                    String briefDesc = resource.getBriefDesc();

                    if (!StringUtil.isEmpty(briefDesc)) {
                        holder.typeText.setText(briefDesc);
                    } else {
                        holder.typeText.setText("");
                    }
                    // The server version string is parsed and shown in the version view together
                    // with the resource's base type.
                    DownloadManager2.showVersion(AppHelper.parseServerVersions(resource.getResVersion()), resource.getBaseTypeId(), holder.version);
                }

                String categoryName = resource.getTypeName();
                if (!StringUtil.isEmpty(categoryName)) {
                    holder.categoryText.setVisibility(View.VISIBLE);
                    holder.categoryText.setText(categoryName);
                    // Grey for server categories; the local-world branch sets red, so both
                    // branches set the color for recycled rows.
                    holder.categoryText.setTextColor(0xFF8F8E8B);
                } else {
                    holder.categoryText.setVisibility(View.GONE);
                }

                holder.nameText.setText(resource.getTitle());
            } else {
                ImageLoader.displayResource(activity, R.drawable.my_resource_default_image2, holder.icon);
                holder.categoryText.setVisibility(View.VISIBLE);
                holder.categoryText.setTextColor(0xFFFF0000);
                holder.categoryText.setText(activity.getResources().getString(R.string.local_resource));
                holder.typeText.setText("");
                holder.nameText.setText(worldItem.getShowName());
            }

            // The switch mirrors selectedWorlds, which loadSelection fills from the installed
            // state.
            if (selectedWorlds.contains(worldItem)) {
                holder.switchButton.setChecked(true);
            } else {
                holder.switchButton.setChecked(false);
            }

            // A new listener replaces the recycled one and captures this row's world.
            holder.switchButton.setOnChangedListener(new WiperSwitch.OnChangedListener() {
                @Override
                public void onChanged(WiperSwitch ws, boolean checkState) {
                    try {
                        // Turning on installs only when the world is not yet selected, so a
                        // repeated on event does not install twice; turning off uninstalls only a
                        // selected world, then removes it.
                        if (checkState) {
                            if (!selectedWorlds.contains(worldItem)) {
                                selectedWorlds.add(worldItem);
                                manager.install(addonItem, worldItem, true);
                            }

                        } else {
                            if (selectedWorlds.contains(worldItem)) {
                                manager.install(addonItem, worldItem, false);
                            }
                            selectedWorlds.remove(worldItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * Every row uses the same layout, so viewType is ignored.
         */
        public RecyclerView.ViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.addon_apply_item_dialog, parent, false);
            return new ItemHolder(view);
        }
    }

    /**
     * Holds the row views, looked up once per inflated item.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText, categoryText, typeText, version;
        private WiperSwitch switchButton;

        public ItemHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_item_icon);
            version = (TextView) itemView.findViewById(R.id.version);
            nameText = (TextView) itemView.findViewById(R.id.tv_item_name);
            categoryText = (TextView) itemView.findViewById(R.id.tv_item_category);
            typeText = (TextView) itemView.findViewById(R.id.tv_item_type);
            switchButton = (WiperSwitch) itemView.findViewById(R.id.switch_btn);
        }
    }

    /**
     * 在后台找出已应用该 addon 的地图, 完成后刷新列表
     */
    public void loadSelection() {
        // Cleared before the background scan, so rows bound in the meantime show every switch off.
        selectedWorlds.clear();
        AppEngine.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Each world is checked with the AddonStore in turn; contains stops a world listed
                // twice from being added twice.
                if (worlds != null && worlds.size() > 0) {
                    for (WorldItem world : worlds) {
                        boolean selected = manager.isInstalledIn(addonItem, world);
                        if (selected == true && !selectedWorlds.contains(world)) {
                            selectedWorlds.add(world);
                        }
                    }
                }
                // View updates must run on the UI thread, so the results are posted back there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateButtons();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });

    }

    /**
     * Empties the shared lists in place and drops the review store; the adapter then shows no rows
     * until new data arrives and a refresh runs.
     */
    public void clearData() {
        if (worlds != null)
            worlds.clear();
        if (resources != null)
            resources.clear();
        if (reviews != null)
            reviews.clear();
        resourceStore = null;
    }

    /**
     * Chooses between the empty state, whose button downloads maps with tag 0, and the list, whose
     * button opens the game with tag 1; the click listener reads that tag.
     */
    public void updateButtons() {
        if (worlds == null || worlds.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            emptyText.setText(R.string.addon_empty_map_tip);
            openButton.setText("下载地图");
            openButton.setTag(0);
            openButton.setBackgroundResource(R.drawable.green_btn_radius_style);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            openButton.setText("打开游戏");
            openButton.setTag(1);
            openButton.setBackgroundResource(R.drawable.blue_btn_radius_style);
        }
    }

}
