/*
 * Shows the detail page for a plugin, either a catalog resource or a personal work, inside
 * PluginDetailActivity. onActivityCreated binds the views and restores the ids. When the network
 * is up it sends one request, and that request's callback stores adInfo and resourceDetail here
 * and calls showAd, showRelations and showResourceDetail; the package-visible fields let those
 * helper classes reach the views. onResume registers a download-progress receiver that feeds the
 * handler, reloads the shared list of enabled plugin ids and refreshes the download button.
 * onPause and onDestroy unregister the receiver.
 */
package com.duowan.groundhog.mctools.activity.plug;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.ResourceExpandableAdapter;
import com.duowan.groundhog.mctools.activity.baiduvideo.VideoPlayingActivity;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.comment.DetailsScrollView;
import com.duowan.groundhog.mctools.activity.map.MapResourceFragment;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.core.settings.PrefsStore;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.McResourceAttrsEntity;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PluginDetailFragment extends MyWalletBuyableFragment {
	private View rootView;
	private TextView authorNameText;
	private TextView signatureText;
	/**
	 * Largest top-layout height measured so far, kept by PluginLayoutListener and handed to the
	 * scroll view; 0 means not measured yet.
	 */
	int topHeight;
	/**
	 * Static, so every instance shares it; onResume rebuilds it from the launcher prefs, and
	 * refreshDownloadButton checks it to choose between the installed and install-failed labels.
	 */
	protected static ArrayList<String> openedPluginIds = new ArrayList<String>();

	/**
	 * Created in onActivityCreated; refreshDownloadButton looks up the local record through it.
	 */
	McResourcesDao dbHelper;

	LinearLayout galleryLayout;
	HorizontalScrollView galleryScrollView;
	TextView descriptionText;
	private TextView createTimeText;
	private TextView statusText;
	Button downloadButton;
	View contentLayout;
	DetailsScrollView scrollView;
	ScrollViewListView listView;
	private ExpandableListView groupListView;
	LinearLayout errorLayout;
	/**
	 * The detail callbacks clear this and fill it with at most two entries before notifying
	 * recommendAdapter.
	 */
	List<ResourceDetailEntity> recommendList;

	ResourceListAdapter3 recommendAdapter;

	/**
	 * Ad returned with the detail response; null means the ad area is hidden.
	 */
	AdInfo adInfo;
	private View adLayout;
	ImageView adImage;

	/**
	 * Assigned in onActivityCreated and null before then, so no method that uses it may run
	 * earlier.
	 */
	PluginDetailActivity activity;
	/**
	 * Given to the download broadcast receiver that onResume creates.
	 */
	Handler handler = new PluginMessageHandler(PluginDetailFragment.this);

	LinearLayout imagesLayout;
	private long personalWorkId;
	private long resourceId;
	boolean isDownload = false;
	ResourceDownloadBrocast downloadReceiver;

	public PluginDetailFragment() {

	}

	/**
	 * The framework recreates fragments through the no-argument constructor, which leaves these
	 * fields at zero; onActivityCreated then restores them from the saved bundle.
	 */
	public PluginDetailFragment(long personalWorkId, long resourceId, boolean isDownload) {
		this.personalWorkId = personalWorkId;
		this.resourceId = resourceId;
		this.isDownload = isDownload;
	}

	/**
	 * The back and download buttons share this listener.
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);

	ResourceDetailEntity resourceDetail;
	ImageView backButton;

	/**
	 * Maps the definition name to a number and opens the video player with the resource's video
	 * id, title and items; resourceDetail and its resourcesVideos must be non-null.
	 */
	final void playVideo(String vurl, String definition) {
		int defNum = Utils.putExtraDefinition(definition);
		VideoPlayingActivity.start2(activity, resourceDetail.resourcesVideos.vid, vurl, resourceDetail.getTitle(),
				defNum, resourceDetail.resourcesVideos.items);
	}

	/**
	 * resourceId takes precedence when both ids are positive; when neither is positive no request
	 * is sent.
	 */
	private void loadData() {
		if (resourceId > 0) {
			loadResourceDetail();
		} else if (personalWorkId > 0) {
			loadPersonalWork();
		}
	}

	private void loadResourceDetail() {
		showLoading();
		String rid = "" + resourceId;
		ApiClient.getResourceApi().getResourceDetail(rid, new ResourceDetailCallback(this));
	}

	private void loadPersonalWork() {
		showLoading();
		// The personal-work request carries both ids, so resourceId is forwarded even on this
		// path.
		ApiClient.getPersonalWorkApi().getPersonalWorkDetail(personalWorkId, resourceId, new PersonalWorkCallback(this));
	}

	private void refreshActivityState() {
		if (activity != null) {
			activity.hideFavorite();
		}
	}

	/**
	 * Must run after adInfo is set and after rootView is assigned. The outer ad_layout is found
	 * through getView(), while the inner layout and the image come from rootView; the image's load
	 * and click callbacks read adImage and adInfo back from this fragment.
	 */
	final void showAd() {
		if (adInfo != null) {

			getView().findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
			adLayout = rootView.findViewById(R.id.ad_layout2);
			adImage = (ImageView) rootView.findViewById(R.id.ad_image2);

			adLayout.setVisibility(View.VISIBLE);
			String adImageUrl = adInfo.getImgUrl();
			ImageLoader.displayUrl(activity, adImageUrl, adImage, new AdImageCallback(this));

			adImage.setOnClickListener(new AdClickListener3(this));

		} else {
			getView().findViewById(R.id.ad_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * Each call appends one version tag and one tag per wanfas entry to layout_wanfa, and earlier
	 * children are not removed.
	 */
	public void showResourceDetail() {
		if (resourceDetail == null) {
			return;
		}
		LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.layout_wanfa);
		ImageView recommend = (ImageView) rootView.findViewById(R.id.recommend);
		TextView nameText = (TextView) rootView.findViewById(R.id.name);
		TextView typeText = (TextView) rootView.findViewById(R.id.type);// 类型
		TextView downloadCount = (TextView) rootView.findViewById(R.id.download_count);// 下载数量
		TextView storeCount = (TextView) rootView.findViewById(R.id.store_count);// 收藏数

		// The badge shows only when verifyStatus is null or 8; a recommend value of "1" picks the
		// new icon, and any other value picks the share icon.
		if (resourceDetail.verifyStatus == null || resourceDetail.verifyStatus == 8) {

			if ("1".equals(resourceDetail.recommend)) {
				recommend.setImageResource(R.drawable.icon_new);
			} else {
				recommend.setImageResource(R.drawable.icon_share);
			}
			recommend.setVisibility(View.VISIBLE);
		} else {
			recommend.setVisibility(View.GONE);
		}
		TextView versionText = new TextView(activity);
		versionText.setTextColor(Color.parseColor("#ffffff"));
		versionText.setTextSize(11);
		StoragePaths.showVersions(resourceDetail.getVersions(), resourceDetail.getBaseTypeId(), versionText);
		// If showVersions hid the tag, INVISIBLE still reserves its width in the row.
		if (versionText.getVisibility() == View.GONE) {
			versionText.setVisibility(View.INVISIBLE);
		}
		versionText.setBackgroundResource(R.drawable.shapcorner_color);
		versionText.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1), DensityUtil
				.dpToPx(activity, 5), 0);
		layout.addView(versionText);

		if (resourceDetail.wanfas != null && resourceDetail.wanfas.size() > 0) {
			for (McResourceAttrsEntity item : resourceDetail.wanfas) {
				TextView wanfaText = new TextView(activity);
				wanfaText.setTextColor(Color.parseColor("#ffffff"));
				wanfaText.setTextSize(11);
				wanfaText.setBackgroundResource(R.drawable.shapcorner_color);
				wanfaText.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1), DensityUtil
						.dpToPx(activity, 5), 0);
				wanfaText.setText(item.attributeName);
				// -2 is WRAP_CONTENT for both dimensions; the margin spaces each tag from the one
				// before it.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
				lp.leftMargin = DensityUtil.dpToPx(activity, 5);
				layout.addView(wanfaText, lp);
			}
		}

		ImageView iv = (ImageView) rootView.findViewById(R.id.texingIconImag);
		// Only the icon of the first texingLabel entry is displayed.
		if (resourceDetail.texingLabel != null && iv != null && resourceDetail.texingLabel.size() > 0) {
			if (!StringUtil.isBlank(resourceDetail.texingLabel.get(0).attributeIcon)) {
				iv.setVisibility(View.VISIBLE);
				ImageLoader.displayUrl(activity, resourceDetail.texingLabel.get(0).attributeIcon, iv);
			} else {
				iv.setVisibility(View.GONE);
			}
		} else {
			iv.setVisibility(View.GONE);
		}

		nameText.setText(resourceDetail.getTitle());
		typeText.setText(resourceDetail.getMcType() == null ? null : resourceDetail.getMcType().getTypeName());
		MapResourceFragment.showLockStatus(statusText, resourceDetail.getStatus(), resourceDetail.statusOpinion);
		activity.setMapPage(resourceDetail.getStatus());
		// Status 2 also makes refreshDownloadButton show the update label.
		if (resourceDetail.getStatus() == 2) {
			refreshActivityState();
		}
		descriptionText.setText(resourceDetail.getDescription());
		createTimeText.setText(String.format("创建时间：%s", DateUtil.formatWithPattern(resourceDetail.getCreateTime(),
				DateUtil.daySlash)));
		if (resourceDetail.getStatDl() != null) {
			downloadCount.setText(ToolUtils.formatCount2(resourceDetail.getStatDl().getTotalCount(), "%1$s"));
		}
		if (resourceDetail.getStatStore() != null) {
			storeCount.setText(ToolUtils.formatCount2(resourceDetail.getStatStore().getTotalCount(), "%1$s"));
		}
		// refreshDownloadButton depends on dbHelper, which onActivityCreated assigns.
		showImages();
		refreshDownloadButton();
		// With a userSimple the author row is filled with studio, avatar, badges, signature and
		// auth icon, and it opens through AuthorClickListener; without one only the plain author
		// name is set and the author views are hidden.
		if (resourceDetail.getUserSimple() != null) {
			if (resourceDetail.getUserSimple().apiStudio != null) {
				getView().findViewById(R.id.apiAuthor).setVisibility(View.VISIBLE);
				if (!StringUtil.isBlank(resourceDetail.getUserSimple().apiStudio.iconUrl)) {
					ImageLoader.displayCircle(activity, resourceDetail.getUserSimple().apiStudio.iconUrl,
							(ImageView) getView().findViewById(R.id.apiAuthorIcon));
				}

				((TextView) getView().findViewById(R.id.apiAuthorName)).setText(resourceDetail.getUserSimple().apiStudio.name);
			} else {
				getView().findViewById(R.id.apiAuthor).setVisibility(View.GONE);
			}
			activity.setMapId(resourceDetail.getUserSimple().getUserId());
			UserBadgeRenderer.setUserNameWithBadges(activity, authorNameText, resourceDetail.getUserSimple(), false,
					true, true, null);

			if (!StringUtil.isBlank(resourceDetail.getUserSimple().getAvatarUrl())) {
				activity.findViewById(R.id.authorImg).setVisibility(View.VISIBLE);
				ImageLoader.displayCircle(activity, resourceDetail.getUserSimple().getAvatarUrl(),
						(ImageView) activity.findViewById(R.id.authorImg));
			}
			authorNameText.setText(resourceDetail.getUserSimple().getNickName());
			// A blank signature falls back to the default signature string.
			if (StringUtil.isBlank(resourceDetail.getUserSimple().getSignature())) {
				signatureText.setText(getString(R.string.signature));
			} else {
				signatureText.setText(resourceDetail.getUserSimple().getSignature());
			}
			if (resourceDetail.getUserSimple().isAuthed()) {
				if (!StringUtil.isBlank(resourceDetail.getUserSimple().authTypeImgUrl)) {
					ImageView authenIcon = (ImageView) getView().findViewById(R.id.authenIcon);
					authenIcon.setVisibility(View.VISIBLE);
					ImageLoader.displayUrl(activity, resourceDetail.getUserSimple().authTypeImgUrl, authenIcon);
				}
			}
			activity.findViewById(R.id.author).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.author_layout).setOnClickListener(new AuthorClickListener(this));
		} else {
			authorNameText.setText(resourceDetail.getAuthorUserName());
			activity.findViewById(R.id.authorImg).setVisibility(View.GONE);
			activity.findViewById(R.id.author).setVisibility(View.GONE);
			getView().findViewById(R.id.apiAuthor).setVisibility(View.GONE);
		}
	}

	/**
	 * Hands the download button and count view to the pay controller so the lock state can be
	 * applied; nothing happens while getManager() is null.
	 */
	@Override
	public void onRefreshUi(ResourcePayController manager) {
		if (getManager() != null)
			getManager().updateLockState(resourceDetail, downloadButton, null, rootView.findViewById(R.id.download_count), false,
					getBuyListener());
	}

	/**
	 * Null or empty relations leave the group list untouched; otherwise every group is expanded,
	 * and GroupClickBlocker receives group clicks.
	 */
	public void showRelations(List<ResourceRelationEntity> releations) {
		if (releations != null && releations.size() > 0) {
			ResourceExpandableAdapter adapter = new ResourceExpandableAdapter(activity, releations);
			groupListView.setAdapter(adapter);
			groupListView.setOnGroupClickListener(new GroupClickBlocker(this));
			for (int i = 0; i < adapter.getGroupCount(); i++)
				groupListView.expandGroup(i);
		}
	}

	public void refreshDownloadButton() {
		if (resourceDetail == null) {
			return;
		}

		// The checks run in order: a running download wins, then a resource without an active
		// local record gets a download or update button, and otherwise the plugin is local and
		// openedPluginIds decides the label.
		if (StoragePaths.DownloadProgressMap.containsKey(resourceDetail.getId())) {
			downloadButton.setBackgroundResource(R.drawable.bg_radiosbtn_green);
			// The stored progress value is formatted into the string and a percent sign is
			// appended, for example 45 becomes the progress text followed by 45%.
			downloadButton.setText(getResources().getString(R.string.resources_fragment_dowload_progress,
					StoragePaths.DownloadProgressMap.get(resourceDetail.getId()))
					+ "%");
			downloadButton.setTag(getResources().getString(R.string.resources_fragment_dowls));
		} else if (dbHelper.findActiveById(resourceDetail.getId()) == null) {

			if (resourceDetail.getStatus() == 2) {
				downloadButton.setText(R.string.resources_fragment_update);
				downloadButton.setTag(getResources().getString(R.string.resources_fragment_update));
				downloadButton.setBackgroundResource(R.drawable.btn_blue);
			} else {
				downloadButton.setTag(getResources().getString(R.string.resources_fragment_dowload));
				// A null object size is formatted as "0".
				String size = resourceDetail.getObjectSize() == null ? "0" : resourceDetail.getObjectSize().toString();
				String text = getResources().getString(R.string.personal_works_downloadings);

				downloadButton.setText(text + FileSizeUtil.formatFileSizeFromString(activity, size));
				downloadButton.setBackgroundResource(R.drawable.bg_radiosbtn_green);
			}

		} else {
			// The id is combined with the resource address by AppHelper.appendExtension before the
			// lookup, so openedPluginIds entries must be in that same form.
			if (!(PluginDetailFragment.openedPluginIds.contains(AppHelper.appendExtension(String
					.valueOf(resourceDetail.getId()), resourceDetail.getAddress())))) {
				downloadButton.setTag(getResources().getString(R.string.plugin_install_failed));
				downloadButton.setText(getResources().getString(R.string.plugin_install_failed));
				downloadButton.setBackgroundResource(R.drawable.bg_radiosbtn_orange);
				activity.savedLocally = true;
			} else {
				downloadButton.setText(getResources().getString(R.string.plugin_installed));
				downloadButton.setTag(getResources().getString(R.string.plugin_installed));
				activity.savedLocally = true;
				downloadButton.setBackgroundResource(R.drawable.bg_radiosbtn_gray);
			}
		}
		// Runs last so the pay controller's lock state is applied after the label chosen above.
		onRefreshUi(getManager());
	}

	/**
	 * Rebuilds the gallery: old children are removed, a video cover with a play icon is added when
	 * one exists, then one thumbnail per image follows; the scroll view is hidden when nothing was
	 * added. resourceDetail must be non-null.
	 */
	public void showImages() {
		galleryLayout.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(activity);
		if (resourceDetail.resourcesVideos != null && !StringUtil.isBlank(resourceDetail.resourcesVideos.coverImage)) {
			View view = mInflater.inflate(R.layout.grid_photo_item, null);
			view.findViewById(R.id.play_icon).setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) view.findViewById(R.id.photo);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String coverImage = resourceDetail.resourcesVideos.coverImage;
			// Covers that do not start with http are treated as paths on the image host, and that
			// host is prefixed.
			if (!coverImage.startsWith("http")) {
				coverImage = "http://img.resources.example" + coverImage;
			}
			imageView.setOnClickListener(new PlayVideoClickListener(this));
			// Load errors are printed and the cover item is still added.
			try {
				ImageLoader.displayUrlResized(activity, coverImage, imageView, DisplayUtil.dpToPx(activity, 215.0F), 0, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			galleryLayout.addView(view);
		}
		List<ResourcesImages> imageList = resourceDetail.getResourcesImages();
		if (imageList != null && imageList.size() > 0) {
			for (int i = 0; i < imageList.size(); i++) {
				View view = mInflater.inflate(R.layout.grid_photo_item, null);
				ImageView imageView = (ImageView) view.findViewById(R.id.photo);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String image = imageList.get(i).getSmallImageUrl();
				// The index is kept as the view's tag, next to a listener that receives the whole
				// image list.
				imageView.setTag(i);
				imageView.setOnClickListener(new ImageClickListener(this, imageList, imageView));
				try {
					ImageLoader.displayUrlResized(activity, image, imageView, DisplayUtil.dpToPx(activity, 215.0F), 0, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				galleryLayout.addView(view);
			}
		}
		if (galleryLayout.getChildCount() == 0) {
			galleryScrollView.setVisibility(View.GONE);
		} else {
			galleryScrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		galleryLayout = (LinearLayout) getView().findViewById(R.id.gallery_line);
		galleryScrollView = (HorizontalScrollView) getView().findViewById(R.id.gallery_scroll_view);
		descriptionText = (TextView) getView().findViewById(R.id.description);
		createTimeText = (TextView) getView().findViewById(R.id.create_time);
		statusText = (TextView) getView().findViewById(R.id.statusText);
		listView = (ScrollViewListView) getView().findViewById(R.id.resources_list);
		downloadButton = (Button) getView().findViewById(R.id.download);
		contentLayout = getView().findViewById(R.id.content_layout);
		authorNameText = (TextView) getView().findViewById(R.id.authorName);
		signatureText = (TextView) getView().findViewById(R.id.signature);
		groupListView = (ExpandableListView) getView().findViewById(R.id.group_List);
		imagesLayout = (LinearLayout) getView().findViewById(R.id.images_layout);
		backButton = (ImageView) getView().findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);
		errorLayout = (LinearLayout) getView().findViewById(R.id.error_layout);
		scrollView = (DetailsScrollView) getView().findViewById(R.id.scrollView1);
		downloadButton.setOnClickListener(clickListener);
		activity = (PluginDetailActivity) getActivity();

		recommendAdapter = new ResourceListAdapter3(this);
		listView.setAdapter(recommendAdapter);

		// The list is created only when it is null, so an existing list and the adapter's view of
		// it are kept.
		if (recommendList == null) {
			recommendList = new ArrayList<ResourceDetailEntity>();
		}
		// After recreation the ids come from onSaveInstanceState rather than from the constructor.
		if (savedInstanceState != null) {
			personalWorkId = savedInstanceState.getLong("personalWorkId");
			resourceId = savedInstanceState.getLong("resourceId");
			isDownload = savedInstanceState.getBoolean("isDownload");
		}

		// Without a network no request is sent, and the error layout shows the interruption
		// message.
		if (NetToolUtil.isNetworkAvailable(activity)) {
			showLoading();
			loadData();
			scrollView.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			activity.setProgressVisible(false);
			errorLayout.setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.error)).setText(activity.getResources().getString(
					R.string.net_network_interruption));
		}
		dbHelper = new McResourcesDao(activity);
		rootView = getView().getRootView();
		AppWallCore.getInstance().init(activity);
		final RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
		// The listener runs on every global layout pass, and topHeight only grows.
		topLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PluginLayoutListener(this, topLayout));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means the XML root's layout params are not applied.
		return inflater.inflate(R.layout.fragment_plugin_detail, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the field after unregistering means onPause followed by onDestroy does not
		// unregister twice, which would throw IllegalArgumentException.
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Created only when null, which pairs with the unregister in onPause.
		if (downloadReceiver == null) {
			downloadReceiver = new ResourceDownloadBrocast(handler);
			activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_JS"));
		}
		// comma-separated ids of the plugins enabled in the launcher
		SharedPreferences pres = LauncherUtil.getPrefs(0);
		String openedStr = null;
		if (pres != null) {
			openedStr = pres.getString("js_opened", null);
		}
		// The list is cleared on every resume so it matches the current prefs; blank prefs leave
		// it empty and leave the plugin-enabled flag unchanged.
		openedPluginIds.clear();
		if (!StringUtil.isBlank(openedStr)) {
			String[] openPluginIdArray = openedStr.split(",");
			for (String oid : openPluginIdArray)
				openedPluginIds.add(oid);

			// Example: "a,b" gives two ids and enables plugins, while "," splits to no elements
			// and disables them.
			if (openedPluginIds.size() > 0) {
				PrefsStore.enablePlugin(activity, true);
			} else {
				PrefsStore.enablePlugin(activity, false);
			}
		}
		// Runs after the ids are reloaded so the installed label reflects the current prefs.
		refreshDownloadButton();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys are read back in onActivityCreated when the fragment is recreated.
		outState.putLong("personalWorkId", personalWorkId);
		outState.putLong("resourceId", resourceId);
		outState.putBoolean("isDownload", isDownload);
		super.onSaveInstanceState(outState);
	}
}
