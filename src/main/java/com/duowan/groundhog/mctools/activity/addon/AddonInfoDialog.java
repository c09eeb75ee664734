/*
 * Dialog sized to 90% of screen width and 80% of screen height that lists worlds for an add-on and
 * offers one button whose role depends on whether any worlds exist. Callers pass the world,
 * resource and review lists with setData. openAddon checks that the add-on file and any dependent
 * texture file exist, then loadWorlds clears loadedWorlds and starts AddonScanTask on a new
 * thread. refreshAdapter redraws the AddonListAdapter and uses updateButtonState to switch the
 * button between a download state (tag 0) and an open-game state (tag 1).
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddonInfoDialog extends Dialog {
    private RecyclerView recyclerView;
    private Button openButton;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    /**
     * activity
     */
    Activity hostActivity;
    List<WorldItem> worlds;

    /**
     * 适配器
     */
    AddonListAdapter adapter;
    ReviewStore dataStore;
    private List<TBReview> reviews;
    private List<McResources> resources;
    AddonStore resourceManager;

    List<WorldItem> loadedWorlds = new ArrayList<WorldItem>();

    AddonItem addon;
    /**
     * 点击事件监听
     */
    View.OnClickListener clickListener = new MapManagerClickListener(this);


    /**
     * Linear search over the resources given to setData. It returns null for a null or empty list
     * or an id below 1, so ids of 0 or less never match.
     */
    McResources findResourceById(long mapId) {
        if (resources == null || resources.size() < 1 || mapId < 1) return null;
        for (McResources resource : resources) {
            if (resource.getId() == mapId) return resource;
        }
        return null;
    }

    /**
     * Follows the same rules as findResourceById, applied to the reviews list.
     */
    final TBReview findReviewById(long reviewId) {
        if (reviews == null || reviews.size() < 1 || reviewId < 1) return null;
        for (TBReview review : reviews) {
            if (review.getId() == reviewId) return review;
        }
        return null;
    }

    /**
     * Call after the world list changes, so the list and the button state agree.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
        updateButtonState();
    }

    /**
     * The item is stored first, so addon is set even when a check fails and the dialog closes. A
     * null path, a missing add-on file, or a texture path that is set but missing each show the
     * damaged-resource toast and dismiss the dialog.
     */
    public void openAddon(AddonItem item) {
        this.addon = item;
        if (item.getPath() == null || (!new File(item.getPath()).exists())) {
            //不能加载
            ToastUtil.showResToast(hostActivity.getApplicationContext(), R.string.resource_damaged);
            this.dismiss();
            return;
        }
        if(item.getDependentTexturePath()!=null) {
            File texturePath = new File(item.getDependentTexturePath());
            if(!texturePath.exists()){
                ToastUtil.showResToast(hostActivity.getApplicationContext(), R.string.resource_damaged);
                this.dismiss();
                return;
            }
        }
        loadWorlds();
    }

    /**
     * The content view must be set before initViews, which finds its views in that layout. On a
     * 1080 x 1920 screen the window becomes 972 x 1536 pixels, with the int casts truncating any
     * fraction.
     */
    public AddonInfoDialog(Activity activity) {
        super(activity, R.style.BottomPromptDialog);

        setContentView(R.layout.save_dialog_layout);
        setCancelable(true);
        // The back key cancels the dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        double screenWidth = DensityUtil.getScreenWidth(activity);
        double screenHeight = DensityUtil.getScreenHeight(activity);
        wl.width = (int) (screenWidth * 0.9);
        wl.height = (int) (screenHeight * 0.8);
        getWindow().setAttributes(wl);
        hostActivity = activity;
        initViews();
    }

    /**
     * Keeps references rather than copies, so clearData empties the caller's own lists.
     */
    public void setData(List<WorldItem> worlds, List<McResources> resources, List<TBReview> reviews, ReviewStore dataStore) {
        this.worlds = worlds;
        this.resources = resources;
        this.reviews = reviews;
        this.dataStore = dataStore;
    }

    public void initViews() {
        ImageButton openCloseButton = (ImageButton) findViewById(R.id.open_close_button);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        openButton = (Button) findViewById(R.id.open_button);
        emptyText = (TextView) findViewById(R.id.save_empty_text);
        emptyLayout = (RelativeLayout) findViewById(R.id.save_empty_layout);

        adapter = new AddonListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        recyclerView.setAdapter(adapter);

        openCloseButton.setOnClickListener(clickListener);
        openButton.setOnClickListener(clickListener);
        // The button starts in the open-game state until updateButtonState runs.
        openButton.setTag(1);
        resourceManager = AddonStoreFactory.create(hostActivity);
    }

    /**
     * Clears loadedWorlds on the calling thread before the scan thread starts, so results from an
     * earlier scan are not mixed in.
     */
    public void loadWorlds() {
        loadedWorlds.clear();
        new Thread(new AddonScanTask(this)).start();
    }



    /**
     * Empties each non-null list in place and drops the review store; null lists are skipped.
     */
    public void clearData() {
        if (worlds != null) worlds.clear();
        if (resources != null) resources.clear();
        if (reviews != null) reviews.clear();
        dataStore = null;
    }

    /**
     * A null or empty worlds list shows the empty layout and turns the button into "download map"
     * with tag 0. Otherwise the list is shown and the button reads "open game" with tag 1.
     */
    public void updateButtonState() {

        if (worlds == null || worlds.size() == 0) {
             emptyLayout.setVisibility(View.VISIBLE);
             recyclerView.setVisibility(View.GONE);
            emptyText.setText(R.string.map_manager_empty_text);
            openButton.setText("下载地图");
            openButton.setTag(0);
            openButton.setBackgroundResource(R.drawable.download_btn);
        }  else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            openButton.setText("打开游戏");
            openButton.setTag(1);
            openButton.setBackgroundResource(R.drawable.btn_red);
        }

    }


}
