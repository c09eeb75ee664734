/*
 * Shows one contributed map that is waiting for community review, and lets the user download it,
 * approve or reject it, report it or share it. onCreate takes the resource id from the "detailId"
 * extra, or else from the "resourceId" query parameter of the intent's URI. It binds the views and
 * calls loadDetail, which asks ApiClient for the review details through a callback that is handed
 * this activity. Download progress arrives through a broadcast receiver that is registered in
 * onResume and removed in onPause and onDestroy. The receiver feeds progressHandler, and
 * updateDownloadButton then works out the button state and the downloaded flag. That flag gates
 * every review action, and reviewState blocks a second review. Several methods are
 * package-private, so helper classes in this package, such as the callbacks and listeners, can
 * reach them.
 */
package com.duowan.groundhog.mctools.activity.mycontribute.review;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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
import com.duowan.groundhog.mctools.activity.comment.RoundedCornerTransform;
import com.duowan.groundhog.mctools.activity.dialog.ContributeReportDialog;
import com.duowan.groundhog.mctools.activity.dialog.ReportSubmitListener;
import com.duowan.groundhog.mctools.activity.user.UserBadgeRenderer;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.task.ResourceDownloadTask;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.app.util.ToolUtils;
import com.selbezo.core.settings.StoragePaths;
import com.selbezo.core.settings.WorldUtil;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeReviewDetailsEntity;
import com.duowan.groundhog.mctools.entity.ResourcesImages;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.persistence.TBReview;
import com.selbezo.pesdk.archive.WorldItem;
import com.selbezo.persistence.ReviewStore;
import com.selbezo.util.DensityUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapDetailActivity extends BaseActionBarActivity {
    private View contentView;
    private LinearLayout imageContainer;
    private HorizontalScrollView imageScroll; // 截图
    private Button downloadButton;
    private Button verifyButton; // 审核按钮
    private TextView authorName;// 做图者
    private TextView signatureText;
    private ImageView reportIcon;
    private TextView rulesText; // 审核规则提示
    private long lastFolderModified; // 地图目录上次修改时间
    private TextView approvedCountText; // 合格人数
    private TextView unapprovedCountText; // 不合格人数
    private ScrollView scrollView;
    private LinearLayout errorView;

    private String resourceId;
    Context context;
    /**
     * True only when the map exists as a local world and its folder is not older than the server's
     * createTime. submitApproval, showReviewDialog and requestReview all refuse to go on while it
     * is false.
     */
    public boolean downloaded = false;
    /**
     * One shared listener serves the report icon, the download button, the verify button and the
     * report button in the action bar.
     */
    View.OnClickListener clickListener = new MapDetailClickListener(this);
    ShareEntity shareEntity;
    private ResourceDownloadBrocast downloadReceiver;
    /**
     * Receives the progress messages that downloadReceiver forwards from the download broadcasts.
     */
    Handler progressHandler = new MapDetailHandler(this);
    /**
     * While this dialog is showing, onActivityResult hands it the picked screenshot list.
     */
    ContributeReportDialog fileSelectDialog;

    /**
     * Restored from the saved instance state under "detailId", but only while it is still blank.
     */
    private String savedDetailId;
    /**
     * Holds -1 until updateVerifyState first runs. After that: 0 means not downloaded, stale or
     * unsynced; 1 means downloaded and current; 2 means approved; 3 means rejected.
     * showReviewDialog refuses to open in states 2 and 3.
     */
    private int reviewState = -1;
    private String downloadingFormat; // 正在下载时的按钮文字
    private String pendingFormat; // 等待安装格式
    /**
     * Stays null until the details request fills it in, which is why several methods check it
     * first.
     */
    ContributeReviewDetailsEntity reviewDetails;

    /**
     * The list shown in the screenshot strip, with the cover put first when there is one. Each
     * image view's tag is its index in this list.
     */
    List<ResourcesImages> resourceImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_review_detail);
        context = this;
        // The extra is read first. The URI query parameter is only a fallback for when the extra
        // is blank, for example when the screen is opened from a link.
        resourceId = getIntent().getStringExtra("detailId");
        if(StringUtil.isBlank(resourceId)){
            Uri data = getIntent().getData();
            if(data!=null){
                resourceId = data.getQueryParameter("resourceId");
            }
        }

        imageContainer = (LinearLayout) findViewById(R.id.containerLayout);
        imageScroll = (HorizontalScrollView) findViewById(R.id.imageScroll);
        downloadButton = (Button) findViewById(R.id.downloadButton);

        verifyButton = (Button) findViewById(R.id.verifyButton);
        contentView = findViewById(R.id.content);
        authorName = (TextView) findViewById(R.id.authorName);
        signatureText = (TextView) findViewById(R.id.signatureText);
        reportIcon = (ImageView) findViewById(R.id.reportIcon);
        rulesText = (TextView) findViewById(R.id.verifRulesText);
        approvedCountText = (TextView) findViewById(R.id.approvedCountText);
        unapprovedCountText = (TextView) findViewById(R.id.unapprovedCountText);
        reportIcon.setOnClickListener(clickListener);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        errorView = (LinearLayout) findViewById(R.id.includeLayout);
        scrollView.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        if (savedInstanceState != null) {
            if (StringUtil.isBlank(savedDetailId))
                savedDetailId = savedInstanceState.getString("detailId");
        }

        // Both are format strings with one placeholder, which updateDownloadButton fills with the
        // progress number followed by "%".
        downloadingFormat = context.getResources().getString(R.string.download_field);
        pendingFormat = context.getResources().getString(R.string.download_install_field);
        this.setActionBarTitle(getResources().getString(R.string.verif_title));
        // Sets the rules text with a tappable link on the end of it.
        appendReportLink(rulesText);
        showReportButton(clickListener);
        this.setRightIconDrw(R.drawable.share_icon);
        // The share icon's listener reads shareEntity. That field is only filled once showDetail
        // has populated the page.
        this.showRightIcon(new ShareClickListener(MapDetailActivity.this));
        // Runs last, because it touches contentView and errorView, and those must be bound first.
        loadDetail();
    }

    /**
     * Sets the download button from three sources, checked in order: a download in progress, a
     * matching local world, and then the server's verdict. The method argument is a
     * DownloadResultType code; it only picks the progress label and whether the file-error toast
     * is shown. The tag tells the click listener the state: 0 means not downloaded, 1 means
     * downloaded and current, and 2 means downloading, waiting to install or needing a fresh
     * download. Any exception is printed and swallowed, so the button keeps whatever state it had
     * reached.
     */
    void updateDownloadButton(int method) {
        try {
            boolean hasResource = false;
            boolean needUpdate = false;

            // The progress map is keyed by the resource id. If it holds 45, the downloading code
            // gives downloadingFormat filled with "45%", and any other code uses pendingFormat.
            if (reviewDetails != null && StoragePaths.downloadProgress.containsKey(reviewDetails.getId())) {
                downloadButton.setBackgroundResource(R.drawable.round_button_blue);
                if (method == ResourceDownloadTask.DownloadResultType.downloading.getCode()) {
                    downloadButton.setText(String.format(downloadingFormat, StoragePaths.downloadProgress.get(reviewDetails.getId()) + "%"));
                    downloadButton.setTag(2);
                } else {
                    downloadButton.setText(String.format(pendingFormat, StoragePaths.downloadProgress.get(reviewDetails.getId()) + "%"));
                    downloadButton.setTag(2);
                }
            } else if (reviewDetails != null) {
                // Looks for a local world whose id equals the resource id. It stops at the first
                // match.
                for (WorldItem item : WorldUtil.getWorldItems(context)) {
                    if (item.getId() == reviewDetails.getId().longValue()) {
                        hasResource = true;
                        downloadButton.setText(getResources().getString(R.string.verify_map));
                        downloadButton.setTag(1);
                        downloadButton.setBackgroundResource(R.drawable.round_button_green);
                        lastFolderModified = item.getFolder().lastModified();
                        // The copy is stale when the server's createTime is greater than the
                        // folder's last-modified time. For example, createTime 2000 against
                        // lastModified 1500 gives needUpdate true.
                        needUpdate = reviewDetails.getCreateTime() > lastFolderModified;
                        break;
                    }
                }
                if (!hasResource) {
                    // A success code with no matching local world means the downloaded file could
                    // not be found as a world, so a file-error toast is shown.
                    if (method == ResourceDownloadTask.DownloadResultType.sucess.getCode()) {
                        ToastUtil.showShortDirect(context, "地图文件异常，请先下载其他资源");
                    }
                    downloadButton.setText(context.getResources().getString(R.string.dowanload_review_map));
                    downloadButton.setTag(0);
                    downloadButton.setBackgroundResource(R.drawable.round_button_blue);
                    this.downloaded = false;
                    updateVerifyState(0, false);
                } else if (needUpdate) {
                    // Saves a local review record built from the details with verify reset to -1,
                    // so a verdict on the old copy no longer counts once a newer version is
                    // needed.
                    ReviewStore reviewStore = new ReviewStore(this);
                    TBReview r = reviewStore.convertToReview(reviewDetails);
                    r.verify = -1;
                    reviewStore.saveReview(r);
                    this.downloaded = false;
                    downloadButton.setText("重新下载");
                    downloadButton.setTag(2);
                    downloadButton.setBackgroundResource(R.drawable.round_button_blue);
                    findViewById(R.id.realtion_resource_summary).setVisibility(View.VISIBLE);
                    updateVerifyState(0, false);
                } else {
                    this.downloaded = true;
                    findViewById(R.id.realtion_resource_summary).setVisibility(View.GONE);
                    updateVerifyState(1, false); // 已下载且为最新版本
                }

                // The server's own verdict is applied after the download state, so it overrides
                // the button: 1 becomes state 2 and 0 becomes state 3.
                if (reviewDetails.verify != null && reviewDetails.verify.intValue() != -1) {
                    if (reviewDetails.verify.intValue() == 1) {
                        updateVerifyState(2, false); // 审核过
                    } else if (reviewDetails.verify.intValue() == 0) {
                        updateVerifyState(3, false); // 已拒绝
                    }
                }

                // verifyStatus 8 is applied last of all, so it forces state 0 even over a verdict.
                // showDetail marks this same status as having an unsynced review.
                if (reviewDetails.verifyStatus.intValue() == 8) {
                    updateVerifyState(0, false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stores the state and refreshes both counters and the look of the verify button. With isSet
     * true, only the counter for the new verdict is redrawn, one higher than the server count. For
     * example, approvedCounts 12 with state 2 shows 13. The counts inside reviewDetails stay as
     * they were, so a later call with isSet false shows 12 again.
     */
    void updateVerifyState(int state, boolean isSet) {
        reviewState = state;
        int approved = 0;
        int unapproved = 0;
        if (reviewDetails != null) {
            approved = reviewDetails.approvedCounts;
            unapproved = reviewDetails.unapprovedCounts;
        }

        if (isSet) {
            if (state == 2) {
                approved += 1;
                approvedCountText.setText(ToolUtils.formatCount2(approved, "%1$s"));
            } else if (state == 3) {
                unapproved += 1;
                unapprovedCountText.setText(ToolUtils.formatCount2(unapproved, "%1$s"));
            }
        } else {
            approvedCountText.setText(ToolUtils.formatCount2(approved, "%1$s"));
            unapprovedCountText.setText(ToolUtils.formatCount2(unapproved, "%1$s"));
        }

        switch (state) {
            case 0:
                verifyButton.setBackgroundResource(R.drawable.orange_button_noshape);
                verifyButton.setTextColor(Color.parseColor("#ffffff"));
                verifyButton.setText(getResources().getString(R.string.review));
                verifyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                verifyButton.setBackgroundResource(R.drawable.verify_button_shape_downloaded);
                verifyButton.setTextColor(Color.parseColor("#ffffff"));
                verifyButton.setText(getResources().getString(R.string.review));
                verifyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            // States 2 and 3 add a verdict icon on the left and 20dp of side padding to make room
            // for it. States 0 and 1 remove the icons.
            case 2:
                verifyButton.setBackgroundResource(R.drawable.orange_button_noshape);
                verifyButton.setTextColor(Color.parseColor("#ffffff"));
                verifyButton.setText("通过");
                verifyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_button_approve, 0, 0, 0);
                verifyButton.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
                break;
            case 3:
                verifyButton.setBackgroundResource(R.drawable.orange_button_noshape);
                verifyButton.setTextColor(Color.parseColor("#ffffff"));
                verifyButton.setText("不通过");
                verifyButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.review_button_reject, 0, 0, 0);
                verifyButton.setPadding(DensityUtil.dip2px(context, 20), 0, DensityUtil.dip2px(context, 20), 0);
                break;
        }
    }

    /**
     * Sets the rules text, then appends the description string as one clickable ReviewLinkSpan. A
     * highlight color of 0 stops a colored flash when the link is tapped. LinkMovementMethod is
     * needed, because without it a TextView does not pass taps on to the span.
     */
    private void appendReportLink(TextView textView) {
        if (textView != null) {
            textView.setText(getResources().getString(R.string.auditing_rules));
            String linkPart = getResources().getString(R.string.description);
            SpannableString linkSpan = new SpannableString(linkPart);
            linkSpan.setSpan(new ReviewLinkSpan(MapDetailActivity.this), 0, linkPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setHighlightColor(0);
            textView.append(linkSpan);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Checks run in order: empty report text first, then network. The attached image URL is the
     * big URL of contributeImage when it is set, and an empty string otherwise.
     */
    void submitReport(String reportcontent, int reasonType) {
        if (StringUtil.isBlank(reportcontent)) {
            ToastUtil.showShortDirect(this, "请输入举报理由");
            return;
        }
        if (!NetToolUtil.isNetworkAvailable(this)) {
            ToastUtil.showShortDirect(getApplicationContext(), getResources().getString(R.string.no_net));
            return;
        }

        String imageUrl = "";
        if (contributeImage != null) {
            imageUrl = contributeImage.getBigImageUrl();
        }
        ApiClient.getInstance().reportResource(resourceId, imageUrl, reportcontent, reasonType, new MapDetailReportCallback(this));
    }

    /**
     * Does nothing if context is null. Otherwise it sends the image file, the app's common
     * parameters, the token and the user id to the upload endpoint. The report text and the reason
     * type go to the callback.
     */
    final void uploadImage(final String url, String imagePath, final String reportContent, final int reasonType) {
        if (context == null) {
            return;
        }

        Map<String, String> map = ((MyApplication) context.getApplicationContext()).getCommonParams();
        String token = ((MyApplication) context.getApplicationContext()).getToken();
        long id = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getInstance().uploadImages(url, map, token, id, "", "", imagePath, null, "/pub/app/uploadImages", new MapDetailUploadCallback(this, reportContent, reasonType));
    }

    /**
     * Sends 1 to approve and 0 to reject. Nothing is sent unless downloaded is true.
     */
    void submitApproval(final boolean isApprove) {
        if (downloaded) {
            ApiClient.getInstance().submitReview(resourceId, isApprove ? 1 : 0, new VerifyCallback(this, isApprove));
        } else {
            ToastUtil.showShortDirect(context, "请先下载资源！");
        }
    }

    /**
     * With no network, it hides the content, shows the error layout with the offline review
     * message and sends no request. With a network, it starts the spinner and then requests the
     * details.
     */
    private void loadDetail() {
        if (!NetToolUtil.isNetworkAvailable(context)) {
            ToastUtil.showResDirect(getApplicationContext(), R.string.no_net);
            contentView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            TextView errort = (TextView) findViewById(R.id.errorText);
            errort.setText(context.getResources().getString(R.string.no_net_loading_review));
        } else {
            showLoading();
            requestDetail();
        }
    }

    private void requestDetail() {
        ApiClient.getInstance().getReviewDetail(resourceId, new MapDetailReviewDetailsCallback(this));
    }

    /**
     * Only started from showDetail, when verifyStatus is 8.
     */
    private void startRefreshThread() {
        new MapDetailSyncThread(this).start();
    }

    /**
     * Fills the page from reviewDetails. verifyStatus -1, 9 or 1 only shows verif_tip and leaves
     * everything else unfilled, share data included. Status 8 first shows the unsync notice,
     * resets the button to state 0 and starts the refresh thread, and then goes on filling the
     * page like any other status.
     */
    final void showDetail() {

        // This local variable hides the field of the same name. The field is only updated through
        // setShareEntity further down.
        ShareEntity shareEntity = new ShareEntity();
        if (reviewDetails != null) {
            if (reviewDetails.verifyStatus.intValue() == -1 || reviewDetails.verifyStatus.intValue() == 9
                    || reviewDetails.verifyStatus.intValue() == 1) {
                findViewById(R.id.verif_tip).setVisibility(View.VISIBLE);
            } else {
                if (reviewDetails.verifyStatus.intValue() == 8) {
                    // 有未同步的审核状态
                    findViewById(R.id.unsyncLayout).setVisibility(View.VISIBLE);
                    updateVerifyState(0, false);
                    startRefreshThread();
                }

                TextView titleView = (TextView) findViewById(R.id.resourcesTitle);
                TextView typeView = (TextView) findViewById(R.id.resourcesType);
                TextView sizeView = (TextView) findViewById(R.id.resourceSize);
                TextView descView = (TextView) findViewById(R.id.detailText);
                titleView.setText(reviewDetails.getTitle());
                if (reviewDetails.getMcType() != null) {
                    typeView.setText(reviewDetails.getMcType().getTypeName());
                }else{
                    typeView.setText("");
                }
                descView.setText("地图介绍：\n" + reviewDetails.getDescription());

                // Runs before refreshDownloadButton, because it reads resourcesImages and the
                // cover from the same details.
                showCoverImages();
                sizeView.setText(FileSizeUtil.formatFileSizeFromString(context, reviewDetails.getObjectSize().toString()));
                refreshDownloadButton();

                shareEntity.setTitle(String.format(context.getResources().getString(R.string.contribute_detail_share_title), reviewDetails.getTitle()));
                // The share URL puts the id into the constant's "{id}" placeholder. For example,
                // id 123 replaces "{id}" with "123".
                shareEntity.setTagUrl(Constant.CONTRIBUTE_REVIEW_SHARE_URL.replace("{id}", reviewDetails.getId() + ""));
                shareEntity.setImgUrl(reviewDetails.getCoverImage());
                shareEntity.setContent(reviewDetails.getDescription());
                setShareEntity(shareEntity);
                // With a known user, the studio row, avatar, signature, auth badge, bottom layout
                // and author click all come from that user. Without one, only the author name from
                // the details is shown, and the user-only parts are hidden.
                if (reviewDetails.user != null) {
                    if(reviewDetails.user.apiStudio!=null){
                        findViewById(R.id.worksTitleLayout).setVisibility(View.VISIBLE);
                        if(!StringUtil.isBlank(reviewDetails.user.apiStudio.iconUrl)){
                            ImageLoader.displayCircle(context, reviewDetails.user.apiStudio.iconUrl,(ImageView) findViewById(R.id.apiIcon));
                        }
                        ((TextView) findViewById(R.id.worksTitle)).setText(reviewDetails.user.apiStudio.name);
                    }else{
                        findViewById(R.id.worksTitleLayout).setVisibility(View.GONE);
                    }
                    UserBadgeRenderer.setUserNameWithBadges(context, authorName, reviewDetails.user, false, true, true, null);
                    if(!StringUtil.isBlank(reviewDetails.user.getAvatarUrl())){
                        findViewById(R.id.userIcon).setVisibility(View.VISIBLE);
                        ImageLoader.displayUrlTransformed(context, reviewDetails.user.getAvatarUrl(), (ImageView) findViewById(R.id.userIcon), null,
                                new RoundedCornerTransform(0f), null, null);
                    }
                    authorName.setText(reviewDetails.user.getNickName());
                    if (StringUtil.isBlank(reviewDetails.user.getSignature())) {
                        // A blank signature falls back to the signature_empty placeholder text.
                        signatureText.setText(getString(R.string.signature_empty));
                    } else {
                        signatureText.setText(reviewDetails.user.getSignature());
                    }

                    if (!StringUtil.isBlank(reviewDetails.user.authTypeImgUrl)) {
                        ImageView authView = (ImageView) findViewById(R.id.authIcon);
                        authView.setVisibility(View.VISIBLE);
                        ImageLoader.displayUrl(context, reviewDetails.user.authTypeImgUrl, authView);
                    }

                    findViewById(R.id.detailBottomLayout).setVisibility(View.VISIBLE);
                    findViewById(R.id.topAuthorParent).setOnClickListener(new MapDetailAuthorClickListener(this));
                } else {
                    authorName.setText(String.format(context.getResources().getString(R.string.resourcesdetail_author_empty), reviewDetails.getAuthorUserName()));
                    findViewById(R.id.userIcon).setVisibility(View.GONE);
                    findViewById(R.id.detailBottomLayout).setVisibility(View.GONE);
                    findViewById(R.id.worksTitleLayout).setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Passes the downloading code, so the file-error toast is never shown from here, and a
     * download in progress uses the downloading label.
     */
    private void refreshDownloadButton() {
        updateDownloadButton(ResourceDownloadTask.DownloadResultType.downloading.getCode());
    }

    final void showNoDownloadTip() {
        AppHelper2.showToast(MapDetailActivity.this, getResources().getString(R.string.no_download));

    }

    /**
     * States 2 and 3 mean a verdict was already given in this screen, so the dialog is refused.
     * With no server verdict (verify null or -1), the map must be downloaded first. A server
     * verdict of 0 or 1 is refused as already reviewed. The agree and reject buttons share one
     * listener, which is handed the dialog.
     */
    final void showReviewDialog() {
        if (reviewState != 2 && reviewState != 3) {
            // If reviewDetails is null, neither branch applies and the dialog opens.
            if (reviewDetails != null && (reviewDetails.verify == null || reviewDetails.verify.intValue() == -1)) {
                if (!downloaded) {
                    ToastUtil.showShortDirect(context, "请先下载试玩后审核");
                    return;
                }
            } else if (reviewDetails != null && (reviewDetails.verify.intValue() == 0 || reviewDetails.verify.intValue() == 1)) {
                ToastUtil.showShortDirect(context, "您已经助审过了");
                return;
            }

            View dialogContentView = LayoutInflater.from(MapDetailActivity.this).inflate(R.layout.review_dialog, null);
            AlertDialog alertDialog = new AlertDialog.Builder(MapDetailActivity.this).setView(dialogContentView).show();
            alertDialog.setCanceledOnTouchOutside(true);
            MapDetailDialogClickListener clickListener = new MapDetailDialogClickListener(this, alertDialog);
            dialogContentView.findViewById(R.id.reviewAgreeButton).setOnClickListener(clickListener);
            dialogContentView.findViewById(R.id.reviewRejectButton).setOnClickListener(clickListener);
        } else {
            ToastUtil.showShortDirect(context, "您已经助审过了");
        }

    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    public ShareEntity getShareEntity() {
        return shareEntity;
    }

    /**
     * Its big image URL goes into report submissions as the screenshot.
     */
    ContributeImageItem contributeImage;

    ReportSubmitListener downloadListener = new MapDetailReportListener(this);

    /**
     * Checks run in order: network, then the downloaded flag, then login. A logged-out user gets
     * the no_download toast instead of the permission check.
     */
    final void requestReview() {
        if (NetToolUtil.isNetworkAvailable(context)) {
            if (downloaded) {
                if (((MyApplication) context.getApplicationContext()).isLoggedIn()) {
                    ApiClient.getInstance().checkReviewPermission(resourceId, new MapDetailProgressCallback(this));
                } else {
                    showNoDownloadTip();
                }
            } else {
                ToastUtil.showShortDirect(context, context.getResources().getString(R.string.download_review_map_first));
            }
        } else {
            ToastUtil.showShortDirect(context, context.getResources().getString(R.string.network_error));
        }
    }

    /**
     * Clearing the field after unregistering lets both onPause and onDestroy call this without
     * unregistering twice. Android throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    public void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterDownloadReceiver();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen files come back as the "filelist" bundle extra and reach the dialog only
        // while it is still showing.
        if (data != null && fileSelectDialog.isShowing()) {
            fileSelectDialog.loadScreenshot(data.getBundleExtra("filelist"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterDownloadReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check stops a second registration when onResume runs without onPause having
        // cleared the field first.
        if (downloadReceiver == null) {
            downloadReceiver = new ResourceDownloadBrocast(progressHandler);
            // Listens for the "PROGRESS_DOWNLOAD_MAP" broadcast action that carries map download
            // progress.
            context.registerReceiver(downloadReceiver, new IntentFilter("PROGRESS_DOWNLOAD_MAP"));
        }
    }

    /**
     * Reads reviewDetails without a null check, so it must only run after the details have
     * arrived. When the server's list is not null, the cover is added straight into that same list
     * object. The cover is placed at index 0 only when its URL is not blank, and each call
     * rebuilds the strip from nothing.
     */
    public void showCoverImages() {
        resourceImages = reviewDetails.resourcesImages;
        if (resourceImages == null)
            resourceImages = new ArrayList<ResourcesImages>();
        ResourcesImages image_entity = new ResourcesImages();
        image_entity.setSmallImageUrl(reviewDetails.getCoverImage());
        image_entity.setBigImageUrl(reviewDetails.getCoverImage());
        image_entity.setImageUrl(reviewDetails.getCoverImage());
        if (!StringUtil.isBlank(reviewDetails.getCoverImage()))
            resourceImages.add(0, image_entity);

        imageScroll.setVisibility(View.VISIBLE);
        imageContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < resourceImages.size(); i++) {
            View view = inflater.inflate(R.layout.resource_detail_image_item, null);
            ImageView img = (ImageView) view.findViewById(R.id.scrollImg);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            // Uses the small image URL for the thumbnail. A URL that does not start with "http" is
            // treated as relative.
            String imgUrl = resourceImages.get(i).getSmallImageUrl();
            img.setTag(i);
            img.setOnClickListener(new ImageClickListener(this, img));
            // Each image load has its own try block, so one failed image does not stop the rest of
            // the strip.
            try {
                if (imgUrl != null && imgUrl.startsWith("http")) {
                    ImageLoader.displayUrl(context, imgUrl, img);
                } else {
                    // 相对地址拼接图片服务器地址
                    ImageLoader.displayUrl(context, "http://img.example" + imgUrl, img);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            imageContainer.addView(view);
        }
    }

    @Override
    public void showLoading() {
        View loadingView = findViewById(R.id.loadingLayout);
        ImageView progressView = (ImageView) findViewById(R.id.imageView1);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_refresh);
            LinearInterpolator lin = new LinearInterpolator();
            anim.setInterpolator(lin);
            progressView.startAnimation(anim);
        }
    }

    @Override
    public void hideLoading() {
        // Mirrors showLoading: it hides the loading view and stops its rotation, again only when
        // that view exists.
        View loadingView = findViewById(R.id.loadingLayout);
        ImageView progressView = (ImageView) findViewById(R.id.imageView1);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            progressView.clearAnimation();
        }
    }
}
