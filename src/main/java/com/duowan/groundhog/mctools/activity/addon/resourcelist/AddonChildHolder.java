/*
 * Holds the views of one addon list row and fills them from a ResourceDetailEntity. bindDetail
 * picks one of five row states in priority order: select mode, download in progress, already
 * stored locally, status 2, or downloadable. It then sets the title colour, description, size or
 * date, cover, versions and mark icon, and attaches fresh click listeners that carry the row's
 * data. Local lookups go through getAddonItem, which caches hits per addon key in itemCache, so
 * setAddonListener must have been called before any bind reaches that lookup.
 */
package com.duowan.groundhog.mctools.activity.addon.resourcelist;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.addon.AddonInfoDialog;
import com.duowan.groundhog.mctools.activity.addon.AddonStore;
import com.duowan.groundhog.mctools.activity.map.resource.MapReadRecords;
import com.duowan.groundhog.mctools.activity.wallet.BuyableHost;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Child view holder.
 */
public class AddonChildHolder {
	// 缓存
	public Map<String, AddonItem> itemCache = new HashMap<>();
	/**
	 * Prefix placed before the formatted count; both bindDetail and bindStat overwrite it, and
	 * bindStat empties it when no stat title is given.
	 */
	public String countPrefix;
	public TextView typeText;
	public TextView statText;
	public ImageView coverImage;
	public Button actionButton;
	public TextView titleView;
	public LinearLayout statLayout;
	public RelativeLayout progressLayout;
	public TextView progressText;
	public ProgressBar progressBar;
	public TextView descText;
	public TextViewDrawable badgeView;
	public RelativeLayout clickArea;
	public TextView sizeText;
	public TextView versionText;
	public ImageView markIcon;
	/**
	 * Set by the adapter when the holder is created; AddonSelectCallback does nothing unless both
	 * this and addonListener are non-null.
	 */
	public AddonInfoDialog addonDialog;
	public AddonStore addonListener;

	/**
	 * Builds the statistic text. A null title shows the total download count with no prefix. A
	 * blank title or an unknown code shows the prefixed week count. Each known code swaps in
	 * another format: week, month or total downloads, rating score, store total, or rating count.
	 * Any failure, such as a missing stats object, is printed and leaves the text unchanged.
	 */
	private void bindStat(TextView statText, Activity activity, String statTitle, ResourceDetailEntity entity) {
		try {
			countPrefix = activity.getResources().getString(R.string.resource_stat_dl_c);
			int weekCount = entity.getStatDl().getWeekCount();
			// A null title switches the default to the total count and drops the prefix; for a
			// total of 500 and a week count of 20, only the formatted 500 is shown.
			if (statTitle == null) {
				weekCount = entity.getStatDl().getTotalCount();
				countPrefix = "";
			}
			String statCountString = countPrefix + ToolUtils.formatCount(weekCount);

			// Known codes override the default built above, so a code that matches none of them
			// keeps the prefixed week count.
			if (!StringUtil.isBlank(statTitle)) {
				if ("3_2".equals(statTitle)) {
					statCountString = ToolUtils.formatCount(entity.getStatDl().getWeekCount(), activity.getResources().getString(R.string.resource_stat_dl_c));
				}
				else if ("3_3".equals(statTitle)) {
					statCountString = ToolUtils.formatCount(entity.getStatDl().getMonthCount(), activity.getResources().getString(R.string.resource_stat_dloM));
				}
				else if ("3_4".equals(statTitle)) {
					statCountString = ToolUtils.formatCount(entity.getStatDl().getTotalCount(), "");
				}
				else if ("100_1".equals(statTitle)) {
					statCountString = activity.getResources().getString(R.string.discovery_rating_score, entity.getRatingScore());
				}
				else if ("5_4".equals(statTitle)) {
					statCountString = ToolUtils.formatCount2(entity.getStatStore().getTotalCount());
				}
				else if ("100_2".equals(statTitle)) {
					statCountString = ToolUtils.formatCount3(entity.getRatingCount());
				}
			}
			statText.setText(statCountString);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns a cached item when present; a miss is looked up by name through addonListener, and
	 * only non-null results are cached. An addon not found is queried again on every call, and
	 * entries are never removed here.
	 */
	public AddonItem getAddonItem(String addonKey) {
		if (itemCache.containsKey(addonKey)) {
			return itemCache.get(addonKey);
		}
		AddonItem item = addonListener.findByName(addonKey);
		if (item != null) {
			itemCache.put(addonKey, item);
		}
		return item;
	}

	/**
	 * Entry point used by the adapter; it delegates with fromSearch false, so detail taps from
	 * here are not logged as search events.
	 */
	public void bind(Activity activity, BuyableHost walletHelper, boolean isSelectMode, ResourceDetailEntity entity, Map<Long, String> titles, String statTitle,
			boolean fromMyAddon) {
		bindDetail(activity, walletHelper, isSelectMode, entity, titles, statTitle, fromMyAddon, false);

	}

	public void bindDetail(final Activity activity, BuyableHost walletHelper, final boolean isSelectMode, final ResourceDetailEntity entity, Map<Long, String> titles, String statTitle,
			boolean fromMyAddon, boolean fromSearch) {
		try {
			countPrefix = activity.getResources().getString(R.string.resource_stat_dl_c);
			// The address is the key for both the local addon store and the item cache; the row is
			// filled only when it is non-null.
			String addonKey = entity.getAddress();
			if (entity != null && addonKey != null) {
				// Computed once per bind and handed to the action listener for its
				// version-compatibility check.
				String versionKey = StoragePaths.getVersionRange(entity.getVersions(), McResourceBaseTypeEnums.Addon.getCode());

				// Cleared first because a recycled row would otherwise keep the previous entity's
				// statistic in branches that set none.
				statText.setText("");
				if (isSelectMode) {
					actionButton.setText(activity.getResources().getString(R.string.addon_select));
					actionButton.setBackgroundResource(R.drawable.btn_green_selector);
					actionButton.setVisibility(View.VISIBLE);
					statLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.INVISIBLE);

					if (entity.getMcType() != null) {
						typeText.setText(entity.getMcType().getTypeName());
					}
					if (entity.getStatDl() != null) {
						bindStat(statText, activity, statTitle, entity);
					}
				}
				else if (StoragePaths.DownloadProgressMap.containsKey(entity.getId())) {
					statLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.VISIBLE);
					actionButton.setVisibility(View.INVISIBLE);
					Integer v = StoragePaths.DownloadProgressMap.get(entity.getId());
					if (v != null) {
						if (v == 0) {
							progressText.setText(activity.getResources().getString(R.string.to_download));
						}
						else {
							progressText.setText(v + "%");
						}
						progressBar.setProgress(v);
					}
				}
				else if (getAddonItem(addonKey) != null) {
					actionButton.setText(activity.getResources().getString(R.string.downloaded));
					actionButton.setBackgroundResource(R.drawable.btn_gray);
					actionButton.setVisibility(View.VISIBLE);
					statLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.INVISIBLE);
					if (entity.getMcType() != null) {
						typeText.setText(entity.getMcType().getTypeName());
					}
					if (entity.getStatDl() != null) {
						bindStat(statText, activity, statTitle, entity);
					}
				}
				else if (entity.getStatus() != null && entity.getStatus() == 2) {
					actionButton.setVisibility(View.INVISIBLE);
				}
				else {
					actionButton.setText(activity.getResources().getString(R.string.addon_download));
					actionButton.setBackgroundResource(R.drawable.btn_green_selector);
					actionButton.setVisibility(View.VISIBLE);
					statLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.INVISIBLE);
					if (entity.getMcType() != null) {
						typeText.setText(entity.getMcType().getTypeName());
					}
					if (entity.getStatDl() != null) {
						bindStat(statText, activity, statTitle, entity);
					}
				}
				// Titles recorded by AddonDetailClickListener get the read colour; the else branch
				// resets the colour because rows are recycled.
				if (MapReadRecords.getInstance().getNames().indexOf(entity.getTitle()) > -1) {
					titleView.setTextColor(activity.getResources().getColor(R.color.map_read_start));
				}
				else {
					titleView.setTextColor(activity.getResources().getColor(R.color.text_color));
				}
				titleView.setText(entity.getTitle());
				descText.setText(entity.getBriefDesc());
				badgeView.setVisibility(View.GONE);
				try {
					// Own-addon rows show the relative publish date and other rows show the
					// formatted object size; a failure leaves the old text and skips making the
					// view visible.
					if (fromMyAddon) {
						sizeText.setText(DateUtil.formatRelativeDate(entity.getPublishTime()));
					}
					else {
						sizeText.setText(FileSizeUtil.formatFileSizeFromString(activity, entity.getObjectSize().toString()));
					}
					sizeText.setVisibility(View.VISIBLE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The cover is loaded resized to 120 by 70 dp and only when the URL is non-empty.
				if (!entity.getCoverImage().isEmpty()) {
					coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
					ImageLoader.displayUrlResized(activity, entity.getCoverImage(), coverImage, DisplayUtil.dpToPx(activity, 120.0F), DisplayUtil.dpToPx(activity, 70.0F), true);
				}
				StoragePaths.showVersions(entity.getVersions(), entity.getBaseTypeId().intValue(), versionText);
				// New listeners on each bind capture the current entity and keys, so a recycled
				// row acts on the entity it now shows.
				actionButton.setOnClickListener(new AddonActionClickListener(this, isSelectMode, entity, activity, addonKey, versionKey));
				clickArea.setOnClickListener(new AddonDetailClickListener(this, fromSearch, activity, entity));
				if (entity.markLabel != null && markIcon != null) {
					if (!StringUtil.isBlank(entity.markLabel.attributeIcon)) {
						markIcon.setVisibility(View.VISIBLE);
						ImageLoader.displayUrl(activity, entity.markLabel.attributeIcon, markIcon, true);
					}
					else {
						markIcon.setVisibility(View.GONE);
					}
				}
				else {
					markIcon.setVisibility(View.GONE);
				}
			}
			// Runs last, even when the address is null, so the wallet manager's lock-state update
			// of the button, size and stat views comes after this method's own settings.
			if (walletHelper != null && walletHelper.getManager() != null)
				walletHelper.getManager().updateLockState(entity, actionButton, sizeText, statText, true, walletHelper.getBuyListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setAddonDialog(AddonInfoDialog addonDialog) {
		this.addonDialog = addonDialog;
	}

	public void setAddonListener(AddonStore addonListener) {
		this.addonListener = addonListener;
	}

}
