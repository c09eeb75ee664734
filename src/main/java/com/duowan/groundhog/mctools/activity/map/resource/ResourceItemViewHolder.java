/*
 * Caches the child views of one map resource row and fills them from a ResourceDetailEntity.
 * bindDetail puts the row into one of four states: select mode, downloading, already used, or
 * downloadable. It decides from the selectable flag, the shared download-progress map and a
 * delimited id string. It then sets the title colour and text, the size or date, the cover,
 * versions and mark icon, and attaches download and detail listeners built from the same inputs.
 * bindStat turns a key code into the statistics line. The adapters assign the view fields before
 * the first bind.
 */
package com.duowan.groundhog.mctools.activity.map.resource;

import android.app.Activity;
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
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

public class ResourceItemViewHolder {
    public ImageView coverImage;
    public Button actionButton;
    public TextView briefView;
    public TextView typeView;
    public TextView titleView;
    public TextViewDrawable statusDrawableView;
    public TextView sizeView;
    public RelativeLayout progressContainer;
    public LinearLayout statusLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView versionView;
    public TextView statView;
    public RelativeLayout clickArea;
    public ImageView markIcon;

    /**
     * Reassigned at the start of every bindDetail and bindStat call. It holds either the
     * week-download label or, for a null stat key, an empty string.
     */
    public String statPrefix;

    /**
     * Forwards its arguments to bindDetail in the same order and always passes false for
     * changeStat, so tapping the row never logs the search-data event.
     */
    public void bind(final Activity activity, BuyableHost host, boolean selectable, final ResourceDetailEntity entity,
                     String searchKey, String statKey, boolean showTime) {
        bindDetail(activity, host, selectable, entity, searchKey, statKey, showTime, false);
    }

    /**
     * Builds the statistics line. The default is the week label plus the week count. The key can
     * switch it: for example, "3_3" gives the month count formatted with the month label, and
     * "100_1" gives the rating score inserted into the score string.
     */
    private void bindStat(TextView statView, Activity activity, String statKey, ResourceDetailEntity entity) {
        try {
            statPrefix = activity.getResources().getString(R.string.home_text_detail_week_download);
            int count = entity.getStatDl().getWeekCount();
            // A null key, which ResourceListAdapter passes through bind, switches to the total
            // download count and drops the prefix.
            if (statKey == null) {
                count = entity.getStatDl().getTotalCount();
                statPrefix = "";
            }
            String statDisplay = statPrefix + ToolUtils.formatCount(Integer.valueOf(count));
            // Only these six codes replace the default text. An empty key, or any other non-blank
            // key, keeps the week-label result built above.
            if (!StringUtil.isBlank(statKey)) {
                if ("3_2".equals(statKey)) {
                    statDisplay = ToolUtils.formatCount(entity.getStatDl().getWeekCount(), activity.getResources().getString(R.string.home_text_detail_week_download));
                } else if ("3_3".equals(statKey)) {
                    statDisplay = ToolUtils.formatCount(entity.getStatDl().getMonthCount(),
                            activity.getResources().getString(R.string.home_text_detail_month_download));
                } else if ("3_4".equals(statKey)) {
                    statDisplay = ToolUtils.formatCount(entity.getStatDl().getTotalCount(), "");
                } else if ("100_1".equals(statKey)) {
                    statDisplay = activity.getResources().getString(R.string.home_text_dtl_score, Float.valueOf(entity.getRatingScore()));
                } else if ("5_4".equals(statKey)) {
                    statDisplay = ToolUtils.formatCount2(entity.getStatStore().getTotalCount());
                } else if ("100_2".equals(statKey)) {
                    statDisplay = ToolUtils.formatCount3(entity.getRatingCount());
                }
            }
            statView.setText(statDisplay);
        } catch (Exception e) {
            // An exception, such as a missing stat object for the chosen key, leaves statView as
            // it was before this call.
            e.printStackTrace();
        }
    }

    /**
     * Binds one entity. With selectable true the button reads as "use"; otherwise the row state
     * comes from downloadProgress and the searchKey string. changeStat only reaches
     * DetailClickListener. The lock-state update at the end runs for every entity that reaches it.
     */
    public void bindDetail(final Activity activity, BuyableHost host, boolean selectable, final ResourceDetailEntity entity,
                           String searchKey, String statKey, boolean showTime, boolean changeStat) {
        try {
            statPrefix = activity.getResources().getString(R.string.home_text_detail_week_download);

            String jsonUrl = entity.getAddress();

            // Rows whose entity has no address keep whatever a recycled view showed before, apart
            // from the lock-state update below.
            if ((entity != null) && (jsonUrl != null)) {
                final long entityId = entity.getId();
                // Cleared first so that a recycled row does not keep the previous entity's
                // statistic when getStatDl is null.
                statView.setText("");
                // Select mode shows the orange "use" button with the status line and hides
                // progress, without checking download progress.
                if (selectable) {
                    actionButton.setText(activity.getResources().getString(R.string.btn_map_use));
                    actionButton.setBackgroundResource(R.drawable.btn_orange);
                    actionButton.setVisibility(View.VISIBLE);
                    statusLayout.setVisibility(View.VISIBLE);
                    progressContainer.setVisibility(View.INVISIBLE);

                    if (entity.getMcType() != null) {
                        typeView.setText(entity.getMcType().getTypeName());
                    }
                    if (entity.getStatDl() != null) {
                        bindStat(statView, activity, statKey, entity);
                    }
                } else {
                    // Downloading state: the progress container replaces the status line and the
                    // action button is hidden.
                    if (StoragePaths.downloadProgress.containsKey(entityId)) {
                        statusLayout.setVisibility(View.GONE);
                        progressContainer.setVisibility(View.VISIBLE);
                        actionButton.setVisibility(View.INVISIBLE);

                        Integer progress = StoragePaths.downloadProgress.get(entityId);
                        if (progress != null) {
                            // A value of 0 shows the downloading text instead of "0%". For
                            // example, 45 shows "45%" and sets the bar to 45.
                            if (progress == 0) {
                                progressText.setText(activity.getResources().getString(R.string.game_downloading));
                            } else {
                                progressText.setText(progress + "%");
                            }
                            progressBar.setProgress(progress);
                        }
                    } else {
                        // Id-list test: ";12;34;" contains ";34;" for id 34. DownloadClickListener
                        // repeats the same test, so tapping this "used" button starts the game.
                        if (searchKey.indexOf(";" + entityId + ";") > -1) {
                            actionButton.setText(activity.getResources().getString(R.string.btn_download_used));
                            actionButton.setBackgroundResource(R.drawable.bg_btn);
                            actionButton.setVisibility(View.VISIBLE);
                            statusLayout.setVisibility(View.VISIBLE);
                            progressContainer.setVisibility(View.INVISIBLE);

                            if (entity.getMcType() != null) {
                                typeView.setText(entity.getMcType().getTypeName());
                            }
                            if (entity.getStatDl() != null) {
                                bindStat(statView, activity, statKey, entity);
                            }
                        } else {
                            // Status 2 only hides the button and leaves the status and progress
                            // visibility as they were.
                            if ((entity.getStatus() != null) && (entity.getStatus() == 2)) {
                                actionButton.setVisibility(View.INVISIBLE);
                            } else {
                                actionButton.setText(activity.getResources().getString(R.string.btn_download));
                                actionButton.setBackgroundResource(R.drawable.btn_orange);
                                actionButton.setVisibility(View.VISIBLE);
                                statusLayout.setVisibility(View.VISIBLE);
                                progressContainer.setVisibility(View.INVISIBLE);

                                if (entity.getMcType() != null) {
                                    typeView.setText(entity.getMcType().getTypeName());
                                }
                                if (entity.getStatDl() != null) {
                                    bindStat(statView, activity, statKey, entity);
                                }
                            }
                        }
                    }
                }

                // Titles already opened get the read colour. The check is a substring search on
                // MapReadRecords' joined names and may load them from storage on first use.
                if (MapReadRecords.getInstance().getNames().indexOf(entity.getTitle()) > -1) {
                    titleView.setTextColor(activity.getResources().getColor(R.color.title_read));
                } else {
                    titleView.setTextColor(activity.getResources().getColor(R.color.title_normal));
                }
                titleView.setText(entity.getTitle());
                briefView.setText(entity.getBriefDesc());
                statusDrawableView.setVisibility(View.GONE);

                // Guarded on its own so that a missing publish time or size only skips this text,
                // not the cover, listeners and mark icon below.
                try {
                    if (showTime) {
                        sizeView.setText(DateUtil.formatRelativeDate(entity.getPublishTime()));
                    } else {
                        sizeView.setText(FileSizeUtil.formatFileSizeFromString(activity, entity.getObjectSize().toString()));
                    }
                    sizeView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty cover URL leaves the previous image in place on a recycled row.
                if (!entity.getCoverImage().isEmpty()) {
                    coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.displayUrlResized(activity, entity.getCoverImage(), coverImage, DisplayUtil.dip2px(activity, 120.0F),
                            DisplayUtil.dip2px(activity, 70.0F), true);
                }

                StoragePaths.showVersions(entity.getVersions(), entity.getBaseTypeId(), versionView);

                // Listeners are rebuilt on each bind so they capture this entity, id and flags
                // rather than those of the row's previous entity.
                actionButton.setOnClickListener(new DownloadClickListener(this, selectable, entity, activity, searchKey, entityId));

                clickArea.setOnClickListener(new DetailClickListener(this, changeStat, activity, entity));

                // The mark icon is shown only when the label has a non-blank icon URL; in every
                // other case it is hidden.
                if (entity.markLabel != null && markIcon != null) {
                    if (!StringUtil.isBlank(entity.markLabel.attributeIcon)) {
                        markIcon.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(activity, entity.markLabel.attributeIcon, markIcon, true);
                    } else {
                        markIcon.setVisibility(View.GONE);
                    }

                } else {
                    markIcon.setVisibility(View.GONE);
                }

            }
            // The host's manager receives the button, size and stat views together with the buy
            // listener to apply lock state, after all other binding.
            if (host != null && host.getManager() != null) {
                host.getManager().updateLockState(entity, actionButton, sizeView, statView, true, host.getBuyListener());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
