/*
 * Holds the views of one plugin list row and fills them from a ResourceDetailEntity. bind chooses
 * one of four button states: search mode, download in progress, stored resource, or not
 * downloaded. It then sets the shared parts (type label, title colour, version, cover, time or
 * size, mark icon) and attaches a DetailClickListener to the row and a DownloadClickListener to
 * the button. The selected list, DAO and handler passed to bind go to that button listener, which
 * can change the selection and reset the button itself. The prefix field is rewritten on every
 * bind and every stat update.
 */
package com.duowan.groundhog.mctools.activity.plug;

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
import com.selbezo.app.util.AppHelper;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.TextViewDrawable;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.persistence.McResources;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.DateUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;

public class PluginItemView {
	public TextViewDrawable titleDrawable;
	public RelativeLayout itemLayout;
	public ImageView coverImage;
	public TextView titleText;
	public TextView briefText;
	public TextView statText;
	public TextView timeText;
	public TextView tagText;
	public TextView versionText;
	public TextView modpackText;
	public RelativeLayout progressLayout;
	public ProgressBar progressBar;
	public TextView progressText;
	public Button actionButton;
	public LinearLayout actionContainer;
	public ImageView installedIcon;
	public ImageView markIcon;
	private String prefix;

	/**
	 * Builds the statistic line for the sort order in flag. A null flag shows the total download
	 * count with no prefix. Any other flag starts from the week count after the week prefix, and
	 * the listed codes replace it: for example, "3_3" gives the month count formatted with the
	 * download string, and "100_1" gives the rating score in the grade string. A blank flag, or a
	 * code not listed, keeps the week count. Errors are only logged, so the view keeps its old
	 * text.
	 */
	private void setStatText(TextView statTextView, Activity activity, String flag, ResourceDetailEntity d) {
        try {
			prefix = activity.getResources().getString(R.string.plugin_week_prefix);
			int count = d.getStatDl().getWeekCount();
			if (flag == null) {
				count = d.getStatDl().getTotalCount();
				prefix = "";
			}
			String result = prefix + ToolUtils.formatCount(count);
			// the order type decides which statistic is shown
			if (!StringUtil.isBlank(flag)) {
				if ("3_2".equals(flag)) {
					result = ToolUtils.formatCount(d.getStatDl().getWeekCount(), activity.getResources().getString(R.string.plugin_week_prefix));
				} else if ("3_3".equals(flag)) {
					result = ToolUtils.formatCount(d.getStatDl().getMonthCount(), activity.getResources().getString(R.string.plugin_download));
				} else if ("3_4".equals(flag)) {
					result = ToolUtils.formatCount(d.getStatDl().getTotalCount(), "");
				} else if ("100_1".equals(flag)) {
					result = activity.getResources().getString(R.string.blank_grade, d.getRatingScore());
				} else if ("5_4".equals(flag)) {
					result = ToolUtils.formatCount2(d.getStatStore().getTotalCount());
				} else if ("100_2".equals(flag)) {
					result = ToolUtils.formatCount3(d.getRatingCount());
				}
			}
			statTextView.setText(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the full bind with isSearchData false, so taps on the row report no search
	 * statistic.
	 */
	public void bind(final Activity activity, final BuyableHost buyableMapListActivity, boolean searchMode,
			final ResourceDetailEntity d, String orderType, boolean showTime, final ArrayList<String> selectedList,
			final McResourcesDao foreverResourceDao, final Handler hander) {
		bind(activity, buyableMapListActivity, searchMode, d, orderType, showTime, selectedList, foreverResourceDao, hander, false);
	}

	public void bind(final Activity activity, final BuyableHost buyableMapListActivity, boolean searchMode,
			final ResourceDetailEntity d, String orderType, boolean showTime, final ArrayList<String> selectedList,
			final McResourcesDao foreverResourceDao, final Handler hander, final boolean isSearchData) {
		prefix = activity.getResources().getString(R.string.plugin_week_prefix);
		// This id-plus-extension address is the key checked against selectedList here and in the
		// button listener.
		final String address = AppHelper.appendExtension(String.valueOf(d.getId()), d.getAddress());
		// A non-null record means the resource is stored locally; it also becomes the button
		// listener's resources and sends its clicks to the use or open branch.
		final McResources downloadEntity = foreverResourceDao.findActiveById(d.getId().longValue());
		final Long resourceId = d.getId();
		if (searchMode) {
			installedIcon.setVisibility(View.GONE);
			actionButton.setTextColor(activity.getResources().getColor(R.color.white));
			actionButton.setText(activity.getResources().getString(R.string.download_create));
			actionButton.setBackgroundResource(R.drawable.ic_green_button);
			actionButton.setVisibility(View.VISIBLE);
			actionContainer.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.INVISIBLE);
			if (d.wanfas != null && d.wanfas.size() > 0) {
				tagText.setText(d.wanfas.get(0).attributeName);
			} else if (d.getMcType() != null) {
				tagText.setText(d.getMcType().getTypeName());
			}
			if (d.getStatDl() != null) {
				setStatText(statText, activity, orderType, d);
			}
		} else if (StoragePaths.DownloadProgressMap.containsKey(resourceId)) {
			// A running download shows the progress bar and percentage in place of the button; the
			// tag and stat texts are not set in this state.
			actionContainer.setVisibility(View.GONE);
			progressLayout.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.INVISIBLE);
			Integer downloadProgress = StoragePaths.DownloadProgressMap.get(resourceId);
			// containsKey can be true while the stored value is null, hence the check before
			// showing the percentage.
			if (downloadProgress != null) {
				progressText.setText(downloadProgress + "%");
				progressBar.setProgress(downloadProgress);
			}
		} else if (downloadEntity != null) {
			// Stored but not in selectedList offers the use button; already selected shows the
			// grey opened button plus the installed icon.
			if (!selectedList.contains(address)) {
				actionButton.setVisibility(View.VISIBLE);
				installedIcon.setVisibility(View.GONE);
				actionButton.setTextColor(activity.getResources().getColor(R.color.white));
				actionButton.setText(activity.getResources().getString(R.string.download_use));
				actionButton.setBackgroundResource(R.drawable.use_button_bg);
			} else {
				actionButton.setText(activity.getResources().getString(R.string.download_opened));
				actionButton.setBackgroundResource(R.drawable.open_button_gray_bg);
				installedIcon.setVisibility(View.VISIBLE);
			}
			actionButton.setVisibility(View.VISIBLE);
			actionContainer.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.INVISIBLE);
			if (d.wanfas != null && d.wanfas.size() > 0) {
				tagText.setText(d.wanfas.get(0).attributeName);
			} else if (d.getMcType() != null) {
				tagText.setText(d.getMcType().getTypeName());
			}
			if (d.getStatDl() != null) {
				setStatText(statText, activity, orderType, d);
			}
		} else {
			// Status 2 hides the button and skips the tag and stat updates, leaving those views as
			// they were.
			if (d.getStatus() != null && d.getStatus() == 2) {
				actionButton.setVisibility(View.INVISIBLE);
			} else {
				installedIcon.setVisibility(View.GONE);
				actionButton.setTextColor(activity.getResources().getColor(R.color.white));
				actionButton.setText(activity.getResources().getString(R.string.download_download));
				actionButton.setBackgroundResource(R.drawable.ic_green_button);
				actionButton.setVisibility(View.VISIBLE);
				actionContainer.setVisibility(View.VISIBLE);
				progressLayout.setVisibility(View.INVISIBLE);
				if (d.wanfas != null && d.wanfas.size() > 0) {
					tagText.setText(d.wanfas.get(0).attributeName);
				} else if (d.getMcType() != null) {
					tagText.setText(d.getMcType().getTypeName());
				}
				if (d.getStatDl() != null) {
					setStatText(statText, activity, orderType, d);
				}
			}
		}

		modpackText.setVisibility(View.VISIBLE);
		// A modpkg of 1 shows a fixed mod-pack label; any other value shows JS.
		if (d.getModpkg() == 1) {
			modpackText.setText("整合模组");
		} else {
			modpackText.setText("JS");
		}
		// Titles recorded by DetailClickListener on an earlier tap are drawn in the orange colour.
		if (ScriptResourceManager.getInstance().getScripts().indexOf(d.getTitle()) > -1) {
			titleText.setTextColor(activity.getResources().getColor(R.color.jsorange));
		} else {
			titleText.setTextColor(activity.getResources().getColor(R.color.app_black));
		}
		StoragePaths.showVersionText(d.getVersions(), d.getBaseTypeId(), versionText);
		titleText.setText(d.getTitle());
		briefText.setText(d.getBriefDesc());
		if (!d.getCoverImage().isEmpty()) {
			// The cover is loaded resized to 120 by 70 dp, converted to pixels for this screen.
			ImageLoader.displayUrlResized(activity, d.getCoverImage(), coverImage, DisplayUtil.dip2px(activity, 120f), DisplayUtil.dip2px(activity, 70f), true);
		}
		try {
			// showTime picks the publish date in month-day form; otherwise the object size is
			// formatted. A failure leaves the previous text and visibility.
			if (showTime) {
				timeText.setText(DateUtil.monthDayDash.format(d.getPublishTime()));
			} else {
				timeText.setText(FileSizeUtil.formatFileSizeFromString(activity, d.getObjectSize().toString()));
			}
			timeText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Row taps use isSearchData for statistics while the button uses searchMode, so the two
		// flags can differ.
		itemLayout.setOnClickListener(new DetailClickListener(this, isSearchData, activity, d));

		actionButton.setOnClickListener(new DownloadClickListener(this, searchMode, d, activity, downloadEntity, selectedList, address, hander, foreverResourceDao, resourceId));

		// markIcon may be null, hence the checks; it is shown only when the mark label has a
		// non-blank icon URL.
		if (d.markLabel != null && markIcon != null) {
			if (!StringUtil.isBlank(d.markLabel.attributeIcon)) {
				markIcon.setVisibility(View.VISIBLE);
				ImageLoader.displayUrl(activity, d.markLabel.attributeIcon, markIcon, true);
			} else {
				markIcon.setVisibility(View.GONE);
			}
		} else if (markIcon != null) {
			markIcon.setVisibility(View.GONE);
		}
		// Runs after every view is filled, passing the button, time and stat views and the host's
		// buy listener to the host's manager.
		if (buyableMapListActivity != null && buyableMapListActivity.getManager() != null) {
			buyableMapListActivity.getManager().updateLockState(d, actionButton, timeText, statText, true, buyableMapListActivity.getBuyListener());
		}
	}
}
