/*
 * Presents a form for contributing a .png skin with a title, a type, a description and a cover
 * image, either as a new contribution or against a ContributeTheme. A skin file picked through the
 * pick dialog comes back in onActivityResult, where checkSelectedFile vets it and its preview
 * becomes the cover; a gallery image goes through startCrop before becoming the cover. The submit
 * button runs validateInput, then submitSkin or updateSkin. The package-visible methods such as
 * submitNew, uploadImage, submitUpload and submitUpdate share fileItem, imageItem, skinPath and
 * coverPath. In detail mode the form is filled from server data; otherwise a local draft is loaded
 * on creation and saved in onDestroy.
 */
package com.duowan.groundhog.mctools.activity.mycontribute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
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
import android.view.ViewGroup.LayoutParams;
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
import com.selbezo.app.api.ApiClient;
import com.selbezo.app.util.AppHelper2;
import com.selbezo.app.util.ImageLoader;
import com.selbezo.apiutil.MD5;
import com.selbezo.core.api.ResultCallback;
import com.selbezo.core.skin.SkinBitmapCache;
import com.selbezo.model.entity.ContributeFileItem;
import com.selbezo.model.entity.ContributeImageItem;
import com.selbezo.model.entity.ContributeTheme;
import com.selbezo.model.entity.ContributeThemeResource;
import com.selbezo.model.entity.DataResource;
import com.selbezo.model.entity.MapTypeDataItem;
import com.selbezo.model.enums.McResourceBaseTypeEnums;
import com.selbezo.model.result.ContributeDetailsResult;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.util.DeviceUtil;
import com.selbezo.util.FileSizeUtil;
import com.selbezo.util.NetToolUtil;
import com.selbezo.util.ResponseDecryptor;
import com.selbezo.util.StringUtil;
import com.selbezo.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for every view wired in initViews, and as the ResultCallback for the
 * details request that loadDetail sends, answered through onApiSuccess and onApiFailure.
 */
public class ContributeSkinFragment extends LoadingFragment implements View.OnClickListener , ResultCallback{

    /**
     * Assigned in onActivityCreated and set to null in onDestroy. submitSkin, uploadImage,
     * submitNew and submitUpload check it for null first, so work arriving after destruction is
     * skipped.
     */
    Context context;

    TextView hintText;
    TextView subtitleText;
    private TextView typeText;
    LinearLayout imageLayout;
    TextView emptyText;
    private ScrollView scrollView;
    EditText titleEdit;
    EditText descEdit;
    private ImageView statusIcon;
    private TextView opinionText;
    private TextView idText;
    private View opinionLayout;
    private TextView fileNameText;
    private TextView noFileText;
    TextView uploadProgressText;
    private View coverLayout;
    private ImageView clearCoverButton;
    private TextView coverHintText;
    private ImageView coverImage;
    private ImageView agreeIcon;
    /**
     * Starts checked. Each tap on the checkbox flips it, and validateInput refuses to submit while
     * it is false.
     */
    private boolean agreeChecked = true;
    private TextView countText;
    /**
     * Scroll offset captured in onPause and restored in onResume, so the form keeps its position
     * across pauses.
     */
    private int savedScrollY;

    /**
     * Choices shown by the type dialog. setTypes fills it, and checkType marks the one matching
     * typeId. It stays empty when the no-argument constructor or the first constructor is used, so
     * type names then resolve to null.
     */
    ArrayList<MapTypeDataItem> typeList = new ArrayList<MapTypeDataItem>();
    /**
     * -1 means no type chosen. validateInput rejects -1, and the draft stores this value in its
     * score field.
     */
    int typeId = -1;

    /**
     * The uploaded skin file's result. submitUpload and submitUpdate read its size and URL, so it
     * has to be set before either runs. clearPending resets it together with imageItem.
     */
    ContributeFileItem fileItem;
    ContributeImageItem imageItem;

    /**
     * Local path of the chosen skin. checkSelectedFile sets it to "" when a file is rejected, and
     * resetForm and showCoverState set it to null. validateInput treats both values as no file.
     */
    String skinPath;
    /**
     * Local path of the cover image; blank means no cover. updateCoverCount shows (0/1) or (1/1)
     * from it, and validateInput demands it be non-empty.
     */
    String coverPath;
    /**
     * Read here only by submitUpdate, which encodes it together with the device id.
     */
    String userKey;

    // 允许提交
    boolean canSubmit = true;

    /**
     * Lets setUserVisibleHint skip the draft reload on the first time the page becomes visible.
     * initViews already loaded the draft then.
     */
    private boolean firstVisible = true;

    /**
     * Id of the contribution being viewed or resubmitted. showResource and showDataResource
     * overwrite it with the server id, resetForm clears it, and submitUpload sends it.
     */
    private String resourceId;

    /**
     * One dialog shared by the pick dialog and the type dialog. Each show replaces its content
     * view.
     */
    Dialog dialog;
    /**
     * True when constructed for reading an existing contribution. In that mode onActivityCreated
     * loads from the server and onDestroy saves no draft.
     */
    boolean detailMode;
    /**
     * In detail mode, selects the collect-details request instead of the auth check plus details
     * request, and hides the count warnings in showDataResource.
     */
    boolean previewMode;
    /**
     * Non-null only through the second constructor. It routes submit to updateSkin and makes
     * submitNew upload to the collect endpoint instead of the contribute one.
     */
    ContributeTheme theme;
    /**
     * Limit passed through FileSizeUtil.roundUpLimit into the warning text shown for statuses 1
     * and 10.
     */
    private int typeCount;

    /**
     * Told the submit count when showDataResource sees status 1.
     */
    private OnPageSelectedListener callback;

    /**
     * Builds the fragment for viewing a contribution; isRead becomes detailMode and mcType becomes
     * typeCount.
     */
    public ContributeSkinFragment(OnPageSelectedListener listener, String resourceId, int mcType, boolean isRead,
            boolean previewMode) {
        this.callback = listener;
        this.resourceId = resourceId;
        this.detailMode = isRead;
        this.typeCount = mcType;
        this.previewMode = previewMode;
    }

    /**
     * Builds the fragment for submitting against a theme. A null list leaves typeList empty.
     */
    public ContributeSkinFragment(ContributeTheme theme, List<MapTypeDataItem> list) {
        this.theme = theme;
        if (list != null) {
            setTypes(list);
        }
    }

    /**
     * Created once at field initialisation with this fragment, then attached to both edit fields
     * in initViews.
     */
    View.OnFocusChangeListener focusListener = new InputFocusListener(this);
    TextWatcher titleWatcher = new TitleLengthWatcher2(this);
    TextWatcher descWatcher = new ContentLengthWatcher(this);

    /**
     * Public no-argument constructor, which Android needs to recreate fragments. All mode flags
     * stay false, so the form runs in draft mode.
     */
    public ContributeSkinFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so the root does not take layout parameters from container.
        View view = inflater.inflate(R.layout.fragment_contribute_skin, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Context must be set before initViews, because loadDraft reads the stored draft through
        // it.
        context = getActivity();
        initViews();
        dialog = new Dialog(context, R.style.sample_loader_dialog_style);
        // No-network views. The retry button is made visible and wired whatever the mode.
        emptyText = (TextView) getView().findViewById(R.id.textInfo);
        imageLayout = (LinearLayout) getView().findViewById(R.id.no_network_layout);
        getView().findViewById(R.id.img_retry_btn).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.img_retry_btn).setOnClickListener(new RetryClickListener(this));
        // Only detail mode fetches data; the draft form needs no network.
        if (detailMode) {
            if (NetToolUtil.isNetworkAvailable(context)) {
                showLoading();
                // Preview mode asks for the collect details of resourceId; otherwise the auth
                // check and the details request start together, each with its own callback.
                if (previewMode) {
                    deleteContribute();
                } else {
                    fetchSkinDetail();
                    loadDetail();
                }
            } else {
                // Offline in detail mode: shows the no-network layout with the retry button
                // instead of loading.
                imageLayout.setVisibility(View.VISIBLE);
                getView().findViewById(R.id.img_retry_btn).setVisibility(View.VISIBLE);
                if (emptyText != null) {
                    emptyText.setText(context.getResources().getString(R.string.network_connect_err));
                }
            }
        }
    }

    /**
     * Receives progress from uploadImage and uploadFile, which both get this handler.
     */
    private Handler handler = new ContributeFragmentProgressHandler(this);

    /**
     * Binds every view and listener, restores the draft when not in detail mode, then reapplies
     * the selected type. The opinion layout starts hidden, which saveDraft later relies on.
     */
    private void initViews() {

        countText = (TextView) getView().findViewById(R.id.cover_count_text);
        subtitleText = (TextView) getView().findViewById(R.id.subtitle_text);
        hintText = (TextView) getView().findViewById(R.id.hint_text);
        coverLayout = getView().findViewById(R.id.choose_layout);
        coverHintText = (TextView) getView().findViewById(R.id.choose_hint_text);

        agreeIcon = (ImageView) getView().findViewById(R.id.agree_checkbox);
        agreeIcon.setOnClickListener(this);
        getView().findViewById(R.id.contribute_btn).setOnClickListener(this);
        titleEdit = (EditText) getView().findViewById(R.id.title_edit);
        descEdit = (EditText) getView().findViewById(R.id.content_edit);
        typeText = (TextView) getView().findViewById(R.id.type_text);
        uploadProgressText = (TextView) getView().findViewById(R.id.upload_progress_text);
        typeText.setOnClickListener(this);
        getView().findViewById(R.id.type_button).setOnClickListener(this);
        getView().findViewById(R.id.agree_text).setOnClickListener(this);
        titleEdit.addTextChangedListener(titleWatcher);
        titleEdit.setOnFocusChangeListener(focusListener);
        descEdit.addTextChangedListener(descWatcher);
        descEdit.setOnFocusChangeListener(focusListener);
        scrollView = (ScrollView) getView().findViewById(R.id.scroll_view);
        idText = (TextView) getView().findViewById(R.id.contribute_id_text);
        opinionText = (TextView) getView().findViewById(R.id.opinion_text);
        statusIcon = (ImageView) getView().findViewById(R.id.contribute_status_icon);
        opinionLayout = getView().findViewById(R.id.opinion_layout);
        opinionLayout.setVisibility(View.GONE);
        getView().findViewById(R.id.choose_file_layout).setOnClickListener(this);
        fileNameText = (TextView) getView().findViewById(R.id.file_name_text);
        noFileText = (TextView) getView().findViewById(R.id.no_file_text);
        coverImage = (ImageView) getView().findViewById(R.id.cover_image);
        clearCoverButton = (ImageView) getView().findViewById(R.id.clear_cover_button);
        coverImage.setOnClickListener(this);
        clearCoverButton.setOnClickListener(this);

        if (!detailMode) {
            loadDraft();
        }
        refreshType();
    }

    /**
     * Restores the form from the stored skin draft using the same field mapping saveDraft writes:
     * score holds typeId, authorName the title, previewUrl the description, coverImageUrl the
     * cover path and description the skin path. It always returns true.
     */
    private boolean loadDraft() {
        ContributeThemeInfo _skinInfo = ContributeHelper.loadSkinContribute(context);
        typeId = _skinInfo.getScore();
        titleEdit.setText(_skinInfo.getAuthorName());
        // When typeList is still empty, findTypeName returns null and the placeholder text is
        // shown.
        if (typeId == -1) {
            setTypeName(null);
        } else {
            setTypeName(findTypeName(typeId));
            checkType(typeId);
        }

        descEdit.setText(_skinInfo.getPreviewUrl());
        coverPath = _skinInfo.getCoverImageUrl();
        skinPath = _skinInfo.getDescription();

        // Any exception while decoding the cover is swallowed, leaving coverBitmap unchanged; the
        // clear button is still shown.
        if (!"".equals(coverPath)) {
            try {
                if (new File(coverPath).exists()) {
                    coverBitmap = BitmapFactory.decodeFile(coverPath);
                }
            } catch (Exception e) {

            }
            // The decoded bitmap stays in the field so onDestroy can recycle it.
            coverImage.setImageBitmap(coverBitmap);
            clearCoverButton.setVisibility(View.VISIBLE);
        }
        // Vets the draft's skin file again. A file that is now invalid raises a toast and clears
        // skinPath.
        if (!"".equals(skinPath)) {
            checkSelectedFile();
        }
        updateCoverCount();
        return true;
    }

    // Clears the form and the saved draft
    final void resetForm() {
        scrollView.scrollTo(0, 0);
        titleEdit.setText("");
        descEdit.setText("");
        fileNameText.setVisibility(View.GONE);
        noFileText.setVisibility(View.VISIBLE);
        skinPath = null;
        ContributeHelper.clearSkinContribute(context);
        resourceId = null;
        coverPath = "";
        typeId = -1;
        setTypeName(null);
        coverImage.setImageResource(R.drawable.cover_bg);
        clearCoverButton.setVisibility(View.GONE);
        updateCoverCount();
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks for the views wired in initViews; unknown ids are ignored.
        switch (v.getId()) {
        case R.id.agree_checkbox:
            if (agreeChecked) {
                agreeIcon.setImageResource(R.drawable.uncheck_checkbox);
                agreeChecked = false;
            } else {
                agreeIcon.setImageResource(R.drawable.checked_checkbox);
                agreeChecked = true;
            }
            break;
        case R.id.choose_file_layout:
            showPickDialog();
            break;
        case R.id.type_text:
        case R.id.type_button:
            showTypeDialog();
            break;
        case R.id.contribute_btn:
            if (validateInput()) {
                if (canSubmit) {
                    // The name checked on the server is the displayed file name, not the title
                    // text.
                    String skinName = fileNameText.getText().toString();
                    if (theme != null) {
                        updateSkin(skinName);
                    } else {
                        submitSkin(skinName);
                    }
                    // Set after the request is sent, whatever its outcome.
                    canSubmit = false;
                } else {
                    ToastUtil.showShortDirect(context, context.getResources().getString(R.string.submit_txt));
                }
            }

            break;
        case R.id.cover_image:
            // Request code 1 returns a gallery image, which onActivityResult hands to startCrop.
            // When nested, the request goes through the parent fragment so the result arrives
            // through it.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (getParentFragment() != null) {
                getParentFragment().startActivityForResult(intent, 1);
            } else {
                startActivityForResult(intent, 1);
            }
            break;
        // Only the local cover is dropped; the draft picks the change up when saveDraft runs in
        // onDestroy.
        case R.id.clear_cover_button:
            coverImage.setImageResource(R.drawable.cover_bg);
            clearCoverButton.setVisibility(View.GONE);
            coverPath = "";
            updateCoverCount();
            break;
        // Opens the contribution instructions page in WebNormalActivity.
        case R.id.agree_text: {
            Intent instructionIntent = new Intent(context, WebNormalActivity.class);
            instructionIntent.putExtra("contribute_url", "http://contribute.example/box/article/app/72949.html");
            startActivity(instructionIntent);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Assigned only when loadDraft decodes a draft cover. The bitmaps in onActivityResult are
     * locals that shadow it, so onDestroy recycles only the draft one.
     */
    private Bitmap coverBitmap;

    /**
     * Request codes: 1 is a picked gallery image, 2 is the crop result, 3 and 4 are skin files
     * from the pick dialog. Cases 2, 3 and 4 end by refreshing the cover count.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A detached fragment cannot touch its views or resources, so results arriving then are
        // dropped.
        if (!isAdded()) {
            return;
        }
        switch (requestCode) {
        case 1:
            if (data != null) {
                Uri uri = data.getData();
                startCrop(uri);
            }
            break;
        case 2:
            // Above API 21 startCrop asked the crop activity to write to a file, so the image is
            // read from that file; otherwise the bitmap comes back in the "data" extra.
            if (Build.VERSION.SDK_INT > 21) {
                // the crop result was written to a file instead of being returned
                if (resultCode == Activity.RESULT_CANCELED) {
                    break;
                }
                // Must match the output file set in startCrop.
                File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_skin_cover.jpg");
                if (!file.exists()) {
                    ToastUtil.showShort(context.getApplicationContext(), "图片裁剪失败");
                    break;
                }
                Bitmap tempBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (tempBitmap == null) {
                    break;
                }
                coverPath = file.getAbsolutePath();
                coverImage.setImageBitmap(tempBitmap);
                clearCoverButton.setVisibility(View.VISIBLE);
            } else if (data != null) {
                Bundle coverBundle = data.getExtras();
                if (coverBundle != null) {
                    Bitmap coverBitmap = coverBundle.getParcelable("data");
                    if (coverBitmap == null) {
                        break;
                    }
                    // Saved to disk so coverPath can point at a file for the upload and the draft.
                    File coverFile = AppHelper2.saveUserBitmap(coverBitmap, "contribute_skin_cover.jpg");
                    coverPath = coverFile.getAbsolutePath();
                    coverImage.setImageBitmap(coverBitmap);
                    clearCoverButton.setVisibility(View.VISIBLE);
                }
            }
            updateCoverCount();
            break;
        case 3:
            if (data != null) {
                // Request 3 returns one path in the "path" extra. checkSelectedFile turns a null
                // path into "", which keeps the contains checks below from failing.
                skinPath = data.getStringExtra("path");
                checkSelectedFile();
                // Requires a dot after the last slash so the substring is valid. For
                // /sdcard/skins/steve.png, the slash is at 13 and the dot at 19, giving
                // substring(14, 19) = "steve" as the title.
                if (!skinPath.contains("/") || !skinPath.contains(".") || skinPath.lastIndexOf(".") <= skinPath.lastIndexOf("/")) {
                    break;
                }
                String courseName = skinPath.substring(skinPath.lastIndexOf("/") + 1, skinPath.lastIndexOf("."));
                titleEdit.setText(courseName);
                // The rendered skin preview becomes the cover automatically and is saved as a png.
                Bitmap coverBitmap = SkinBitmapCache.getInstance().loadSkinPreview(skinPath, context);
                if (coverBitmap != null) {
                    File coverFile = AppHelper2.saveAvatarBitmap(coverBitmap, "contribute_skin_cover.png");
                    coverPath = coverFile.getAbsolutePath();
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(coverPath));
                    clearCoverButton.setVisibility(View.VISIBLE);
                }
            }
            updateCoverCount();
            break;
        case 4:
            if (data != null) {
                // Request 4 returns a bundle holding a path list; only the first entry is used,
                // and an empty or missing list ends the case.
                Bundle bundle = data.getBundleExtra("filelist");
                if (bundle == null || bundle.getStringArrayList("filelist") == null || bundle.getStringArrayList("filelist").size() < 1) {
                    break;
                }
                skinPath = bundle.getStringArrayList("filelist").get(0);
                checkSelectedFile();
                if (!skinPath.contains("/") || !skinPath.contains(".") || skinPath.lastIndexOf(".") <= skinPath.lastIndexOf("/")) {
                    break;
                }
                String courseName = skinPath.substring(skinPath.lastIndexOf("/") + 1, skinPath.lastIndexOf("."));
                titleEdit.setText(courseName);
                Bitmap coverBitmap = SkinBitmapCache.getInstance().loadSkinPreview(skinPath, context);
                if (coverBitmap != null) {
                    File coverFile = AppHelper2.saveAvatarBitmap(coverBitmap, "contribute_skin_cover.png");
                    coverPath = coverFile.getAbsolutePath();
                    coverImage.setImageBitmap(BitmapFactory.decodeFile(coverPath));
                    clearCoverButton.setVisibility(View.VISIBLE);
                }
            }
            updateCoverCount();
            break;
        default:
            break;
        }
    }

    /**
     * Shows (0/1) when coverPath is null, empty or blank, otherwise (1/1).
     */
    public void updateCoverCount() {
        if (StringUtil.isBlank(coverPath)) {
            countText.setText(getString(R.string.publish_contribute_cover_count, "(0/1)"));
        } else {
            countText.setText(getString(R.string.publish_contribute_cover_count, "(1/1)"));
        }
    }

    /**
     * Does nothing until types are present, so a type restored earlier is not overwritten by the
     * placeholder.
     */
    private void refreshType() {
        if (typeList != null && typeList.size() > 0) {
            if (typeId == -1) {
                setTypeName(null);
            } else {
                setTypeName(findTypeName(typeId));
                checkType(typeId);
            }
        }
    }

    /**
     * Null shows the choose-type prompt in the light placeholder colour; a name is shown in the
     * darker text colour.
     */
    final void setTypeName(String name) {
        if (name == null) {
            typeText.setText(getResources().getString(R.string.choose_contribute_type));
            typeText.setTextColor(Color.parseColor("#ddc4a2"));
        } else {
            typeText.setText(name);
            typeText.setTextColor(Color.parseColor("#724719"));
        }
    }

    /**
     * Accepts only a non-empty path ending in .png that passes ContributeHelper.isValidSkinSize
     * and whose file name passes StringUtil.isValidName. Any failure toasts and sets skinPath to
     * "". Success hides the no-file text and shows the name.
     */
    private void checkSelectedFile() {

        if (skinPath != null && !skinPath.equals("") && skinPath.endsWith(".png")) {
            if (ContributeHelper.isValidSkinSize(skinPath)) {
                String skinName = skinPath.substring(skinPath.lastIndexOf("/") + 1);

                if (!StringUtil.isValidName(skinName)) {
                    ToastUtil.showShortDirect(context, context.getResources().getString(
                            R.string.publish_contribute_skin_name_str_format_error));
                    skinPath = "";
                } else {
                    noFileText.setVisibility(View.GONE);
                    fileNameText.setText(skinName);
                    fileNameText.setVisibility(View.VISIBLE);
                }
            } else {
                skinPath = "";
                ToastUtil.showShortDirect(context, getResources().getString(R.string.invalid_skin_hint));
            }
        } else {
            skinPath = "";
            ToastUtil.showShortDirect(context, getResources().getString(R.string.invalid_skin_hint));
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: title not blank, file
     * exists and fits the size limit, title at least 2 characters, type chosen, description not
     * blank and at least 20 characters, agreement ticked, cover present, skin path present.
     */
    private boolean validateInput() {
        if (titleEdit.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_title_hint));
            return false;
        }

        // A null path becomes an empty path, which does not exist and so takes the missing-file
        // branch.
        File file = new File(skinPath == null ? "" : skinPath);
        if (file != null && file.exists()) {
            // 50 * 1024 * 1024 = 52,428,800 bytes; a file one byte larger is rejected.
            if (file.length() > 50 * 1024 * 1024) {
                ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_exception_local_file));
                return false;
            }
        } else {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_exception_local_file));
            return false;
        }

        // Counts the untrimmed text, so surrounding spaces count toward the minimum.
        if (titleEdit.getText().toString().length() < 2) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_limit_title_hint));
            return false;
        }
        if (typeId == -1) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_type_hint));
            return false;
        }
        if (descEdit.getText().toString().trim().equals("")) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_description_hint));
            return false;
        }
        if (descEdit.getText().toString().length() < 20) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_limit_description_hint));
            return false;
        }
        if (!agreeChecked) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_protocol_hint));
            return false;
        }

        if (coverPath == null || "".equals(coverPath)) {
            ToastUtil.showShortDirect(context, "您还没有上传封面");
            return false;
        }

        if (skinPath == null || "".equals(skinPath)) {
            ToastUtil.showShortDirect(context, getResources().getString(R.string.publish_contribute_skin_choose_hint));
            return false;
        }

        return true;
    }

    /**
     * Builds the three-option file dialog; each option's listener receives this fragment. Tapping
     * outside dismisses it.
     */
    private void showPickDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.pick_dialog, null);
        TextView dialogItemTitleText = (TextView) layout.findViewById(R.id.dialog_item1_text);
        dialogItemTitleText.setOnClickListener(new OpenFolderSelectListener(this));
        TextView nativeLocalTextView = (TextView) layout.findViewById(R.id.dialog_item2_text);
        nativeLocalTextView.setText(getResources().getString(R.string.publish_create_item_name_hint));
        nativeLocalTextView.setOnClickListener(new OpenNativeFolderSelectListener(this));
        TextView expBtn = (TextView) layout.findViewById(R.id.dialog_item3_text);
        expBtn.setOnClickListener(new PickImageClickListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dialog.show();

    }

    /**
     * Lists typeList in a 450dp-high dialog; MapTypeItemClickListener gets this fragment to apply
     * the choice.
     */
    private void showTypeDialog() {
        View layout = LayoutInflater.from(context).inflate(R.layout.map_type_dialog, null);
        ListView typeListView = (ListView) layout.findViewById(R.id.type_list_view);
        MapTypeAdapter typeAdapter = new MapTypeAdapter(context, typeList);
        typeListView.setAdapter(typeAdapter);
        typeListView.setOnItemClickListener(new MapTypeItemClickListener(this));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ContributeHelper.dpToPx(context, 450.0F)));
        dialog.show();
    }

    /**
     * Asks the system crop activity for a square 224 by 224 crop of the picked image; its result
     * returns with request code 2.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 开启裁剪：
        intent.putExtra("crop", "true");
        // 裁剪的长宽比例：
        intent.putExtra("aspectX", 224);
        intent.putExtra("aspectY", 224);
        // 裁剪的大小：
        intent.putExtra("outputX", 224);
        intent.putExtra("outputY", 224);
        if (Build.VERSION.SDK_INT > 21) {
        	// The folder must exist before the crop activity writes the output file into it.
        	File folder = new File(Environment.getExternalStorageDirectory(), "mctools/user");
        	if (!folder.exists()) {
        		folder.mkdirs();
        	}
            File file = new File(Environment.getExternalStorageDirectory(), "mctools/user/contribute_skin_cover.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("return-data", false);
        } else {
          intent.putExtra("return-data", true);
        }
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, 2);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Saves only while the opinion layout is hidden. showResource and showDataResource reveal it,
     * so a form filled from server data never overwrites the local draft.
     */
    private void saveDraft() {
        if (opinionLayout.getVisibility() == View.GONE) {
            ContributeThemeInfo themeInfo = new ContributeThemeInfo();
            themeInfo.setAuthorName(titleEdit.getText().toString());
            themeInfo.setScore(typeId);
            themeInfo.setPreviewUrl(descEdit.getText().toString());
            themeInfo.setCoverImageUrl(coverPath);
            themeInfo.setDescription(skinPath);
            ContributeHelper.saveSkinContribute(context, themeInfo);
        }
    }

    /**
     * Fills the form from a theme resource. verifyStatus selects the status icon and the base
     * address for relative cover names, and status 8 uses a different base. Any other status shows
     * the default icon and leaves the cover untouched.
     */
    void showResource(ContributeThemeResource theme) {
        scrollView.scrollTo(0, 0);
        opinionLayout.setVisibility(View.VISIBLE);
        String opinionStr = theme.verifyOpinion;
        if (opinionStr == null || opinionStr.trim().equals("")) {
            opinionStr = getResources().getString(R.string.publish_verify_opinion_tips);
        }
        opinionText.setText(opinionStr);
        // resourceId now refers to this record, and the warning texts are hidden.
        idText.setText(getResources().getString(R.string.publish_id_tips) + theme.id);
        resourceId = String.valueOf(theme.id);
        getView().findViewById(R.id.warn_text).setVisibility(View.GONE);
        getView().findViewById(R.id.image_warn_text).setVisibility(View.GONE);
        int iconId;
        switch (theme.verifyStatus) {
        case 1:
            showResourceCover(theme, "http://upload.example/temp");
            iconId = R.drawable.pass_verified;
            break;
        case 9:
            showResourceCover(theme, "http://upload.example/temp");
            iconId = R.drawable.verifying;
            break;
        case 10:
            showResourceCover(theme, "http://upload.example/temp");
            iconId = R.drawable.rejected_verification;
            break;
        case 8:
            showResourceCover(theme, "http://img.example");
            iconId = R.drawable.republished_verifying;
            break;
        case -1:
            showResourceCover(theme, "http://upload.example/temp");
            iconId = R.drawable.added_verifying;
            break;
        default:
            iconId = R.drawable.pass_verified;
            break;
        }
        statusIcon.setImageResource(iconId);
        // The icon is chosen but always hidden.
        statusIcon.setVisibility(View.GONE);
        typeId = theme.mcType.getId();
        titleEdit.setText(theme.title);
        setTypeName(theme.mcType.getTypeName());
        checkType(theme.mcType.getId());
        descEdit.setText(theme.description);
        updateCoverCount();
    }

    /**
     * Fills the form from a details result. Statuses 1 and 10 show the limit warnings unless
     * previewMode is set, status 1 also reports submitCount to the callback, and status -1 empties
     * the file and cover fields.
     */
    private void showDataResource(DataResource theme) {
        scrollView.scrollTo(0, 0);
        opinionLayout.setVisibility(View.VISIBLE);
        String opinionStr = theme.getVerifyOpinion();
        if (opinionStr == null || opinionStr.trim().equals("")) {
            opinionStr = getResources().getString(R.string.publish_verify_opinion_tips);
        }
        opinionText.setText(opinionStr);
        idText.setText(getResources().getString(R.string.publish_id_tips) + theme.getId());
        resourceId = String.valueOf(theme.getId());
        int submitCount = theme.submitCount;
        int iconId;
        switch (theme.getVerifyStatus()) {
        case 1:
            if (callback != null) {
                callback.onPageSelected(submitCount);
            }
            showCoverState(theme, false, "http://res.example/temp");
            TextView contributeWarnText = ((TextView) getView().findViewById(R.id.warn_text));
            // The warning embeds typeCount rounded by FileSizeUtil.roundUpLimit, plus the menu
            // title.
            contributeWarnText.setText(context.getResources().getString(R.string.publish_count_warn1, FileSizeUtil.roundUpLimit(typeCount), getResources().getString(R.string.contribute_meun_title)));
            contributeWarnText.setVisibility(previewMode ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.image_warn_text).setVisibility(previewMode ? View.GONE : View.VISIBLE);
            iconId = R.drawable.pass_verified;
            break;
        case 9:
            showCoverState(theme, false, "http://res.example/temp");
            iconId = R.drawable.verifying;
            break;
        case 10:
            showCoverState(theme, false, "http://res.example/temp");
            TextView rejectWarnText = ((TextView) getView().findViewById(R.id.warn_text));
            rejectWarnText.setText(context.getResources().getString(R.string.publish_count_warn1, FileSizeUtil.roundUpLimit(typeCount), getResources().getString(R.string.contribute_meun_title)));
            rejectWarnText.setVisibility(previewMode ? View.GONE : View.VISIBLE);
            getView().findViewById(R.id.image_warn_text).setVisibility(previewMode ? View.GONE : View.VISIBLE);
            iconId = R.drawable.rejected_verification;
            break;
        case 8:
            showCoverState(theme, false, "http://img.example");
            iconId = R.drawable.republished_verifying;
            break;
        case -1:
            showCoverState(theme, true, "http://res.example/temp");
            iconId = R.drawable.added_verifying;
            break;
        default:
            iconId = R.drawable.pass_verified;
            break;
        }
        statusIcon.setImageResource(iconId);
        statusIcon.setVisibility(View.GONE);

        titleEdit.setText(theme.getTitle());

        typeId = theme.getMcType().getId();
        setTypeName(theme.getMcType().getTypeName());
        checkType(theme.getMcType().getId());
        descEdit.setText(theme.getDescription());
        updateCoverCount();
    }

    /**
     * Shows the server cover, prefixing serverPath when the name does not start with http.
     * coverPath is cleared, so the shown cover does not satisfy validateInput until a local one is
     * picked.
     */
    private void showResourceCover(ContributeThemeResource theme, String serverPath) {
        coverHintText.setText(R.string.current_pic);
        coverLayout.setEnabled(true);
        coverLayout.setVisibility(View.VISIBLE);
        coverPath = "";
        String coverImage = theme.coverImage;
        if (coverImage == null || coverImage.trim().equals("")) {
            this.coverImage.setImageResource(R.drawable.cover_bg);
            clearCoverButton.setVisibility(View.GONE);
        } else {
            if (coverImage.startsWith("http")) {
                ImageLoader.displayUrl(context, coverImage, this.coverImage);
            } else {
                ImageLoader.displayUrl(context, serverPath + coverImage, this.coverImage);
            }
            clearCoverButton.setVisibility(View.VISIBLE);
        }
        noFileText.setVisibility(View.GONE);
        // The file name is the address after its last slash; a blank address leaves the earlier
        // text in place.
        String result = theme.address;
        if (result != null && !result.trim().equals("")) {
            fileNameText.setText(result.substring(result.lastIndexOf("/") + 1));
        }
        fileNameText.setVisibility(View.VISIBLE);
    }

    /**
     * With newContributes it resets the local file and cover state and hides the cover layout.
     * Otherwise it shows the server cover and file name as showResourceCover does.
     */
    private void showCoverState(DataResource theme, boolean newContributes, String serverPath) {
        if (newContributes) {
            coverLayout.setVisibility(View.GONE);
            fileNameText.setVisibility(View.GONE);
            noFileText.setVisibility(View.VISIBLE);
            skinPath = null;
            coverPath = "";
            this.coverImage.setImageResource(R.drawable.cover_bg);
            clearCoverButton.setVisibility(View.GONE);
        } else {
            coverHintText.setText(R.string.current_pic_tips);
            coverLayout.setEnabled(true);
            coverLayout.setVisibility(View.VISIBLE);
            coverPath = "";
            String coverImage = theme.getCoverImage();
            if (coverImage == null || coverImage.trim().equals("")) {
                this.coverImage.setImageResource(R.drawable.cover_bg);
                clearCoverButton.setVisibility(View.GONE);
            } else {
                if (coverImage.startsWith("http")) {
                    ImageLoader.displayUrl(context, coverImage, this.coverImage);
                } else {
                    ImageLoader.displayUrl(context, serverPath + coverImage, this.coverImage);
                }
                clearCoverButton.setVisibility(View.VISIBLE);
            }
            noFileText.setVisibility(View.GONE);
            String result = theme.getAddress();
            if (result != null && !result.trim().equals("")) {
                fileNameText.setText(result.substring(result.lastIndexOf("/") + 1));
            }
            fileNameText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Linear search of typeList; returns the first matching name, or null when no item has the id.
     */
    private String findTypeName(int type) {
        String typeName = null;
        for (MapTypeDataItem item : typeList) {
            if (item.getId() == type) {
                typeName = item.getTypeName();
                break;
            }
        }
        return typeName;
    }

    /**
     * Collects the session cookies, token and user id from MyApplication and the skin's MD5, then
     * asks the server to check the file under the skin type code. The MD5 is empty when skinPath
     * is blank.
     */
    private void submitSkin(String title) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String authToken = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            String md5 = "";
            if (!StringUtil.isBlank(skinPath)) {
                md5 = new MD5().getMD5(new File(skinPath));
            }
            ApiClient.getInstance().checkContributeFile(cookieParams, authToken, userId, title, md5, McResourceBaseTypeEnums.Skin.getCode(), new ContributeFragmentResourceHostCallback(this));
        }
    }

    /**
     * Replaces the contents of the existing list rather than swapping the list object.
     */
    void setTypes(List<MapTypeDataItem> list) {
        typeList.clear();
        typeList.addAll(list);
    }

    /**
     * Checks every item whose id matches and unchecks all others, so duplicated ids end up checked
     * together.
     */
    private void checkType(int id) {
        for (MapTypeDataItem item : typeList) {
            if (item.getId() == id) {
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }
    }

    /**
     * The theme route checks the collect file with only the title, MD5 and type code, without
     * session parameters.
     */
    private void updateSkin(String title) {
        String md5 = "";
        if (!StringUtil.isBlank(skinPath)) {
            md5 = new MD5().getMD5(new File(skinPath));
        }
        ApiClient.getInstance().checkCollectFile(title, md5, McResourceBaseTypeEnums.Skin.getCode(), new ContributeThemeValidateCallback(this));
    }

    /**
     * Sends the app's version code with the auth check; if the package lookup fails, an empty
     * version is sent.
     */
    final void fetchSkinDetail() {
        showLoading();
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String authToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        String versionCode = "";
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            int code = info.versionCode;
            versionCode = String.valueOf(code);
        } catch (Exception e) {
        }
        ApiClient.getInstance().checkContributeAuth(cookieParams, authToken, userId, McResourceBaseTypeEnums.Skin.getCode(), versionCode, new CheckAuthCallback(this));

    }

    /**
     * Uploads the image at path with progress reported to handler. coverPath is passed as well,
     * and the callback also receives path.
     */
    final void uploadImage(String path) {
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String authToken = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            ApiClient.getInstance().uploadImage(path, cookieParams, authToken, userId, "701", "2", coverPath, handler, "/pub/app/uploadImagesTemporary",
                    new ContributeFragmentImageCallback(this, path));
        }
    }

    /**
     * The details result comes back to this fragment through onApiSuccess or onApiFailure.
     */
    final void loadDetail() {
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String authToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        ApiClient.getInstance().getContributeDetails(cookieParams, authToken, userId, resourceId, this);

    }

    /**
     * Uploads skinPath to the contribute endpoint, or to the collect endpoint when a theme is set.
     */
    final void submitNew(String name) {
        String url;
        if (context != null) {
            Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
            String authToken = ((MyApplication) context.getApplicationContext()).getToken();
            long userId = ((MyApplication) context.getApplicationContext()).getUserId();
            if (theme == null) {
                url = "mc/contribute/skin";
            } else {
                url = "mc/collect/skin";
            }
            ApiClient.getInstance().uploadFile(name, cookieParams, authToken, userId, url, skinPath, handler, new ContributeFragmentFileCallback(this));
        }
    }

    /**
     * Drops both upload results so a later submit cannot reuse them.
     */
    final void clearPending() {
        fileItem = null;
        imageItem = null;
    }

    /**
     * Sends the final contribution: the cover address comes from imageItem, or stays empty when it
     * is absent; the file size and URL come from fileItem. Newlines in the description are
     * collapsed, and the game version is empty when unknown.
     */
    final void submitUpload() {
        if (context == null) {
            return ;
        }
        Map<String, String> cookieParams = ((MyApplication) context.getApplicationContext()).getCookieParams();
        String authToken = ((MyApplication) context.getApplicationContext()).getToken();
        long userId = ((MyApplication) context.getApplicationContext()).getUserId();
        String coverAddress = "";
        if (imageItem != null) {
            coverAddress = imageItem.getBigImageUrl();
        }
        String description = ContributeHelper.collapseNewlines(descEdit.getText().toString());
        String skinMd5 = "";
        if (!StringUtil.isBlank(skinPath)) {
            skinMd5 = new MD5().getMD5(new File(skinPath));
        }
        String gameVersion = McInstallInfoUtil.getMCVersion(context);
        ApiClient.getInstance()
                .submitContribute("", cookieParams, authToken, userId, gameVersion == null ? "" : gameVersion, "", skinMd5, resourceId,
                        String.valueOf(typeId), String.valueOf(McResourceBaseTypeEnums.Skin.getCode()), "", "", titleEdit.getText()
                                .toString(), description, coverAddress, Long.toString(fileItem.getObjectSize()), fileItem.getUrl(), null,
                        new ContributeSubmitReviewCallback(this));
    }

    /**
     * Theme counterpart of submitUpload. It needs theme and fileItem to be non-null, and
     * identifies the user by the encoded userKey and device id instead of session cookies.
     */
    final void submitUpdate() {
        String coverImage = "";
        if (imageItem != null) {
            coverImage = imageItem.getBigImageUrl();
        }
        String description = ContributeHelper.collapseNewlines(descEdit.getText().toString());
        String skinMd5 = "";
        if (!StringUtil.isBlank(skinPath)) {
            skinMd5 = new MD5().getMD5(new File(skinPath));
        }
        String gameVersion = McInstallInfoUtil.getMCVersion(context);
        String param = ResponseDecryptor.encode(userKey, DeviceUtil.getDeviceId());
        ApiClient
                .getInstance()
                .submitCollect("", param, gameVersion == null ? "" : gameVersion, "", skinMd5, theme.id,
                        String.valueOf(typeId), String.valueOf(McResourceBaseTypeEnums.Skin.getCode()), "", "",
                        titleEdit.getText().toString(), description, coverImage, Long.toString(fileItem.getObjectSize()),
                        fileItem.getUrl(), null, new ContributeSubmitAndNavigateCallback(this));
    }

    /**
     * Saves the draft unless in detail mode and recycles the draft cover bitmap. It warns when the
     * progress text is still showing, then clears context. The toast has to come before context is
     * cleared because it uses context.
     */
    @Override
    public void onDestroy() {
        if (!detailMode) {
            saveDraft();
        }
        if (coverBitmap != null) {
            coverBitmap.recycle();
        }

        if (uploadProgressText.getVisibility() == View.VISIBLE) {
            ToastUtil.showShortDirect(context, "上传中断，请重新投稿");
        }
        context = null;
        super.onDestroy();
    }

    /**
     * Requests the collect details of resourceId through ThemeDetailsCallback; onActivityCreated
     * calls it in preview mode.
     */
    final void deleteContribute() {
        ApiClient.getInstance().getCollectDetails(resourceId, new ThemeDetailsCallback(this));
    }

    /**
     * Restores only the title and type from the draft, after unchecking every type. The
     * description, cover and file are left as they are.
     */
    public void reloadDraft() {
        for (MapTypeDataItem item : typeList) {
            item.setChecked(false);
        }
        ContributeThemeInfo themeInfo = ContributeHelper.loadSkinContribute(context);
        if (themeInfo != null) {
            typeId = themeInfo.getScore();
            titleEdit.setText(themeInfo.getAuthorName());
            if (typeId == -1) {
                setTypeName(null);
            } else {
                setTypeName(findTypeName(typeId));
                checkType(typeId);
            }
        }
    }

    /**
     * The only request in this file that uses this fragment as its callback is loadDetail, so the
     * result is treated as contribution details.
     */
    @Override
    public void onApiSuccess(Object result) {
        onDetailsLoaded((ContributeDetailsResult) result);
    }

    /**
     * A null result only hides the loading view.
     */
    public void onDetailsLoaded(ContributeDetailsResult result) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        if (result != null) {
            showDataResource(result.getResources());
        }
    }

    /**
     * Shows the server's message after hiding the loading view.
     */
    @Override
    public void onApiFailure(int code, String msg) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        ToastUtil.showShortDirect(context, msg);
    }

    @Override
    public void onPause() {
        savedScrollY = scrollView.getScrollY();
        super.onPause();
    }

    @Override
    public void onResume() {
        scrollView.scrollTo(0, savedScrollY);
        super.onResume();
    }

    /**
     * Reloads the draft every time the page becomes visible again, but not on the first time.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (firstVisible) {
                firstVisible = false;
            } else {
                reloadDraft();
            }
        }
    }
}
