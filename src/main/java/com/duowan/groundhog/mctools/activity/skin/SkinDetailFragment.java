/*
 * Shows one skin's detail page, loaded either as a public resource (resourceId) or as a personal
 * work (personalWorkId), with its author, tags, cover image, related resources, recommendations
 * and an optional ad. onActivityCreated binds the views, restores the ids from saved state and,
 * when a network is present, starts the request. The async callback fills resourceDetail,
 * recommendList and adInfo and then calls showAd, bindResourceDetail and showRelations. The
 * download button is rebuilt by refreshDownloadButton from shared download progress, the current
 * skin in skinSelector, the local DAO and the isDownload flag. A receiver registered in onResume
 * and released in onPause feeds download results to the handler, which refreshes the button.
 */
package com.duowan.groundhog.mctools.activity.skin;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.adapter.ResourceExpandableAdapter;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.comment.DetailsScrollView;
import com.duowan.groundhog.mctools.activity.map.MapResourceFragment;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.duowan.groundhog.mctools.activity.user.UserHomePageActivity;
import com.duowan.groundhog.mctools.activity.wallet.MyWalletBuyableFragment;
import com.duowan.groundhog.mctools.activity.wallet.ResourcePayController;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.util.DisplayUtil;
import com.selbezo.app.util.ImageCallback;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.app.widget.ScrollViewListView;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.entity.AdInfo;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.selbezo.model.entity.ResourceDetailRespone;
import com.selbezo.model.entity.ResourceRelationEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.selbezo.model.entity.personalworkspace.PersonalWorksResult;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.DateUtil;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.List;

public class SkinDetailFragment extends MyWalletBuyableFragment{
    SkinDetailActivity activity;
    View rootView;
    TextView priceView;
    private ImageView coverImage;
    TextView descriptionView;
    private TextView createTimeView;
    private TextView statusView;
    LinearLayout contentLayout;
    ScrollViewListView recommendListView;
    private ExpandableListView relationListView;
    Button downloadButton;
    View detailContent;
    ImageView closeButton;
    private TextView authorNameView;
    private TextView signatureView;
    ResourceDetailEntity resourceDetail;
    List<ResourceDetailEntity> recommendList;
    ResourceDownloadBrocast downloadReceiver;
    private long resourceId;
    String fileName;
    private long personalWorkId;
    /**
     * Marks the skin as already saved even when the DAO has no active record for it. It is set by
     * the constructor, by a matching download message or by saved state, and refreshDownloadButton
     * reads it.
     */
    boolean isDownload = false;
    SkinPreviewCtrl skinPreview;
    DetailsScrollView detailScrollView;
    LinearLayout errorLayout;
    LinearLayout encryptedHint;//锁定状态的资源提示
    private McResourcesDao mcResourcesDao;
    SkinSelector skinSelector;
    PreviewAdapter previewAdapter;
    /** 广告容器 **/
    private View adContainer;
    /** 广告view **/
    ImageView adImageView;
    /** 底部广告数据 **/
    AdInfo adInfo;
    /**
     * Receives download results through the broadcast receiver created in onResume. arg1 1 means
     * the download succeeded and -1 means it failed; any other value only refreshes the button.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The id stays null unless the message text starts with a parsable number, and a null
            // id skips both the flag update and the skin apply.
            Long id = null;
            switch (msg.arg1) {
                case 1:
                    // A null payload becomes "", which splits into one empty element, so no file
                    // name is taken from it.
                    String ids = msg.obj != null ? msg.obj.toString() : "";
                    String fileName = null;
                    // The payload is ';'-separated, with the id first and the file name third. For
                    // example "42;x;42.png" gives id 42 and fileName "42.png".
                    String[] array = ids.split(";");
                    if (array != null && array.length > 0) {
                        id = StringUtil.parseLongOrDefault(array[0], id);
                        if (array.length > 2) {
                            fileName = array[2];
                        }
                    }
                    // The ids are compared as strings, so the numeric type returned by getId does
                    // not matter. Only a download of the skin shown here sets isDownload, but any
                    // successful download can still be applied below.
                    if (id != null && resourceDetail != null
                            && String.valueOf(id).equals(String.valueOf(resourceDetail.getId()))) {
                        isDownload = true;
                    }
                    // The downloaded skin is applied only when the payload carried both an id and
                    // a file name.
                    if (id != null && fileName != null) {
                        skinSelector.applyPresetSkin(id, fileName);
                    }
                    // The "start skin" toast is shown on every success message, even when nothing
                    // was applied.
                    ToastUtil.showShortDirect(activity,getResources().getString(R.string.start_skin));
                    break;
                case -1:
                    ToastUtil.showShortDirect(activity,getResources().getString(R.string.skin_download_failed));
                    break;
                default:
                    break;
            }
            // Runs for every message, including unknown arg1 values, so the button always reflects
            // the latest progress and state.
            refreshDownloadButton();
        }
    };

    View.OnClickListener actionClickListener = new ActionClickListener(
            this);
    /**
     * Height of the top action bar in pixels. It stays 0 until the first layout pass and is then
     * passed to the scroll view.
     */
    int topHeight;

    /**
     * Used when the system recreates the fragment. The ids are then taken from the saved state in
     * onActivityCreated.
     */
    public SkinDetailFragment() {
    }

    /**
     * The ids decide the load path in loadResource: a positive resourceId wins over
     * personalWorkId.
     */
    public SkinDetailFragment(long personalWorkId, long resourceId,
                              boolean isDownload) {
        this.personalWorkId = personalWorkId;
        this.resourceId = resourceId;
        this.isDownload = isDownload;
    }

    /**
     * Writes the skin image in the background to skin_temp on external storage. isMask is false
     * when the cover loads and true when the preview is tapped. The mkdirs result is not checked,
     * so a failure shows up only inside the task.
     */
    private void saveSkinFile(boolean isMask) {
        File dir = new File(Environment.getExternalStorageDirectory(),
                "mctools/skin_temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named after resourceId when it is positive, otherwise after personalWorkId. For example,
        // resourceId 0 and personalWorkId 7 give "7.png".
        File skinfile = new File(dir, (resourceId > 0 ? resourceId : personalWorkId) + ".png");
        // Each call starts a new thread, so repeated taps on the preview run separate tasks on the
        // same file.
        Thread thread = new Thread(new SkinDownloadTask(this, skinfile, isMask));//保存到本地
        thread.start();
    }

    /**
     * If neither id is positive, no request is made, and the loading state set by the caller is
     * never cleared here.
     */
    private void loadResource() {
        if (resourceId > 0) {
            loadResourceDetail();
        } else if (personalWorkId > 0) {
            loadPersonalWork();
        }
    }

    /**
     * The callbacks below read rootView, skinSelector and mcResourcesDao. Those fields are
     * assigned at the end of onActivityCreated, after this request has already been started.
     */
    private void loadResourceDetail() {
        showLoading();
        ApiClient.getResourceApi().getResourceDetail(resourceId + "", new ResultCallback() {
            @Override
            public void onApiSuccess(Object result) {
                onDetailLoaded((ResourceDetailRespone) result);
            }

            @Override
            public void onApiFailure(int errorCode, String message) {
                // The callback can arrive after the fragment is detached. The isAdded check stops
                // it from touching views and resources that no longer belong to a live fragment.
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                ToastUtil.showShort(activity.getApplicationContext(), message);
            }


            // On a non-null response, the ad is shown, the fields are filled and the page is bound
            // in order. bindResourceDetail needs resourceDetail, and the recommend adapter reads
            // recommendList, so both are assigned before those calls.
            public void onDetailLoaded(ResourceDetailRespone resourceDetailRespone) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                if (resourceDetailRespone != null) {
                    adInfo = resourceDetailRespone.ads;
                    // Reports an ad view with action code 1. A tap on the ad in showAd reports
                    // code 2 for the same ad id.
                    if(adInfo!=null){///! 广告浏览统计
                        ToolUtils.startBackgroundTask(activity, 1, adInfo.getId(), 300, 1,null);
                    }
                    showAd();

                    activity.setBottomBarVisible(true);
                    detailContent.setVisibility(View.VISIBLE);
                    detailScrollView.setVisibility(View.VISIBLE);
                    resourceDetail = resourceDetailRespone.getResources();
                    recommendList = resourceDetailRespone.getRecommend();
                    activity.setShareInfo(resourceDetail);
                    bindResourceDetail();
                    showRelations(resourceDetailRespone.getReleations());
                    // The "related" section is shown only for a non-empty list. The adapter is
                    // told about the change because recommendList was replaced.
                    if (recommendList != null && recommendList.size() > 0) {
                        getView().findViewById(R.id.relavant_subjcet_layout)
                                .setVisibility(View.VISIBLE);
                        previewAdapter.notifyDataSetChanged();
                    } else {
                        getView().findViewById(R.id.relavant_subjcet_layout)
                                .setVisibility(View.GONE);
                    }
                    // Any positive encrypt type shows the locked-resource hint. The personal-work
                    // path never changes this hint.
                    if(resourceDetail.getEncryptType() > 0){
                        encryptedHint.setVisibility(View.VISIBLE);
                    }else{
                        encryptedHint.setVisibility(View.GONE);
                    }
                    detailScrollView.scrollTo(0, 0);
                } else {
                    // A null response hides the detail and shows the error layout. The bottom bar
                    // is left as it was.
                    detailContent.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Same flow as loadResourceDetail for a personal work. Both ids are sent, and the server
     * result is converted to a ResourceDetailEntity so the shared binding code can be used.
     */
    private void loadPersonalWork() {
        showLoading();
        ApiClient.getPersonalWorkApi().getPersonalWork(personalWorkId, resourceId, new ResultCallback() {
            @Override
            public void onApiSuccess(Object result) {
                onWorksLoaded((PersonalWorksResult) result);
            }

            @Override
            public void onApiFailure(int errorCode, String message) {

                if (!isAdded()) {
                    return;
                }
                hideLoading();
                ToastUtil.showShort(activity.getApplicationContext(), message);
            }


            public void onWorksLoaded(PersonalWorksResult personalWorksResult) {
                if (!isAdded()) {
                    return;
                }
                hideLoading();
                // A result without items is treated like a missing response and shows the error
                // layout.
                if (personalWorksResult != null
                        && personalWorksResult.items != null) {
                    adInfo = personalWorksResult.ads;
                    if(adInfo!=null){///! 广告浏览统计
                        ToolUtils.startBackgroundTask(activity, 1, adInfo.getId(), 300, 1,null);
                    }
                    showAd();
                    activity.setBottomBarVisible(true);
                    detailContent.setVisibility(View.VISIBLE);
                    detailScrollView.setVisibility(View.VISIBLE);

                    resourceDetail = personalWorksResult.items
                            .toResourceDetail();
                    recommendList = personalWorksResult.recommend;
                    // Deletion is offered only when the server allows it, the work's author id
                    // matches the signed-in user id, and a user is logged in. All three must hold.
                    activity.setDeletable((personalWorksResult.items.canDelete
                            && (personalWorksResult.items.authorUserId == ((MyApplication) activity
                            .getApplication()).getUserId()) && ((MyApplication) activity
                            .getApplication()).isLoggedIn()));
                    activity.setShareInfo(resourceDetail);
                    bindResourceDetail();
                    showRelations(personalWorksResult.releations);
                    if (recommendList != null && recommendList.size() > 0) {
                        getView().findViewById(R.id.relavant_subjcet_layout)
                                .setVisibility(View.VISIBLE);
                        previewAdapter.notifyDataSetChanged();
                    } else {
                        getView().findViewById(R.id.relavant_subjcet_layout)
                                .setVisibility(View.GONE);
                    }
                    detailScrollView.scrollTo(0, 0);
                } else {
                    detailContent.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Runs from bindResourceDetail when the status is 2. The activity null check guards calls made
     * before onActivityCreated has set it.
     */
    private void updateActivityBars() {
        if (activity != null) {
            activity.hideFavorite();
        }
    }

    /**
     * Shows or hides the ad block from adInfo. It calls getView, so it must run while the
     * fragment's view exists, which the isAdded checks in the callbacks ensure.
     */
    final void showAd(){
        if(adInfo!=null) {
            getView().findViewById(R.id.ad_layout).setVisibility(View.VISIBLE);
            adContainer = rootView.findViewById(R.id.ad_container);
            adImageView = (ImageView) rootView.findViewById(R.id.ad_img);
            adContainer.setVisibility(View.VISIBLE);
            String url = adInfo.getImgUrl();
            // After the image loads, its height is scaled to keep the bitmap's aspect ratio at a
            // width of the screen minus 20dp. The drawable is cast to BitmapDrawable.
            ImageLoader.displayUrl(activity, url, adImageView, new ImageCallback() {
                @Override
                public void onError() {
                }
                @Override
                public void onSuccess() {
                    Bitmap bitmap = ((BitmapDrawable) adImageView.getDrawable()).getBitmap();
                    if(bitmap!=null){
                        int bw = bitmap.getWidth();
                        int bh = bitmap.getHeight();
                        DisplayMetrics dm = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                        int w = dm.widthPixels - DensityUtil.dpToPx(activity, 20);;
                        // Integer arithmetic. For example, a 600x200 bitmap on a 1080px screen at
                        // density 3 gives w = 1080 - 60 = 1020 and h = 200*1020/600 = 340. Only
                        // the height is set, and the width comes from the layout.
                        int h = (bh*w)/bw;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)adImageView.getLayoutParams();
                        layoutParams.height = h;
                        adImageView.requestLayout();
                    }
                }
            });
            // A tap reports the click with code 2 and then opens the ad's target URL.
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToolUtils.startBackgroundTask(activity, 2, adInfo.getId(), 300, 1,null);
                    AppHelper2.handleUrlClick(activity, adInfo.getOrgUrl());
                }
            });
        }else{
            getView().findViewById(R.id.ad_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Copies resourceDetail into the header, tag, author and button views. It does nothing when no
     * detail is loaded. Each call adds one more layer tag view to tagLayout.
     */
    public void bindResourceDetail() {
        if (resourceDetail != null) {
            LinearLayout tagLayout = (LinearLayout) rootView
                    .findViewById(R.id.resource_tag_layout);
            ImageView recommand = (ImageView) rootView
                    .findViewById(R.id.auther_flag);
            TextView authorNameTextView = (TextView) rootView
                    .findViewById(R.id.map_name);
            TextView versionView = (TextView) rootView
                    .findViewById(R.id.resource_version);
            TextView timesView = (TextView) rootView
                    .findViewById(R.id.install_times);
            TextView starTimesView = (TextView) rootView
                    .findViewById(R.id.star_times);
            ImageView rightIcon = (ImageView) rootView.findViewById(R.id.map_type_flag);

            // Only the first special label is used. Its icon is shown when the URL is not blank,
            // and in every other case the icon is hidden.
            if (resourceDetail.texingLabel != null && rightIcon != null && resourceDetail.texingLabel.size() > 0) {
                if (!StringUtil.isBlank(resourceDetail.texingLabel.get(0).attributeIcon)) {
                    rightIcon.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(activity, resourceDetail.texingLabel.get(0).attributeIcon, rightIcon);
                } else {
                    rightIcon.setVisibility(View.GONE);
                }
            } else {
                rightIcon.setVisibility(View.GONE);
            }

            authorNameTextView.setText(resourceDetail.getTitle());//资源名称
            versionView
                    .setText((resourceDetail.getMcType() == null ? null
                            : resourceDetail.getMcType().getTypeName()));//资源类型
            MapResourceFragment.showLockStatus(statusView, resourceDetail.getStatus(), resourceDetail.statusOpinion);
            activity.setMapIndex(resourceDetail.getStatus());
            // Status 2 is the same value that turns the button into "apply lock" in
            // refreshDownloadButton. Here it also removes the favorite action.
            if (resourceDetail.getStatus() == 2) {
                updateActivityBars();
            }
            descriptionView.setText(resourceDetail.getDescription());
            createTimeView.setText(String.format("创建时间：%s", DateUtil.formatWithPattern(resourceDetail.getCreateTime(),
                    DateUtil.daySlash)));
            // refreshDownloadButton compares this name with skinSelector's current skin. For
            // example, id 42 is matched as "42.png".
            fileName = resourceDetail.getId() + ".png";
            if (resourceDetail.getStatDl() != null) {
                timesView
                        .setText(ToolUtils.formatCount2(resourceDetail.getStatDl().getTotalCount(), "%1$s"));
            }
            if (resourceDetail.getStatStore() != null) {
                starTimesView.setText(ToolUtils.formatCount2(resourceDetail.getStatStore()
                        .getTotalCount(), "%1$s"));
            }

            // A null verifyStatus or the value 8 shows the flag. It is the "ding" image when
            // recommend is "1" and the "hui" image otherwise.
            if (resourceDetail.verifyStatus != null
                    && resourceDetail.verifyStatus != 8) {
                recommand.setVisibility(View.GONE);
            } else {
                if ("1".equals(resourceDetail.recommend)) {
                    recommand.setImageResource(R.drawable.white_flag_ding);
                } else {
                    recommand.setImageResource(R.drawable.white_flag_hui);
                }
                recommand.setVisibility(View.VISIBLE);
            }

            // Builds the layer tag in code. Ext1 equal to "1" shows "双层", and anything else,
            // including null, shows "单层".
            TextView textView = new TextView(activity);
            textView.setTextColor(Color.parseColor("#ffffff"));
            textView.setTextSize(11);
            textView.setBackgroundResource(R.drawable.silver_flag_bg);
            textView.setPadding(DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity, 1), DensityUtil.dpToPx(activity, 5), 0);
            if (resourceDetail.getExt1() != null && resourceDetail.getExt1().equals("1")) {
                textView.setText("双层");
            } else {
                textView.setText("单层");
            }

            tagLayout.addView(textView);
            // Loading the cover also starts saving the skin file, then the button is refreshed now
            // that fileName and the status are known.
            loadCoverImage();
            refreshDownloadButton();
            // With a user record, the studio row, avatar, signature, verification badge and
            // profile link are filled in. Without one, only the plain author name is shown and the
            // avatar, follow and studio rows are hidden.
            if (resourceDetail.getUserSimple() != null) {
                if (resourceDetail.getUserSimple().apiStudio != null) {
                    getView().findViewById(R.id.api_studio_layout).setVisibility(View.VISIBLE);
                    if(!StringUtil.isBlank(resourceDetail.getUserSimple().apiStudio.iconUrl)){
                        ImageLoader.displayCircle(activity, resourceDetail.getUserSimple().apiStudio.iconUrl, (ImageView)getView().findViewById(R.id.api_studio_icon));
                    }
                    TextView apiStudioName = (TextView) getView().findViewById(R.id.api_studio_name);
                    apiStudioName.setText(resourceDetail.getUserSimple().apiStudio.name);
                } else {
                    getView().findViewById(R.id.api_studio_layout).setVisibility(View.GONE);
                }
                activity.setMapId(resourceDetail.getUserSimple().getUserId());
                UserBadgeRenderer.setUserNameWithBadges(activity, authorNameView, resourceDetail.getUserSimple(), false, true, true, null);
                if (!StringUtil.isBlank(resourceDetail.getUserSimple().getAvatarUrl())) {
                    activity.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ImageLoader.displayCircle(activity, resourceDetail.getUserSimple().getAvatarUrl(), (ImageView) activity.findViewById(R.id.icon));
                }
                authorNameView.setText(resourceDetail.getUserSimple()
                        .getNickName());
                if (StringUtil
                        .isBlank(resourceDetail.getUserSimple().getSignature())) {
                    // A blank signature falls back to the default signature string.
                    signatureView.setText(getString(R.string.signature_default));
                } else {
                    signatureView.setText(resourceDetail.getUserSimple()
                            .getSignature());
                }

                if (resourceDetail.getUserSimple().isAuthed() && !StringUtil.isBlank(resourceDetail.getUserSimple().authTypeImgUrl)) {
                    ImageView signaturenLabel = (ImageView) getView().findViewById(R.id.yellow_icon);
                    signaturenLabel.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(activity, resourceDetail.getUserSimple().authTypeImgUrl, signaturenLabel);

                }
                activity.findViewById(R.id.follow_layout).setVisibility(View.VISIBLE);
                // The listener reads resourceDetail when tapped, so it opens the profile of
                // whichever detail is loaded at that moment.
                activity.findViewById(R.id.author_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, UserHomePageActivity.class);
                        intent.putExtra("userId", resourceDetail.getUserSimple().getUserId());
                        startActivity(intent);
                    }
                });
            } else {
                authorNameView.setText(resourceDetail.getAuthorUserName());
                activity.findViewById(R.id.icon).setVisibility(View.GONE);
                activity.findViewById(R.id.follow_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.api_studio_layout).setVisibility(View.GONE);
            }

        }
    }

    /**
     * Hands lock and purchase state to the pay manager. It passes the button and the install-count
     * view so the manager can change them after the button text is set.
     */
    @Override
    public void onRefreshUi(ResourcePayController controller) {
        if (getManager() != null) {
            getManager().updateLockState(resourceDetail, downloadButton, null, rootView.findViewById(R.id.install_times), false, getBuyListener());
        }
    }

    /**
     * A null or empty list leaves any earlier adapter in place.
     */
    public void showRelations(List<ResourceRelationEntity> relationEntityList) {
        if (relationEntityList != null && relationEntityList.size() > 0) {
            ResourceExpandableAdapter expandableAdapter = new ResourceExpandableAdapter(activity, relationEntityList);
            relationListView.setAdapter(expandableAdapter);
            // Returning true consumes group clicks, so the groups cannot be collapsed.
            relationListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long whoKnows) {
                    //拦截点击，分组保持展开
                    return true;
                }
            });
            // Expands every group up front, so all relations are visible at once.
            for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                relationListView.expandGroup(i);
            }
        }
    }

    /**
     * Rebuilds the button from the first state that applies: a download in progress, the skin
     * already in use, a local copy or the isDownload flag, status 2 (apply lock), and otherwise
     * download with the size. The tag holds the plain state string, while the text may add a
     * percent or a size.
     */
    public void refreshDownloadButton() {
        if (resourceDetail != null) {
            // Progress is keyed by resource id in a shared static map. For example, a value of 45
            // shows the progress string formatted with 45 and then "%".
            if (StoragePaths.DownloadProgressMap
                    .containsKey(resourceDetail.getId())) {

                downloadButton.setBackgroundResource(R.drawable.bg_blue_btn_style);
                downloadButton.setText(getResources().getString(R.string.download_progress,
                        StoragePaths.DownloadProgressMap.get(resourceDetail.getId())) + "%");
                downloadButton.setTag(getResources().getString(R.string.download_progress, ""));

            } else if (skinSelector.isSkinEnabled()
                    && skinSelector.isCurrentSkin(fileName)) {
                // Used only while skinning is enabled and the current skin file name equals this
                // resource's "<id>.png".
                downloadButton.setTag(getResources().getString(R.string.start_skinning));
                downloadButton.setText(getResources().getString(R.string.start_skinning));
                downloadButton.setBackgroundResource(R.drawable.download_button_applied_bg);
                activity.savedLocally = true;
            } else if (mcResourcesDao.findActiveById(resourceDetail.getId()) != null || isDownload) {
                downloadButton.setTag(getResources().getString(R.string.completed));
                downloadButton.setText(getResources().getString(R.string.completed));

                downloadButton.setBackgroundResource(R.drawable.download_button_completed_bg);
                activity.savedLocally = true;
            } else {
                // Status 2 turns the button into a lock application. Otherwise it shows the
                // download label and the size.
                if (resourceDetail.getStatus() == 2) {
                    downloadButton.setText(R.string.apply_lock);
                    downloadButton.setTag(getResources().getString(R.string.apply_lock));

                    downloadButton.setBackgroundResource(R.drawable.shape_apply_btn);
                } else {
                    downloadButton.setTag(getResources().getString(R.string.download));
                    // A missing size is formatted as "0".
                    String objectSize = resourceDetail.getObjectSize() == null ? "0"
                            : resourceDetail.getObjectSize().toString();
                    downloadButton.setText(
                            getResources().getString(R.string.download) + "\t\t" + FileSizeUtil.formatFileSizeFromString(activity, objectSize));
                    downloadButton.setBackgroundResource(R.drawable.bg_blue_btn_style);
                }
            }

            // Runs last so the pay manager's lock state can override the text and background set
            // above.
            onRefreshUi(getManager());
        }
    }

    /**
     * Must run after resourceDetail is set, because it reads the image list and saveSkinFile names
     * the file from the ids. Only the first image's small URL is shown, and a tap opens the full
     * list.
     */
    public void loadCoverImage() {
        saveSkinFile(false);
        final List<ResourcesImages> imgUrls = resourceDetail
                .getResourcesImages();
        if (imgUrls != null && imgUrls.size() > 0) {
            coverImage.setVisibility(View.VISIBLE);
            String firstImg = imgUrls.get(0).getSmallImageUrl();
            coverImage.setOnClickListener(new ImageListClickListener(this, imgUrls));
            // Passes 220dp converted to pixels. Any exception from the loader is printed and
            // ignored, so the page still binds.
            try {
                ImageLoader.displayUrlResized(activity, firstImg, coverImage, 0, DisplayUtil.dpToPx(activity, 220), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            coverImage.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the views, restores the ids, starts the load or shows the offline error, then creates
     * the DAO and skin selector and installs the top-height listener.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        skinPreview = (SkinPreviewCtrl) getView().findViewById(
                R.id.skin_preview);
        skinPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the preview saves the skin file with the mask flag set.
                saveSkinFile(true);
            }
        });
        coverImage = (ImageView) getView().findViewById(R.id.categray);
        contentLayout = (LinearLayout) getView().findViewById(
                R.id.top_content_layout);
        descriptionView = (TextView) getView().findViewById(
                R.id.top_content_content);
        createTimeView = (TextView) getView().findViewById(
                R.id.map_create_date_tv);
        statusView = (TextView) getView().findViewById(
                R.id.statuss);
        recommendListView = (ScrollViewListView) getView().findViewById(
                R.id.relavant_subjcet_list);
        downloadButton = (Button) getView()
                .findViewById(R.id.download_install_btn);
        // Points to the same install-count view that bindResourceDetail fills with the download
        // count.
        priceView = (TextView) getView().findViewById(R.id.install_times);
        authorNameView = (TextView) getView().findViewById(R.id.nickname);
        signatureView = (TextView) getView().findViewById(R.id.signature);
        detailContent = getView().findViewById(R.id.detail_content);
        closeButton = (ImageView) getView().findViewById(R.id.close_button);
        relationListView = (ExpandableListView) getView().findViewById(R.id.resource_relation_list_view);
        encryptedHint = (LinearLayout) getView().findViewById(R.id.encrypted_hint);
        closeButton.setOnClickListener(actionClickListener);
        errorLayout = (LinearLayout) getView().findViewById(R.id.error_layout);
        detailScrollView = (DetailsScrollView) getView().findViewById(R.id.details_scroll_view);
        downloadButton.setOnClickListener(actionClickListener);
        // The activity must be a SkinDetailActivity. The cast fails otherwise.
        activity = (SkinDetailActivity) getActivity();

        previewAdapter = new PreviewAdapter(this);
        recommendListView.setAdapter(previewAdapter);
        // Saved state overrides any constructor values, because the no-arg constructor leaves the
        // ids at 0.
        if (savedInstanceState != null) {
            personalWorkId = savedInstanceState.getLong("personalWorkId");
            resourceId = savedInstanceState.getLong("resourceId");
            isDownload = savedInstanceState.getBoolean("isDownload");
        }

        // Without a network, no request is made, and the error layout shows the network error text
        // instead.
        if (NetToolUtil.isNetworkConnected(activity)) {
            detailScrollView.setVisibility(View.VISIBLE);
            showLoading();
            loadResource();
        } else {
            detailScrollView.setVisibility(View.GONE);

            activity.setBottomBarVisible(false);
            detailContent.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            TextView txt = (TextView) getView().findViewById(R.id.load_text);
            txt.setText(activity.getResources().getString(R.string.network_error_toast));
        }
        mcResourcesDao = new McResourcesDao(activity);
        skinSelector = new SkinSelector(getActivity());
        skinSelector.init();
        // The root of the whole view hierarchy, not just this fragment's view. Lookups through it
        // can find views outside the fragment.
        rootView = getView().getRootView();

        final RelativeLayout layout = (RelativeLayout) rootView.findViewById(R.id.action_layout);
        final ViewTreeObserver vto = layout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // topHeight only grows. For example, layouts of 0, 120 and then 100 leave it at
                // 120. The listener is never removed, so it runs on every layout pass.
                if (topHeight == 0 || topHeight < layout.getHeight()) {
                    topHeight = layout.getHeight();
                    detailScrollView.setTopHeight(topHeight);
                }
            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies none of the root's layout
        // parameters.
        View view = inflater.inflate(R.layout.fragment_skin_detail_v2, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // onPause usually releases the receiver first. Nulling it there keeps this from
        // unregistering twice.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (skinPreview != null) {
            skinPreview.pause();
        }
        // The receiver is released while paused, so download messages arriving then are not
        // handled. onResume catches up by refreshing the button.
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (skinPreview != null) {
            skinPreview.resume();
        }
        // The receiver is created with the handler, and messages reach handleMessage for the
        // "PROGRESS_DOWNLOAD_SKIN" action.
        if (downloadReceiver == null) {
            downloadReceiver = new ResourceDownloadBrocast(handler);
            activity.registerReceiver(downloadReceiver, new IntentFilter(
                    "PROGRESS_DOWNLOAD_SKIN"));
        }
        // Reloads the skin settings before the button refresh, because the current skin may have
        // changed while paused.
        skinSelector.loadPreferences();
        refreshDownloadButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onActivityCreated.
        outState.putLong("personalWorkId", personalWorkId);
        outState.putLong("resourceId", resourceId);
        outState.putBoolean("isDownload", isDownload);
        super.onSaveInstanceState(outState);
    }

}
