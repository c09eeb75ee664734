/*
 * Shows the detail page of one map resource inside MapDetailActivity. onActivityCreated binds the
 * views, restores the two ids and calls loadData. loadData picks the resource or personal-work
 * endpoint, and ResourceDetailCallback stores the response in package-visible fields before
 * calling showAd, bindResourceDetail and showRelations. Helper classes in the package receive this
 * fragment and read its fields directly. Download progress comes in through a broadcast receiver
 * that exists only between onResume and onPause; it drives updateDownloadButton, which always
 * finishes by letting the pay controller reapply lock state.
 */
package com.duowan.groundhog.mctools.activity.map;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.duowan.groundhog.mctools.activity.web.service.Utils;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.ResourceDownloadTask.DownloadResultType;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ClickableImageSpan;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;

import java.util.List;

public class MapResourceFragment  extends MyWalletBuyableFragment {

	/**
	 * Filled by populateImages from the current detail. Each image view is tagged with its index
	 * in this list.
	 */
	List<ResourcesImages> resourceImages;
	/**
	 * Null until onActivityCreated assigns it from getActivity, so helper callbacks depend on that
	 * having run first.
	 */
	MapDetailActivity activity;
	 View detailContent;
	/**
	 * Assigned in showAd and read by ImageSizeCallback to fit its height after the ad loads.
	 */
	ImageView adImageView;
	private HorizontalScrollView imagesScrollView;
	private LinearLayout imagesLayout;
	private TextView descriptionView;
	private TextView createTimeView;
	private TextView statusView;
	private ScrollViewListView relatedListView;
	private ExpandableListView relationListView;
	private ImageView closeButton;
	RecommendAdapter relatedAdapter;
	private Button downloadButton;
	private TextView authorNameView;
	private TextView signatureView;
	/**
	 * Loaded in onActivityCreated. updateDownloadButton fills each one with the progress value
	 * followed by a percent sign, for example "45%".
	 */
	private String downloadingFormat;
	private String pendingFormat;
	 DetailsScrollView detailScrollView;
	 /**
	  * Set from the detail response. The related-list section is hidden when it is null or empty.
	  */
	 List<ResourceDetailEntity> recommendList;

	private View adContainer;
	/**
	 * Set from the detail response and may be null, in which case showAd hides the ad block.
	 */
	AdInfo adInfo;
	 LinearLayout errorLayout;

	/**
	 * Null until a detail response arrives. Almost every binding method reads it.
	 */
	ResourceDetailEntity resourceDetail;
	/**
	 * Non-null exactly while registered with the activity, which lets pause, destroy and resume
	 * pair register and unregister calls.
	 */
	private ResourceDownloadBrocast downloadReceiver;
	private View rootView;
	/**
	 * Stays 0 until TopHeightLayoutListener records the header height on the first layout pass.
	 */
	int topHeight;
	/**
	 * When positive, this selects the resource-detail endpoint. It is also passed along with
	 * personalWorkId when that endpoint is used.
	 */
	private long resourceId;
	 /**
	  * Only consulted when resourceId is not positive. Both ids are written to and restored from
	  * the saved state bundle.
	  */
	 private long personalWorkId;

	LinearLayout encryptedHint;

	/**
	 * Used when the system recreates the fragment. The ids then come from the saved bundle in
	 * onActivityCreated.
	 */
	public MapResourceFragment() {
	}

	public MapResourceFragment(long personalWorkId, long resourceId) {
		this.personalWorkId = personalWorkId;
		this.resourceId = resourceId;
	}

	/**
	 * 资源被锁定时显示带锁图标的锁定原因，否则隐藏
	 */
	public static void showLockStatus(TextView statusDetail, int status, String statusOpinion) {
		// Status 2 marks a locked resource. The message starts with two spaces so that the first
		// one can be replaced by the lock image.
		if (status == 2) {
			String msg = "  该资源已被锁定,原因:%s";
			// A null lock reason becomes an empty string, so the text never reads "null".
			msg = String.format(msg, null == statusOpinion ? "" : statusOpinion);
			SpannableString s = new SpannableString(msg);
			ClickableImageSpan imageSpan = new ClickableImageSpan(statusDetail.getContext(), R.drawable.icon_lock);
			// The span covers only character 0, drawing the lock icon in place of the first space.
			s.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			statusDetail.setText(s);
			statusDetail.setVisibility(View.VISIBLE);
		} else {
			statusDetail.setVisibility(View.GONE);
		}
	}

	/**
	 * 播放资源视频
	 */
	final void playVideo(String videoPath, String label) {
		// The label is converted by Utils into a definition value. It goes to the player together
		// with the detail's video id, title and item list, so resourceDetail.resourcesVideos must
		// be set.
		int definition = Utils.putExtraDefinition(label);
		VideoPlayingActivity.start2(activity, resourceDetail.resourcesVideos.vid, videoPath, resourceDetail.getTitle(), definition, resourceDetail.resourcesVideos.items);
	}

	private void loadData() {
		// Without a network no request is made. The content is hidden, the error layout shows the
		// no-network text, and the activity's loading indicator is turned off.
		if (!NetToolUtil.isNetworkAvailable(activity)) {
			showNoNetToast();
			detailContent.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			((TextView) getView().findViewById(R.id.textView1)).setText(activity.getResources().getString(R.string.no_net_tip));
            activity.setLoadingVisible(false);
			return;
		}
		// resourceId takes precedence. If neither id is positive, nothing is loaded and the
		// loading state is left as it was.
		if (resourceId > 0) {
			loadResourceById();
		} else if (personalWorkId > 0) {
			loadPersonalWork();
		}
	}

	private void loadResourceById() {
		showLoading();
		// The numeric id is sent as a string. ResourceDetailCallback handles both success and
		// failure.
		ApiClient.getResourceApi().getResourceDetail(resourceId + "", new ResourceDetailCallback(this));
	}

	private void loadPersonalWork() {
		showLoading();
		// Shows the loading state before the request. The personal-work endpoint also receives
		// resourceId.
		ApiClient.getPersonalWorkApi().getPersonalWorkDetail(personalWorkId, resourceId, new MapInfoLoadCallback(this));
	}

	private void handleLockedState() {
		// Guards against the activity not being attached yet.
		if (activity != null) {
			activity.hideFavorite();
		}
	}

	final void showAd() {
		// With an ad, the ad container is shown and its image is loaded asynchronously.
		// ImageSizeCallback then fits the view height, and a click opens the ad's URL.
		if (adInfo != null) {
			getView().findViewById(R.id.linearLayout2).setVisibility(View.VISIBLE);
			adContainer = rootView.findViewById(R.id.img_ad_detail);
			adImageView = (ImageView) rootView.findViewById(R.id.image_view);
			adContainer.setVisibility(View.VISIBLE);
			String imgUrl = adInfo.getImgUrl();
			ImageLoader.displayUrl(activity, imgUrl, adImageView, new ImageSizeCallback(this));
			adImageView.setOnClickListener(new OrgUrlClickListener(this));
		} else {
			getView().findViewById(R.id.linearLayout2).setVisibility(View.GONE);
		}
	}

	public void unregisterDownloadReceiver() {
		if (downloadReceiver != null) {
			// Unregistering twice would throw. Clearing the field lets onResume register a fresh
			// receiver.
			activity.unregisterReceiver(downloadReceiver);
			downloadReceiver = null;
		}
	}

	/**
	 * Handed to every download receiver created in onResume.
	 */
	Handler progressHandler = new MapInfoHandler(this);

	public void updateDownloadButton(int pos) {
		try {
			// No progress entry for this id means no download is running, so the button shows a
			// fixed state. Otherwise it shows the running progress.
			if (null == resourceDetail || !(StoragePaths.downloadProgress.containsKey(resourceDetail.getId()))) {
				List<WorldItem> items = WorldUtil.getWorldItems(activity);
				boolean isExit = false;
				// A resource already saved as a local world shows as downloaded, with tag 1, and
				// the activity is flagged as saved locally.
				for (WorldItem item : items) {
					if (item.getId() == resourceDetail.getId()) {
						downloadButton.setText(activity.getResources().getString(R.string.downloaded));
						downloadButton.setTag(1);
						downloadButton.setBackgroundResource(R.drawable.download_btn_selector_orange);
						activity.savedLocally = true;
						isExit = true;
						break;
					}
				}
				if (!isExit) {
					// Locked resources that are not saved get the lock label and tag 2. Otherwise
					// the label is the download text plus the formatted object size, with tag 0.
					if (resourceDetail.getStatus() == 2) {
						downloadButton.setText(R.string.resource_lock);
						downloadButton.setTag(2);
						downloadButton.setBackgroundResource(R.drawable.download_btn_lock);
					} else {
						downloadButton.setText(activity.getResources().getString(R.string.download) + "\t\t" + FileSizeUtil.formatFileSizeFromString(activity, resourceDetail.getObjectSize().toString()));
						downloadButton.setTag(0);
						downloadButton.setBackgroundResource(R.drawable.btn_orange_selector);
					}
				}
			} else {
				downloadButton.setBackgroundResource(R.drawable.btn_orange_selector);
				// Only the downloading code selects downloadingFormat; any other code uses
				// pendingFormat. Both cases use tag 2 and read the percentage from
				// StoragePaths.downloadProgress.
				if (pos == DownloadResultType.downloading.getCode()) {
					downloadButton.setText(String.format(downloadingFormat, StoragePaths.downloadProgress.get(resourceDetail.getId()) + "%"));
					downloadButton.setTag(2);
				} else {
					downloadButton.setText(String.format(pendingFormat, StoragePaths.downloadProgress.get(resourceDetail.getId()) + "%"));
					downloadButton.setTag(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		onRefreshUi(getManager());
	}

	@Override
	public void onRefreshUi(com.duowan.groundhog.mctools.activity.wallet.ResourcePayController manager) {
		// Reads the controller through getManager instead of the argument. Nothing happens when
		// there is no controller.
		if(getManager()!=null){
			getManager().updateLockState(resourceDetail,downloadButton,null,rootView.findViewById(R.id.up_down_text),false,getBuyListener());
		}
	}

	public void showRelations(List<ResourceRelationEntity> resourceRelationEntities) {
		// A null or empty list leaves the relation list as it was.
		if (resourceRelationEntities != null && resourceRelationEntities.size() > 0) {
			ResourceExpandableAdapter adapter = new ResourceExpandableAdapter(activity, resourceRelationEntities);
			relationListView.setAdapter(adapter);
			relationListView.setOnGroupClickListener(new NoGroupClickListener(this));
			// Every group is expanded so all related entries show at once, and
			// NoGroupClickListener handles group taps.
			for (int i = 0; i < adapter.getGroupCount(); i++) {
				relationListView.expandGroup(i);
			}
		}
	}

	public void bindResourceDetail() {
		// Does nothing until resourceDetail is set. ResourceDetailCallback calls it after storing
		// the response.
		if (null != resourceDetail) {
			// 设置地图头部
			LinearLayout detailTagsLayout = (LinearLayout) rootView.findViewById(R.id.detailTagsLayout);
			ImageView recommendIcon = (ImageView) rootView.findViewById(R.id.recommendIcon);
			TextView mapTitle = (TextView) rootView.findViewById(R.id.mapTitle);
			TextView mcType = (TextView) rootView.findViewById(R.id.map_category);
			TextView mapDownload = (TextView) rootView.findViewById(R.id.up_down_text);
			TextView mapLike = (TextView) rootView.findViewById(R.id.detailLikeCount);
			// The recommend icon appears only when verifyStatus is null or 8. A recommend value of
			// "1" picks the highlighted icon.
			if (resourceDetail.verifyStatus == null || resourceDetail.verifyStatus == 8) {
				if ("1".equals(resourceDetail.recommend)) {
					recommendIcon.setImageResource(R.drawable.detail_recommend_yes_ic);
				} else {
					recommendIcon.setImageResource(R.drawable.detail_recommend_ic);
				}
				recommendIcon.setVisibility(View.VISIBLE);

			} else {
				recommendIcon.setVisibility(View.GONE);
			}
			ImageView recommendTexingIcon = (ImageView) rootView.findViewById(R.id.recommendTexingIcon);
			// Only the first label's icon is used, and only when its URL is not blank.
			if (resourceDetail.texingLabel != null && recommendTexingIcon != null && resourceDetail.texingLabel.size() > 0) {
				if (!StringUtil.isBlank(resourceDetail.texingLabel.get(0).attributeIcon)) {
					recommendTexingIcon.setVisibility(View.VISIBLE);
					ImageLoader.displayUrl(activity, resourceDetail.texingLabel.get(0).attributeIcon, recommendTexingIcon);
				} else {
					recommendTexingIcon.setVisibility(View.GONE);
				}
			} else {
				recommendTexingIcon.setVisibility(View.GONE);
			}
			mapTitle.setText(resourceDetail.getTitle());
			if (resourceDetail.getMcType() != null) {
				mcType.setText(resourceDetail.getMcType().getTypeName());
			}
			showLockStatus(statusView, resourceDetail.getStatus(), resourceDetail.statusOpinion);

			// The activity gets the raw status, and locked resources also lose the favorite
			// action.
			activity.setDetailMode(resourceDetail.getStatus());
			if (resourceDetail.getStatus() == 2) {
				handleLockedState();
			}

			descriptionView.setText(resourceDetail.getDescription());
			// The creation time is formatted with the day pattern into the label text.
			createTimeView.setText(String.format("创建时间：%s", DateUtil.formatWithPattern(resourceDetail.getCreateTime(), DateUtil.daySlash)));
			populateImages();
			mapDownload.setVisibility(View.VISIBLE);
			// The download and like counters stay visible but keep their previous text when the
			// detail has no statistics.
			if(null!=resourceDetail.getStatDl()) {
				mapDownload.setText(ToolUtils.formatCount2(resourceDetail.getStatDl().getTotalCount(), "%1$s"));
			}
			mapLike.setVisibility(View.VISIBLE);



			if(null!=resourceDetail.getStatStore()) {
				mapLike.setText(ToolUtils.formatCount2(resourceDetail.getStatStore().getTotalCount(), "%1$s"));
			}

			// The version tag is built in code and appended to the tags row on each call.
			TextView versionText = new TextView(activity);
			versionText.setTextColor(Color.parseColor("#ffffff"));
			versionText.setTextSize(11);
			StoragePaths.showVersionText(resourceDetail.getVersions(), resourceDetail.getBaseTypeId(), versionText);
			// When showVersionText hides the tag, INVISIBLE keeps its space in the row instead of
			// collapsing it.
			if (versionText.getVisibility() == View.GONE)// 设置占位置不显示
				versionText.setVisibility(View.INVISIBLE);
			versionText.setBackgroundResource(R.drawable.version_item_button);
			versionText.setPadding(DensityUtil.dip2px(activity, 5), DensityUtil.dip2px(activity, 1), DensityUtil.dip2px(activity, 5), 0);
			detailTagsLayout.addView(versionText);
			// Sets the download button from the detail just stored, using the downloading format
			// for any running progress.
			refreshDownloadButton();

			// With user data, the studio block, avatar, signature, authentication icon and author
			// click handler are filled in. Without it, only the author name string is shown and
			// those views are hidden.
			if (resourceDetail.getUserSimple() != null) {
				if (resourceDetail.getUserSimple().apiStudio != null) {
					final View apiStudioInfoContainer = getView().findViewById(R.id.api_studio_info_container);
					apiStudioInfoContainer.setVisibility(View.VISIBLE);
					String iconUrl = resourceDetail.getUserSimple().apiStudio.iconUrl;
					if (!StringUtil.isBlank(iconUrl)) {
						ImageLoader.displayCircle(activity, iconUrl, (ImageView) getView().findViewById(R.id.api_studio_info_img));
					}
					((TextView) getView().findViewById(R.id.api_studio_info_title)).setText(resourceDetail.getUserSimple().apiStudio.name);
				} else {
					getView().findViewById(R.id.api_studio_info_container).setVisibility(View.GONE);
				}
				// The author's user id is given to the activity.
				activity.setDetailId(resourceDetail.getUserSimple().getUserId());
				UserBadgeRenderer.setUserNameWithBadges(activity, authorNameView, resourceDetail.getUserSimple(), false, true, true, null);
				if(!StringUtil.isBlank(resourceDetail.getUserSimple().getAvatarUrl())){
					activity.findViewById(R.id.personal_info_icon).setVisibility(View.VISIBLE);
			 		ImageLoader.displayUrlTransformed(activity, resourceDetail.getUserSimple().getAvatarUrl(), (ImageView)activity.findViewById(R.id.personal_info_icon),null,new RoundedCornerTransform(0.0F),null,null);
				}
				authorNameView.setText(resourceDetail.getUserSimple().getNickName());
				// A blank signature shows the placeholder introduction string.
				if (StringUtil.isBlank(resourceDetail.getUserSimple().getSignature())) {
					signatureView.setText(getString(R.string.no_introduction));
				} else {
					signatureView.setText(resourceDetail.getUserSimple().getSignature());
				}

				// The authentication icon needs both an authenticated user and a non-blank icon
				// URL.
				if (resourceDetail.getUserSimple().isAuthed() && !StringUtil.isBlank(resourceDetail.getUserSimple().authTypeImgUrl)) {
					ImageView auth_type_icon = (ImageView) getView().findViewById(R.id.auth_type_icon);
					auth_type_icon.setVisibility(View.VISIBLE);
					ImageLoader.displayUrl(activity, resourceDetail.getUserSimple().authTypeImgUrl, auth_type_icon);
				}
				activity.findViewById(R.id.work_background).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.author_info).setOnClickListener(new AuthorClickListener(this));
			} else {
				authorNameView.setText(resourceDetail.getAuthorUserName());
                activity.findViewById(R.id.personal_info_icon).setVisibility(View.GONE);
				activity.findViewById(R.id.work_background).setVisibility(View.GONE);
				getView().findViewById(R.id.api_studio_info_container).setVisibility(View.GONE);
			}

		}
	}

	public void refreshDownloadButton() {
		// Passing the downloading code means any running download uses downloadingFormat.
		updateDownloadButton(DownloadResultType.downloading.getCode());
	}

	public void populateImages() {
		// The strip is rebuilt from scratch, so repeated calls do not pile up images.
		imagesLayout.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(activity);
		// A video with a cover image comes first, with the play icon shown and a click handler
		// that plays the video.
		if (null != resourceDetail.resourcesVideos && !StringUtil.isBlank(resourceDetail.resourcesVideos.coverImage)) {
			View view = mInflater.inflate(R.layout.resource_detail_cover_ietms, null);
			// 显示播放按钮icon
			view.findViewById(R.id.titleIcon).setVisibility(View.VISIBLE);
			ImageView imageView = (ImageView) view.findViewById(R.id.coverImage);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String coverImage = resourceDetail.resourcesVideos.coverImage;
			// Cover paths without an http prefix are treated as relative and joined to a fixed
			// image host.
			if(!coverImage.startsWith("http")){
				coverImage = "http://img.cdn.example" + coverImage;
			}
			imageView.setOnClickListener(new VideoPlayClickListener(this));
            try {
                // Images are requested resized to 215 dp; a load failure is only logged so the
                // remaining images still appear.
                ImageLoader.displayUrlResized(activity, coverImage, imageView, DisplayUtil.dpToPx(activity, 215.0f), 0, true);
            } catch (Exception e) {
            	e.printStackTrace();
            }
			imagesLayout.addView(view);
		}
		resourceImages = resourceDetail.getResourcesImages();
		if (null != resourceImages && 0 < resourceImages.size()) {
			for (int i = 0; i < resourceImages.size(); i++) {
				View view = mInflater.inflate(R.layout.resource_detail_cover_ietms, null);

				ImageView imageView = (ImageView) view.findViewById(R.id.coverImage);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				String url = resourceImages.get(i).getSmallImageUrl();
				// The index tag tells the click listener which entry of resourceImages was tapped.
				imageView.setTag(i);
				imageView.setOnClickListener(new CoverImageClickListener(this, imageView));
				try {
                    ImageLoader.displayUrlResized(activity, url, imageView, DisplayUtil.dpToPx(activity, 215.0f), 0, true);
                } catch (Exception e) {
					e.printStackTrace();
				}
				imagesLayout.addView(view);
			}
		}
		// With neither a video cover nor images, the whole horizontal strip is hidden.
		if(imagesLayout.getChildCount() == 0){
			imagesScrollView.setVisibility(View.GONE);
		}else{
			imagesScrollView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		imagesLayout = (LinearLayout) getView().findViewById(R.id.imagesLayout);
		imagesScrollView = (HorizontalScrollView) getView().findViewById(R.id.imagesScrollView);
		descriptionView = (TextView) getView().findViewById(R.id.tv_map_description);
		createTimeView = (TextView) getView().findViewById(R.id.tv_map_create_time);
		statusView = (TextView) getView().findViewById(R.id.map_statusRemark);
		relatedListView = (ScrollViewListView) getView().findViewById(R.id.relatedList);
		downloadButton = (Button) getView().findViewById(R.id.down_fix_btn);
		detailContent = getView().findViewById(R.id.detailContent);
		authorNameView = (TextView) getView().findViewById(R.id.user_nickname);
		signatureView = (TextView) getView().findViewById(R.id.user_signature);
		closeButton = (ImageView) getView().findViewById(R.id.close_btn);
		relationListView = (ExpandableListView) getView().findViewById(R.id.relationList);
		encryptedHint = (LinearLayout) getView().findViewById(R.id.encryptedHint);
		closeButton.setOnClickListener(clickListener);
		detailScrollView = (DetailsScrollView) getView().findViewById(R.id.detailScrollView);
		errorLayout = (LinearLayout) getView().findViewById(R.id.netWorkError);
		// The scroll view stays hidden until ResourceDetailCallback shows it with data.
		detailScrollView.setVisibility(View.GONE);
		downloadButton.setOnClickListener(clickListener);
		// Set before loadData below, which uses it.
		activity = (MapDetailActivity) getActivity();
		relatedAdapter = new RecommendAdapter(this);
		relatedListView.setAdapter(relatedAdapter);
		// Ids restored here override those from the constructor. This is how a fragment rebuilt
		// with the no-argument constructor recovers them.
		if (savedInstanceState != null) {
			this.personalWorkId = savedInstanceState.getLong("personalWorkId");
			this.resourceId = savedInstanceState.getLong("resourceId");
		}
		// The window's root view is used so that views outside this fragment's layout, such as the
		// header and the ad block, can be found.
		rootView = getView().getRootView();

		RelativeLayout topRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.head_layout);
		// The header height is only known after layout, so it is captured by a global layout
		// listener.
		topRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new TopHeightLayoutListener(this, topRelativeLayout));
		downloadingFormat = activity.getResources().getString(R.string.view_download_progress);
		pendingFormat = activity.getResources().getString(R.string.downloading);

		// Called last, after every view, the adapter and the format strings are ready for the
		// callbacks.
		loadData();

	}

	/**
	 * Created in the field initializer, so it already exists when onActivityCreated attaches it to
	 * the close and download buttons.
	 */
	View.OnClickListener clickListener = new ActionButtonClickListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.map_detail_content, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterDownloadReceiver();
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterDownloadReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registers only when none is active. It listens for the PROGRESS_DOWNLOAD_MAP action and
		// forwards to progressHandler.
		if (downloadReceiver == null) {
			downloadReceiver = new ResourceDownloadBrocast(progressHandler);
			activity.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Both ids are kept so that onActivityCreated can reload the same detail after recreation.
		outState.putLong("personalWorkId", personalWorkId);
		outState.putLong("resourceId", resourceId);
		super.onSaveInstanceState(outState);
	}
}
