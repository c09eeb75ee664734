/*
 * Shows a contributed skin that awaits community review and lets the user download, preview, vote
 * on, share and report it. onCreate binds the views, reads local review ids, resolves the resource
 * id and requests the detail. bindReviewDetails and updateDownloadButton then read the shared
 * reviewDetails field and set the downloaded and reviewState flags from it. Those flags gate the
 * vote dialog, the review request and the verify submission. A receiver that exists only between
 * onResume and onPause forwards skin download progress broadcasts to progressHandler.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.brocast.ResourceDownloadBrocast;
import com.duowan.groundhog.mctools.activity.dialog.ContributeReportDialog;
import com.duowan.groundhog.mctools.activity.dialog.ReportSubmitListener;
import com.duowan.groundhog.mctools.activity.skin.SkinPreviewCtrl;
import com.duowan.groundhog.mctools.activity.skin.manager.SkinSelector;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeReviewDetailsEntity;
import com.selbezo.model.entity.LocalRes2onlineRespone;
import com.selbezo.model.entity.McServerVersion;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkinDetailActivity extends BaseActionBarActivity {
    /**
     * Taken from the detailId extra, a link's resourceId query parameter or saved state, in that
     * order. Used by the detail, report, review and verify requests and to name the temp skin
     * file.
     */
    private String resourceId;

    // 显示进度条
    View loadingView;

    LinearLayout noNetworkLayout;

    private  TextView nameView;
    private  TextView signatureView;
    ScrollView scrollView;

    HorizontalScrollView previewScroll;
    // 皮肤预览图片容器
    LinearLayout previewContainer;
    /**
     * init in onCreate and loadPreferences in onResume run before updateDownloadButton asks
     * whether the skin is current and for the file's modified time.
     */
    SkinSelector fileManager;
    // 皮肤预览控件
    SkinPreviewCtrl previewCtrl;
    /**
     * Set to this in onCreate; uploadImage returns early while it is still null.
     */
    Context activityContext;
    // 描述、文件大小
    TextView descriptionView;
    TextView sizeView;
    /**
     * True when the intent or saved state says so, or when bindReviewDetails finds this id among
     * the local reviews; it selects the downloaded branch of updateDownloadButton.
     */
    boolean isDownload;
    private TextView reportText;
    private TextView approvedCountView;
    private TextView unapprovedCountView;
    Button downloadButton;
    Button reviewButton;
    ImageView shareButton;
    /**
     * Only read by submitReport, where a null item sends an empty image URL.
     */
    ContributeImageItem imageItem;
    /**
     * Set to the resource id plus ".png" in bindReviewDetails; the name looked up in fileManager
     * for the current skin and its modified time.
     */
    String imageFileName;
    ShareEntity shareEntity;
    /**
     * Null means unregistered: onResume registers only when null, and onPause and onDestroy null
     * it after unregistering, so it is never registered or unregistered twice.
     */
    ResourceDownloadBrocast downloadReceiver;

    /**
     * Stays null until the detail request's callback fills it; while null, bindReviewDetails binds
     * nothing and updateDownloadButton returns without change.
     */
    ContributeReviewDetailsEntity reviewDetails;

    ContributeReportDialog fileDialog;
    /**
     * Ids of locally stored reviews mapped to their titles; only the keys are read, to treat a
     * resource as already downloaded.
     */
    private Map<Long, String> reviewTitles = new HashMap<Long, String>();
    /**
     * Set only by updateDownloadButton when a skin on disk is no older than the resource; checked
     * before the review request, the verify submission and, for an unvoted resource, the vote
     * dialog.
     */
    public boolean downloaded = false;
    private long downloadTime;

    /**
     * Handed to the download receiver in onResume, which passes progress broadcasts to it.
     */
    Handler progressHandler = new SkinDetailMessageHandler(this);

    View.OnClickListener clickListener = new SkinDetailActionClickListener(this);

    /**
     * -1 until updateReviewState first runs. 0 is set when nothing usable is downloaded or the
     * status is 8, 1 when the download is current, and 2 or 3 for a pass or reject vote; 2 and 3
     * block the vote dialog.
     */
    private int reviewState = -1;

    ReportSubmitListener reportSubmitListener = new SkinDetailReportListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_skin_detail);
        activityContext = this;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        this.previewCtrl = (SkinPreviewCtrl) findViewById(R.id.resource_skin_preview);
        // The preview control has its own click listener, separate from the shared one used by the
        // buttons.
        this.previewCtrl.setOnClickListener(new SkinDetailLoadClickListener(this));
        // 图片容器、皮肤描述、下载按钮
        this.previewContainer = (LinearLayout) findViewById(R.id.resource_screenshot_preview);
        this.previewScroll = (HorizontalScrollView) findViewById(R.id.scroll_preview);
        this.descriptionView = (TextView) findViewById(R.id.contribute_skin_description);
        this.downloadButton = (Button) findViewById(R.id.download);
        this.sizeView = (TextView) findViewById(R.id.textFileSize);
        this.nameView = (TextView) findViewById(R.id.contribute_editor_name);
        this.signatureView = (TextView) findViewById(R.id.contribute_editor_signature);
        this.loadingView = findViewById(R.id.contribute_skin_progressBar);
        this.shareButton = (ImageView) findViewById(R.id.share);
        this.reviewButton = (Button) findViewById(R.id.review);
        this.reportText = (TextView) this.findViewById(R.id.contribute_report);
        approvedCountView = (TextView) findViewById(R.id.agree_count);
        unapprovedCountView = (TextView) findViewById(R.id.disagree_count);
        // 添加事件响应
        this.shareButton.setOnClickListener(clickListener);
        this.reviewButton.setOnClickListener(clickListener);


        noNetworkLayout = (LinearLayout) findViewById(R.id.layout_no_network);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        this.downloadButton.setOnClickListener(clickListener);
        this.setActionBarTitle(this.getResources().getString(R.string.contribute_review_detail_title));
        // These ids are read here once; bindReviewDetails treats a match as already downloaded.
        ReviewStore reviewStore = new ReviewStore(activityContext);
        List<TBReview> list = reviewStore.getAllReviews();
        this.reviewTitles.clear();
        if (list != null) {
            for (TBReview tbReview : list) {
                this.reviewTitles.put(tbReview.getId(), tbReview.getTitle());
            }
        }
        this.isDownload = this.getIntent().getBooleanExtra("isDownload", false);
        this.resourceId = this.getIntent().getStringExtra("detailId");

        // 在此处处理第三方链接
        if (StringUtil.isBlank(this.resourceId)) {
            // Used only when no detailId extra was given, as when the screen is opened from a
            // link.
            Uri data = getIntent().getData();
            if (data != null) {
                resourceId = data.getQueryParameter("resourceId");
            }
        }
        // Saved state applies only when neither the intent nor a link gave an id, and then it also
        // replaces isDownload.
        if (savedInstanceState != null && StringUtil.isBlank(this.resourceId)) {
            this.resourceId = savedInstanceState.getString("detailId");
            this.isDownload = savedInstanceState.getBoolean("isDownload");
        }
        // A missing extra defaults to 0, which hides the refresh point.
        int statue = getIntent().getIntExtra("statue", 0);
        if (statue == 0) {
            hideReflashPoint();
        }
        // Must be initialised here because onResume, which runs after onCreate, calls
        // loadPreferences and updateDownloadButton on it.
        this.fileManager = new SkinSelector(this);
        this.fileManager.init();
        showReportButton(this.clickListener);

        setRightIconDrw(R.drawable.btn_contribute_review_share);
        showRightIcon(new SkinDetailShareClickListener(this));
        setReportLink(this.reportText);
        // Runs last because it may swap the loading view for the no-network layout, so all views
        // must be bound first.
        loadDetailData();
    }

    /**
     * Stores newState and redraws the vote counts and the review button. With isChange the vote
     * just cast is added locally to the server count; e.g. approvedCounts 5 and newState 2 show 6,
     * and the other count is left as displayed. Without isChange both server counts are shown, 0
     * when reviewDetails is null. States 0 and 1 show the plain review label with no icon. States
     * 2 and 3 show pass or reject text with an icon and 20dp side padding; any other value only
     * changes the counts.
     */
    void updateReviewState(int newState,boolean isChange){
        reviewState=newState;
        int approvedCounts = 0;
        int unapprovedCounts = 0;
        if(reviewDetails!=null){
            approvedCounts = reviewDetails.approvedCounts;
            unapprovedCounts = reviewDetails.unapprovedCounts;
        }
        if(isChange){
            if(newState==2){
                this.approvedCountView.setText(ToolUtils.formatCount2(approvedCounts+1, "%1$s"));
            }else if(newState==3){
                this.unapprovedCountView.setText(ToolUtils.formatCount2(unapprovedCounts+1, "%1$s"));
            }
        }else{
            this.approvedCountView.setText(ToolUtils.formatCount2(approvedCounts, "%1$s"));
            this.unapprovedCountView.setText(ToolUtils.formatCount2(unapprovedCounts, "%1$s"));
        }
        switch (newState) {
            case 0:
                reviewButton.setBackgroundResource(R.drawable.btn_contribute_review_normal);
                reviewButton.setTextColor(Color.parseColor("#ffffff"));
                reviewButton.setText(getResources().getString(R.string.contribute_map_detail_review));
                reviewButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                break;
            case 1:
                reviewButton.setBackgroundResource(R.drawable.btn_contribute_review_reviewing);
                reviewButton.setTextColor(Color.parseColor("#ffffff"));
                reviewButton.setText(getResources().getString(R.string.contribute_map_detail_review));
                reviewButton.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                break;
            case 2:
                reviewButton.setBackgroundResource(R.drawable.btn_contribute_review_normal);
                reviewButton.setTextColor(Color.parseColor("#ffffff"));
                reviewButton.setText("通过");
                reviewButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vote_ok,0,0,0);
                reviewButton.setPadding(DensityUtil.dpToPx(activityContext,20),0,DensityUtil.dpToPx(activityContext,20),0);
                break;
            case 3:
                reviewButton.setBackgroundResource(R.drawable.btn_contribute_review_normal);
                reviewButton.setTextColor(Color.parseColor("#ffffff"));
                reviewButton.setText("不通过");
                reviewButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.vote_not_ok,0,0,0);
                reviewButton.setPadding(DensityUtil.dpToPx(activityContext,20),0,DensityUtil.dpToPx(activityContext,20),0);
                break;
        }
    }

    /**
     * The first label is plain text and the second is appended as a span over its whole length, so
     * only that part responds to taps and goes to SkinDetailLinkSpan.
     */
    private void setReportLink(TextView reportText) {
        if (reportText != null) {
            reportText.setText(getResources().getString(R.string.feed_details_report_label1));
            String pre = getResources().getString(R.string.feed_details_report_label2);
            SpannableString sReportContent = new SpannableString(pre);
            ClickableSpan reportClick = new SkinDetailLinkSpan(this);
            sReportContent.setSpan(reportClick, 0, pre.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The transparent highlight hides the press color on the link.
            reportText.setHighlightColor(Color.TRANSPARENT);
            reportText.append(sReportContent);
            // Without LinkMovementMethod the clickable span would receive no taps.
            reportText.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }

    /**
     * 提交举报
     */
    void submitReport(String reason, int reasonType) {
        // A blank reason stops here with a toast, before the network check.
        if (StringUtil.isBlank(reason)) {
            ToastUtil.showShortDirect(this, "请输入举报理由");
            return;
        }
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showShortDirect(getApplicationContext(), this.getResources().getString(R.string.network_fail));
            return;
        }

        // Sends the big image URL of imageItem when one is set, otherwise an empty string; the
        // result goes to SkinDetailReportCallback.
        String imageUrl = "";
        if(this.imageItem!=null){
            imageUrl = this.imageItem.getBigImageUrl();
        }
        ApiClient.getContributeApi().reportResource(this.resourceId, imageUrl, reason, reasonType, new SkinDetailReportCallback(this));


    }

    /**
     * Sends the file with the app's cookies, user name and user id. The result goes to
     * SkinDetailUploadCallback along with reportContent and reasonType. Returns at once while the
     * context is unset.
     */
    final void uploadImage(String url, String imagePath, String reportContent, int reasonType) {
        if (this.activityContext == null) return;
        // The cookies, user name and user id all come from the application object, which must be a
        // MyApplication for these casts.
        Map<String, String> cookies = ((MyApplication) activityContext.getApplicationContext()).getCookies();
        String username = ((MyApplication) activityContext.getApplicationContext()).getUserName();
        long userId = ((MyApplication) activityContext.getApplicationContext()).getUserId();
        ApiClient.getContributeApi().uploadImages(url, cookies, username, userId, "", "", imagePath, null, "/pub/app/uploadImages", new SkinDetailUploadCallback(this, reportContent, reasonType));
    }

    /**
     * Downloads the skin on a new thread to mctools/skin_temp/<resourceId>.png on external
     * storage, creating the folder first; isPreview is passed on to SkinDetailDownloadTask.
     */
    void prepareSkinTempFile(boolean isPreview) {
        File tempDir = new File(Environment.getExternalStorageDirectory(), "mctools/skin_temp");
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        // resourceId comes from intent extras or a link, so the resolved file is checked to stay
        // inside the temp folder; e.g. an id of "../x" resolves to mctools/x.png, fails the check
        // and nothing is downloaded.
        File skinTemp = new File(tempDir, resourceId + ".png");
        if (!isInsideDir(tempDir, skinTemp)) {
            return;
        }
        new Thread(new SkinDetailDownloadTask(this, skinTemp, isPreview)).start();
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The separator added to the
     * base stops a sibling such as skin_temp2 from matching skin_temp, and any IOException counts
     * as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sends 1 for pass and 0 for reject, with SkinDetailVerifyCallback given the choice; until
     * downloaded is true it only shows a toast.
     */
    final void submitVerifyResult(boolean isYes) {
        if (downloaded) {

            ApiClient.getContributeApi().submitVerify(resourceId, isYes ? 1 : 0, new SkinDetailVerifyCallback(this, isYes));

        } else {
            ToastUtil.showShortDirect(activityContext, "请先下载资源！");
        }
    }

    /**
     * Without a network it shows the no-network layout and error title in place of the spinner and
     * requests nothing; otherwise it starts the loading animation and asks for the detail.
     */
    private void loadDetailData() {
        if (!NetToolUtil.isNetworkAvailable(activityContext)) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.network_fail);
            loadingView.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            TextView errorTitle=(TextView)findViewById(R.id.errot_title);
            errorTitle.setText(activityContext.getResources().getString(R.string.feed_details_nonwork));
        } else {
            showLoading();
            requestDetail();
        }
    }

    private void requestDetail() {
        // The result goes to SkinDetailReviewDetailsCallback.
        ApiClient.getContributeApi().getReviewDetail(this.resourceId, new SkinDetailReviewDetailsCallback(this));
    }

    final void showLoginRequired() {
        AppHelper2.openLoginFromMenu((Context) this, getResources().getString(R.string.contribute_open_login));
    }

    /**
     * Fetches the resource by id, retrying once if the first call returns null. Each returned item
     * is saved to McResourcesDao with its type name, serialised versions and status 1, and then
     * the local review entry is deleted. These API calls return their result directly, which is
     * why bindReviewDetails runs this on a new thread.
     */
    private void cacheResourceDetails() {
        McResourcesDao dao = new McResourcesDao(activityContext);
        ReviewStore reviewStore = new ReviewStore(activityContext);

        LocalRes2onlineRespone detailsObj = ApiClient.getResourceApi().getResourcesByParams(1, null, new Object[]{"ids", String.valueOf(reviewDetails.getId())});
        if (detailsObj == null) {
            detailsObj = ApiClient.getResourceApi().getResourcesByParams(1, null, new Object[]{"ids", String.valueOf(reviewDetails.getId())});
        }

        // The local review is deleted only when at least one item came back; a null or empty
        // result leaves local data untouched.
        if (detailsObj != null && detailsObj.getDataItems() != null && detailsObj.getDataItems().size() > 0) {
            List<ResourceDetailEntity> detailList = detailsObj.getDataItems();
            if (detailList != null && detailList.size() > 0) {
                for (ResourceDetailEntity u : detailList) {
                    if (u != null) {
                        if (u.getMcType() != null) {
                            u.setTypeName(u.getMcType().getTypeName());
                        }
                        List<McServerVersion> versions = u.getVersions();
                        if (versions != null) {
                            u.setResVersion(AppHelper.serializeServerVersions(versions));
                        }
                        u.setStatus(1);
                        dao.saveOrUpdate(u);
                    }

                }
            }
            reviewStore.deleteReviewById(reviewDetails.getId().longValue());
        }
    }

    /**
     * Checks before the pass/reject dialog. A local state of 2 or 3 means already voted. A server
     * verify of null or -1 means not yet voted and needs a download; 0 or 1 means already voted.
     * With reviewDetails null, only the local state is checked.
     */
    final void showVerifyDialog() {
        if(reviewState==2||reviewState==3){
            ToastUtil.showShortDirect(activityContext, "您已经助审过了");
            return;
        }
        if(reviewDetails!=null&&(reviewDetails.verify==null||reviewDetails.verify.intValue()==-1)){
            if(!downloaded){
                ToastUtil.showShortDirect(activityContext, "请先下载试玩后审核");
                return;
            }
        }else if(reviewDetails!=null&&(reviewDetails.verify==0||reviewDetails.verify==1)){
            ToastUtil.showShortDirect(activityContext, "您已经助审过了");
            return;
        }

        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_contributor_list, null);
        AlertDialog dialog=new AlertDialog.Builder(this)
                .setView(layout)
                .show();
        dialog.setCanceledOnTouchOutside(true);
        // One listener, holding the dialog, serves both the pass and the reject button.
        SkinDetailChoiceDialogListener dialogListener = new SkinDetailChoiceDialogListener(this, dialog);
        layout.findViewById(R.id.dialog_pass_count).setOnClickListener(dialogListener);
        layout.findViewById(R.id.dialog_reject_count).setOnClickListener(dialogListener);
    }

    /**
     * 我要助审
     */
    final void requestReviewAction() {
        // Checked in order: network, then downloaded, then login; only a logged-in user reaches
        // the request, and others are sent to login.
        if (!NetToolUtil.isNetworkAvailable(activityContext)) {
            ToastUtil.showShortDirect(activityContext, activityContext.getResources().getString(R.string.no_network_tips));
            return;
        }
        if(!downloaded){
            ToastUtil.showShortDirect(activityContext, activityContext.getResources().getString(R.string.skin_detail_download_tips));
            return;
        }
        MyApplication app = (MyApplication) activityContext.getApplicationContext();
        if (app.isLoggedIn()) {
            // The result goes to SkinDetailProgressCallback.
            ApiClient.getContributeApi().applyReview(resourceId, new SkinDetailProgressCallback(this));
        } else {
            showLoginRequired();

        }
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    /**
     * Fills the screen from reviewDetails and starts the skin download. verifyStatus -1, 9 or 1
     * shows the disabled layout and returns before anything else is bound. Status 8 shows the
     * rejected layout, resets the button to state 0, caches the resource and deletes the local
     * review on a new thread, then binds as usual.
     */
    public void bindReviewDetails() {
        ShareEntity entity=new ShareEntity();
        if (reviewDetails != null) {
            // A local review record for this id counts as downloaded, even when the intent said
            // otherwise.
            if (this.reviewTitles.containsKey(reviewDetails.getId())) {
                isDownload = true;
            }

            if (reviewDetails.verifyStatus == -1 || reviewDetails.verifyStatus == 9 || reviewDetails.verifyStatus == 1) {
                findViewById(R.id.disable_layout).setVisibility(View.VISIBLE);
                return;
            }else if(reviewDetails.verifyStatus == 8){
                findViewById(R.id.reject_layout).setVisibility(View.VISIBLE);
                updateReviewState(0,false);
                // cacheResourceDetails calls the API directly, so it runs off the UI thread;
                // binding continues here without waiting.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        cacheResourceDetails();
                    }
                }).start();
            }

            TextView titleView = ((TextView) findViewById(R.id.contribute_skin_title));
            TextView category = ((TextView) findViewById(R.id.contribute_skin_category));
            TextView fileSize = ((TextView) findViewById(R.id.textFileSize));



            titleView.setText(reviewDetails.getTitle());
            if (reviewDetails.getMcType() != null) {
                category.setText(reviewDetails.getMcType().getTypeName());
            } else {
                category.setText("");
            }
            descriptionView.setText("皮肤介绍：\n"+reviewDetails.getDescription());
            fileSize.setText(FileSizeUtil.formatFileSizeFromString(activityContext, reviewDetails.getObjectSize().toString()));
            // Must be set before updateDownloadButton below, which looks up the skin by this name.
            imageFileName=reviewDetails.getId() + ".png";
            String shareTitle = this.getResources().getString(R.string.share_content_start_wd)+reviewDetails.getTitle()+this.getResources().getString(R.string.share_content_end_wd);
            entity.setTitle(shareTitle);
            // The share link is the constant with "{id}" replaced by the resource id; e.g. id 42
            // puts 42 where the placeholder was.
            entity.setTagUrl(Constant.CONTRIBUTE_REVIEW_SHARE_URL.replace("{id}",reviewDetails.getId() + ""));
            entity.setImgUrl(reviewDetails.getCoverImage());
            entity.setContent(reviewDetails.getDescription());
            setShareEntity(entity);
            // Each bind starts a non-preview download into the temp file.
            startSkinDownload();

            updateDownloadButton();
            // With a user object the author block shows avatar, studio, signature and badge;
            // without one it falls back to the author user name and hides those views.
            if (reviewDetails.user != null) {
                if(reviewDetails.user.apiStudio!=null){
                    findViewById(R.id.review_studio).setVisibility(View.VISIBLE);
                    if(!StringUtil.isBlank(reviewDetails.user.apiStudio.iconUrl)){
                        ImageLoader.displayCircle(activityContext, reviewDetails.user.apiStudio.iconUrl, ((ImageView)findViewById(R.id.img_studio)));
                    }
                    ((TextView)findViewById(R.id.txt_studio)).setText(reviewDetails.user.apiStudio.name);
                }else{
                    findViewById(R.id.review_studio).setVisibility(View.GONE);
                }
                UserBadgeRenderer.setUserNameWithBadges(activityContext, nameView, reviewDetails.user, false, true, true,  null);
                if(!StringUtil.isBlank(reviewDetails.user.getAvatarUrl())){
                    findViewById(R.id.user_head).setVisibility(View.VISIBLE);
                    ImageLoader.displayCircle(activityContext,reviewDetails.user.getAvatarUrl(), ((ImageView)findViewById(R.id.user_head)));
                }

                nameView.setText(reviewDetails.user.getNickName());

                // A blank signature is replaced by the default user info text.
                if(StringUtil.isBlank(reviewDetails.user.getSignature())){
                    signatureView.setText(getString(R.string.user_detailed_info));
                }else{
                    signatureView.setText(reviewDetails.user.getSignature());
                }
                if(!StringUtil.isBlank(reviewDetails.user.authTypeImgUrl)){
                    ImageView struturesV = ((ImageView)this.findViewById(R.id.img_identity));
                    struturesV.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(activityContext, reviewDetails.user.authTypeImgUrl, struturesV);
                }
                findViewById(R.id.author_lay).setVisibility(View.VISIBLE);
                findViewById(R.id.layout_studio_info).setOnClickListener(new SkinDetailAuthorClickListener(this));
            }else{
                // The author name is formatted into the item_detail_version string.
                nameView.setText(String.format(activityContext.getResources().getString(R.string.item_detail_version), reviewDetails.getAuthorUserName()));
                findViewById(R.id.user_head).setVisibility(View.GONE);
                findViewById(R.id.author_lay).setVisibility(View.GONE);
                findViewById(R.id.review_studio).setVisibility(View.GONE);
            }

            // A server vote of 1 shows pass and 0 shows reject; null or -1 keeps the state chosen
            // by updateDownloadButton.
            if(reviewDetails.verify!=null&&reviewDetails.verify.intValue()!=-1){
                if(reviewDetails.verify.intValue()==1){
                    updateReviewState(2,false);
                }else if(reviewDetails.verify.intValue()==0){
                    updateReviewState(3,false);
                }
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result data reaches the report dialog's screenshot list only while that dialog is
        // showing.
        if (data != null && this.fileDialog.isShowing()) {
            Bundle bundle = data.getBundleExtra("filelist");
            this.fileDialog.loadScreenshot(bundle);
        }
    }

    /**
     * Picks the download button's look in this order: an active download in DownloadProgressMap,
     * the skin being the enabled current skin, isDownload, and otherwise not downloaded. A server
     * vote then replaces the review state, and verifyStatus 8 forces state 0 last.
     */
    public void updateDownloadButton() {
        if (reviewDetails != null) {
            if (StoragePaths.DownloadProgressMap.containsKey(reviewDetails.getId())) {
                downloadButton.setBackgroundResource(R.drawable.btn_contribute_downloading);
                // The text shows the live percentage, while the tag keeps the status string with
                // an empty argument, so the tag stays the same as progress changes.
                downloadButton.setText(getResources().getString(R.string.account_transaction_status3,StoragePaths.DownloadProgressMap.get(reviewDetails.getId()))+"%");
                downloadButton.setTag(this.getResources().getString(R.string.account_transaction_status3,""));
            } else if (fileManager.isSkinEnabled() && fileManager.isCurrentSkin(imageFileName)) {
                downloadButton.setTag(this.getResources().getString(R.string.resource_detail_downloaded_status));
                downloadButton.setText(this.getResources().getString(R.string.resource_detail_downloaded_status));
                downloadButton.setBackgroundResource(R.drawable.btn_contribute_downloaded_use);
                downloaded = true;
                downloadTime = fileManager.getSkinModifiedTime(imageFileName);
                // A resource created after the skin file was written means the copy on disk is out
                // of date. For example, a create time of 2000 against a file time of 1500 saves a
                // local review with verify -1, clears downloaded, shows the redownload label and
                // the update notice, and sets state 0.
                if (reviewDetails.getCreateTime() > downloadTime) {
                    ReviewStore reviewStore = new ReviewStore(this);
                    TBReview review = reviewStore.convertToReview(reviewDetails);
                    // verify -1 marks the saved local review as not yet voted for the new version.
                    review.verify = -1;
                    reviewStore.saveReview(review);
                    downloaded = false;
                    downloadButton.setText("重新下载");
                    downloadButton.setTag("重新下载");

                    downloadButton.setBackgroundResource(R.drawable.btn_contribute_downloading);
                    findViewById(R.id.llayout_update).setVisibility(View.VISIBLE);
                    updateReviewState(0,false);
                } else {
                    downloaded = true;
                    findViewById(R.id.llayout_update).setVisibility(View.GONE);
                    updateReviewState(1,false);
                }
            }else if (isDownload) {

                // Same out-of-date check as above, for a skin that was downloaded but is not the
                // current one.
                downloadTime = fileManager.getSkinModifiedTime(imageFileName);
                if (reviewDetails.getCreateTime() > downloadTime) {
                    ReviewStore reviewStore = new ReviewStore(this);
                    TBReview review = reviewStore.convertToReview(reviewDetails);
                    review.verify = -1;
                    reviewStore.saveReview(review);
                    downloaded = false;
                    downloadButton.setText("重新下载");
                    downloadButton.setTag("重新下载");

                    downloadButton.setBackgroundResource(R.drawable.btn_contribute_downloading);
                    findViewById(R.id.llayout_update).setVisibility(View.VISIBLE);
                    updateReviewState(0,false);
                } else {
                    // An up-to-date download that is not in use gets the downloaded-not-used label
                    // and state 1.
                    downloadButton.setTag(this.getResources().getString(R.string.resource_detail_downloaded_not_use_status));
                    downloadButton.setText(this.getResources().getString(R.string.resource_detail_downloaded_not_use_status));
                    downloadButton.setBackgroundResource(R.drawable.btn_contribute_downloaded_not_use);
                    downloaded = true;
                    updateReviewState(1,false);
                }

            } else {
                // Nothing downloaded: state 0 and the plain download label.
                updateReviewState(0,false);
                downloadButton.setTag(this.getResources().getString(R.string.resource_detail_download_status));
                downloadButton.setText(this.getResources().getString(R.string.resource_detail_download_status));
                downloadButton.setBackgroundResource(R.drawable.btn_contribute_downloading);
            }
            if(reviewDetails.verify!=null&&reviewDetails.verify.intValue()!=-1){
                if(reviewDetails.verify.intValue()==1){
                    updateReviewState(2,false);
                }else if(reviewDetails.verify.intValue()==0){
                    updateReviewState(3,false);
                }
            }
            // Applied last so a rejected resource always ends in state 0, whatever the download or
            // vote branches set.
            if(reviewDetails.verifyStatus==8){
                updateReviewState(0,false);
            }
        }
    }

    public void startSkinDownload() {
        // Always a non-preview download; the preview path is chosen elsewhere through
        // prepareSkinTempFile(true).
        prepareSkinTempFile(false);
    }


    @Override
    public void showLoading() {
        // Uses the layout's progressBar and img_progressbar views, not the loadingView field,
        // which the local of the same name hides. The linear interpolator keeps the spin at a
        // constant speed.
        View loadingBar = findViewById(R.id.progressBar);
        ImageView loadingView = (ImageView) findViewById(R.id.img_progressbar);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(activityContext, R.anim.loading_anim);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            loadingView.startAnimation(operatingAnim);
        }
    }

    @Override
    public void hideLoading() {
        View loadingBar = findViewById(R.id.progressBar);
        ImageView loadingView = (ImageView) findViewById(R.id.img_progressbar);
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
            // Clearing the animation stops the spin; hiding the bar alone would not.
            loadingView.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause normally has already nulled the receiver, so this only runs when it is still
        // registered.
        if (downloadReceiver != null) {
            activityContext.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (previewCtrl != null) {
            previewCtrl.pause();
        }
        // Unregistered while paused and nulled so onResume registers a new one.
        if (downloadReceiver != null) {
            activityContext.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (previewCtrl != null) {
            previewCtrl.resume();
        }
        // Progress broadcasts for PROGRESS_DOWNLOAD_SKIN are received only while the screen is in
        // front.
        if (downloadReceiver == null) {
            downloadReceiver = new ResourceDownloadBrocast(this.progressHandler);
            activityContext.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_SKIN"));
        }

        // Skin settings are reloaded before the button is redrawn, since the current skin or
        // download may have changed while paused.
        this.fileManager.loadPreferences();
        this.updateDownloadButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved only when an id is known; onCreate reads it back only when the intent gives no id.
        if (!StringUtil.isBlank(this.resourceId)) {
            outState.putString("detailId", resourceId);
            outState.putBoolean("isDownload", isDownload);
        }
        super.onSaveInstanceState(outState);
    }

}
