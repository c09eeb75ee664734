/*
 * Hosts AddonManagerFragment below a collapsible tab panel whose entries jump to the map, skin,
 * texture or plugin managers. Each open method clears that section's news flag in PrefsStore,
 * records a statistics event, starts the target activity with a fade-out transition and finishes
 * this one. As a result, these screens replace one another instead of stacking. The panel's
 * visibility follows the ArrowVisibilityListener callbacks registered through
 * setShowArrowListener, and onResume always collapses it.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.listener.ArrowVisibilityListener;
import com.duowan.groundhog.mctools.activity.map.MapManagerActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginManagerActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinManagerActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureManagerActivity;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.util.StatisticsUtil;

public class AddonManagerActivity extends BaseActionBarActivity implements ArrowVisibilityListener {

    /**
     * An alias of this that is set in onCreate. The open methods pass it as the context, so they
     * depend on onCreate having run.
     */
    private AddonManagerActivity activity;
    View panelView;


    /**
     * Must run after setContentView, since it looks up the panel entries in that layout.
     */
    private void setupTabListeners() {
        this.findViewById(R.id.action_maps).setOnClickListener(new CollapsePanelListener(this));
        this.findViewById(R.id.load_panel).setOnClickListener(new CollapsePanelListenerTwo(this));

        this.findViewById(R.id.action_plugins).setOnClickListener(new CollapsePanelListenerThree(this));
        this.findViewById(R.id.action_skins).setOnClickListener(new CollapsePanelListenerFour(this));
    }

    final void openMapManager() {
        PrefsStore.setMapNewsPoint(activity, false);
        StatisticsUtil.recordEvent(activity, "map_download_entrane", null);
        startActivity(new Intent(activity, MapManagerActivity.class));
        // Placed right after startActivity so the incoming screen appears without animation while
        // this one fades out. The same pattern is used in all four open methods.
        activity.overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_fade_out);
        finish();
    }

    final void openSkinManager() {
        PrefsStore.setSkinNewsPoint(activity, false);
        StatisticsUtil.recordEvent(activity, "skin_download_entrane", null);
        startActivity(new Intent(activity, SkinManagerActivity.class));
        activity.overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_fade_out);
        finish();
    }

    final void openTextureManager() {
        PrefsStore.setTextureNews(activity, false);
        StatisticsUtil.recordEvent(activity, "texture_download_entrane", null);
        startActivity(new Intent(activity, TextureManagerActivity.class));
        activity.overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_fade_out);
        finish();
    }

    final void openPluginManager() {
        StatisticsUtil.recordEvent(activity, "plugin_download_entrane", null);
        PrefsStore.setPluginNews(activity, false);
        startActivity(new Intent(activity, PluginManagerActivity.class));
        activity.overridePendingTransition(R.anim.slide_no_anim, R.anim.slide_fade_out);
        finish();
    }

    @Override
    public void onArrowDown() {
        // Hides the panel when the arrow turns down; onArrowUp shows it again, so the panel tracks
        // the arrow.
        panelView.setVisibility(View.GONE);
    }

    @Override
    public void onArrowUp() {
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the panel and sets the arrow down together, so the two stay consistent when collapsing
     * is started from code.
     */
    public void collapsePanel() {
        panelView.setVisibility(View.GONE);
        setArrowDown();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setActionBarTitle(getResources().getString(R.string.title_activity_setting));
        this.setContentView(R.layout.activity_resource_manager_new);
        activity = this;

        this.setupTabListeners();
        this.setShowArrowListener(this);
        panelView = this.findViewById(R.id.tab_view);
        // Added only on a fresh start. After recreation the fragment manager restores the existing
        // fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, new AddonManagerFragment()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen shows the panel collapsed, whatever state it was left in.
        collapsePanel();
        setArrowDown();
    }

}
