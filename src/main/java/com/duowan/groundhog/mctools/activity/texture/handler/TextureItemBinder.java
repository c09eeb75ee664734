/*
 * Fills one texture list row from a ResourceDetailEntity and wires its two click listeners. bind
 * picks the first matching display state: pick mode, a download tracked by the pack manager, an id
 * present in the download map, entity status 2, or the default receive state. It then sets the
 * title colour from the handler's skin-name list, the version, definitions, title, brief, cover
 * and a size-or-date line. Next it attaches TextureDetailClickListener to the row,
 * TextureDownloadClickListener to the button, and shows or hides the mark icon. A view keeps
 * whatever an earlier bind set unless the chosen branch changes it, and a BuyableHost with a
 * manager gets the views last.
 */
package com.duowan.groundhog.mctools.activity.texture.handler;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.texture.TexturePackManager;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

import java.util.Map;

/**
 * Holds the views of one row so bind can be called again for whatever entity the row shows next.
 */
public class TextureItemBinder {
    /**
     * Rewritten at the start of bind and of setStatText; it is only working state between those
     * calls.
     */
    String unitSuffix;
    ImageView coverImage;
    Button actionButton;
    TextView titleView;
    LinearLayout statLayout;
    TextView typeView;
    TextView countView;
    RelativeLayout progressLayout;
    TextView percentView;
    ProgressBar progressBar;
    TextView briefView;
    TextViewDrawable extraView;
    RelativeLayout clickLayout;
    TextView sizeView;
    ImageView downloadedIcon;
    TextView versionView;
    TextView definitionView;
    /**
     * Public and not set by the constructor, so it stays null unless the owner assigns it; bind
     * checks for null before touching it.
     */
    public ImageView markIcon;

    public TextureItemBinder(ImageView coverImage, Button actionButton,
                             TextView titleView, LinearLayout statLayout, TextView typeView,
                             TextView countView, RelativeLayout progressLayout, TextView percentView, ProgressBar progressBar, TextView briefView,
                             TextViewDrawable extraView, RelativeLayout clickLayout,TextView sizeView,ImageView downloadedIcon,TextView versionView,TextView definitionView) {
        this.coverImage = coverImage;
        this.actionButton = actionButton;
        this.titleView = titleView;
        this.statLayout = statLayout;
        this.typeView = typeView;
        this.countView = countView;
        this.progressLayout = progressLayout;
        this.percentView = percentView;
        this.progressBar = progressBar;
        this.briefView = briefView;
        this.extraView = extraView;
        this.clickLayout = clickLayout;
        this.sizeView=sizeView;
        this.downloadedIcon=downloadedIcon;
        this.versionView=versionView;
        this.definitionView=definitionView;
    }

    /**
     * Puts a download or rating figure into cnt. The default is the week download count prefixed
     * by the download suffix string. A null key switches to the total count with no prefix. A
     * non-blank key that matches one of the listed keys replaces the text with that key's
     * formatted figure. An unmatched non-blank key keeps the week default. Any exception, such as
     * a missing stat object, is caught before setText, so the view keeps its old text.
     */
    private void setStatText(TextView cnt, Activity activity, String statKey, ResourceDetailEntity resource) {
        try {
            unitSuffix = activity.getResources().getString(R.string.mc_download_unit_suffix_tts);
            int downloadcount = resource.getStatDl().getWeekCount();
            // A null key and a blank key differ here: null switches to the total count, while ""
            // keeps the week count with its suffix.
            if (statKey == null) {
                downloadcount = resource.getStatDl().getTotalCount();
                unitSuffix = "";
            }
            String value = unitSuffix  + ToolUtils.formatCount(downloadcount);
            if (!StringUtil.isBlank(statKey)) {
                if ("3_2".equals(statKey))
                    value = ToolUtils.formatCount(resource.getStatDl().getWeekCount(), activity.getResources().getString(R.string.mc_download_unit_suffix_tts));
                else if ("3_3".equals(statKey)) {
                    value = ToolUtils.formatCount(resource.getStatDl().getMonthCount(), activity.getResources().getString(R.string.mc_download_unit_suffix_tts_month));
                } else if ("3_4".equals(statKey)) {
                    value = ToolUtils.formatCount(resource.getStatDl().getTotalCount(), "");
                } else if ("100_1".equals(statKey)) {
                    // The score is inserted through the format placeholder of the string resource,
                    // not through formatCount.
                    value = activity.getResources().getString(R.string.map_detail_list_score, resource.getRatingScore());
                } else if ("5_4".equals(statKey)) {
                    value = ToolUtils.formatCount2(resource.getStatStore().getTotalCount());
                } else if ("100_2".equals(statKey)) {
                    value = ToolUtils.formatCount3(resource.getRatingCount());
                }
            }
            cnt.setText(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience overload that binds with isSearch false, so detail taps from this path log no
     * search statistic.
     */
    public void bind(final Activity activity, BuyableHost host, final boolean isBackResource, final ResourceDetailEntity entity, Map<Long, String> downLoadMap, final TextureActionHandler handler,final Handler toolSelectHander,String statKey,boolean isOrderByTime) {
        bind( activity,  host,  isBackResource,  entity,  downLoadMap, handler, toolSelectHander,statKey, isOrderByTime, false);
    }
    /**
     * isBackResource selects pick mode, statKey is handed to setStatText, isOrderByTime picks date
     * or size for sizeView, and isSearch goes to the row click listener.
     */
    public void bind(final Activity activity, BuyableHost host, final boolean isBackResource, final ResourceDetailEntity entity, Map<Long, String> downLoadMap, final TextureActionHandler handler,final Handler toolSelectHander,String statKey, boolean isOrderByTime, final boolean isSearch) {
        try {
            unitSuffix = activity.getResources().getString(R.string.mc_download_unit_suffix_tts);
            final Long id = entity.getId();
            if (entity != null && id != null) {
                // Computed once and used both for the installed check and as the name the download
                // listener passes on.
                String fileName = TexturePackManager.getInstance().getTexturePackFileName(entity);
                // Pick mode shows a return button with stats and hides progress, whatever the
                // download state.
                if (isBackResource) {
                    downloadedIcon.setVisibility(View.GONE);
                    actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_green));
                    actionButton.setText(activity.getResources().getString(R.string.text_return));
                    actionButton.setBackgroundResource(R.drawable.tool_select_btn_style);
                    actionButton.setVisibility(View.VISIBLE);
                    statLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.INVISIBLE);
                    if (entity.getMcType() !=null) {
                        typeView.setText(entity.getMcType().getTypeName());
                    }
                    if(entity.getStatDl() != null) {
                        setStatText(countView, activity,statKey, entity);
                    }
                } else if (TexturePackManager.getInstance().hasStatus(id)) {
                    // A tracked download hides the stats and button and shows progress; a status
                    // of 42 gives "42%" and progress 42.
                    downloadedIcon.setVisibility(View.GONE);
                    statLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.INVISIBLE);

                    Integer status = TexturePackManager.getInstance().getStatus(id);
                    // A null status leaves the percent text and bar as an earlier bind left them.
                    if (status != null) {
                        percentView.setText(status + "%");
                        progressBar.setProgress(status);
                    }
                } else if (downLoadMap.containsKey(entity.getId())) {
                    if (!handler.containsPack(fileName))//贴图包不存在时显示未安装
                    {
                        downloadedIcon.setVisibility(View.GONE);
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_green));
                        actionButton.setText(activity.getResources().getString(R.string.mod_un_installed));
                        actionButton.setBackgroundResource(R.drawable.button_green);
                    } else if(handler.isEnabled()){
                        downloadedIcon.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText(activity.getResources().getString(R.string.mod_installed));
                        actionButton.setBackgroundResource(R.drawable.button_blue_bg);
                    }
                    // Stats and type are shown whether or not the pack is installed.
                    statLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.INVISIBLE);
                    if (entity.getMcType() !=null) {
                        typeView.setText(entity.getMcType().getTypeName());
                    }
                    if(entity.getStatDl() != null) {
                        setStatText(countView,  activity, statKey,entity);
                    }
                } else if (entity.getStatus() != null && entity.getStatus() == 2) {
                    // Status 2 only hides the button; stats, progress and icon keep whatever an
                    // earlier bind set.
                    actionButton.setVisibility(View.INVISIBLE);
                } else {
                    // Default state: a receive button with stats visible and progress hidden.
                    downloadedIcon.setVisibility(View.GONE);
                    actionButton.setTextColor(activity.getResources().getColor(R.color.text_color_green));
                    actionButton.setText(activity.getResources().getString(R.string.text_receive));
                    actionButton.setBackgroundResource(R.drawable.tool_select_btn_style);
                    actionButton.setVisibility(View.VISIBLE);
                    statLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.INVISIBLE);
                    if (entity.getMcType() !=null) {
                        typeView.setText(entity.getMcType().getTypeName());
                    }
                    if(entity.getStatDl() != null) {
                        setStatText(countView, activity, statKey,entity);
                    }
                }
                // Titles recorded by TextureDetailClickListener are coloured green, and all others
                // get the normal title colour.
                if (handler.getSkinNames().indexOf(entity.getTitle()) > -1) {
                    titleView.setTextColor(activity.getResources().getColor(R.color.text_color_green_l));
                } else {
                    titleView.setTextColor(activity.getResources().getColor(R.color.text_color_title));
                }
                StoragePaths.setVersionText(entity.getVersions(), entity.getBaseTypeId().intValue(), versionView);
                StoragePaths.showDefinitions(entity.getDefinitions(),definitionView);

                titleView.setText(entity.getTitle());
                briefView.setText(entity.getBriefDesc());
                // The cover is requested at 110 by 67 dp converted to pixels; an empty URL skips
                // loading and leaves the earlier image.
                if (!entity.getCoverImage().isEmpty()) {
                    ImageLoader.displayUrlResized(activity, entity.getCoverImage(), coverImage,
                            DisplayUtil.dip2px(activity, 110.0F), DisplayUtil.dip2px(activity, 67.0F), true);
                }
                // A separate try means a bad date or size only skips this line and the visibility
                // change, and the rest of bind still runs.
                try {
                    // Ordering by time shows the publish date in month-day form instead of the
                    // object size.
                    if (isOrderByTime) {
                        sizeView.setText(DateUtil.monthDayDash.format(entity.getPublishTime()));
                    } else {
                        sizeView.setText(FileSizeUtil.formatFileSizeFromString(activity, entity.getObjectSize().toString()));
                    }
                    sizeView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // New listeners are created on each bind so they capture this entity, replacing
                // any left from an earlier bind of the same views.
                clickLayout.setOnClickListener(new TextureDetailClickListener(this, isSearch, activity,  entity, handler));

                actionButton.setOnClickListener(new TextureDownloadClickListener(this, isBackResource, entity, activity, downLoadMap, handler, fileName, toolSelectHander, id));

                // The mark icon is shown only when the label has a non-blank icon URL, and hidden
                // otherwise.
                if(entity.markLabel!=null&&markIcon!=null){
                    if(!StringUtil.isBlank(entity.markLabel.attributeIcon)){
                        markIcon.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(activity,entity.markLabel.attributeIcon,markIcon,true);
                    }else{
                        markIcon.setVisibility(View.GONE);
                    }
                }else if(markIcon!=null){
                    markIcon.setVisibility(View.GONE);
                }
            }
            // Runs after every view is filled, handing the button, size and count views to the
            // host's manager.
            if(host!=null&&host.getManager()!=null) {
                host.getManager().updateLockState(entity, actionButton, sizeView, countView, true,host.getBuyListener());
            }
        } catch (Exception e) {
        }
    }
}
