/*
 * Shows the detail screen for one addon resource, loaded either by resource id or by personal-work
 * id. onActivityCreated binds the views, builds the local stores and calls fetchResource. Once
 * resourceDetail is set, bindResourceInfo fills the header, the author block and the preview
 * strip. updateDownloadButton then sets the download button's text, colour and tag from the
 * download progress map, the local addon store and the resource status. A download-progress
 * broadcast receiver built around the handler is registered in onResume and removed in onPause and
 * onDestroy. Listeners, callbacks and the load thread are all constructed with this fragment, so
 * its package-visible fields act as shared state.
 */
package com.duowan.groundhog.mctools.activity.addon;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.duowan.groundhog.mctools.activity.comment.RoundedCornerTransform;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ClickableImageSpan;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.selbezo.model.persistence.AddonItem;
import com.selbezo.model.persistence.McResources;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

public class AddonDetailFragment extends MyWalletBuyableFragment {

	AddonDetailActivity activity;
	/**
	 * Zero means not set; fetchResource uses this only when resourceId is not positive.
	 */
	private long personalWorkId;
	/**
	 * Zero means not set; when positive it takes priority over personalWorkId.
	 */
	private long resourceId;
	List<WorldItem> worlds;
	AddonInfoDialog addonController;
	View noNetView;
	AddonStore addonDao;
	/**
	 * Local installed record for this resource, cached after the first successful lookup.
	 */
	AddonItem addonItem;
	String extraText;
	private ResourceDownloadBrocast downloadReceiver;
	ImageView adImage;
	AdInfo adInfo;
	LinearLayout emptyView;
	DetailsScrollView detailsScroll;
	List<TBReview> reviews;
	List<McResources> resources;
	ReviewStore relationStore;
	McResourcesDao resourceStore;
	private ScrollViewListView relatedListView;
	ResourceDetailEntity resourceDetail;
	List<ResourceDetailEntity> relatedDetails;
	private Button downloadButton;
	private TextView descText;
	private TextView authorText;
	private TextView signatureText;
	private TextView createTimeText;
	private TextView statusText;
	/**
	 * Format strings read from resources in onActivityCreated and filled with a progress
	 * percentage in updateDownloadButton.
	 */
	private String downloadingText;
	private String downloadText;
	private View coverRow;
	private LinearLayout imageContainer;
	private ExpandableListView groupList;
	private ImageView shareButton;
	List<ResourcesImages> resourceImages;
	private HorizontalScrollView imageScroll;
	private McResourcesDao resourceQuery;
	ResourceAdapter2 relatedAdapter;
	LinearLayout coverLayout;
	private View rootView;
	/**
	 * Height of the title bar, captured once by AddonLayoutListener; 0 means not yet measured.
	 */
	int topHeight;

	/**
	 * Android recreates fragments through the empty constructor, so the ids then come from the
	 * saved state restored in onActivityCreated.
	 */
	public AddonDetailFragment() {
	}

	public AddonDetailFragment(long personalWorkId, long resourceId) {
		this.personalWorkId = personalWorkId;
		this.resourceId = resourceId;
	}

	/**
	 * Status 2 means locked: the reason text gets two leading spaces, and a lock icon span over
	 * index 0 to 1 covers the first space, so the icon appears in front of the reason. A null
	 * reason prints as empty, and any other status hides the view.
	 */
	public static void setLockedStatus(TextView statusText, int status, String statusOpinion) {

		if (status == 2) {

			statusOpinion = String.format("  该资源已被锁定,原因:%s", (statusOpinion == null ? "" : statusOpinion));

			SpannableString ss = new SpannableString(statusOpinion);

			ClickableImageSpan span = new ClickableImageSpan(statusText.getContext(), R.drawable.lock);

			ss.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			statusText.setText(ss);
			statusText.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.GONE);
		}

	}

	final void playVideo(String videoId, String videoLevel) {
		// The quality label is mapped to an int, and playback uses the vid and items of
		// resourceDetail.resourcesVideos, so resourceDetail and its video must already be loaded.
		int definition = Utils.putExtraDefinition(videoLevel);
		VideoPlayingActivity.start2(activity, resourceDetail.resourcesVideos.vid, videoId,
				resourceDetail.getTitle(), definition, resourceDetail.resourcesVideos.items);

	}

	private void fetchResource() {
		// Without a network no request is made: the no-network layout is hidden, the empty layout
		// shows the no-data hint and the activity's loading indicator is cleared. If both ids are
		// 0 or less, nothing is requested at all.
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			showNoNetToast();
			noNetView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			TextView text = (TextView) getView().findViewById(R.id.text_nodata_hint);
			text.setText(activity.getResources().getString(R.string.network_error_no_data));
			activity.setLoadingVisible(false);
			return;
		}
		if (resourceId > 0) {
			loadResourceById();
		} else if (personalWorkId > 0) {
			loadPersonalWork();
		}

	}

	private void loadResourceById() {
		showLoading();

		// The id goes to the API as a decimal string, e.g. 1024 becomes "1024".
		ApiClient.resourceApi().loadResourceDetail(resourceId + "", new PersonalWorksCallback(this));

	}

	private void loadPersonalWork() {
		showLoading();

		// Both ids are sent; on this path resourceId is 0 or less.
		ApiClient.personalWorkApi().loadPersonalWorkDetail(personalWorkId, resourceId, new WorkDetailCallback(this));

	}

	private void closeParentActivity() {
		// Only acts while the fragment has its activity; it is called when the resource is locked.
		if (activity != null) {
			activity.hideFavorite();
		}
	}

	final void showAdBanner() {

		// Without adInfo the banner layout is hidden. Otherwise the image is loaded with
		// ImageFitCallback, and clicks go to OrgUrlClickListener.
		if (adInfo != null) {
			getView().findViewById(R.id.ad_banner_layout).setVisibility(View.VISIBLE);
			coverRow = rootView.findViewById(R.id.cover_row);
			adImage = (ImageView) rootView.findViewById(R.id.ad_image);
			coverRow.setVisibility(View.VISIBLE);

			String imgUrl = adInfo.getImgUrl();

			ImageLoader.displayUrl(activity, imgUrl, adImage, new ImageFitCallback(this));

			adImage.setOnClickListener(new OrgUrlClickListener(this));

		} else {
			getView().findViewById(R.id.ad_banner_layout).setVisibility(View.GONE);
		}

	}

	public void startLoadThread() {
		// A new DataLoadThread is started on every call, including each onResume.
		DataLoadThread loadThread = new DataLoadThread(this);
		loadThread.start();
	}

	/**
	 * Priority: a download-progress entry for this resource wins, then a local installed record,
	 * then status 2, then the plain download label with the file size. The tag records the state:
	 * 0 downloadable, 1 installed, 2 in progress or unavailable. Any exception is printed and ends
	 * the update, so onRefreshUi is skipped.
	 */
	public void updateDownloadButton(int state) {
		try {
			boolean isInstalled = false;
			if ((resourceDetail != null)
					&& StoragePaths.DownloadProgressMap.containsKey(resourceDetail.getId())) {
				downloadButton.setBackgroundResource(R.drawable.button_green_style);
				if (state == ResourceDownloadTask.DownloadResultType.downloading.getCode()) {
					// For progress 45 the argument is "45%", formatted into the downloading
					// string; any other state code formats the same percent into the download
					// string.
					downloadButton.setText(String.format(downloadingText,
							StoragePaths.DownloadProgressMap.get(resourceDetail.getId()) + "%"));
					downloadButton.setTag(2);
				} else {
					downloadButton.setText(String.format(
							downloadText,
							StoragePaths.DownloadProgressMap.get(resourceDetail.getId()) + "%"));
					downloadButton.setTag(2);
				}

			} else {

				// The store is queried only while nothing is cached; once found, addonItem is
				// reused.
				if (addonItem == null) {
					addonItem = addonDao.findById(resourceDetail.getId());
				}

				if (addonItem != null) {
					downloadButton.setText(activity.getResources().getString(R.string.installed));
					downloadButton.setTag(1);
					downloadButton.setBackgroundResource(R.drawable.button_gray_style);
					activity.savedLocally = true;
					isInstalled = true;
				}

				if (!isInstalled) {
					if (resourceDetail.getStatus() == 2) {
						downloadButton
								.setText(R.string.addon_detail_availiable_after_certification);
						downloadButton.setTag(2);
						downloadButton.setBackgroundResource(R.drawable.button_gray_disable);
					} else {
						// The label is the download text, two tabs, then the size string built
						// from getObjectSize.
						downloadButton.setText(activity.getResources()
								.getString(R.string.download)
								+ "\t\t"
								+ FileSizeUtil.formatFileSizeFromString(activity, resourceDetail
										.getObjectSize().toString()));
						downloadButton.setTag(0);
						downloadButton.setBackgroundResource(R.drawable.button_green_style);

					}
				}
			}
			// Runs after each branch so the pay controller can apply its lock state over the
			// button just set.
			onRefreshUi(this.getManager());

		} catch (Exception E) {
			E.printStackTrace();
		}
	}

	@Override
	public void onRefreshUi(ResourcePayController manager) {
		// The passed manager is ignored and getManager() is read again; a null manager means
		// nothing happens.
		if (getManager() != null) {
			getManager().updateLockState(resourceDetail, downloadButton, null,
					rootView.findViewById(R.id.map_download_count), false, getBuyListener());
		}

	}

	public void showRelatedGroups(List<ResourceRelationEntity> relationGroups) {
		// A null or empty list leaves the current adapter in place.
		if (relationGroups != null && relationGroups.size() > 0) {
			ResourceExpandableAdapter adapter = new ResourceExpandableAdapter(
					activity,
					relationGroups);
			groupList.setAdapter(adapter);
			// The listener returns true, which consumes group clicks, so the expanded groups
			// cannot be collapsed.
			groupList.setOnGroupClickListener(new AddonGroupClickListener(this));

			// Every group is expanded so all related resources are visible at once.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				groupList.expandGroup(i);
			}
		}

	}

	public void unregisterProgressReceiver() {
		// The null check makes the repeated calls from onPause and onDestroy harmless, and
		// clearing the field lets onResume register a fresh receiver.
		if (downloadReceiver != null) {
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	public void bindResourceInfo() {
		// Does nothing until resourceDetail is set; views are taken from the root view, the
		// fragment view or the activity.
		if (resourceDetail != null) {
			LinearLayout mapType = (LinearLayout) rootView.findViewById(R.id.map_type_layout);
			ImageView authStatus = (ImageView) rootView.findViewById(R.id.map_auth_textview);
			TextView mapName = (TextView) rootView.findViewById(R.id.map_name_text);
			TextView mapVersion = (TextView) rootView.findViewById(R.id.map_version_text);
			TextView downloadText = (TextView) rootView.findViewById(R.id.map_download_count);
			TextView storeText = (TextView) rootView.findViewById(R.id.map_store_count);

			// A verify badge shows when verifyStatus is null or 8: recommend "1" picks the
			// verified image, and any other value picks the verifying one.
			if ((resourceDetail.verifyStatus == null) || (resourceDetail.verifyStatus == 8)) {
				if ("1".equals(resourceDetail.recommend)) {
					authStatus.setImageResource(R.drawable.map_verify);
				} else {
					authStatus.setImageResource(R.drawable.map_verifying);
				}
				authStatus.setVisibility(View.VISIBLE);
			} else {
				authStatus.setVisibility(View.GONE);
			}
			ImageView texingLabel = (ImageView) rootView.findViewById(R.id.image_resource_label);

			// Only the first label's icon is shown, and only when it is not blank.
			if (resourceDetail.texingLabel != null && texingLabel != null
					&& resourceDetail.texingLabel.size() > 0) {

				if (!StringUtil.isBlank(resourceDetail.texingLabel.get(0).attributeIcon)) {
					texingLabel.setVisibility(View.VISIBLE);
					ImageLoader.displayUrl(activity,
							resourceDetail.texingLabel.get(0).attributeIcon, texingLabel);
				} else {
					texingLabel.setVisibility(View.GONE);
				}

			} else {
				texingLabel.setVisibility(View.GONE);
			}
			mapName.setText(resourceDetail.getTitle());
			if (resourceDetail.getMcType() != null) {
				mapVersion.setText(resourceDetail.getMcType().getTypeName());
			}

			setLockedStatus(statusText, resourceDetail.getStatus(), resourceDetail.statusOpinion);

			// The status goes to the activity before the locked case is handled.
			activity.forwardIndexToMap(resourceDetail.getStatus());
			if (resourceDetail.getStatus() == 2) {
				closeParentActivity();
			}
			descText.setText(resourceDetail.getDescription());
			createTimeText.setText(String.format(
					"创建时间：%s",
					DateUtil.formatWithPattern(resourceDetail.getCreateTime(),
							DateUtil.daySlash)));
			bindPreviewImages();

			downloadText.setVisibility(View.VISIBLE);

			if (resourceDetail.getStatDl() != null) {
				downloadText.setText(ToolUtils.formatCount2(resourceDetail.getStatDl()
						.getTotalCount(), "%1$s"));
			}
			storeText.setVisibility(View.VISIBLE);
			if (resourceDetail.getStatStore() != null) {
				storeText.setText(ToolUtils.formatCount2(resourceDetail.getStatStore()
						.getTotalCount(), "%1$s"));
			}

			// A version tag is built in code and appended to map_type_layout; showVersionText sets
			// its text and visibility.
			TextView typeTV = new TextView(activity);
			typeTV.setTextColor(Color.parseColor("#ffffff"));
			typeTV.setTextSize(11);
			StoragePaths.showVersionText(resourceDetail.getVersions(), resourceDetail.getBaseTypeId(),
					typeTV);

			// GONE becomes INVISIBLE so the tag still takes its space in the row.
			if (typeTV.getVisibility() == View.GONE) {
				typeTV.setVisibility(View.INVISIBLE);
			}

			typeTV.setBackgroundResource(R.drawable.map_text_version);
			// Padding is 5dp on each side and 1dp on top, converted to pixels.
			typeTV.setPadding(DensityUtil.dpToPx(activity, 5),
					DensityUtil.dpToPx(activity, 1),
					DensityUtil.dpToPx(activity, 5), 0);

			mapType.addView(typeTV);

			// Refreshes the button now that resourceDetail is present.
			refreshDownloadState();

			// With user info, the developer block, avatar, badges, signature and footer are
			// filled. Without it, the plain author name is shown and those blocks are hidden.
			if (resourceDetail.getUserSimple() != null) {

				if (resourceDetail.getUserSimple().apiStudio != null) {
					getView().findViewById(R.id.layout_developer_info).setVisibility(View.VISIBLE);
					if (!StringUtil.isBlank(resourceDetail.getUserSimple().apiStudio.iconUrl)) {
						ImageLoader.displayCircle(activity,
								resourceDetail.getUserSimple().apiStudio.iconUrl,
								(ImageView) getView().findViewById(R.id.image_developer_icon));
					}
					((TextView) getView().findViewById(R.id.text_developer_name))
							.setText(resourceDetail.getUserSimple().apiStudio.name);

				} else {
					getView().findViewById(R.id.layout_developer_info).setVisibility(View.GONE);
				}
				activity.forwardIdToMap(resourceDetail.getUserSimple().getUserId());
				UserBadgeRenderer.setUserNameWithBadges(activity, authorText,
						resourceDetail.getUserSimple(), false, true, true, null);
				if (!StringUtil.isBlank(resourceDetail.getUserSimple().getAvatarUrl())) {
					activity.findViewById(R.id.iconmine).setVisibility(View.VISIBLE);

					ImageLoader.displayUrlTransformed(activity, resourceDetail.getUserSimple()
							.getAvatarUrl(),
							(ImageView) activity.findViewById(R.id.iconmine), null,
							new RoundedCornerTransform(0.0f), null, null);
				}
				authorText.setText(resourceDetail.getUserSimple().getNickName());
				// A blank signature shows the placeholder string instead.
				if (StringUtil.isBlank(resourceDetail.getUserSimple().getSignature())) {
					signatureText.setText(getString(R.string.signature_null));
				} else {
					signatureText.setText(resourceDetail.getUserSimple().getSignature());
				}

				// The certification icon shows only for authed users with a non-blank icon URL.
				if (resourceDetail.getUserSimple().isAuthed()
						&& !StringUtil.isBlank(resourceDetail.getUserSimple().authTypeImgUrl)) {
					ImageView artistImage = (ImageView) getView().findViewById(
							R.id.image_userinfo_artist);
					artistImage.setVisibility(View.VISIBLE);
					ImageLoader.displayUrl(activity,
							resourceDetail.getUserSimple().authTypeImgUrl, artistImage);
				}

				activity.findViewById(R.id.layout_detail_footer).setVisibility(View.VISIBLE);

				activity.findViewById(R.id.btn_userinfo).setOnClickListener(
						new UserHomeClickListener(this));

			} else {
				authorText.setText(resourceDetail.getAuthorUserName());

				activity.findViewById(R.id.iconmine).setVisibility(View.GONE);
				activity.findViewById(R.id.layout_detail_footer).setVisibility(View.GONE);
				getView().findViewById(R.id.layout_developer_info).setVisibility(View.GONE);
			}
		}
	}

	public void refreshDownloadState() {
		// Always passes the downloading code, so a resource in progress shows the downloading
		// text.
		updateDownloadButton(ResourceDownloadTask.DownloadResultType.downloading.getCode());
	}

	/**
	 * Rebuilds the preview strip from scratch: an optional video cover with a play icon comes
	 * first, then one item per image. Example: a video plus three images gives four children, with
	 * image tags 0 to 2; with no video and no images the scroll view is hidden.
	 */
	public void bindPreviewImages() {
		imageContainer.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(activity);
		if ((resourceDetail.resourcesVideos != null)
				&& !StringUtil.isBlank(resourceDetail.resourcesVideos.coverImage)) {
			View view = inflater.inflate(R.layout.item_mapinfo_image, null);
			view.findViewById(R.id.icon_play).setVisibility(View.VISIBLE);
			ImageView resourceCover = ((ImageView) view.findViewById(R.id.item_cover));
			resourceCover.setScaleType(ImageView.ScaleType.CENTER_CROP);

			String coverImage = resourceDetail.resourcesVideos.coverImage;

			// Relative cover paths are prefixed with the image host; anything starting with "http"
			// is kept as is.
			if (!coverImage.startsWith("http")) {
				coverImage = "http://img.belnevik.com" + coverImage;
			}

			View.OnClickListener listener = new VideoPlayClickListener(this);
			resourceCover.setOnClickListener(listener);

			try {
				// Images are requested at a width of 215dp; a load error is printed and the item
				// is still added.
				ImageLoader.displayUrlResized(activity, coverImage, resourceCover,
						DisplayUtil.dpToPx(activity, 215), 0, true);
			} catch (Exception e) {
				e.printStackTrace();
			}

			imageContainer.addView(view);
		}

		resourceImages = resourceDetail.getResourcesImages();

		if ((resourceImages != null) && (resourceImages.size() > 0)) {
			for (int i = 0; i < resourceImages.size(); i++) {
				View view = inflater.inflate(R.layout.item_mapinfo_image, null);

				ImageView resourceCover = ((ImageView) view.findViewById(R.id.item_cover));
				resourceCover.setScaleType(ImageView.ScaleType.CENTER_CROP);

				String smallUrl = resourceImages.get(i).getSmallImageUrl();
				// The tag holds the image's index in resourceImages for the click listener.
				resourceCover.setTag(i);

				View.OnClickListener listener = new ImageClickListener(this, resourceCover);
				resourceCover.setOnClickListener(listener);

				try {
					ImageLoader.displayUrlResized(activity, smallUrl, resourceCover,
							DisplayUtil.dpToPx(activity, 215), 0, true);
				} catch (Exception e) {
					e.printStackTrace();
				}

				imageContainer.addView(view);
			}
		}

		if (imageContainer.getChildCount() == 0) {
			imageScroll.setVisibility(View.GONE);
		} else {
			imageScroll.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_addon_detail, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imageContainer = (LinearLayout) getView().findViewById(R.id.layout_preview_images);
		imageScroll = (HorizontalScrollView) getView().findViewById(R.id.scroll_preview_images);
		descText = (TextView) this.getView().findViewById(R.id.map_type_arthur);
		createTimeText = (TextView) getView().findViewById(R.id.resource_create_date);
		statusText = (TextView) getView().findViewById(R.id.text_resource_status);
		relatedListView = (ScrollViewListView) getView().findViewById(R.id.lv_relatedResources);
		downloadButton = (Button) getView().findViewById(R.id.btn_download);
		noNetView = getView().findViewById(R.id.no_net_work_layout);
		authorText = (TextView) getView().findViewById(R.id.resource_author);
		signatureText = (TextView) getView().findViewById(R.id.resource_signature);
		shareButton = (ImageView) getView().findViewById(R.id.title_btn_share);
		groupList = (ExpandableListView) getView().findViewById(R.id.expand_group_related);
		coverLayout = (LinearLayout) getView().findViewById(R.id.cover_layout);
		shareButton.setOnClickListener(clickListener);
		detailsScroll = (DetailsScrollView) getView().findViewById(R.id.layout_detail_scroll);
		emptyView = (LinearLayout) getView().findViewById(R.id.loading_empty_layout);
		detailsScroll.setVisibility(View.GONE);
		downloadButton.setOnClickListener(clickListener);

		activity = (AddonDetailActivity) getActivity();
		resourceQuery = new McResourcesDao(activity);
		relatedAdapter = new ResourceAdapter2(this);
		relatedListView.setAdapter(relatedAdapter);
		resourceStore = new McResourcesDao(activity);
		relationStore = new ReviewStore(activity);
		addonController = new AddonInfoDialog(activity);
		addonDao = AddonStoreFactory.create(activity);
		
		// Saved ids replace the constructor values, since recreation goes through the empty
		// constructor.
		if (savedInstanceState != null) {
			personalWorkId = savedInstanceState.getLong("personalWorkId");
			resourceId = savedInstanceState.getLong("resourceId");
		}

		rootView = getView().getRootView();
		RelativeLayout topContainer = (RelativeLayout) rootView.findViewById(R.id.layout_title);

		// Measures the title bar after layout so the scroll view learns its height.
		topContainer.getViewTreeObserver().addOnGlobalLayoutListener(new AddonLayoutListener(this, topContainer));

		downloadingText = activity.getResources().getString(R.string.mapinfo_dialog_downloading);
		downloadText = activity.getResources().getString(R.string.mapinfo_dialog_download);
		fetchResource();
	}

	/**
	 * Shared by the share and download buttons.
	 */
	View.OnClickListener clickListener = new ActionClickListener(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterProgressReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterProgressReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers for "PROGRESS_DOWNLOAD_ADDON" broadcasts once per resume, then restarts the
		// data load and refreshes the button.
		if (downloadReceiver == null) {
			downloadReceiver = new ResourceDownloadBrocast(handler);
			activity.registerReceiver(downloadReceiver, new IntentFilter(
					"PROGRESS_DOWNLOAD_ADDON"));
		}
		startLoadThread();
		refreshDownloadState();
	}

	/**
	 * Created with the fragment and handed to each new download receiver.
	 */
	Handler handler = new DownloadHandler(this);

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both ids are saved so onActivityCreated can restore them.
		outState.putLong("personalWorkId", personalWorkId);
		outState.putLong("resourceId", resourceId);
		super.onSaveInstanceState(outState);
	}

}
