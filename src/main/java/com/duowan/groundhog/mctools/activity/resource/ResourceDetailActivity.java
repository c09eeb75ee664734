/*
 * Base screen for a resource detail. The static start methods pick the map, plugin, texture, skin
 * or addon subclass by baseType and pass ids as extras, and onCreate recovers baseType, resourceId
 * and personalWorkId from typed extras, string extras or URI query parameters. Ids of 10000000000
 * or more are treated as personal works and smaller ones as public resources. The recovered ids
 * drive the favorite, report, delete and share requests, whose replies come back through callback
 * classes that write favoriteImage and favorited. Sharing opens ShareAndMenuActivity with request
 * code 101, and its result can start a report or the feedback dialog.
 */
package com.duowan.groundhog.mctools.activity.resource;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.MainActivity;
import com.duowan.groundhog.mctools.activity.addon.AddonDetailActivity;
import com.duowan.groundhog.mctools.activity.base.BaseActionBarActivity;
import com.duowan.groundhog.mctools.activity.dialog.ContributeReportDialog;
import com.duowan.groundhog.mctools.activity.dialog.ReportSubmitListener;
import com.duowan.groundhog.mctools.activity.map.MapDetailActivity;
import com.duowan.groundhog.mctools.activity.myresource.MyResourceActivity;
import com.duowan.groundhog.mctools.activity.plug.PluginDetailActivity;
import com.duowan.groundhog.mctools.activity.skin.SkinDetailActivity;
import com.duowan.groundhog.mctools.activity.texture.TextureDetailActivity;
import com.duowan.groundhog.mctools.share.ShareAndMenuActivity;
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.model.Constant;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ResourceDetailEntity;
import com.duowan.groundhog.mctools.share.ShareEntity;
import com.selbezo.model.enums.McResourceBaseObjectTypeEnums;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.persistence.McResourcesDao;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.StatisticsUtil;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.util.Map;

public class ResourceDetailActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate; the callback classes use it for their toasts, and uploadReport does
     * nothing while it is still null.
     */
    protected Context context;

    /**
     * Holds one of the McResourceBaseTypeEnums codes; it is sent with addFavorite and selects the
     * MyResourceActivity tab.
     */
    protected int baseType;

    /*
     * 个人作品id
     */
    public long personalWorkId;

    /*
     * 公共资源Id
     */
    public long resourceId;

    /*
     * 是否保存到本地
     */
    public boolean savedLocally = false;
    /**
     * Looked up in onCreate; FavoriteCallback and UnfavoriteCallback swap its drawable when the
     * server confirms a change.
     */
    ImageView favoriteImage;
    /*
     * 是否已收藏
     */
    boolean favorited;
    /**
     * Stays null until setShareInfo receives an entity, and share() does nothing while it is null.
     */
    private ShareEntity shareEntity;
    /*
     * 是否允许删除
     */
    private boolean deletable;
    /**
     * onActivityResult dereferences this for every request code other than 101, so it must be
     * assigned before such a result can arrive.
     */
    ContributeReportDialog fileListDialog;
    ReportSubmitListener uploadListener = new ResourceReportListener(this);
    /**
     * When set, its big image URL is sent as the report's cover image; otherwise an empty string
     * is sent.
     */
    ContributeImageItem contributeImage;

    /**
     * Created on the first showFeedbackDialog call and reused on later calls.
     */
    Dialog dialog;

    /**
     * Fetched lazily on the first touch that needs to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * 启动资源详情页面
     *
     * @param activity          context
     * @param baseType          资源类别
     * @param personalWorkId    个人作品id
     * @param resourceId        公共资源Id
     */
    public static void startDetailForResult(Activity activity, int baseType, long personalWorkId, long resourceId) {
        // Any code outside the five handled types leaves intent null, and then nothing is started.
        Intent intent = null;
        if (baseType == McResourceBaseTypeEnums.Map.getCode()) {
            intent = new Intent(activity, MapDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Script.getCode()) {
            intent = new Intent(activity, PluginDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Texture.getCode()) {
            intent = new Intent(activity, TextureDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Skin.getCode()) {
            intent = new Intent(activity, SkinDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Addon.getCode()) {
            intent = new Intent(activity, AddonDetailActivity.class);
        }
        if (intent != null) {
            intent.putExtra("baseType", baseType);

            intent.putExtra("personalWorkId", personalWorkId);

            intent.putExtra("resourceId", resourceId);
            // Both ids are passed exactly as given, and request code 100 identifies this launch in
            // the caller's onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }

    /** Opens the detail of the resource that a resource card is for. */
    public static void startWithTicket(Activity activity, int baseType, long resourceId, long ticketEntityId) {
        startDetail(activity, baseType, resourceId);
    }

    /**
     * 启动资源详情页面
     *
     * @param activity    context
     * @param baseType    资源类别
     * @param resourceId  资源id（不小于10000000000时为个人作品id）
     */
    public static void startDetail(Context activity, int baseType, long resourceId) {
        // Same subclass choice as startDetailForResult, but it takes a single id and starts the
        // screen without asking for a result.
        Intent intent = null;
        if (baseType == McResourceBaseTypeEnums.Map.getCode()) {
            intent = new Intent(activity, MapDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Script.getCode()) {
            intent = new Intent(activity, PluginDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Texture.getCode()) {
            intent = new Intent(activity, TextureDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Skin.getCode()) {
            intent = new Intent(activity, SkinDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Addon.getCode()) {
            intent = new Intent(activity, AddonDetailActivity.class);
        }
        if (intent != null) {
            intent.putExtra("baseType", baseType);
            // Only one id slot is filled, chosen by size: 10000000005 goes into personalWorkId and
            // 42 into resourceId, and the missing extra reads as 0 in onCreate.
            if (resourceId >= 10000000000L) {
                intent.putExtra("personalWorkId", resourceId);
            }
            else {
                intent.putExtra("resourceId", resourceId);
            }
            activity.startActivity(intent);
        }
    }

    /**
     * 启动资源详情页面
     *
     * @param fragment          context
     * @param baseType          资源类别
     * @param personalWorkId    个人作品id
     * @param resourceId        公共资源Id
     */
    public static void startDetailForResult(Fragment fragment, int baseType, long personalWorkId, long resourceId) {
        Intent intent = null;
        if (baseType == McResourceBaseTypeEnums.Map.getCode()) {
            intent = new Intent(fragment.getActivity(), MapDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Script.getCode()) {
            intent = new Intent(fragment.getActivity(), PluginDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Texture.getCode()) {
            intent = new Intent(fragment.getActivity(), TextureDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Skin.getCode()) {
            intent = new Intent(fragment.getActivity(), SkinDetailActivity.class);
        }
        else if (baseType == McResourceBaseTypeEnums.Addon.getCode()) {
            intent = new Intent(fragment.getActivity(), AddonDetailActivity.class);
        }
        if (intent != null) {
            intent.putExtra("baseType", baseType);
            intent.putExtra("personalWorkId", personalWorkId);
            intent.putExtra("resourceId", resourceId);
            // Starting through the fragment delivers the result with code 100 to the fragment's
            // own onActivityResult.
            fragment.startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        // A missing or non-int extra falls back to the Map code, which is why the string fallback
        // below runs only while baseType still equals that code.
        baseType = intent.getIntExtra("baseType", McResourceBaseTypeEnums.Map.getCode());
        personalWorkId = intent.getLongExtra("personalWorkId", 0);
        resourceId = intent.getLongExtra("resourceId", 0);
        // 兼容从字符串中获取参数
        if (resourceId == 0) {
            String strresourceId = getIntent().getStringExtra("resourceId");
            if (!StringUtil.isBlank(strresourceId)) {
                Long lresourceId = StringUtil.parseLongOrDefault(strresourceId, Long.valueOf(0));
                if (lresourceId != null) {
                    resourceId = lresourceId;
                }
            }
        }
        if (personalWorkId == 0) {
            String strpersonalWorkId = getIntent().getStringExtra("personalWorkId");
            if (!StringUtil.isBlank(strpersonalWorkId)) {
                Long lpersonalWorkId = StringUtil.parseLongOrDefault(strpersonalWorkId, Long.valueOf(0));
                if (lpersonalWorkId != null) {
                    personalWorkId = lpersonalWorkId;
                }
            }
        }
        // A genuine Map int extra with no string extra is left as it is, because a blank string
        // skips the parse.
        if (baseType == McResourceBaseTypeEnums.Map.getCode()) {
            String strbaseType = getIntent().getStringExtra("baseType");
            if (!StringUtil.isBlank(strbaseType)) {
                Integer lbaseType = StringUtil.parseIntOrDefault(strbaseType, Integer.valueOf(McResourceBaseTypeEnums.Map.getCode()));
                if (lbaseType != null) {
                    baseType = lbaseType;
                }
            }
        }
        // 兼容从Uri中获取参数
        if (resourceId < 1) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String baseTypeId = uri.getQueryParameter("baseTypeId");// 获取参数
                if (!StringUtil.isBlank(baseTypeId)) {
                    Integer lbaseTypeId = StringUtil.parseIntOrDefault(baseTypeId, Integer.valueOf(0));
                    if (lbaseTypeId != null) {
                        baseType = lbaseTypeId;
                    }
                }
                String strresourceId = uri.getQueryParameter("resourceId");// 获取参数
                if (!StringUtil.isBlank(strresourceId)) {
                    Long lresourceId = StringUtil.parseLongOrDefault(strresourceId, Long.valueOf(0));
                    if (lresourceId != null) {
                        long l=lresourceId;
                        if(l>=10000000000L){
                            personalWorkId = l;
                        }else{
                            resourceId = l;
                        }

                    }
                }
            }
        }
        // 判断本地是否有存储
        McResourcesDao dbAccess = new McResourcesDao(context);
        // If either id is found active in McResourcesDao, the resource counts as saved locally;
        // report() refuses to go on until this is true.
        savedLocally = false;
        if (resourceId > 0) {
            savedLocally = savedLocally || dbAccess.findActiveById(resourceId) != null;
        }
        if (personalWorkId > 0) {
            savedLocally = savedLocally || dbAccess.findActiveById(personalWorkId)!=null;
        }
        favoriteImage = (ImageView) findViewById(R.id.favorite_img);
        showFavoriteButton(this);
        showMenuButton(this);
        setActionBarTitle("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the favorite state is queried again each time the screen
        // returns, including right after a login. The reply goes to ResourceFavoriteCallback.
        if (((MyApplication) context.getApplicationContext()).isLoggedIn()) {
            queryFavoriteStatus();
        }
    }

    /**
     * Sends a report once the content is non-blank and the network is up. A positive resourceId
     * wins and goes to the resource API with ReportJsonCallback; otherwise a positive
     * personalWorkId goes to the personal-work API with ReportCallback. With both ids at 0,
     * nothing is sent and no message is shown.
     */
    final void submitReport(String content, int reportType) {
        if (!StringUtil.isBlank(content)) {
            if (!NetToolUtil.isNetworkAvailable(this)) {
                ToastUtil.showShortDirect(getApplicationContext(), getResources().getString(R.string.net_error));
            }
            else {
                String coverImg = "";
                if (contributeImage != null) {
                    coverImg = contributeImage.getBigImageUrl();
                }
                if (resourceId > 0) {
                    ApiClient.getResourceApi().reportResource((resourceId == 0 ? "" : resourceId + ""), coverImg,
                            content, reportType, new ReportJsonCallback(this));

                }
                else if (personalWorkId > 0) {
                    ApiClient.getPersonalWorkApi().reportWork(personalWorkId, coverImg, content, reportType, new ReportCallback(this));
                }
            }
        }
        else {
            ToastUtil.showShortDirect(this, "请输入举报理由");
        }

    }

    /**
     * Uploads the report screenshots with the session cookies, token and user id taken from
     * MyApplication. UploadImageCallback is built with the content and report type, so they travel
     * with the upload request.
     */
    void uploadReport(String filePaths, String uploadParam, String content, int reportType) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String deviceId = ((MyApplication) context.getApplicationContext()).getToken();
            long uid = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiClient.getUploadApi().uploadImages(filePaths, cookieParams, deviceId, uid, "", "",
                    uploadParam, null, "/pub/app/uploadImages", new UploadImageCallback(this, content, reportType));
        }
    }

    /*
     * 获取分享地址
     */
    public static String getShareUrl(long id) {
        // Builds with the debug channel use the test prefix. Ids of 10000000000 and up use the
        // perw path and others the resources path, so id 42 gives the prefix followed by
        // /resources/share/42.html.
        String shareurl =  Constant.SharePrexUrl;
        if (NetToolUtil.channel != null) {
            if (NetToolUtil.channel.equals(NetToolUtil.debugChannel)) {
                shareurl =  Constant.TestSharePrexUrl;
            }
        }

        String url = "";
        if (id >= 10000000000L) {
            url = shareurl + "/perw/share/{id}.html".replace("{id}", id + "");
        }
        else {
            url = shareurl + "/resources/share/{id}.html".replace("{id}", id + "");
        }
        return url;
    }

    /**
     * Only personal works can be deleted, so with personalWorkId at 0 the call does nothing. Login
     * is checked before the network, and on success DeleteWorkCallback closes the screen with
     * RESULT_OK.
     */
    final void deleteWork() {
        if (personalWorkId > 0) {
            if (!((MyApplication) context.getApplicationContext()).isLoggedIn()) {
                showLoginTip();
            }
            else {
                if (NetToolUtil.isNetworkAvailable(this)) {
                    ApiClient.getPersonalWorkApi().deleteWork(personalWorkId, new DeleteWorkCallback(this));
                }
                else {
                    ToastUtil.showResDirect(getApplicationContext(), R.string.net_error);
                }
            }
        }
    }

    /**
     * The target is resourceId when it is positive, else personalWorkId, sent with the resource
     * object type. removeFavorite and queryFavoriteStatus make the same choice, so all three name
     * the same target.
     */
    private void addFavorite() {
        Map<String, String> cookieParams = ((MyApplication) getApplicationContext()).getCookieParams();
        String deviceId = ((MyApplication) getApplicationContext()).getToken();
        long uid = ((MyApplication) getApplicationContext()).getUserId();
        String targetId = "";
        if (resourceId > 0) {
            targetId = resourceId + "";
        }
        else {
            targetId = personalWorkId + "";
        }
        ApiClient.getFavoriteApi().addFavorite(cookieParams, deviceId, uid, targetId, McResourceBaseObjectTypeEnums.resource.getCode() + "",
                String.valueOf(baseType),
                new FavoriteCallback(this));
    }

    /**
     * The reply goes to UnfavoriteCallback, which clears favorited only when the server reports
     * success.
     */
    private void removeFavorite() {
        Map<String, String> cookieParams = ((MyApplication) getApplicationContext()).getCookieParams();
        String deviceId = ((MyApplication) getApplicationContext()).getToken();
        long uid = ((MyApplication) getApplicationContext()).getUserId();
        String targetId = "";
        if (resourceId > 0) {
            targetId = resourceId + "";
        }
        else {
            targetId = personalWorkId + "";
        }
        ApiClient.getFavoriteApi().removeFavorite(cookieParams, deviceId, uid, targetId, McResourceBaseObjectTypeEnums.resource.getCode() + "",
                new UnfavoriteCallback(this));
    }

    /**
     * Called from onResume only when the user is logged in; no baseType is sent here, unlike
     * addFavorite.
     */
    private void queryFavoriteStatus() {
        Map<String, String> cookieParams = ((MyApplication) getApplicationContext()).getCookieParams();
        String deviceId = ((MyApplication) getApplicationContext()).getToken();
        long uid = ((MyApplication) getApplicationContext()).getUserId();

        String targetId = "";
        if (resourceId > 0) {
            targetId = resourceId + "";
        }
        else {
            targetId = personalWorkId + "";
        }
        ApiClient.getFavoriteApi().queryFavorite(cookieParams, deviceId, uid, targetId, McResourceBaseObjectTypeEnums.resource.getCode() + "",
                new ResourceFavoriteCallback(this));
    }

    /*
     * 举报
     */
    private void report() {
        // The checks run in a fixed order: network, then local save, then login. An offline user
        // therefore sees the network toast even if the resource is unsaved. The server is then
        // asked whether the id is reportable, preferring resourceId over personalWorkId, and
        // ReportDialogCallback handles the answer.
        if (NetToolUtil.isNetworkAvailable(this)) {
            if (savedLocally) {
                if ((((MyApplication) (getApplicationContext())).isLoggedIn())) {
                    String removeId = (resourceId > 0 ? resourceId : personalWorkId) + "";
                    ApiClient.getResourceApi().checkReportable(removeId, new ReportDialogCallback(this));
                }
                else {
                    showLoginTip();
                }

            }
            else {
                ToastUtil.showShortDirect(context, getResources()
                        .getString(R.string.save_to_local_before_report));
            }
        }
        else {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.no_internet));
        }
    }

    /*
     * 提交更多需求
     */
    private void showFeedbackDialog() {
        // The Dialog object is kept, but each call inflates a fresh view with new button listeners
        // and sets it as the content.
        if (dialog == null) {
            dialog = new Dialog(ResourceDetailActivity.this, R.style.UpdateDialogStyle);
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_addition_feedback, null);
        Button initiate_input = (Button) dialogView.findViewById(R.id.initiate_input);
        Button input_cancel = (Button)dialogView.findViewById(R.id.input_cancel);
        initiate_input.setOnClickListener(new DialogConfirmListener(this));
        input_cancel.setOnClickListener(new DialogDismissListener(this));
        Display display = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams dialogParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is 83% of the display width, truncated to an int: a 1080 px display gives 896.
        dialogParms.width = (int) (display.getWidth() * 0.83);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(dialogView, dialogParms);
        dialog.show();
    }

    /**
     * Shared by deleteWork, report and onClick whenever an action needs a logged-in user.
     */
    public void showLoginTip() {
        AppHelper2.showToast(this, getResources().getString(R.string.please_login_tip));
    }

    /**
     * A null entity leaves any earlier shareEntity in place. Skin and texture use one title made
     * of two string parts around the resource title; the other three types format a single
     * template. A type outside the five leaves the title unset. The link comes from getShareUrl
     * with the entity's id.
     */
    public void setShareInfo(ResourceDetailEntity resourceDetailEntity) {
        if (resourceDetailEntity != null) {
            shareEntity = new ShareEntity();
            if (resourceDetailEntity.getBaseTypeId() == McResourceBaseTypeEnums.Map.getCode()) {
                shareEntity.setTitle(String.format(getResources().getString(R.string.share_map_title), resourceDetailEntity.getTitle()));
            }
            else if (resourceDetailEntity.getBaseTypeId() == McResourceBaseTypeEnums.Skin.getCode()) {
                shareEntity.setTitle(getResources().getString(R.string.share_skin_title1) + resourceDetailEntity.getTitle()
                        + getResources().getString(R.string.share_skin_title2));
            }
            else if (resourceDetailEntity.getBaseTypeId() == McResourceBaseTypeEnums.Texture.getCode()) {
                shareEntity.setTitle(getResources().getString(R.string.share_skin_title1) + resourceDetailEntity.getTitle()
                        + getResources().getString(R.string.share_skin_title2));
            }
            else if (resourceDetailEntity.getBaseTypeId() == McResourceBaseTypeEnums.Script.getCode()) {
                shareEntity.setTitle(String.format(getResources().getString(R.string.share_plugin_title), resourceDetailEntity.getTitle()));
            }
            else if (resourceDetailEntity.getBaseTypeId() == McResourceBaseTypeEnums.Addon.getCode()) {
                shareEntity.setTitle(String.format(getResources().getString(R.string.share_addon_title), resourceDetailEntity.getTitle()));
            }

            shareEntity.setTagUrl(getShareUrl(resourceDetailEntity.getId()));
            shareEntity.setImgUrl(resourceDetailEntity.getCoverImage());
            shareEntity.setContent(resourceDetailEntity.getBriefDesc());
        }
    }

    public void hideFavorite() {
        hideFavoriteButton();
    }

    /*
     * 设置删除需求
     */
    public void setDeletable(boolean deletable) {
        // share() passes this value to ShareAndMenuActivity as the delete extra.
        this.deletable = deletable;
    }

    /**
     * Maps baseType to the MyResourceActivity tab index: Map 0, Script 1, Texture 2, Skin 3, Addon
     * 4. Any other code also opens tab 0.
     */
    public void openMyResources() {
        StatisticsUtil.onEvent(context, "resources_detail_myresources", (String) null);
        Intent myResourceIntent = new Intent(context, MyResourceActivity.class);
        // 设置默认资源
        int type = 0;
        if (baseType == McResourceBaseTypeEnums.Map.getCode()) {
            type = 0;
        }
        else if (baseType == McResourceBaseTypeEnums.Script.getCode()) {
            type = 1;
        }
        else if (baseType == McResourceBaseTypeEnums.Texture.getCode()) {
            type = 2;
        }
        else if (baseType == McResourceBaseTypeEnums.Skin.getCode()) {
            type = 3;
        }
        else if (baseType == McResourceBaseTypeEnums.Addon.getCode()) {
            type = 4;
        }
        myResourceIntent.putExtra("type", type);
        startActivity(myResourceIntent);
    }

    /**
     * Launches with request code 101, which onActivityResult uses to read the type extra returned
     * by the share screen.
     */
    public void share() {
        if (shareEntity != null) {
            Intent intent = new Intent(this, ShareAndMenuActivity.class);
            intent.putExtra("ShareEntity", shareEntity);
            intent.putExtra("delete", deletable);
            startActivityForResult(intent, 101);
        }
    }

    /**
     * When this screen is the task root, MainActivity is started before finishing, so the task is
     * not left empty. Back presses and DeleteWorkCallback both go through this.
     */
    @Override
    public void finish() {
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the share screen: a null result, or any type other than 2 or 3 (including
        // the -1 default for a missing extra), does nothing.
        if (requestCode == 101) {
            if (data != null) {
                int type = data.getIntExtra("type", -1);
                switch (type) {
                    case 2:
                        report();// 举报功能
                        break;
                    case 3:
                        showFeedbackDialog();// 需求反馈对话框
                        break;

                    default:
                        break;
                }
            }
        }
        else {
            // Any other request code that returns data is treated as a screenshot selection. Its
            // filelist bundle is passed on only while fileListDialog is showing.
            if (data != null) {
                if (fileListDialog.isShowing()) {
                    fileListDialog.loadScreenshot(data.getBundleExtra("filelist"));
                }
            }
        }
    }

    /**
     * The favorite button needs a login and toggles on favorited, which changes only when a
     * favorite callback succeeds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.favorite_layout:
                if (((MyApplication) getApplicationContext()).isLoggedIn()) {
                    if (favorited) {
                        removeFavorite();
                    }
                    else {
                        addFavorite();
                    }
                }
                else {
                    showLoginTip();
                }
                break;
            case R.id.my_resources:
                openMyResources();
                break;
            case R.id.menu_layout:
                share();
                break;
            default:
                break;
        }
    }

    // 按下时隐藏软键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN, with a focused view that has a window token, hides the keyboard; every
        // event still goes on to the default handling.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            if(this.getCurrentFocus()!=null){
                if(this.getCurrentFocus().getWindowToken()!=null){
                    if(inputMethodManager==null)
                        inputMethodManager=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.onTouchEvent(event);
    }

}
