/*
 * A form fragment for contributing a Minecraft skin, or for updating one when a ContributeTheme is
 * given. The user picks a skin PNG (from a file picker, a backup list or an image source dialog),
 * picks or generates a cover, and fills in a title, name, description and category, with official
 * and agreement toggles. onActivityCreated binds views and loads skin categories over the network.
 * The submit button validates the form, then starts either a name and MD5 check (new contribution)
 * or a theme resource check (update). The non-private upload and publish methods and package
 * fields are shared with the helper listener and callback classes that receive this fragment. Form
 * state is saved as a draft on destroy and read back through ContributeDraftUtil.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.groundhog.mctools.MyApplication;
import com.duowan.groundhog.mctools.R;
import com.duowan.groundhog.mctools.activity.base.LoadingFragment;
import com.duowan.groundhog.mctools.activity.web.WebNormalActivity;
import com.selbezo.app.ApiHolder;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.YyCloudUploader;
import com.selbezo.apiutil.MD5;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.pesdk.mcfloat.util.EncryptUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.BitmapUtil;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.ImageUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import android.app.Activity;

public class ContributeSkinFragment2 extends LoadingFragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult switches on: gallery pick, crop, skin file pick and
     * backup list pick.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 2;
    private static final int REQUEST_CODE_PICK_SKIN = 3;
    private static final int REQUEST_CODE_PICK_BACKUP = 4;
    /**
     * Name used both for the crop output file under mctools/user on newer SDKs and for the bitmap
     * saved from crop data on older ones.
     */
    private static final String COVER_CROP_FILE = "contribute_skin_cover.jpg";

    View coverArea;
    private ImageView officialCheckbox;
    Context context;

    /** 投稿表单 */
    EditText titleInput;
    EditText descriptionInput;
    TextView sizeText;
    TextView titleHintText;
    EditText nameInput;
    TextView nameHintText;
    private TextView categoryText;
    private TextView fileNameText;
    private TextView pickHintText;
    private TextView coverCountText;
    private ImageView coverImage;
    private ImageView removeCoverButton;
    private ImageView agreeCheckbox;
    /**
     * Local cover path; the empty string means no cover, which updateCountText shows as (0/1) and
     * validateInput rejects. filePath holds the chosen skin file and is reset to "" by
     * checkCoverPath when the file is rejected.
     */
    String coverPath;
    String filePath;
    private Bitmap coverBitmap;

    /** 上传状态区 */
    private View mainLayout;
    private View statusView;
    private TextView statusText;
    private ImageView tipIcon;

    /** 弹窗 */
    Dialog popupDialog;

    LinearLayout errorLayout;
    TextView errorText;
    /** 滚动容器 */
    private ScrollView scrollView;
    /**
     * Scroll position saved in onPause and restored in onResume.
     */
    private int scrollY;

    /** 官方投稿相关 */
    private TextView uploadTipText;
    private TextView fileTipText;
    /**
     * Sent as 1 or 0 in publishSkin; it cannot be toggled while coolingDown is true. agreed starts
     * true, so the agreement box begins ticked.
     */
    private boolean official = false;
    private boolean agreed = true;
    ArrayList<MapTypeDataItem> typeList = new ArrayList<MapTypeDataItem>();
    /**
     * -1 means no category chosen; setCategoryText shows the placeholder and validateInput refuses
     * to submit.
     */
    int selectedTypeId = -1;
    /**
     * sessionKey is decrypted with the device ID to form the paramKey sent by publishSkin; fileKey
     * plays the same role in publishFile.
     */
    String sessionKey;
    TextView uploadingText;
    String fileKey;

    /**
     * When non-null, submit takes the update path and submitSkin posts to the collect endpoint
     * instead of the contribute one.
     */
    ContributeTheme theme;
    /**
     * Cleared when a submit starts, so repeated taps only show the "submitting" toast; uploadSkin
     * sets it back to true when it rejects an encrypted file.
     */
    boolean canSubmit = true;

    /**
     * Makes setUserVisibleHint skip the draft reload the first time the fragment becomes visible.
     */
    private boolean firstVisible = true;
    private String tempPath;
    /**
     * Remote path of the uploaded skin file, prefixed with "/", set by uploadResource for type 1
     * and sent by publishSkin.
     */
    private String uploadedUrl;
    /** 上传业务 */
    YyCloudUploader uploader;
    /** 冷却期 */
    boolean coolingDown = false;
    /**
     * coverImageItem is built when the cover is uploaded and supplies the cover URL; fileItem
     * supplies the size and URL in publishFile. Both are cleared by resetUploadItems.
     */
    ContributeImageItem coverImageItem;
    ContributeFileItem fileItem;

    public ContributeSkinFragment2() {

    }

    /** 更新主题时使用 */
    public ContributeSkinFragment2(ContributeTheme theme) {
        this.theme = theme;
    }

    /**
     * One focus listener is shared by the title, name and description inputs; each text field has
     * its own length watcher.
     */
    View.OnFocusChangeListener focusListener = new HintFocusListener2(this);

    TextWatcher titleWatcher = new TitleLengthWatcher3(this);

    TextWatcher nameWatcher = new ShortTextLengthWatcher(this);

    TextWatcher descriptionWatcher = new DescriptionLengthWatcher2(this);

    /** 刷新进度Handler */
    Handler handler = new ProgressHandler4(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_submit, null);
        return view;
    }

    /**
     * Linear search of the loaded categories; returns null when the id is absent or the list is
     * still empty, and setCategoryText(null) then shows the placeholder.
     */
    private String getTypeName(int typeId) {
        String typeName = null;
        for (MapTypeDataItem item : typeList) {
            if (item.getId().intValue() == typeId) {
                typeName = item.getTypeName();
                break;
            }
        }
        return typeName;
    }

    /**
     * Refills the same list instance rather than replacing it, so the field keeps pointing at one
     * list for later pickers.
     */
    void setTypeList(List<MapTypeDataItem> list) {
        typeList.clear();
        typeList.addAll(list);
    }

    /**
     * Marks every item whose id equals typeId and unmarks all others; an id that matches nothing
     * leaves the whole list unchecked.
     */
    private void checkType(int typeId) {
        for (MapTypeDataItem item : typeList) {
            if (item.getId().intValue() == typeId) {
                item.setChecked(true);
            }
            else {
                item.setChecked(false);
            }
        }
    }

    /**
     * uploadedUrl为上传成功后的地址
     * 
     * @param type 0封面 1皮肤文件
     */
    final void uploadResource(int type, String labelTitle, String localPath) {
        String path = "mcresource/common/contribute/skin/" + System.currentTimeMillis() + "/" + labelTitle;
        String drawUrl = "mcresource/images/contribute/skin/" + System.currentTimeMillis() + "/" + labelTitle;
        File upload = null;
        if (type == 0) {
            upload = ImageUtil.compressToSize(localPath, ContributeDraftUtil.getFileName(drawUrl), 1024);
            coverImageItem = new ContributeImageItem();
            coverImageItem.setBigImageUrl("/" + drawUrl);
            BitmapUtil.fillImageSize(upload, coverImageItem);
        }
        else if (type == 1) {
            uploadedUrl = "/" + path;
            upload = new File(localPath);
            drawUrl = path;
        }
        uploader.uploadFile(upload, drawUrl, localPath, new UploadProgressListener3(this, labelTitle, type));
    }

    /**
     * Requests a square 224x224 crop. Above SDK 21 the result is written to COVER_CROP_FILE and no
     * bitmap is returned; otherwise the bitmap comes back in the "data" extra. onActivityResult
     * reads the result using the same SDK test.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 224);
        intent.putExtra("aspectY", 224);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 224);
        intent.putExtra("outputY", 224);
        if (Build.VERSION.SDK_INT > 21) {
            File dir = new File(Environment.getExternalStorageDirectory(), "mctools/user");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            intent.putExtra("output",
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "mctools/user/" + COVER_CROP_FILE)));
            intent.putExtra("return-data", false);
        }
        else {
            intent.putExtra("return-data", true);
        }

        // When nested, the request is started through the parent fragment, so this fragment's
        // onActivityResult sees the result only if the parent forwards it.
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        }
        else {
            startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //还没加到Activity,崩溃预防
        if (!isAdded())
            return;

        switch (requestCode) {
        // A picked image goes straight on to cropping; a null data (for example, the user backed
        // out) does nothing.
        case REQUEST_CODE_PICK_IMAGE:
            if (data != null) {
                cropImage(data.getData());
            }
            break;

        case REQUEST_CODE_CROP_IMAGE:
            // Must mirror the SDK branch in cropImage: newer versions read the output file, older
            // ones read the returned bitmap.
            if (Build.VERSION.SDK_INT > 21) {
                if (resultCode == Activity.RESULT_CANCELED) { // 裁剪被取消
                    return;
                }
                File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/" + COVER_CROP_FILE);
                if (!file.exists()) {
                    ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                    return;
                }
                // If the cropped file cannot be decoded, the method returns before changing
                // coverPath or the count text.
                Bitmap city = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (city == null) {
                    return;
                }
                coverPath = file.getAbsolutePath();
                coverImage.setImageBitmap(city);
                removeCoverButton.setVisibility(View.VISIBLE);
            }
            else {
                if (data != null) {
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        Bitmap city = extra.getParcelable("data");
                        if (city == null) {
                            return;
                        }

                        // Saving the returned bitmap gives coverPath a real file that the cover
                        // upload can read later.
                        File file = AppHelper2.saveUserBitmap(city, COVER_CROP_FILE);
                        coverPath = file.getAbsolutePath();
                        coverImage.setImageBitmap(city);
                        removeCoverButton.setVisibility(View.VISIBLE);
                    }
                }
            }
            updateCountText();
            break;

        case REQUEST_CODE_PICK_SKIN:
            if (data != null) {
                // checkCoverPath may blank filePath to "". In that case the "/" test below fails
                // and the title and preview are skipped. For /sdcard/skins/steve.png the title
                // becomes "steve". A path such as /a.b/skin fails because its last dot comes
                // before its last slash.
                filePath = data.getStringExtra("path");
                checkCoverPath();
                // 填充称号
                if (!filePath.contains("/") || !filePath.contains(".") || (filePath.lastIndexOf(".") <= filePath.lastIndexOf("/"))) {
                    break;
                }
                titleInput.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
                //填充预览
                Bitmap bitmap = SkinBitmapCache.getInstance().loadSkinPreview(filePath, context);
                if (bitmap != null) {
                    File file = AppHelper2.saveAvatarBitmap(bitmap, "contribute_skin_cover.png");
                    coverPath = file.getAbsolutePath();
                    bitmap = BitmapFactory.decodeFile(coverPath);
                    coverImage.setImageBitmap(bitmap);
                    removeCoverButton.setVisibility(View.VISIBLE);
                }
            }
            updateCountText();
            break;

        case REQUEST_CODE_PICK_BACKUP:
            if (data != null) {
                // The result nests a string list named "filelist" inside a bundle of the same
                // name, and only its first entry is used. Missing data returns without updating
                // the count text.
                Bundle bund = data.getBundleExtra("filelist");
                ArrayList<String> files = null;
                if (bund != null) {
                    files = bund.getStringArrayList("filelist");
                }
                else {
                    return;
                }

                if (files != null && files.size() >= 1) {
                    filePath = files.get(0);
                }
                else {
                    return;
                }
                checkCoverPath();
                // 填充称号
                if (!filePath.contains("/") || !filePath.contains(".") || (filePath.lastIndexOf(".") <= filePath.lastIndexOf("/"))) {
                    break;
                }
                titleInput.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
                //填充预览
                Bitmap bitmap = SkinBitmapCache.getInstance().loadSkinPreview(filePath, context);
                if (bitmap != null) {
                    File file = AppHelper2.saveAvatarBitmap(bitmap, "contribute_skin_cover.png");
                    coverPath = file.getAbsolutePath();
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(coverPath));
                    removeCoverButton.setVisibility(View.VISIBLE);
                }
            }
            updateCountText();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each click handler registered in initViews and onActivityCreated
        // lands here.
        switch (v.getId()) {
        //官方投稿协议
        case R.id.link_1: {
            Intent intent = new Intent(context, WebNormalActivity.class);
            intent.putExtra("contribute_url", "http://portal.example/box/article/app/72949.html");
            startActivity(intent);
            break;
        }

        //封面选择
        case R.id.btn_pick_cover: {
            // The gallery pick is followed by a crop when the result comes back as
            // REQUEST_CODE_PICK_IMAGE.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (getParentFragment() != null) {
                getParentFragment().startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }
            else {
                startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
            }
            break;
        }

        // 打开从哪里获取图片面板
        case R.id.btn_file_name:
            showSourceDialog();
            break;

        // 选择 是否需要官方投稿
        case R.id.btn_hint_1:
            // During the cooldown the official checkbox stays as it is and only a toast is shown.
            if (coolingDown) {
                ToastUtil.showShort(context, "冷却期不能选择官方投稿");
                break;
            }
            if (official) {
                official = false;
                officialCheckbox.setImageResource(R.drawable.checkbox_normal);
            }
            else {
                official = true;
                officialCheckbox.setImageResource(R.drawable.checkbox_selected);
            }
            break;

        // 打开官方投稿帮助页面
        case R.id.btn_hint_2: {
            Intent intent = new Intent(context, WebNormalActivity.class);
            intent.putExtra("contribute_url", ContributeDraftUtil.toServerUrl("/box/article/app/s/111886.html"));
            startActivity(intent);
            break;
        }

        // 显示类别选择框
        case R.id.btn_category:
        case R.id.label_category:
            showTypePicker();
            break;

        // 勾选同意协议
        case R.id.btn_agree:
            if (agreed) {
                agreed = false;
                agreeCheckbox.setImageResource(R.drawable.checkbox_normal);
            }
            else {
                agreed = true;
                agreeCheckbox.setImageResource(R.drawable.checkbox_selected);
            }
            break;

        //投稿按钮
        case R.id.btn_submit_contribute:
            // Validation runs before the canSubmit guard, so an invalid form never clears the
            // flag. The displayed file name is what gets passed as the resource name to the update
            // or contribute check.
            if (validateInput()) {
                if (canSubmit) {
                    String fname = fileNameText.getText().toString();
                    canSubmit = false;
                    if (theme != null) {
                        //更新皮肤信息
                        updateSkin(fname);
                    }
                    else {
                        //投稿皮肤信息
                        uploadSkin(fname);
                    }
                }
                else {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.submiting_tips));
                }
            }
            break;

        // 移除封面
        case R.id.icon_clear:
            // Sets coverPath to "" rather than null, which updateCountText and validateInput both
            // treat as no cover.
            coverImage.setImageResource(R.drawable.contribute_add_cover);
            removeCoverButton.setVisibility(View.GONE);
            coverPath = "";
            updateCountText();
            break;

        default:
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is assigned here, before initViews and before the dialog that depends on it are
        // created.
        context = getActivity();
        initViews();
        popupDialog = new Dialog(context, R.style.popDialog);

        errorText = (TextView) getView().findViewById(R.id.error_text);
        errorLayout = (LinearLayout) getView().findViewById(R.id.error_hint);
        getView().findViewById(R.id.loadBtn).setVisibility(View.VISIBLE);
        // The retry button reruns the network check and category load when pressed.
        getView().findViewById(R.id.loadBtn).setOnClickListener(new NetRetryClickListener(this));

        // Categories load only when the network is available; otherwise the error layout with the
        // retry button is shown.
        if (NetToolUtil.isNetworkAvailable(context)) {
            showLoading();
            loadTypes();
        }
        else {
            errorLayout.setVisibility(View.VISIBLE);
            getView().findViewById(R.id.loadBtn).setVisibility(View.VISIBLE);
            if (errorText != null) {
                errorText.setText(context.getResources().getString(R.string.no_network_msg));
            }
        }
    }

    /**
     * 加载皮肤分类
     */
    final void loadTypes() {
        // Requests the categories for the skin resource type; the callback receives this fragment
        // to handle the result.
        ApiHolder.ApiClient.getInstance().getResourceTypes(McResourceBaseTypeEnums.Skin.getCode(), new EditInfoCallback2(this));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // 官方投稿
        getView().findViewById(R.id.btn_hint_2).setOnClickListener(this);
        coverArea = getView().findViewById(R.id.cover_area);
        officialCheckbox = (ImageView) getView().findViewById(R.id.btn_hint_1);
        officialCheckbox.setOnClickListener(this);

        // 表单基本信息
        nameInput = (EditText) getView().findViewById(R.id.field_2_input);
        nameInput.setOnFocusChangeListener(focusListener);
        nameHintText = (TextView) getView().findViewById(R.id.field_2_hint);
        nameInput.addTextChangedListener(nameWatcher);
        coverCountText = (TextView) getView().findViewById(R.id.field_4_count);
        sizeText = (TextView) getView().findViewById(R.id.size_hint);
        titleHintText = (TextView) getView().findViewById(R.id.field_1_hint);

        // 声明
        mainLayout = getView().findViewById(R.id.main_layout);
        statusText = (TextView) getView().findViewById(R.id.status_hint);
        agreeCheckbox = (ImageView) getView().findViewById(R.id.btn_agree);
        agreeCheckbox.setOnClickListener(this);
        getView().findViewById(R.id.btn_submit_contribute).setOnClickListener(this);
        titleInput = (EditText) getView().findViewById(R.id.field_1_input);
        descriptionInput = (EditText) getView().findViewById(R.id.field_3_input);
        categoryText = (TextView) getView().findViewById(R.id.btn_category);
        uploadingText = (TextView) getView().findViewById(R.id.uploading_loading);
        categoryText.setOnClickListener(this);
        getView().findViewById(R.id.label_category).setOnClickListener(this);
        getView().findViewById(R.id.link_1).setOnClickListener(this);

        titleInput.addTextChangedListener(titleWatcher);
        titleInput.setOnFocusChangeListener(focusListener);
        descriptionInput.addTextChangedListener(descriptionWatcher);
        descriptionInput.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView) getView().findViewById(R.id.scrollView);

        uploadTipText = (TextView) getView().findViewById(R.id.upload_tip);
        fileTipText = (TextView) getView().findViewById(R.id.file_tip);
        tipIcon = (ImageView) getView().findViewById(R.id.tip_icon);
        statusView = getView().findViewById(R.id.layout_submit_status);
        statusView.setVisibility(View.GONE);

        getView().findViewById(R.id.btn_file_name).setOnClickListener(this);
        fileNameText = (TextView) getView().findViewById(R.id.file_name);
        pickHintText = (TextView) getView().findViewById(R.id.pick_file_hint);
        coverImage = (ImageView) getView().findViewById(R.id.btn_pick_cover);
        removeCoverButton = (ImageView) getView().findViewById(R.id.icon_clear);
        coverImage.setOnClickListener(this);
        removeCoverButton.setOnClickListener(this);
    }

    /**
     * 上传封面临时图片
     * 
     * @param name 文件名
     */
    final void uploadTempCover(String name) {
        // Does nothing once onDestroy has cleared context. Otherwise it sends the user's cookies,
        // token and id along with the local coverPath, and the literal codes here are passed
        // through unchanged.
        if (context != null) {
            Map<String, String> cookieparams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiHolder.ApiClient.getInstance().uploadTempImage(name, cookieparams, token, userId, "701", "2", coverPath, handler,
                    "/pub/app/uploadImagesTemporary", new ImageUploadCallback2(this, name));
        }
    }

    /**
     * 皮肤投稿
     * 
     * @param skindesc 投稿名称
     */
    final void submitSkin(String skindesc) {
        if (context != null) {
            Map<String, String> cookieparams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String token = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String postUrl = "mc/contribute/skin";
            // An update (theme set) posts to mc/collect/skin instead of mc/contribute/skin; the
            // file sent is the local filePath.
            if (theme != null) {
                postUrl = "mc/collect/skin";
            }
            ApiHolder.ApiClient.getInstance().uploadResourceFile(skindesc, cookieparams, token, userId, postUrl, filePath, handler, new FileUploadCallback2(this));
        }
    }

    final void setCategoryText(String text) {
        // null shows the "select category" placeholder in the lighter color; a name is shown in
        // the darker color.
        if (text == null) {
            categoryText.setText(getResources().getString(R.string.label_select_category));
            categoryText.setTextColor(Color.parseColor("#ddc4a2"));
        }
        else {
            categoryText.setText(text);
            categoryText.setTextColor(Color.parseColor("#724719"));
        }
    }

    final boolean restoreDraft() {
        // Draft fields are stored in ContributeThemeInfo under reused names, mirroring saveDraft:
        // score is the category id, authorName the title, previewUrl the description, label the
        // name, coverImageUrl the cover path and description the skin path.
        ContributeThemeInfo data = ContributeDraftUtil.loadSkinContribute(this.context);
        this.selectedTypeId = data.getScore();
        titleInput.setText(data.getAuthorName());
        if (selectedTypeId == -1) {
            setCategoryText(null);
        }
        else {
            // getTypeName returns null until categories have loaded, so the placeholder may show
            // even though selectedTypeId is set; refreshCategory can apply the name later.
            setCategoryText(getTypeName(selectedTypeId));
            checkType(selectedTypeId);
        }
        descriptionInput.setText(data.getPreviewUrl());
        nameInput.setText(data.label);
        coverPath = data.getCoverImageUrl();
        filePath = data.getDescription();
        if (!"".equals(coverPath)) {
            // Any decode error is swallowed, and a missing file leaves coverBitmap with its
            // previous value.
            try {
                if (new File(coverPath).exists()) {
                    coverBitmap = BitmapFactory.decodeFile(coverPath);
                }
            } catch (Exception e) {
            }
            coverImage.setImageBitmap(coverBitmap);
            removeCoverButton.setVisibility(View.VISIBLE);
        }
        if (!"".equals(filePath)) {
            // Re-runs skin validation on the restored path, which shows the file name or clears
            // filePath with a toast.
            this.checkCoverPath();
        }
        updateCountText();
        // The only return value is true.
        return true;
    }

    /**
     * Resets every field and variable and also deletes the stored draft, so a later restore finds
     * nothing of this form.
     */
    final void clearForm() {
        // 置顶
        scrollView.scrollTo(0, 0);

        // 文本框清空
        titleInput.setText("");
        descriptionInput.setText("");
        nameInput.setText("");
        fileNameText.setVisibility(View.GONE);
        pickHintText.setVisibility(View.VISIBLE);

        // 变量清空
        filePath = null;
        ContributeDraftUtil.clearSkinContribute(context);
        tempPath = null;
        coverPath = "";
        selectedTypeId = -1;
        setCategoryText(null);

        coverImage.setImageResource(R.drawable.contribute_add_cover);
        removeCoverButton.setVisibility(View.GONE);
        updateCountText();
    }

    private void showTypePicker() {
        View view = LayoutInflater.from(context).inflate(R.layout.maptype_select, null);
        ListView listView = (ListView) view.findViewById(R.id.maptype_list);

        // The adapter shows the shared typeList; the item click listener receives this fragment to
        // record the choice.
        MapTypeAdapter adapter = new MapTypeAdapter(context, typeList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new MapTypeItemClickListener3(this));

        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.setCancelable(true);
        // popupDialog is shared with showSourceDialog. setContentView swaps its content, and the
        // list is given a height of 450 dp.
        popupDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ContributeDraftUtil.dpToPx(context, 450.0F)));
        popupDialog.show();
    }

    private void showSourceDialog() {
        // Offers three sources (attachment folder, native folder and picture folder), each handled
        // by its own listener that receives this fragment.
        View contentView = LayoutInflater.from(context).inflate(R.layout.contribute_source, null);
        ((TextView) contentView.findViewById(R.id.query_attachment_folder)).setOnClickListener(new FolderSelectClickListener2(this));
        TextView nativeFolderBtn = (TextView) contentView.findViewById(R.id.query_native_folder);
        nativeFolderBtn.setText(getResources().getString(R.string.select_form_contribute));
        nativeFolderBtn.setOnClickListener(new NativeFolderSelectClickListener(this));
        ((TextView) contentView.findViewById(R.id.query_picture_folder)).setOnClickListener(new ImagePickClickListener(this));
        popupDialog.setCanceledOnTouchOutside(true);
        popupDialog.setContentView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        popupDialog.show();
    }

    /**
     * 皮肤更新
     */
    private void updateSkin(String labildesp) {
        // The MD5 stays "" when no skin file is chosen; the name and hash are then checked against
        // the theme resource for the skin type.
        String skagMD5 = "";

        if (!StringUtil.isBlank(filePath)) {
            MD5 md5 = new MD5();
            skagMD5 = md5.getMD5(new File(filePath));
        }

        ApiHolder.ApiClient.getInstance().checkThemeResource(labildesp, skagMD5, McResourceBaseTypeEnums.Skin.getCode(), new ThemeValidateUploadCallback(this));

    }

    /**
     * Does nothing until categories are loaded; after that it applies the same category display as
     * restoreDraft.
     */
    final void refreshCategory() {
        if (typeList != null && typeList.size() > 0) {
            if (selectedTypeId == -1) {
                setCategoryText(null);
            }
            else {
                setCategoryText(getTypeName(selectedTypeId));
                checkType(selectedTypeId);
            }
        }
    }

    /**
     * 皮肤投稿
     * 
     * @param skindesc 皮肤名称
     */
    private void uploadSkin(String skindesc) {
        // A nonzero result from the encryption check with mode 2 rejects the file and re-enables
        // submitting, so the user can pick another file.
        boolean PREFIX_ECRYPTE = EncryptUtil.isEcrypteFile(new File(filePath), 2) != 0;
        if (PREFIX_ECRYPTE) {
            if (isAdded()) {
                ToastUtil.showShortDirect(getActivity(), "非原创！");
            }
            canSubmit = true;
            return;
        }
        String skagMD5 = "";

        if (!StringUtil.isBlank(filePath)) {
            MD5 md5 = new MD5();
            skagMD5 = md5.getMD5(new File(filePath));
        }
        // After the skin passes, the name and file MD5 are checked with an empty second argument;
        // ThemeValidateCallback3 handles the answer.
        ApiHolder.ApiClient.getInstance().checkResourceName(McResourceBaseTypeEnums.Skin.getCode(), "", skindesc, skagMD5, new ThemeValidateCallback3(this));
    }

    /**
     * Despite its name, this validates the skin file. The path must end in ".png" (case-sensitive,
     * so skin.PNG fails), pass isValidSkinSize and have a valid file name. Any failure sets
     * filePath to "" and shows a toast; success shows the file name instead of the pick hint.
     */
    private void checkCoverPath() {
        if (filePath != null && !filePath.equals("") && filePath.endsWith(".png")) {
            if (ContributeDraftUtil.isValidSkinSize(filePath)) {
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                if (!StringUtil.isValidName(fileName)) {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.unformat_resource_name));
                    filePath = "";
                    return;
                }
                pickHintText.setVisibility(View.GONE);
                fileNameText.setText(fileName);
                fileNameText.setVisibility(View.VISIBLE);
            }
            else {
                filePath = "";
                ToastUtil.showShortDirect(context, getResources().getString(R.string.skin_invalid));
            }
        }
        else {
            filePath = "";
            ToastUtil.showShortDirect(context, getResources().getString(R.string.skin_invalid));
        }
    }

    /** 检验合法性 */
    private boolean validateInput() {
        // The checks run in a fixed order, and the first failure shows its toast and returns
        // false.
        if (titleInput.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.title_null_hint));
            return false;
        }

        File f = filePath == null ? null : new File(filePath);
        if (f == null || !f.exists()) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.skin_not_exist));
            return false;
        }

        // 5242880 bytes is 5 × 1024 × 1024; the message is formatted with 5.
        if (f.length() > 5242880L) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.skin_large, 5));
            return false;
        }

        // Length is counted without trimming, so a title of " a" passes the length check.
        // Descriptions need at least 20 untrimmed characters.
        if (titleInput.getText().toString().length() < 2) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.title_tips));
            return false;
        }

        if (selectedTypeId == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.please_select_category));
            return false;
        }

        if (nameInput.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.field_2_label));
            return false;
        }

        if (descriptionInput.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.description_null_hint));
            return false;
        }

        if (descriptionInput.getText().toString().length() < 20) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.description_tips));
            return false;
        }

        if (!agreed) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.agree_protocal));
            return false;
        }

        if (coverPath == null || "".equals(coverPath)) {
            ToastUtil.showShortDirect(context, "您还没有上传封面");
            return false;
        }

        if (filePath == null || "".equals(filePath)) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.choose_map_file));
            return false;
        }

        return true;
    }

    /**
     * 保存草稿
     */
    private void saveDraft() {
        // The draft is saved only while the submit status view is hidden. Field mapping matches
        // restoreDraft.
        if (statusView.getVisibility() == View.GONE) {
            ContributeThemeInfo mapinfo = new ContributeThemeInfo();
            mapinfo.setAuthorName(titleInput.getText().toString());
            mapinfo.setScore(selectedTypeId);
            mapinfo.setPreviewUrl(descriptionInput.getText().toString());
            mapinfo.label = nameInput.getText().toString();
            mapinfo.setCoverImageUrl(coverPath);
            mapinfo.setDescription(filePath);
            ContributeDraftUtil.saveSkinContribute(context, mapinfo);
        }
    }

    /**
     * 上传封面
     */
    final void uploadCover() {
        // The uploader is created lazily on the first cover upload; uploadResource depends on it
        // existing.
        if (uploader == null) {
            uploader = new YyCloudUploader(context);
        }
        uploadResource(0, ContributeDraftUtil.buildFileName(true, coverPath), coverPath);
    }

    final void resetUploadItems() {
        coverImageItem = null;
        fileItem = null;
    }

    /**
     * 发布帖子
     */
    final void publishSkin() {
        // Skips the submit once context has been cleared in onDestroy.
        if (context != null) {
            String coverImgUrl = "";
            if (coverImageItem != null) {
                coverImgUrl = coverImageItem.getBigImageUrl();
            }

            // Description and name have their newlines collapsed before sending, while the title
            // is sent as typed.
            String mapPreview = ContributeDraftUtil.collapseNewlines(descriptionInput.getText().toString());
            String resname = ContributeDraftUtil.collapseNewlines(nameInput.getText().toString());
            String skagMD5 = "";

            if (!StringUtil.isBlank(filePath)) {
                MD5 md5 = new MD5();
                skagMD5 = md5.getMD5(new File(filePath));
            }

            //参数key
            String paramKey = "";

            String mccode = McInstallInfoUtil.getMCVersion(context);

            int officalCommit = 0;
            if (official) {
                officalCommit = 1;
            }

            //版本
            String version = mccode;

            // The file size stays 0 when the skin file no longer exists.
            long filesize = 0;
            File keyFile = new File(filePath);
            if (keyFile.exists()) {
                filesize = keyFile.length();
            }

            // paramKey comes from decrypting sessionKey with the device ID; category and resource
            // type are sent as strings along with uploadedUrl and the cover URL.
            paramKey = ResponseDecryptor.decrypt(this.sessionKey, DeviceUtil.getDeviceId());
            ApiHolder.ApiClient.getInstance().submitResource(-1, "",
                    resname, officalCommit, "", paramKey, version == null ? "" : version,
                    "", skagMD5, String.valueOf(selectedTypeId),
                    String.valueOf(McResourceBaseTypeEnums.Skin.getCode()), "", "", titleInput
                            .getText().toString(), mapPreview, coverImgUrl,
                    Long.toString(filesize), uploadedUrl, null, new SubmitCallback3(
                            this));
        }

    }

    /**
     * 发布帖子
     */
    final void publishFile() {
        // Update path: it reads theme.id, fileItem's size and URL, and fileKey, so theme and
        // fileItem must both be set before it is called.
        String imageUrl = "";
        if (coverImageItem != null) {
            imageUrl = coverImageItem.getBigImageUrl();
        }

        String descriptionStr = ContributeDraftUtil.collapseNewlines(descriptionInput.getText().toString());

        String skagMD5 = "";
        if (!StringUtil.isBlank(filePath)) {
            MD5 md5 = new MD5();
            skagMD5 = md5.getMD5(new File(filePath));
        }
        //标签
        String tag = "";
        String mccode = McInstallInfoUtil.getMCVersion(context);
        String paramKey = ResponseDecryptor.decrypt(this.fileKey, DeviceUtil.getDeviceId());

        ApiHolder.ApiClient.getInstance().submitThemeResource(tag, paramKey, mccode == null ? "" : mccode, "", skagMD5, theme.id,
                String.valueOf(selectedTypeId), String.valueOf(McResourceBaseTypeEnums.Skin.getCode()),
                "", "", titleInput.getText().toString(), descriptionStr, imageUrl, Long.toString(fileItem.getObjectSize()),
                fileItem.getUrl(), null, new ThemeSubmitCallback2(this));
    }

    @Override
    public void onDestroy() {
        // Must run before context is nulled, because saveDraft passes context to
        // ContributeDraftUtil.
        saveDraft();
        if (coverBitmap != null) {
            coverBitmap.recycle();
        }
        // A visible uploading label means an upload was still running, so the user is told to
        // contribute again.
        if (uploadingText.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortDirect(context, "上传中断，请重新投稿");
        }
        // Nulling context makes uploadTempCover, submitSkin and publishSkin skip any later calls.
        context = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        scrollY = scrollView.getScrollY();
        super.onPause();
    }

    @Override
    public void onResume() {
        scrollView.scrollTo(0, scrollY);
        super.onResume();
    }

    /**
     * 重新读取草稿
     */
    public void reloadDraft() {
        //类型reset
        for (MapTypeDataItem typeItem : typeList) {
            typeItem.setChecked(false);
        }

        ContributeThemeInfo mapinfo = ContributeDraftUtil.loadSkinContribute(context);
        if (mapinfo != null) {
            //类型
            selectedTypeId = mapinfo.getScore();
            titleInput.setText(mapinfo.getAuthorName());
            if (selectedTypeId == -1) {
                setCategoryText(null);
            }
            else {
                setCategoryText(getTypeName(selectedTypeId));
                checkType(selectedTypeId);
            }
        }
    }

    public void updateCountText() {
        // Shows "(0/1)" when coverPath is blank and "(1/1)" otherwise.
        if (StringUtil.isBlank(coverPath)) {
            coverCountText.setText(getString(R.string.contribute_collent_img_count, "(0/1)"));
        }
        else {
            coverCountText.setText(getString(R.string.contribute_collent_img_count, "(1/1)"));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
            }
            else {
                reloadDraft();
            }
        }
    }
}
